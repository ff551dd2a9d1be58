package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class PetAndItemsTest extends ClientHarness {

	static void buy(String id, String goods) {
		send("1303", RequestTemplates.itemActionFields, new String[] {id, "0", goods, "0", "0"});
	}

	/** Opens an entry of the main menu (选项). */
	static void mainMenu(int item) throws Exception {
		key(-6);
		waitFor(MainMenuCanvas.class);
		keys(-2, item);
		key(-6);
	}

	static void bagMenu(int item) throws Exception {
		key(-6);
		keys(-2, item);
		key(-6);
	}

	static Map bag(String id) throws Exception {
		return (Map) field(serverUser(id), "bag");
	}

	/** J11: the pet's status: name, sex, ingots, experience, stamina, charm, hunger, health, grade. */
	@Test
	public void petStatusShowsTheStats() throws Exception {
		String id = newUser("看看");
		login(id);
		key(-7);
		waitFor(PetStatusCanvas.class);
		String text = screenText();
		assertTrue(text, text.indexOf(AppConfig.petName) >= 0 && AppConfig.petName.startsWith("豆"));
		assertTrue(text, text.indexOf("200") >= 0 && text.indexOf("0/200") >= 0 && text.indexOf("100/100") >= 0);
		assertTrue(text, text.indexOf("健康") >= 0);
		key(-6);
		waitFor(PetGameCanvas.class);
	}

	/** J12: change the nickname and password from the status screen's 修改 (1003). */
	@Test
	public void editProfileAndPassword() throws Exception {
		String id = newUser("旧名");
		Object petName = field(serverUser(id), "petName");
		login(id);
		key(-7);
		waitFor(PetStatusCanvas.class);
		key(-7);
		waitFor(UserInfoForm.class);
		type("昵称:", "新名");
		type("新密码:", "newpw");
		command("修改");
		assertTrue(alert("修改资料").indexOf("成功") >= 0);
		waitFor(UserInfoForm.class);
		assertEquals(petName, field(serverUser(id), "petName"));
		assertEquals("newpw", field(serverUser(id), "password"));
		assertEquals("新名", field(serverUser(id), "nick"));
		assertEquals("新名", AppConfig.nickname);
		assertEquals("newpw", AppConfig.password);
	}

	/** J13: settings: refresh rate, inbox size, sound and auto-login are stored. */
	@Test
	public void settingsAreStored() throws Exception {
		login(newUser("设置"));
		mainMenu(3);
		waitFor(SettingsForm.class);
		choose("刷新频率:", 1);
		choose("收件箱大小:", 2);
		choose("声音设置:", 1);
		choose("自动登录:", 1);
		command("确定");
		waitFor(PetGameCanvas.class);
		assertEquals(30000, AppConfig.pollPeriod);
		assertEquals(100, AppConfig.maxItems);
		assertTrue(!AppConfig.soundEnabled);
		assertEquals(1, AppConfig.autoLogin);
		mainMenu(3);
		waitFor(SettingsForm.class);
		assertEquals(1, ((javax.microedition.lcdui.ChoiceGroup) item("刷新频率:")).getSelectedIndex());
		assertEquals(2, ((javax.microedition.lcdui.ChoiceGroup) item("收件箱大小:")).getSelectedIndex());
	}

	/** J39: the bag lists what was bought. */
	@Test
	public void bagListsTheItems() throws Exception {
		String id = newUser("背包");
		buy(id, "10");
		buy(id, "14");
		login(id);
		mainMenu(1);
		waitFor(InventoryCanvas.class);
		assertEquals(2, AppConfig.bagGoods.size());
		waitForText("感冒药");
		waitForText("面包");
	}

	/** J40: use an item: its stats apply to the pet, here and on the stand-in, and it leaves the bag. */
	@Test
	public void useAnItem() throws Exception {
		String id = newUser("用品");
		buy(id, "10");
		buy(id, "11");
		login(id);
		mainMenu(1);
		waitFor(InventoryCanvas.class);
		key(-2);
		bagMenu(0);
		waitFor(TextPageCanvas.class);
		waitForText("使用成功");
		assertEquals(2, AppConfig.experience);
		assertEquals(2, pet(id, "experience"));
		assertEquals(1, bag(id).size());
		assertTrue(bag(id).containsValue("10"));
		bagOfOne();
		key(-7);
		waitFor(InventoryCanvas.class);
	}

	/** J41: give an item to a friend (1303 op 2); OK on the friend choice reads a new message. */
	@Test
	public void giveAnItemToAFriend() throws Exception {
		String id = newUser("送礼");
		String friend = newUser("收礼");
		send("1104", RequestTemplates.requestFields, new String[] {id, "1", friend, "", "0"});
		buy(id, "14");
		login(id);
		mainMenu(1);
		waitFor(InventoryCanvas.class);
		bagMenu(2);
		waitFor(FriendSelectCanvas.class);
		FriendsTest.message(friend, id, "谢谢");
		FriendsTest.waitForUnread();
		key(-5);
		waitFor(MessageCanvas.class);
		waitForText("谢谢");
		key(-7);
		waitFor(FriendListCanvas.class);
		key(-7);
		waitFor(PetGameCanvas.class);
		mainMenu(1);
		waitFor(InventoryCanvas.class);
		bagMenu(2);
		waitFor(FriendSelectCanvas.class);
		key(-6);
		waitFor(TextPageCanvas.class);
		waitForText("赠送成功");
		assertEquals(0, bag(id).size());
		assertTrue(bag(friend).containsValue("14"));
	}
}
