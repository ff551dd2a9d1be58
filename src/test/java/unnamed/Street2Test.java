package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.Test;

public class Street2Test extends ClientHarness {

	static void toStreet2() throws Exception {
		walkTo(new int[] {61, 62});
		walkTo(new int[] {22, 23, 29});
		assertEquals(2, mapIndex());
	}

	/** J24: tell BB精灵 something; its answer shows in the chat screen; # holds it, 对话 answers; a refusal shows before the chat screen. */
	@Test
	public void talkToTheSprite() throws Exception {
		String id = newUser("主人");
		login(id);
		toStreet2();
		walkTo(null);
		key(-6);
		MessageInputBox box = waitFor(MessageInputBox.class);
		box.setString("去打工吧");
		command("发送");
		waitFor(ChatScreen.class);
		assertTrue(AppConfig.emotionFlags[2], AppConfig.emotionFlags[2].indexOf("去打工吧") >= 0);
		assertEquals("BB精灵", AppConfig.emotionFlags[1]);
		key(35);
		key(-6);
		box = waitFor(MessageInputBox.class);
		((java.util.Map) field(server, "users")).remove(id);
		box.setString("再见");
		command("发送");
		alertStays("错误提示", "不存在");
		waitFor(ChatScreen.class);
	}

	/** J25: work at the lumberyard: ingots and experience, reported (1203) and applied alike. */
	@Test
	public void workAtTheLumberyard() throws Exception {
		String id = newUser("伐木工");
		login(id);
		toStreet2();
		walkTo(new int[] {207, 208});
		walkTo(new int[] {36, 37});
		key(-6);
		talkThrough();
		waitUntil("the wages", new Condition() {
			public boolean holds() {
				return AppConfig.experience > 0;
			}
		});
		assertEquals(AppConfig.gold, pet(id, "money"));
		assertEquals(AppConfig.stamina, pet(id, "sinew"));
	}

	/** J26: one spin on the slot machine; leaving settles the points with the stand-in (1502). */
	@Test
	public void slotMachineSpinAndSettle() throws Exception {
		String id = newUser("赌神");
		login(id);
		toStreet2();
		walkTo(new int[] {137, 138, 139});
		walkTo(new int[] {41, 51, 56, 61, 66});
		key(-6);
		SlotMachineCanvas slot = waitFor(SlotMachineCanvas.class);
		waitForField(slot, "state", new Integer(1));
		final int pool = ((Integer) field(server, "pool")).intValue();
		assertEquals(new Integer(pool), field(slot, "prizePool"));
		key(-5);
		waitUntil("the reels", new Condition() {
			public boolean holds() throws Exception {
				return Boolean.FALSE.equals(field(current(), "spinning"));
			}
		});
		final int points = ((Integer) field(slot, "points")).intValue();
		assertEquals(pool - points, ((Integer) field(slot, "prizePool")).intValue());
		key(-7);
		waitUntil("the settlement", new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(server, "pool")).intValue() == pool - points;
			}
		});
		assertEquals(Math.max(0, 200 + points), pet(id, "money"));
	}

	/** J27: the pub's chat room lists who is online; 发言 sends that user a message (1102). */
	@Test
	public void chatRoomListsOnlineUsersAndSendsAMessage() throws Exception {
		final String other = newUser("酒友");
		send("1002", RequestTemplates.LOGIN_FIELDS, new String[] {other, "pw" + other, "2", "test"});
		login(newUser("酒客"));
		toStreet2();
		walkTo(new int[] {137, 138, 139});
		walkTo(new int[] {82, 83, 87, 88});
		key(-6);
		waitFor(UserListScreen.class);
		waitForText("酒友");
		keys(-2, row(AppConfig.searchResults, other));
		key(-5);
		ChatInputBox box = waitFor(ChatInputBox.class);
		box.setString("干杯");
		command("发送");
		assertTrue(alert("系统提示").indexOf("加为好友") >= 0);
		waitUntil("the message", new Condition() {
			public boolean holds() throws Exception {
				return ((Collection) field(serverUser(other), "events")).size() > 0;
			}
		});
		Collection events = (Collection) field(serverUser(other), "events");
		assertEquals("干杯", ((String[]) events.iterator().next())[3]);
	}

	/** J28: buy medicine at 好医生's, even after an older message was read (OK tests the unread count); a held key picks the next one. */
	@Test
	public void doctorSellsMedicine() throws Exception {
		String id = newUser("病号");
		login(id);
		toStreet2();
		walkTo(new int[] {87, 88});
		walkTo(new int[] {36, 37});
		key(-6);
		waitFor(MedicineShopCanvas.class);
		waitForText("感冒药");
		AppConfig.messageIndex = 2;
		AppConfig.unreadCount = 0;
		key(-5);
		waitFor(TextPageCanvas.class);
		waitForText("购买成功");
		assertEquals(180, pet(id, "money"));
		key(-7);
		waitFor(MedicineShopCanvas.class);
		display().keyRepeated(-2);
		key(-5);
		waitFor(TextPageCanvas.class);
		waitForText("购买成功");
		assertEquals(130, pet(id, "money"));
	}
}
