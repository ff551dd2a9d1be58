/*
 * Builds a form whose fields depend on a query mode from 0 to 7, in the same order as
 * QueryConditionForm's caller lists them. When OK is pressed, it checks the value entered for that
 * mode and then sends a friend query (code 1106) on a new thread. The request carries every
 * field's current value whatever the mode, so fields that are not shown still send their defaults.
 * On success the reply is dispatched and a SearchResultCanvas is shown. When infoType is empty or
 * "0", a two-second alert shows the server's message.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

// 使用表单模式来确定用户查询的条件及内容
public final class QueryConditionForm extends Form implements CommandListener, Runnable {
	/**
	 * Selects which fields are appended and which check runs on OK, and is sent as values[1] of
	 * the request.
	 */
	private int mode = 0;
	private Command okCommand;
	private Command backCommand;
	private TextField userField;
	private TextField phoneField;
	private ChoiceGroup ageGroup;
	private ChoiceGroup genderGroup;
	private TextField areaCodeField;
	private TextField birthdayField;

	public QueryConditionForm(final int mode) {
		super("写消息");
		this.mode = mode;
		this.userField = new TextField("用户:", "", 16, TextField.URL);
		this.phoneField = new TextField("手机:", "", 11, TextField.PHONENUMBER);
		final String[] ages = {
				"请选择", "小于16", "16至22", "23至30", "大于30"
		};
		this.ageGroup = new ChoiceGroup("年龄:", ChoiceGroup.POPUP, ages, null);
		// Index 2 preselects the third age entry rather than the placeholder at index 0, so an
		// untouched age choice sends "2".
		this.ageGroup.setSelectedIndex(2, true);
		final String[] genders = {
				"请选择", "男", "女"
		};
		this.genderGroup = new ChoiceGroup("性别:", ChoiceGroup.POPUP, genders, null);
		// Index 2 is the last gender entry, so modes 4 and 7 send "2" unless the user changes it.
		this.genderGroup.setSelectedIndex(2, true);
		// The default has exactly 10 characters, which is the length mode 6 requires before it
		// sends.
		this.birthdayField = new TextField("生日:", "1988-01-01", 10, TextField.URL);
		this.areaCodeField = new TextField("区号:", "028", 8, TextField.NUMERIC);
		this.okCommand = new Command("确定", Command.SCREEN, 0);
		this.backCommand = new Command("返回", Command.BACK, 0);
		switch (this.mode) { // 0看谁在线，1按号码，2按手机号，3按年龄，4按性别，5按城市，6按生日，7综合查找
			case 1: {
				this.append("条件：按号码");
				this.append(this.userField);
				break;
			}
			case 2: {
				this.append("条件：按手机号");
				this.append(this.phoneField);
				break;
			}
			case 3: {
				this.append("条件：按年龄");
				this.append(this.ageGroup);
				break;
			}
			case 4: {
				this.append("条件：按性别");
				this.append(this.genderGroup);
				break;
			}
			case 5: {
				this.append("条件：按城市");
				this.append(this.areaCodeField);
				break;
			}
			case 6: {
				this.append("条件：按生日");
				this.append(this.birthdayField);
				break;
			}
			case 7: {
				this.append("条件：综合查找");
				this.append(this.ageGroup);
				this.append(this.genderGroup);
				this.append(this.areaCodeField);
				break;
			}
			// Mode 0, and any value outside 1 to 7, shows only a caption with no input, so OK
			// sends at once.
			default: {
				this.append("条件：看谁在线");
				break;
			}
		}
		this.addCommand(this.okCommand);
		this.addCommand(this.backCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(final Command c, final Displayable d) {
		if (c == this.okCommand) {
			switch (this.mode) {
				case 1: {
					// Mode 1 only needs at least one character in the user field.
					if (this.userField.getString().length() < 1) {
						final Alert alert = new Alert("错误提示");
						alert.setString("对不起，好友号码不能为空！");
						alert.setTimeout(2000);
						MainMIDlet.setScreen(alert);
						return;
					}
					this.startRequest();
					break;
				}
				case 2: {
					// Only the length is checked. Any 11 characters pass, and the field holds at
					// most 11.
					if (this.phoneField.getString().length() < 11) {
						final Alert alert = new Alert("错误提示");
						alert.setString("对不起，手机号码错误！");
						alert.setTimeout(2000);
						MainMIDlet.setScreen(alert);
						return;
					}
					this.startRequest();
					break;
				}
				// Modes 3 and 4 send with no check, because a popup choice group keeps a selected
				// entry.
				case 3: {
					this.startRequest();
					break;
				}
				case 4: {
					this.startRequest();
					break;
				}
				case 5: {
					// The minimum is three characters, so the default "028" passes unchanged.
					if (this.areaCodeField.getString().length() < 3) {
						final Alert alert = new Alert("错误提示");
						alert.setString("对不起，城市区号不能为空！");
						alert.setTimeout(2000);
						MainMIDlet.setScreen(alert);
						return;
					}
					this.startRequest();
					break;
				}
				case 6: {
					if (this.birthdayField.getString().length() < 10) {
						final Alert alert = new Alert("错误提示");
						alert.setString("对不起，生日格式错误！");
						alert.setTimeout(2000);
						MainMIDlet.setScreen(alert);
						return;
					}
					this.startRequest();
					break;
				}
				case 7: {
					if (this.areaCodeField.getString().length() < 3) {
						final Alert alert = new Alert("错误提示");
						alert.setString("对不起，城市区号不能为空！");
						alert.setTimeout(2000);
						MainMIDlet.setScreen(alert);
						return;
					}
					this.startRequest();
					break;
				}
				default: {
					this.startRequest();
					break;
				}
			}
		}
		// This is tested after the OK branch. The two commands are distinct objects, so at most
		// one branch runs per call.
		if (c == this.backCommand) {
			MainMIDlet.setScreen(new QueryMenuCanvas());
		}
	}

	// 开始向服务器发送好友查询请求
	private void startRequest() {
		// The network call runs off the command callback, and every OK press that passes its check
		// starts another thread.
		new Thread(this).start();
	}

	// 按条件查询好友在线列表
	public final void run() {
		// The waiting screen is set before the request is built, so it is showing while
		// NetClient.send runs.
		final WaitingScreen waitingScreen = new WaitingScreen();
		MainMIDlet.setScreen(waitingScreen);
		final String[] values = new String[RequestTemplates.queryParams.length];
		values[0] = AppConfig.userName;
		values[1] = String.valueOf(this.mode);
		values[2] = this.userField.getString();
		values[3] = this.phoneField.getString();
		// Choice selections are sent as index numbers; for example, the default age choice sends
		// "2".
		values[4] = String.valueOf(this.ageGroup.getSelectedIndex());
		values[5] = String.valueOf(this.genderGroup.getSelectedIndex());
		values[6] = this.areaCodeField.getString();
		values[7] = this.birthdayField.getString();
		final String requestXml = XmlBuilder.buildRequestXml("1106", RequestTemplates.queryParams, values);
		final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
		final String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");
		if ("".equals(infoType) || "0".equals(infoType)) {
			final ServerResponse response = new ServerResponse(responseXml);
			final String[] callbackInfo = response.fetchDefault();
			final Alert alert = new Alert("错误提示");
			alert.setString(callbackInfo[1]);
			alert.setTimeout(2000);
			MainMIDlet.setScreen(alert);
		} else {
			final ServerResponse response = new ServerResponse(responseXml);
			// dispatch runs before the result canvas is created and shown.
			response.dispatch();
			MainMIDlet.setScreen(new SearchResultCanvas());
		}
		// stop is called on both paths, after the next screen has been set.
		waitingScreen.stop();
	}
}
