/*
 * Shows a form of profile fields, prefilled from AppConfig and the constructor's arguments. It
 * sends the edits to the server as request "1003". The save command first checks the nickname,
 * then starts a thread whose run method builds the request, sends it through NetClient and reads
 * the reply. On success, the form updates AppConfig and, if the stored login record asks for it,
 * rewrites that record. The back command resumes the town canvas.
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
import javax.microedition.lcdui.TextField;

/**
 * 个人信息表单 - 显示和修改用户个人信息
 */
public final class UserInfoForm extends Form implements CommandListener, Runnable
{
	private Command saveCommand = new Command("\u4fee\u6539", Command.SCREEN, 0);
	private Command backCommand = new Command("\u8fd4\u56de", Command.BACK, 1);
	/**
	 * Record 1 of this store holds the saved login XML that loadSavedInfo reads and saveUserInfo
	 * rewrites.
	 */
	private RecordStoreHelper userInfoStore = new RecordStoreHelper("userInfo");
	/**
	 * These three fields are filled by loadSavedInfo and used only to rewrite the login record
	 * with the same flags.
	 */
	private int saveInfo;
	private int autoLogin;
	private int connType;
	private TextField userNameField = new TextField("\u7528\u6237:", AppConfig.userName, 16, TextField.UNEDITABLE);
	private TextField nicknameField = new TextField("\u6635\u79f0:", AppConfig.nickname, 16, TextField.ANY);
	/**
	 * Both password fields start with the current password, so saving without edits sends the same
	 * old and new password.
	 */
	private TextField oldPasswordField = new TextField("\u65e7\u5bc6\u7801:", AppConfig.password, 16, TextField.PASSWORD);
	private TextField newPasswordField = new TextField("\u65b0\u5bc6\u7801:", AppConfig.password, 16, TextField.PASSWORD);
	private ChoiceGroup genderGroup;
	private TextField phoneField;
	private TextField emailField;
	private TextField birthdayField;
	private TextField areaCodeField;
	private TextField petNameField;
	
