package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class FriendsTest extends ClientHarness {
	String a, b, c;

	/** A logs in with two friends, b online and c offline, and opens 我的好友. */
	FriendListCanvas friends() throws Exception {
		a = newUser("甲");
		b = newUser("乙");
		c = newUser("丙");
		online(b);
		addFriend(a, b);
		addFriend(a, c);
		login(a);
		key(-6);
		waitFor(MainMenuCanvas.class);
		key(-6);
		FriendListCanvas list = waitFor(FriendListCanvas.class);
		waitUntil("the friend list", new Condition() {
			public boolean holds() {
				return AppConfig.friendList.size() == 2;
			}
		});
		return list;
	}

	static void online(String id) {
		send("1002", RequestTemplates.LOGIN_FIELDS, new String[] {id, "pw" + id, "2", "test"});
	}

	static void addFriend(String id, String friend) {
		send("1104", RequestTemplates.requestFields, new String[] {id, "1", friend, "", "0"});
	}

	static void message(String from, String to, String text) {
		send("1102", RequestTemplates.messageRequest, new String[] {from, to, text, "2", "3", "0"});
	}

	static void select(String id) throws Exception {
		int from = ((Integer) field(current(), "selectedIndex")).intValue();
		keys(-2, (row(AppConfig.friendList, id) - from + AppConfig.friendList.size()) % AppConfig.friendList.size());
	}

	static void menu(int item) throws Exception {
		key(-6);
		keys(-2, item);
		key(-6);
	}

	static String[] friend(String id) {
		return (String[]) AppConfig.friendList.elementAt(row(AppConfig.friendList, id));
	}

	Map serverFriends() throws Exception {
		return (Map) field(serverUser(a), "friends");
	}

	static String[] lastEvent(String id) throws Exception {
		Iterator i = ((Collection) field(serverUser(id), "events")).iterator();
		String[] e = null;
		while (i.hasNext()) {
			e = (String[]) i.next();
		}
		return e;
	}

	/** The poller brings one unread message. */
	static void waitForUnread() throws Exception {
		waitUntil("a new message", new Condition() {
			public boolean holds() {
				return AppConfig.unreadCount > 0;
			}
		});
	}

	/** J29: friends with their online state; a friend who logs in turns online through the poll. */
	@Test
	public void friendListShowsOnlineState() throws Exception {
		friends();
		assertEquals("1", friend(b)[4]);
		assertEquals("0", friend(c)[4]);
		online(c);
		waitUntil("the presence poll", new Condition() {
			public boolean holds() {
				return "1".equals(friend(c)[4]);
			}
		});
		assertEquals(1, row(AppConfig.friendList, c));
	}

	/** J30: write to a friend; a stranger's message answered prompts 加为好友, and 是 adds him. */
	@Test
	public void writeMessagesAndAddTheStranger() throws Exception {
		friends();
		select(b);
		key(-5);
		waitFor(ChatInputBox.class).setString("你好乙");
		command("发送");
		waitUntil("the message to b", new Condition() {
			public boolean holds() throws Exception {
				return lastEvent(b) != null && "你好乙".equals(lastEvent(b)[3]);
			}
		});
		waitFor(FriendListCanvas.class);
		String d = newUser("丁");
		message(d, a, "你好");
		waitForUnread();
		key(-5);
		waitFor(MessageCanvas.class);
		key(-6);
		waitFor(ChatInputBox.class).setString("你是谁");
		command("发送");
		assertTrue(alert("系统提示").indexOf("加为好友") >= 0);
		command("是");
		waitFor(FriendListCanvas.class);
		assertTrue(serverFriends().containsKey(d));
		assertEquals("你是谁", lastEvent(d)[3]);
	}

	/** J31: pick the fourth emotion, preview it, and send it. */
	@Test
	public void emotionPreviewAndSend() throws Exception {
		friends();
		select(b);
		key(-5);
		waitFor(ChatInputBox.class);
		command("选择动画");
		waitFor(EmotionPickerCanvas.class);
		keys(-2, 3);
		key(-5);
		MessagePreviewCanvas preview = waitFor(MessagePreviewCanvas.class);
		assertTrue(field(preview, "faceSprite") != null);
		key(-5);
		waitUntil("the emotion to b", new Condition() {
			public boolean holds() throws Exception {
				return lastEvent(b) != null && "3".equals(lastEvent(b)[5]);
			}
		});
	}

	/** J32: a friend's message raises the unread count; OK reads it and marks it read. */
	@Test
	public void receiveAndReadAMessage() throws Exception {
		friends();
		message(b, a, "晚上好");
		waitForUnread();
		String[] m = (String[]) AppConfig.messageList.elementAt(0);
		assertEquals("1", m[0]);
		key(-5);
		waitFor(MessageCanvas.class);
		waitForText("晚上好");
		assertEquals(0, AppConfig.unreadCount);
		assertEquals("0", m[0]);
		key(-7);
		waitFor(FriendListCanvas.class);
	}

	/** J33: the chat history with a friend lists his messages and opens one. */
	@Test
	public void chatHistoryWithAFriend() throws Exception {
		friends();
		message(b, a, "第一句");
		waitForUnread();
		select(b);
		menu(1);
		ChatRecordCanvas record = waitFor(ChatRecordCanvas.class);
		assertEquals(new Integer(1), field(record, "total"));
		assertEquals(0, AppConfig.unreadCount);
		key(-5);
		waitFor(MessageCanvas.class);
		waitForText("第一句");
	}

	/** J34: a friend's profile (1105), with his grade. */
	@Test
	public void viewAFriendsProfile() throws Exception {
		friends();
		select(b);
		menu(2);
		waitFor(UserDetailScreen.class);
		waitUntil("the profile", new Condition() {
			public boolean holds() {
				return b.equals(AppConfig.userInfo[0]);
			}
		});
		assertEquals("乙", AppConfig.userInfo[1]);
		waitForText("乙");
		waitForText("等级:1");
		key(-7);
		waitFor(FriendListCanvas.class);
	}

	/** J35: give 50 ingots to a friend; with 100 ingots or less the gift is refused. */
	@Test
	public void giveIngots() throws Exception {
		friends();
		select(b);
		menu(3);
		waitFor(GiftAmountScreen.class);
		key(53);
		key(48);
		key(-6);
		// The gift's own alert may be covered at once by the friend list, which is shown as the request starts.
		waitUntil("the local deduction", new Condition() {
			public boolean holds() {
				return AppConfig.gold == 150;
			}
		});
		assertEquals(150, pet(a, "money"));
		assertEquals(250, pet(b, "money"));
		assertTrue(lastEvent(b)[3].indexOf("50") >= 0);
		waitFor(FriendListCanvas.class);
		select(b);
		menu(3);
		waitFor(GiftAmountScreen.class);
		AppConfig.gold = 100;
		key(49);
		key(-6);
		assertTrue(alert("系统提示").indexOf("超过了100") >= 0);
		assertEquals(250, pet(b, "money"));
	}

	/** J36: rename a friend and make him a 蜜友 (1104 op 2); a refusal shows before the list. */
	@Test
	public void renameAFriend() throws Exception {
		friends();
		select(b);
		menu(4);
		waitFor(FriendEditForm.class);
		type("好友名:", "老乙");
		choose("好友类别:", 1);
		command("修改");
		waitFor(FriendListCanvas.class);
		waitUntil("the new name", new Condition() {
			public boolean holds() {
				return "老乙".equals(friend(b)[1]);
			}
		});
		assertEquals("1", friend(b)[6]);
		assertEquals("1", ((String[]) serverFriends().get(b))[1]);
		((Map) field(server, "users")).remove(a);
		menu(4);
		waitFor(FriendEditForm.class);
		command("修改");
		alertStays("错误提示", "不存在");
		waitFor(FriendListCanvas.class);
	}

	/** 好友管理's 删除 on a friend; waits for the list to come back with left friends. */
	static void delete(String id, final int left) throws Exception {
		select(id);
		menu(5);
		waitFor(FriendEditForm.class);
		command("删除");
		waitFor(FriendListCanvas.class);
		waitUntil("the shorter list", new Condition() {
			public boolean holds() {
				return AppConfig.friendList.size() == left;
			}
		});
	}

	/** J37: delete a friend (1104 op 3); OK on the emptied list opens nothing. */
	@Test
	public void deleteAFriend() throws Exception {
		friends();
		delete(c, 1);
		assertTrue(!serverFriends().containsKey(c));
		delete(b, 0);
		FriendListCanvas list = (FriendListCanvas) current();
		key(-5);
		assertEquals(Boolean.TRUE, field(list, "running"));
	}

	/** J38: find a user by an 11-digit mobile (1106 mode 2), then by id (mode 1), and add him from the results (1104 op 1). */
	@Test
	public void findAUserAndAddHim() throws Exception {
		friends();
		String d = newUser("丁丁");
		send("1003", RequestTemplates.requestKeys, new String[] {d, "", "pw" + d, "", "13912345678", "", "1", "", "", "", ""});
		menu(6);
		waitFor(QueryMenuCanvas.class);
		keys(-2, 2);
		key(-5);
		waitFor(QueryConditionForm.class);
		type("手机:", "13912345678");
		command("确定");
		waitFor(SearchResultCanvas.class);
		waitForText("丁丁");
		key(-7);
		waitFor(FriendListCanvas.class);
		menu(6);
		waitFor(QueryMenuCanvas.class);
		key(-2);
		key(-5);
		waitFor(QueryConditionForm.class);
		type("用户:", d);
		command("确定");
		waitFor(SearchResultCanvas.class);
		assertEquals(1, AppConfig.searchResults.size());
		waitForText("丁丁");
		key(-6);
		waitFor(FriendListCanvas.class);
		waitUntil("the new friend", new Condition() {
			public boolean holds() {
				return AppConfig.friendList.size() == 3;
			}
		});
		assertTrue(serverFriends().containsKey(d));
	}
}
