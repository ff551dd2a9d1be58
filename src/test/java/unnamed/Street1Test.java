package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class Street1Test extends ClientHarness {

	static void toStreet1() throws Exception {
		walkTo(new int[] {61, 62});
		assertEquals(1, mapIndex());
	}

	/** J18: the comic store lists two comics; 收藏 adds the first to my collection; 查看 lists its chapters. */
	@Test
	public void comicStoreAddsAFavouriteAndListsChapters() throws Exception {
		String id = newUser("漫迷");
		login(id);
		toStreet1();
		walkTo(new int[] {127, 128});
		ComicListCanvas store = waitFor(ComicListCanvas.class);
		waitForField(store, "updating", Boolean.FALSE);
		assertEquals(2, AppConfig.allCartoons.size());
		key(-6);
		keys(-2, 2);
		key(-5);
		assertTrue(alert("系统提示").indexOf("收藏成功") >= 0);
		assertEquals(1, ((Map) field(serverUser(id), "favourites")).size());
		waitFor(ComicListCanvas.class);
		key(-5);
		RecordListCanvas chapters = waitFor(RecordListCanvas.class);
		waitForField(chapters, "loading", Boolean.FALSE);
		assertEquals(3, AppConfig.cartoonSections.size());
		assertTrue(screenText().indexOf("第3话") >= 0);
	}

	/** J19: buy the second food at 王老板's: the ingots go, the bag gains it, the result page shows; a held key picks it too. */
	@Test
	public void fastFoodSellsFood() throws Exception {
		String id = newUser("吃货");
		login(id);
		toStreet1();
		walkTo(new int[] {177, 178, 179});
		walkTo(new int[] {36}, new int[] {8, 5});
		key(-6);
		waitFor(ItemListCanvas.class);
		waitForText("牛奶");
		key(-2);
		key(-5);
		waitFor(TextPageCanvas.class);
		waitForText("购买成功");
		assertEquals(185, pet(id, "money"));
		bagOfOne();
		assertEquals("11", ((String[]) AppConfig.bagGoods.elementAt(0))[1]);
		key(-7);
		waitFor(ItemListCanvas.class);
		display().keyRepeated(-2);
		key(-5);
		waitFor(TextPageCanvas.class);
		waitForText("购买成功");
		assertEquals(170, pet(id, "money"));
	}

	/** J20: an item's properties from the shop list, and back to the list; after buying it, from the bag, and back to the bag. */
	@Test
	public void itemPropertiesFromTheShop() throws Exception {
		login(newUser("细看"));
		toStreet1();
		walkTo(new int[] {177, 178, 179});
		walkTo(new int[] {36}, new int[] {8, 5});
		key(-6);
		waitFor(ItemListCanvas.class);
		key(-6);
		key(-2);
		key(-6);
		ItemDetailCanvas detail = waitFor(ItemDetailCanvas.class);
		waitForField(detail, "ready", Boolean.TRUE);
		String text = screenText();
		assertTrue(text, text.indexOf("面包") >= 0 && text.indexOf("10") >= 0);
		key(-7);
		waitFor(ItemListCanvas.class);
		key(-5);
		waitForText("购买成功");
		bagOfOne();
		key(-7);
		waitFor(ItemListCanvas.class);
		key(-7);
		waitFor(PetGameCanvas.class);
		PetAndItemsTest.mainMenu(1);
		waitFor(InventoryCanvas.class);
		PetAndItemsTest.bagMenu(1);
		detail = waitFor(ItemDetailCanvas.class);
		waitForField(detail, "ready", Boolean.TRUE);
		waitForText("面包");
		key(-7);
		waitFor(InventoryCanvas.class);
	}

	/** J21: skills training with 云老师: the lines, then experience reported (1203) and applied. */
	@Test
	public void skillsTraining() throws Exception {
		String id = newUser("学徒");
		login(id);
		toStreet1();
		walkTo(new int[] {203, 204});
		walkTo(new int[] {1, 2, 6, 7});
		key(-6);
		final int before = AppConfig.experience;
		talkThrough();
		waitUntil("the experience", new Condition() {
			public boolean holds() {
				return AppConfig.experience > before;
			}
		});
		assertEquals(AppConfig.experience, pet(id, "experience"));
	}

	/** J21 refused: a hungry pet cannot study. */
	@Test
	public void hungryPetCannotStudy() throws Exception {
		login(newUser("饿学"));
		toStreet1();
		walkTo(new int[] {203, 204});
		AppConfig.hungriness = 10;
		walkTo(new int[] {4, 13, 15, 52});
		key(-6);
		assertTrue(alert("系统提示").indexOf("饥饿值太低") >= 0);
		waitFor(PetGameCanvas.class);
		walkTo(new int[] {8, 43});
		assertEquals(1, mapIndex());
	}

	/** J22: arts lessons with 白老师 at the arts campus raise charm or experience. */
	@Test
	public void artsLesson() throws Exception {
		String id = newUser("画家");
		login(id);
		toStreet1();
		walkTo(new int[] {153});
		walkTo(new int[] {8, 9});
		key(-6);
		talkThrough();
		waitUntil("the lesson's experience", new Condition() {
			public boolean holds() {
				return AppConfig.experience > 0;
			}
		});
		assertEquals(AppConfig.charm, pet(id, "charm"));
	}

	/** J23: the TV station is a notice only. */
	@Test
	public void tvStationIsNotOpen() throws Exception {
		login(newUser("观众"));
		toStreet1();
		walkTo(new int[] {103, 104});
		assertEquals(new Integer(9), field(AppConfig.town, "nextAction"));
		key(-6);
		assertEquals(new Integer(-1), field(AppConfig.town, "nextAction"));
		assertTrue(current() == AppConfig.town);
	}
}
