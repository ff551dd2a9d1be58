/*
 * Points AppConfig.serverPort at two broken servers in turn. A port bound and then closed refuses
 * connections, so the next poll fails into the 连接错误 screen, whose 确定 returns to the town once the
 * real port is back. A listener that accepts but never answers keeps a login waiting until
 * WaitingScreen's elapsedTicks passes 500; then 终止 leads to 错误提示 and back to LoginForm.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

import com.normetor.minibb.MainMIDlet;

public class NetworkErrorTest extends ClientHarness {

	/**
	 * J8: a failed poll brings up 连接错误, whose 确定 goes back to the town; a server that never
	 * answers lets the waiting screen offer 终止, then 重新登录.
	 */
	@Test
	public void errorScreensRecover() throws Exception {
		login(newUser("断网"));
		String port = AppConfig.serverPort;
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		AppConfig.serverPort = String.valueOf(closed.getLocalPort());
		closed.close();
		TextScreen error = waitFor(TextScreen.class);
		assertEquals("连接错误", field(error, "title"));
		AppConfig.serverPort = port;
		key(-6);
		waitFor(PetGameCanvas.class);

		final ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		final Vector held = new Vector();
		// Accepting on its own thread and keeping every socket in held leaves each connection open
		// but unanswered, so the login's read waits instead of failing fast.
		new Thread() {
			public void run() {
				try {
					while (true) {
						held.addElement(silent.accept());
					}
				} catch (Exception e) {
					// closed
				}
			}
		}.start();
		AppConfig.serverPort = String.valueOf(silent.getLocalPort());
		MainMIDlet.setScreen(new LoginForm());
		waitFor(LoginForm.class);
		command("登录");
		final WaitingScreen waiting = waitFor(WaitingScreen.class);
		waitUntil("终止", new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(waiting, "elapsedTicks")).intValue() > 500;
			}
		}, 90000);
		key(-7);
		TextScreen timeout = waitFor(TextScreen.class);
		assertEquals("错误提示", field(timeout, "title"));
		key(-6);
		waitFor(LoginForm.class);
	}
}
