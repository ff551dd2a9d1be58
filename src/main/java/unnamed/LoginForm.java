/*
 * Login form whose text fields and four checkboxes are seeded from AppConfig and written back to
 * it. The login command checks the name length, copies the choices into AppConfig, stores them in
 * the userInfo record store and starts run() on a new thread. run() shows a waiting screen, sends
 * request 1002, chooses an alert or the title screen from the response, and after a success calls
 * the start-up routines. The checkboxes are read by position, so options 0 to 3 must stay remember
 * password, auto login, proxy and sound.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

public final class LoginForm extends Form implements

// 界面命令监听器
		CommandListener,
		ItemCommandListener,

		// 登录线程
		Runnable {

	private RecordStoreHelper userInfoStore = new RecordStoreHelper("userInfo");// 用户信息存储对象

	private TextField userNameField;// 用户名输入框

	private TextField passwordField;// 密码输入框

	private ChoiceGroup optionsGroup;

	// 命令对象
	private Command loginCommand, registerCommand, forgetPasswordCommand, clearCommand, // 清除记录
			aboutCommand, // 附加功能
			backCommand, // 返回登录界面命令
			backToMainCommand;// 返回主界面命令

	// 构造函数
	public LoginForm() {
		super("用户登录");

		// The name field allows at most 16 characters under the URL input constraint, and
		// commandAction rejects fewer than 4.
		userNameField = new TextField("用户名:", AppConfig.userName, 16, TextField.URL);// 用户名输入框

		passwordField = new TextField("密码:", AppConfig.password, 16, TextField.PASSWORD);

		String[] options = { "记住密码", "自动登录", "使用代理", "打开声音" };

		optionsGroup = new ChoiceGroup(null, Choice.MULTIPLE, options, null);

		if (AppConfig.saveInfo == 1)
			optionsGroup.setSelectedIndex(0, true);

		if (AppConfig.autoLogin == 1)
			optionsGroup.setSelectedIndex(1, true);

		if (AppConfig.connType == 1)
			optionsGroup.setSelectedIndex(2, true);

		if (AppConfig.soundEnabled)
			optionsGroup.setSelectedIndex(3, true);

		// 建立命令对象
		loginCommand = new Command("登录", Command.OK, 1);
		clearCommand = new Command("清除密码", Command.OK, 2);
		forgetPasswordCommand = new Command("找回密码", Command.OK, 3);
		backToMainCommand = new Command("返回", Command.BACK, 0);
		backCommand = new Command("返回", Command.BACK, 1);

		// 向屏幕加入组件
		this.append(userNameField);
		this.append(passwordField);
		this.append(optionsGroup);

		// 加入命令
		this.addCommand(loginCommand);
		this.addCommand(clearCommand);
		this.addCommand(forgetPasswordCommand);

		AppConfig.userName.length();

		this.addCommand(backToMainCommand);

		// 设置命令监听器
		this.setCommandListener(this);

		System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzz");
	}

	// 实现命令监听器接口方法
	public final void commandAction(Command c, Displayable d) {

		// Connection type and sound are taken from the checkboxes on every command, before any
		// branch runs, so even clear or back writes them to AppConfig.
		if (optionsGroup.isSelected(2))
			AppConfig.connType = 1;
		else
			AppConfig.connType = 0;

		AppConfig.soundEnabled = optionsGroup.isSelected(3);

		// 登录
		if (c == loginCommand) {
			Alert alert;
			if (userNameField.getString().length() < 4) {
				// 用户名太短
				alert = new Alert("登录错误");
				alert.setString("输入格式错误：用户名长度4~16个字母或数字！");
				alert.setTimeout(3000);
				// An Alert set on its own returns to the previous screen, this form, after its
				// 3-second timeout.
				MainMIDlet.setScreen(alert);
			} else {
				// 开始登录过程
				doLogin();
			}

		}

		// 注册
		if (c == registerCommand)
			MainMIDlet.setScreen(new RegisterForm());
		if (c == clearCommand) {
			try {
				userInfoStore.deleteStore();
				userNameField.setString("");
				passwordField.setString("");
			} catch (Exception e) {
			}

			MainMIDlet.setScreen(this);
		}

		if (c == forgetPasswordCommand) {
			final Alert alert = new Alert("系统提示");
			alert.setString("对不起，暂时尚未开通在线找回密码服务，忘记密码请联系我们的客服人员，联系方式为：电话:000-12345678，MSN:support@mail.example，QQ:100000000");
			alert.setTimeout(5000);
			MainMIDlet.setScreen(alert);
		}

		// 显示关于信息
		if (c == aboutCommand)
			MainMIDlet.setScreen(new AboutCanvas(0));

		// 返回主界面
		if (c == backToMainCommand) {
			AppConfig.skipIntro = true;

			MainMIDlet.setScreen(new SplashCanvas());
		}

		// 返回登录界面
		if (c == backCommand)
			MainMIDlet.setScreen(this);
	}

	// 保存登录信息并开始登录过程
	private void doLogin() {
		// 保存登录选项; 未选记住密码时不保存密码
		if (optionsGroup.isSelected(0))
			AppConfig.saveInfo = 1;
		else
			AppConfig.saveInfo = 0;

		if (optionsGroup.isSelected(1))
			AppConfig.autoLogin = 1;
		else
			AppConfig.autoLogin = 0;

		// The lower-cased name is always stored, but the password only when remember password is
		// selected. AppConfig keeps the password for this session either way.
		saveUserInfo(userNameField.getString().toLowerCase(), AppConfig.saveInfo == 1 ? passwordField.getString() : "",
				AppConfig.saveInfo, AppConfig.autoLogin, AppConfig.connType);

		AppConfig.userName = userNameField.getString().toLowerCase();
		AppConfig.password = passwordField.getString();

		// 开启登录线程
		startLoginThread();
	}

	// 开启登录线程
	private void startLoginThread() {

		Thread thread = new Thread(this);// 开启登录线程
		thread.start();

	}

	// 登录线程
	public final void run() {
		// 等待界面
		WaitingScreen waitingScreen = new WaitingScreen(2);
		// The waiting screen is replaced by whichever alert or screen the response selects, and it
		// is stopped afterwards.
		MainMIDlet.setScreen(waitingScreen);

		String[] values = new String[RequestTemplates.LOGIN_FIELDS.length];
		values[0] = userNameField.getString().toLowerCase();
		values[1] = passwordField.getString();
		values[2] = "2";
		values[3] = "minibb2.0.0_standard";

		String requestXml = XmlBuilder.buildRequestXml("1002", RequestTemplates.LOGIN_FIELDS, values);

		String responseXml = new NetClient().send(requestXml, AppConfig.connType);

		new ServerResponse(responseXml).dispatch();

		// Starts as 1, so an empty infoType ends in the poor-signal alert, which replaces the
		// server's message alert shown first.
		String resultCode = "1";

		String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");

		// With infoType 0, the server's default message is shown and resultCode becomes null, so
		// no second alert follows. Any other non-empty infoType reads resultCode from the body.
		if ("".equals(infoType) || "0".equals(infoType)) {
			Alert alert = new Alert("登录错误");
			alert.setString(new ServerResponse(responseXml).fetchDefault()[1]);
			// backCommand, with this form as listener, lets the user return from the alert to the
			// form.
			alert.addCommand(backCommand);
			// 设置命令监听器
			alert.setCommandListener(this);

			MainMIDlet.setScreen(alert);
			// 服务器返回的错误信息不再被信号提示覆盖
			if ("0".equals(infoType))
				resultCode = null;
		} else {
			// 取返回的结果代码
			resultCode = TagParser.extractDeepTag(responseXml, "server", "body", "resultCode");
		}

		// Result 0 opens the title screen, 1 shows the poor-signal alert, and any other non-null
		// code shows the login-failure alert.
		if ("0".equals(resultCode)) {

			MainMIDlet.setScreen(new TitleCanvas());

			AppConfig.inTown = true;

		} else if ("1".equals(resultCode)) {
			// 信号不好
			Alert alert = new Alert("登录错误");
			alert.setString("信号太差,请重试....");
			alert.addCommand(backCommand);
			// 设置命令监听器
			alert.setCommandListener(this);

			MainMIDlet.setScreen(alert);
		} else if (resultCode != null) {
			// 登录失败
			Alert alert = new Alert("登录错误");
			alert.setString("对不起，登录失败！请检查手机和密码是否正确。");
			alert.addCommand(backCommand);
			// 设置命令监听器
			alert.setCommandListener(this);

			MainMIDlet.setScreen(alert);
		}

		// 结束等待界面
		waitingScreen.stop();

		// The start-up calls run only after a successful login, once the waiting screen has been
		// stopped.
		if ("0".equals(resultCode)) {

			new DataLoader();

			BackgroundRequest.fetchStatus();

			InfoLoader.loadInfo(0);

			BackgroundRequest.performRequest(0);

			ServerPoller.getInstance().start();

			GameTimer.getInstance().start();
		}

	}

	// 保存用户信息
	// 参数:用户名、密码、保存信息选项、自动登录选项、连接方式选项
	private void saveUserInfo(String userID, String password, int saveInfo, int autoLogin, int connType) {
		// Builds one tag-wrapped string holding the name, the password and three option flags. The
		// tag names, including passowrd as spelled, must match whatever reads this record back.
		String str = null;
		try {
			str = new StringBuffer("<saveUserInfo>")

			.append("<userID>").append(userID).append("</userID>")

			.append("<passowrd>").append(password).append("</passowrd>")

			.append("<saveInfo>").append(saveInfo).append("</saveInfo>")

			.append("<autoLogin>").append(autoLogin).append("</autoLogin>")

			.append("<connType>").append(connType).append("</connType>")

			.append("</saveUserInfo>").toString();

		} catch (Exception ex) {
			str = null;
		}
		try {
			// The store is deleted before the record is added. If the string could not be built,
			// nothing is added after the delete, and any exception is ignored.
			userInfoStore.deleteStore();
			if (str == null) {
				return;
			} else
				userInfoStore.addRecord(str);
		} catch (Exception e) {
		}
	}

	// 实现Item命令监听器接口方法
	public final void commandAction(Command c, Item i) {

		if (optionsGroup.isSelected(2))
			AppConfig.connType = 1;
		else
			AppConfig.connType = 0;

		// 注册
		if (c == registerCommand) {

			MainMIDlet.setScreen(new RegisterForm());
		}

	}
}
