package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.TextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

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
		assertTrue(AppConfig.town == town);
		assertEquals(200, AppConfig.gold);
		assertEquals(4, AppConfig.goodsList.size());
		// Resumed after a pause, the MIDlet keeps the town.
		((MainMIDlet) MIDletBridge.getCurrentMIDlet()).startApp();
		Thread.sleep(300);
		assertTrue(current() == town);
	}

	/** J2: register from the title menu; a too-short name is refused and a taken name fails. */
	@Test
	public void j02RegisterAnAccount() throws Exception {
		waitFor(SplashCanvas.class);
		key(-5);
		waitFor(RegisterForm.class);
		type("用户:", "abc");
		type("昵称:", "新人");
		command("确定");
		assertTrue(alert("注册错误").indexOf("4~16") >= 0);
		waitFor(RegisterForm.class);
		type("用户:", "Newbie1");
		type("密码:", "secret");
		type("宠物名:", "旺财");
		command("确定");
		String text = alert("注册成功");
		assertTrue(text, text.indexOf("newbie1") >= 0 && text.indexOf("secret") >= 0);
		assertEquals("旺财", field(serverUser("newbie1"), "petName"));
		MainMIDlet.setScreen(new RegisterForm());
		waitFor(RegisterForm.class);
		type("用户:", "newbie1");
		type("昵称:", "又来");
		command("确定");
		assertTrue(alert("注册失败").indexOf("已存在") >= 0);
	}

	/** J3 refused: a wrong password gives the login failure; the server's own error text stays up. */
	@Test
	public void j03WrongPasswordFails() throws Exception {
		String id = newUser("错密");
		loginForm(id, "wrong");
		command("登录");
		assertTrue(alert("登录错误").indexOf("登录失败") >= 0);
		loginForm("nobody" + id, "wrong");
		command("登录");
		alertStays("登录错误", "不存在");
	}

	/** J4: with 自动登录 saved, the next start goes from the logo straight to the town; a wrong saved password leads to the login form. */
	@Test
	public void j04AutoLoginAtStart() throws Exception {
		String id = newUser("自动");
		PetAndItemsTest.buy(id, "10");
		loginForm(id, "pw" + id);
		tick(null, 0, true);
		tick(null, 1, true);
		command("登录");
		waitFor(TitleCanvas.class);
		bagOfOne();
		AppConfig.userName = "";
		AppConfig.password = "";
		AppConfig.inTown = false;
		AppConfig.bagGoods = new Vector();
		MainMIDlet.setScreen(new LoginCanvas());
		waitFor(LoginCanvas.class);
		waitFor(PetGameCanvas.class);
		assertEquals(id, AppConfig.userName);
		assertTrue(current() == AppConfig.town);
		bagOfOne();
		PetAndItemsTest.mainMenu(5);
		waitFor(HelpCanvas.class);
		key(-6);
		assertTrue(waitFor(PetGameCanvas.class) == AppConfig.town);
		send("1003", RequestTemplates.requestKeys, new String[] {id, "自动", "pw" + id, "changed", "", "", "1", "", "", "1", "豆"});
		MainMIDlet.setScreen(new LoginCanvas());
		alert("登录错误");
		command("确定");
		waitFor(LoginForm.class);
	}

	/** J5: 记住密码 saves the login in RMS, 清除密码 deletes it, 找回密码 shows the support notice; a login without 记住密码 stores no password. */
	@Test
	public void j05LoginFormExtras() throws Exception {
		String id = newUser("记住");
		loginForm(id, "pw" + id);
		tick(null, 0, true);
		command("登录");
		waitFor(TitleCanvas.class);
		String saved = RecordStoreHelper.decodeUtf(new RecordStoreHelper("userInfo").loadRecord(1));
		assertTrue(saved, saved.indexOf("<userID>" + id + "</userID>") >= 0 && saved.indexOf("pw" + id) >= 0);
		MainMIDlet.setScreen(new LoginForm());
		waitFor(LoginForm.class);
		assertEquals(id, ((TextField) item("用户名:")).getString());
		command("清除密码");
		assertEquals("", ((TextField) item("密码:")).getString());
		assertNull(new RecordStoreHelper("userInfo").loadRecord(1));
		command("找回密码");
		assertTrue(alert("系统提示").indexOf("客服") >= 0);
		loginForm(id, "pw" + id);
		tick(null, 0, false);
		command("登录");
		waitFor(TitleCanvas.class);
		saved = RecordStoreHelper.decodeUtf(new RecordStoreHelper("userInfo").loadRecord(1));
		assertTrue(saved, saved.indexOf("<passowrd></passowrd>") >= 0 && saved.indexOf("<saveInfo>0</saveInfo>") >= 0);
	}

	/** J9: 使用代理 sends everything through the gateway setting, even when the server's own port is closed. */
	@Test
	public void j09LoginThroughTheGateway() throws Exception {
		String id = newUser("代理");
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// The pollers of the earlier logins still poll directly; their failures pass silently.
		AppConfig.silentFailures = 100;
		AppConfig.serverPort = String.valueOf(s.getLocalPort());
		s.close();
		loginForm(id, "pw" + id);
		tick(null, 2, true);
		command("登录");
		waitFor(TitleCanvas.class);
		assertEquals(1, AppConfig.connType);
		key(-5);
		waitFor(PetGameCanvas.class);
		waitUntil("the loads through the gateway", new Condition() {
			public boolean holds() {
				return AppConfig.petLoaded && AppConfig.goodsList.size() == 4;
			}
		});
	}
}
