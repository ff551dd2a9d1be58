/*
 * Shows a timed logo screen and then either starts an automatic login or moves on to the splash
 * screen. The constructor first copies the saved user and pet records into AppConfig, so the
 * stage-4 check in paint can read the auto-login flag and user name. Each paint draws the screen,
 * asks for another repaint and sleeps, so paint itself drives the timer until stage reaches 4.
 * Login runs in run() on a separate thread, which sends the request and passes the reply to
 * handleLoginResult to enter the town or show an error alert.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 启动画面：显示Logo和版权文字，读取本地保存的用户信息和宠物信息，并负责发送登录请求。
 *
 * 经过几次重绘或按下任意键后进入下一界面；登录成功后进入主界面（PetGameCanvas），失败时弹出错误提示。
 */
public final class LoginCanvas extends Canvas implements CommandListener,
		Runnable {

	private Image logo; // Logo图片
	/**
	 * Counts paint passes. Each pass below 4 sleeps 500 ms and then adds one, so with no key
	 * pressed the choice is made on the fifth paint, about 2 seconds in.
	 */
	private int stage; // 当前阶段，达到4时进入下一界面
	private Command okCommand = new Command("确定", Command.OK, 1); // 确定命令

	// --- Initialization ---

	public LoginCanvas() {
		setFullScreenMode(true);
		stage = 0;
		logo = GameUtil.loadImage("logo");
		loadUserInfo();
		loadPetInfo();
	}

	public final void paint(Graphics g) {
		g.setColor(0xb6e500);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(logo, getWidth() / 2, getHeight() * 2 / 3 - 8,
				Graphics.BOTTOM | Graphics.HCENTER);

		g.setColor(ChatPainter.black);
		g.setFont(ChatPainter.smallFont);
		g.drawString("星海软件", getWidth() / 2, getHeight() * 2 / 3, Graphics.TOP
				| Graphics.HCENTER);
		g.drawString("Copyright(c)2007", getWidth() / 2,
				getHeight() * 2 / 3 + 24, Graphics.TOP | Graphics.HCENTER);

		// This branch returns without calling repaint, which ends the paint-driven loop.
		if (stage == 4) {
			if (AppConfig.autoLogin == 1 && AppConfig.userName.length() > 0) {
				// run() blocks on the network send, so it is kept off the paint call.
				new Thread(this).start();
				return;
			}
			MainMIDlet.setScreen(new SplashCanvas());
			return;
		}

		// Scheduling the next paint before sleeping is what keeps the loop going.
		repaint();
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}
		stage++;
	}

	public final void keyPressed(int keyCode) {
		// Takes effect on the next paint the loop has already scheduled, skipping the remaining
		// pauses.
		stage = 4;
	}

	private static void loadUserInfo() {
		String[] fieldNames = { "userID", "passowrd", "saveInfo", "autoLogin",
				"connType" };
		RecordStoreHelper store = new RecordStoreHelper("userInfo");
		try {
			byte[] rawData = store.loadRecord(1);
			if (rawData != null) {
				String translated = RecordStoreHelper.decodeUtf(rawData);
				String[] fields = TagParser.extractTagFields(translated,
						"saveUserInfo", fieldNames);
				// If fields is null or a number fails to parse, the three numeric settings fall
				// back to defaults, while any name or password assigned before the failure stays.
				try {
					AppConfig.userName = fields[0];
					AppConfig.password = fields[1];
					AppConfig.saveInfo = Integer.parseInt(fields[2]);
					AppConfig.autoLogin = Integer.parseInt(fields[3]);
					AppConfig.connType = Integer.parseInt(fields[4]);
				} catch (Exception e) {
					AppConfig.saveInfo = 1;
					AppConfig.autoLogin = 0;
					AppConfig.connType = 0;
				}
			}
		} catch (Exception e) {
		}
	}

	private static void loadPetInfo() {
		String[] fieldNames = { "money", "experience", "sinew", "charm",
				"hungriness", "healthiness" };
		RecordStoreHelper store = new RecordStoreHelper("petInfo");
		try {
			byte[] rawData = store.loadRecord(1);
			// With no saved pet record, the pet values in AppConfig keep whatever they held
			// before.
			if (rawData == null) {
				return;
			}
			String translated = RecordStoreHelper.decodeUtf(rawData);
			String[] values = TagParser.extractTagFields(translated, "savePetInfo",
					fieldNames);
			// A failed parse stops at that field, so earlier values are set and later ones stay
			// unchanged.
			AppConfig.gold = Integer.parseInt(values[0]);
			AppConfig.experience = Integer.parseInt(values[1]);
			AppConfig.stamina = Integer.parseInt(values[2]);
			AppConfig.charm = Integer.parseInt(values[3]);
			AppConfig.hungriness = Integer.parseInt(values[4]);
			AppConfig.healthiness = Integer.parseInt(values[5]);
		} catch (Exception e) {
		}
	}

	public final void run() {
		WaitingScreen waitingScreen = new WaitingScreen(2);
		MainMIDlet.setScreen(waitingScreen);
		// Only the first four slots of the template-sized array are filled here.
		String[] values = new String[RequestTemplates.LOGIN_FIELDS.length];
		values[0] = AppConfig.userName;
		values[1] = AppConfig.password;
		values[2] = "2";
		values[3] = "minibb2.0.0_standard";
		String requestXml = XmlBuilder.buildRequestXml("1002",
				RequestTemplates.LOGIN_FIELDS, values);
		String responseXml = new NetClient().send(requestXml, AppConfig.connType);
		new ServerResponse(responseXml).dispatch();
		handleLoginResult(responseXml);
		// Runs after every outcome, success or either error alert.
		waitingScreen.stop();
	}

	private void handleLoginResult(String responseXml) {
		String infoType = TagParser.extractNestedTag(responseXml, "server",
				"infoType");
		// An empty or "0" infoType takes the generic path below, where fetchDefault supplies the
		// alert text in element 1.
		if (!"".equals(infoType) && !"0".equals(infoType)) {
			String result = TagParser.extractDeepTag(responseXml, "server",
					"body", "resultCode");
			if ("0".equals(result)) {
				// town is set before it is shown so other screens can return to it.
				AppConfig.town = new PetGameCanvas();
				AppConfig.inTown = true;
				MainMIDlet.setScreen(AppConfig.town);
				new DataLoader();
				BackgroundRequest.fetchStatus();
				BackgroundRequest.performRequest(0);
				InfoLoader.loadInfo(0);
				ServerPoller.getInstance().start();
				GameTimer.getInstance().start();
				return;
			}
			// Any resultCode other than "0" gets this fixed message instead of a server one.
			Alert error = new Alert("登录错误");
			error.setString("对不起，登录失败！请检查手机和密码是否正确。");
			error.addCommand(okCommand);
			error.setCommandListener(this);
			MainMIDlet.setScreen(error);
			return;
		}

		String[] errorInfo = new ServerResponse(responseXml).fetchDefault();
		Alert error = new Alert("登录错误");
		error.setString(errorInfo[1]);
		error.addCommand(okCommand);
		error.setCommandListener(this);
		MainMIDlet.setScreen(error);
	}

	public final void commandAction(Command c, Displayable d) {
		// The OK button on either alert leads to LoginForm for manual entry.
		if (c == okCommand) {
			MainMIDlet.setScreen(new LoginForm());
		}
	}
}