	public UserInfoForm(String birthday, String areaCode, String email, String phone, String petName)
	{
		super("\u4e2a\u4eba\u4fe1\u606f");
		String[] genders = {"\u7537", "\u5973"};
		this.genderGroup = new ChoiceGroup("\u6027\u522b:", Choice.POPUP, genders, null);
		// Only "2" selects the second choice. Any other value keeps the first.
		if("2".equals(AppConfig.gender))
		{
			this.genderGroup.setSelectedIndex(1, true);
		}
		
		this.birthdayField = new TextField("\u751f\u65e5:", birthday, 10, TextField.URL);
		this.areaCodeField = new TextField("\u533a\u53f7:", areaCode, 8, TextField.NUMERIC);
		this.phoneField = new TextField("\u624b\u673a:", phone, 11, TextField.PHONENUMBER);
		this.emailField = new TextField("\u90ae\u7bb1:", email, 32, TextField.URL);
		this.petNameField = new TextField("\u5ba0\u7269\u540d:", petName, 16, TextField.ANY);
		this.append(this.userNameField);
		this.append(this.oldPasswordField);
		this.append(this.newPasswordField);
		this.append(this.nicknameField);
		this.append(this.genderGroup);
		this.append(this.phoneField);
		this.append(this.emailField);
		this.append(this.birthdayField);
		this.append(this.areaCodeField);
		this.append(this.petNameField);
		this.addCommand(this.saveCommand);
		this.addCommand(this.backCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(Command cmd, Displayable disp)
	{
		// Only an empty nickname is rejected before sending. Otherwise the network exchange runs
		// on its own thread, so commandAction returns at once.
		if(cmd == this.saveCommand)
		{
			if(this.nicknameField.getString().length() < 1)
			{
				Alert alert = new Alert("\u8f93\u5165\u9519\u8bef");
				
				alert.setString("\u8f93\u5165\u683c\u5f0f\u9519\u8bef\uff1a\u6635\u79f0\u957f\u5ea61~8\u4e2a\u4e2d\u6587\uff0c\u5b57\u6bcd\u6216\u6570\u5b57\uff01");
				alert.setTimeout(2000);
				MainMIDlet.setScreen(alert);
			}
			else
			{
				(new Thread(this)).start();
			}
		}

		if(cmd == this.backCommand)
		{
			// AppConfig.town must already be set. It is restarted before it is shown again.
			AppConfig.town.start();
			MainMIDlet.setScreen(AppConfig.town);
		}

	}

	public final void run()
	{
		// Values are placed by position, so requestKeys must list these eleven keys in this order.
		// A shorter array throws, and any extra entries stay null.
		String[] reqValues = new String[RequestTemplates.requestKeys.length];
		
		reqValues[0] = this.userNameField.getString();
		reqValues[1] = this.nicknameField.getString();
		reqValues[2] = this.oldPasswordField.getString();
		reqValues[3] = this.newPasswordField.getString();
		reqValues[4] = this.phoneField.getString();
		reqValues[5] = this.emailField.getString();
		// Selected index plus one gives "1" or "2", the same encoding used for AppConfig.gender.
		reqValues[6] = String.valueOf(this.genderGroup.getSelectedIndex() + 1);
		reqValues[7] = this.birthdayField.getString();
		reqValues[8] = this.areaCodeField.getString();
		// Pet gender has no field on this form and is sent unchanged.
		reqValues[9] = AppConfig.petGender;
		reqValues[10] = this.petNameField.getString();

		String xml = XmlBuilder.buildRequestXml("1003",
				RequestTemplates.requestKeys, reqValues);
		String resXml = new NetClient().send(xml, AppConfig.connType);

		String infoType = TagParser.extractNestedTag(resXml, "server", "infoType");
		// An empty or "0" infoType counts as an error. Its message is the second entry from
		// ServerResponse.fetchDefault.
		if("".equals(infoType) || "0".equals(infoType))
		{
			Alert errAlert = new Alert("\u9519\u8bef\u63d0\u793a");
			
			errAlert.setString(new ServerResponse(resXml).fetchDefault()[1]);
			MainMIDlet.setScreen(errAlert);
		}
		else
		{
			try
			{
				// Loads the saved flags first, so the rewritten record keeps them and the saveInfo
				// check below has a value.
				loadSavedInfo();
				String[] respValues = TagParser.extractNestedTagFields(resXml,
						"server", "body", RequestTemplates.updateUserInfoRequest);
				
				Alert resultAlert = new Alert("\u4fee\u6539\u8d44\u6599");
				// A result code of "0" commits the new nickname, gender and password locally.
				// Either way, the alert shows the server's second field.
				if("0".equals(respValues[0]))
				{
					AppConfig.nickname = this.nicknameField.getString();
					AppConfig.gender = String.valueOf(this.genderGroup.getSelectedIndex() + 1);
					AppConfig.password = this.newPasswordField.getString();
					// If no record was saved, the fallback XML gives saveInfo 0, so nothing is
					// written. A record with unparsable flags gives 1.
					if(this.saveInfo == 1)
					{
						saveUserInfo(this.userNameField.getString(), this.newPasswordField.getString(),
								this.saveInfo, this.autoLogin, this.connType);
					}
				}
				resultAlert.setString(respValues[1]);
				resultAlert.setTimeout(2000);
				MainMIDlet.setScreen(resultAlert);
			}
			catch(Exception e)
			{
				// Only logs the error. No alert is shown, so the form stays on screen.
				System.out.println(new StringBuffer("InfoSet.run() error: ").append(e).toString());
				return;
			}
		}

	}

	private void loadSavedInfo()
	{
		// These key names must match the tags saveUserInfo writes. Indices 2 to 4 hold the flags.
		String[] keys = new String[]{"userID", "passowrd", "saveInfo", "autoLogin", "connType"};
		byte[] data = null;
		String xml = null;

		try
		{
			// ID 1 works because saveUserInfo deletes the store before each add, so the only
			// record is the first one in a fresh store.
			data = this.userInfoStore.loadRecord(1);
		}
		catch(Exception e)
		{
		}


		if(data != null)
		{
			xml = RecordStoreHelper.decodeUtf(data);
		}


		if(xml == null)
		{
			xml = "<saveUserInfo><userID></userID><passowrd></passowrd><saveInfo>0</saveInfo><autoLogin>0</autoLogin><connType>0</connType></saveUserInfo>";
		}


		String[] values = TagParser.extractTagFields(xml, "saveUserInfo", keys);
		try
		{
			this.saveInfo = Integer.parseInt(values[2]);
			this.autoLogin = Integer.parseInt(values[3]);
			this.connType = Integer.parseInt(values[4]);
		}
		catch(Exception e)
		{
			// Any parse failure resets all three flags together, rather than keeping a partly
			// parsed set.
			this.saveInfo = 1;
			this.autoLogin = 0;
			this.connType = 0;
		}
	}


	/**
	 * Writes the login XML with the values inserted as given, replacing the whole store.
	 */
	private void saveUserInfo(String user, String pass, int saveFlag, int autoLoginFlag, int connTypeVal)
	{
		String record = null;

		try
		{
			record = new StringBuffer("<saveUserInfo><userID>").append(user).append("</userID><passowrd>")
			.append(pass)
			.append("</passowrd>")
			.append("<saveInfo>")
			.append(saveFlag)
			.append("</saveInfo><autoLogin>")
			.append(autoLoginFlag).append("</autoLogin>")
			.append("<connType>").append(connTypeVal).append("</connType></saveUserInfo>")
			.toString();
		}
		catch(Exception e)
		{
			record = null;
		}

		try
		{
			// Deleting first leaves a single record with ID 1. If the add then fails, no record
			// remains and loadSavedInfo falls back to its default XML.
			this.userInfoStore.deleteStore();
			if(record != null)
			{
				this.userInfoStore.addRecord(record);
			}

		}
		catch(Exception e)
		{
		}
	}
}
