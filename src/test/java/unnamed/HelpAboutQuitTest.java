package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.normetor.minibb.MainMIDlet;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HelpAboutQuitTest extends ClientHarness {

	static SplashCanvas titleMenu() throws Exception {
		final SplashCanvas title = waitFor(SplashCanvas.class);
		waitForField(title, "slideDone", Boolean.TRUE);
		return title;
	}

	/** The rows a text screen shows fit between its title bar and its bottom bar. */
	static void rowsFit(Object screen) throws Exception {
		screenText();
		int rows = ((Integer) field(screen, "visibleLines")).intValue();
		assertTrue(rows * (ChatPainter.smallBaseline + ChatPainter.padding) <= ((Canvas) screen).getHeight() - ChatPainter.headerHeight - ChatPainter.barHeight);
	}

	/** J6: help and about from the title menu go back to it; from the main menu, back to the town. */
	@Test
	public void j06HelpAndAbout() throws Exception {
		titleMenu();
		keys(-2, 2);
		key(-5);
		rowsFit(waitFor(HelpCanvas.class));
		assertTrue(screenText().length() > 0);
		key(-6);
		titleMenu();
		keys(-2, 3);
		key(-5);
		rowsFit(waitFor(AboutCanvas.class));
		key(-6);
		titleMenu();
		login(newUser("求助"));
		key(-6);
		waitFor(MainMenuCanvas.class);
		keys(-2, 5);
		key(-6);
		waitFor(HelpCanvas.class);
		key(-6);
		assertTrue(waitFor(PetGameCanvas.class) == AppConfig.town);
		key(-6);
		waitFor(MainMenuCanvas.class);
		keys(-2, 4);
		key(-6);
		waitFor(AboutCanvas.class);
		key(-6);
		assertTrue(waitFor(PetGameCanvas.class) == AppConfig.town);
	}

	/** J7: 退出 from the main menu asks first, then logs out (1002 type 0) and ends the MIDlet. */
	@Test
	public void j07QuitLogsOut() throws Exception {
		String id = newUser("告别");
		login(id);
		assertEquals(Boolean.TRUE, field(serverUser(id), "online"));
		key(-6);
		MainMenuCanvas menu = waitFor(MainMenuCanvas.class);
		keys(-2, 6);
		key(-6);
		assertEquals(Boolean.TRUE, field(menu, "exiting"));
		waitForText("你真的要走吗？");
		key(-6);
		waitUntil("the logout", new Condition() {
			public boolean holds() throws Exception {
				return Boolean.FALSE.equals(field(serverUser(AppConfig.userName), "online"));
			}
		});
		java.lang.reflect.Field instance = MainMIDlet.class.getDeclaredField("instance");
		instance.setAccessible(true);
		assertNull(instance.get(null));
	}
}
