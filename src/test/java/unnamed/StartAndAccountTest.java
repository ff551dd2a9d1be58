package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.normetor.minibb.MainMIDlet;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndAccountTest extends ClientHarness {

	/** J1: the logo, then the title menu with its music. */
	@Test
	public void j01StartShowsLogoThenTitleMenuWithMusic() throws Exception {
		waitFor(LoginCanvas.class);
		final SplashCanvas title = waitFor(SplashCanvas.class);
		waitUntil("the menu slides in with its music", new Condition() {
			public boolean holds() throws Exception {
				return field(title.music, "player") != null && Boolean.TRUE.equals(field(title, "slideDone"));
			}
		});
	}

	/** J3: log in through the form, the title screen, then the town with the background loads. */
	@Test
	public void j03LoginOpensTownAndLoadsPetGoodsFriendsAndBag() throws Exception {
		String id = newUser("小明");
		PetGameCanvas town = login(id);
		assertTrue(AppConfig.mainMenu == town);
		assertEquals(200, AppConfig.gold);
		assertEquals(4, AppConfig.waitList.size());
	}
}
