/*
 * Collects registration details on a Form and submits them to the server on a separate thread. The
 * OK command checks only minimum lengths for the username and nickname before starting run. run
 * shows a WaitingScreen and packs the field values, in a fixed order, against
 * RequestTemplates.registerParams under code "1001". It then reads the reply through
 * ServerResponse.registUser and the server/infoType tag, and shows an error, failure or success
 * alert. Failure alerts carry cancelCommand, which returns to this form with its input intact. The
 * success alert carries backToMainCommand, which leads to SplashCanvas.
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
 * RegisterForm - 用户注册表单
 * 继承 Form，实现 CommandListener 和 Runnable。
 * 收集用户名、密码、昵称、性别、手机号、邮箱、生日、区号、
 * 宠物性别、宠物名，提交到服务器注册。
 */
public final class RegisterForm extends Form
        implements CommandListener, Runnable {

    private Command okCommand = null;        // 确定/注册
    private Command backToMainCommand = null; // 返回主界面
    private Command cancelCommand = null;     // 返回注册界面
    private TextField usernameField = null;   // 用户名
    private TextField passwordField = null;   // 密码
    private TextField nicknameField = null;   // 昵称
    private ChoiceGroup genderChoice = null;  // 性别
    private TextField phoneField = null;      // 手机号
    private TextField emailField = null;      // 邮箱
    private TextField birthdayField = null;   // 生日
    private TextField areaCodeField = null;   // 区号
    private ChoiceGroup petGenderChoice = null; // 宠物性别
    private TextField petNameField = null;    // 宠物名

    public RegisterForm() {
        super("\u7528\u6237\u6ce8\u518c");

        String[] genderChoices = {"\u7537", "\u5973"};      // 男, 女
        String[] petGenderChoices = {"\u7537", "\u5973"};   // 男, 女

        // The 16-char maximum caps the username.
        usernameField = new TextField("\u7528\u6237:", "", 16, TextField.URL);
        // 用户:

        passwordField = new TextField("\u5bc6\u7801:", "", 16, TextField.PASSWORD);
        // 密码:

        nicknameField = new TextField("\u6635\u79f0:", "", 16, TextField.ANY);
        // 昵称:

        genderChoice = new ChoiceGroup("\u6027\u522b:", Choice.POPUP, genderChoices, null);
        // 性别:

        phoneField = new TextField("\u624b\u673a:", "", 11, TextField.PHONENUMBER);
        // 手机:

        emailField = new TextField("\u90ae\u7bb1:", "@", 32, TextField.URL);
        // 邮箱:

        birthdayField = new TextField("\u751f\u65e5:", "19880101", 8, TextField.NUMERIC);
        // 生日:

        areaCodeField = new TextField("\u533a\u53f7:", "028", 8, TextField.NUMERIC);
        // 区号:

        petGenderChoice = new ChoiceGroup("\u5ba0\u7269\u6027\u522b:", Choice.POPUP, petGenderChoices, null);
        // 宠物性别:

        petNameField = new TextField("\u5ba0\u7269\u540d:", "", 16, TextField.ANY);
        // 宠物名:

        okCommand = new Command("\u786e\u5b9a", Command.OK, 0);
        // 确定

        backToMainCommand = new Command("\u8fd4\u56de", Command.BACK, 0);
        // 返回

        cancelCommand = new Command("\u8fd4\u56de", Command.BACK, 1);
        // 返回

        append(usernameField);
        // Items appear on screen in the order they are appended.
        append(passwordField);
        append(nicknameField);
        append(genderChoice);
        append(phoneField);
        append(emailField);
        append(birthdayField);
        append(areaCodeField);
        append(petGenderChoice);
        append(petNameField);

        // cancelCommand is not added to the form. It is attached only to the failure alerts in
        // run.
        addCommand(okCommand);
        addCommand(backToMainCommand);
        setCommandListener(this);
    }

    // ========== CommandListener ==========

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == okCommand) {
            // Maximum lengths are enforced by the TextField sizes, so only the minimums are
            // checked here. The password is not checked, so an empty one passes.
            if (usernameField.getString().length() >= 4 &&
                nicknameField.getString().length() >= 1) {
                // 在新线程中提交注册请求
                new Thread(this).start();
            } else {
                // Shown for 5 seconds, after which the display returns to the form.
                Alert alert = new Alert("\u6ce8\u518c\u9519\u8bef");
                // 注册错误
                alert.setString("\u8f93\u5165\u683c\u5f0f\u9519\u8bef\uff1a\u7528\u6237\u540d\u957f\u5ea64~16" +
                    "\u4e2a\u5b57\u6bcd\u6216\u6570\u5b57\uff0c\u6635\u79f0\u957f\u5ea61~8\u4e2a\u4e2d\u6587\uff0c" +
                    "\u5b57\u6bcd\u6216\u6570\u5b57\uff01");
                // 输入格式错误：用户名长度4~16个字母或数字，昵称长度1~8个中文，字母或数字！
                alert.setTimeout(5000);
                MainMIDlet.setScreen(alert);
            }
        }

        if (cmd == backToMainCommand) {
            // The flag is set before the SplashCanvas is created.
            AppConfig.skipIntro = true;
            MainMIDlet.setScreen(new SplashCanvas());
        }

        if (cmd == cancelCommand) {
            // Used from a failure alert, this redisplays the same form with every field still
            // filled.
            MainMIDlet.setScreen(this);
        }
    }

    public final void run() {
        WaitingScreen waiting = null;
        // Assigned inline so the same screen can be stopped after the result alert has been shown.
        MainMIDlet.setScreen(waiting = new WaitingScreen(1));

        // The template must have at least ten entries, since slots 0 to 9 are always written.
        String[] fieldValues = new String[RequestTemplates.registerParams.length];

        // Lowercased here and again on success, so the stored login matches the registered name.
        fieldValues[0] = usernameField.getString().toLowerCase();
        fieldValues[1] = passwordField.getString();
        fieldValues[2] = nicknameField.getString();
        fieldValues[3] = phoneField.getString();
        fieldValues[4] = emailField.getString();
        // Choice indices are 0-based and are sent 1-based: the first option becomes "1" and the
        // second becomes "2".
        fieldValues[5] = String.valueOf(genderChoice.getSelectedIndex() + 1);
        fieldValues[6] = birthdayField.getString();
        fieldValues[7] = areaCodeField.getString();
        fieldValues[8] = String.valueOf(petGenderChoice.getSelectedIndex() + 1);
        fieldValues[9] = petNameField.getString();

        String requestXml = XmlBuilder.buildRequestXml("1001", RequestTemplates.registerParams, fieldValues);

        String response = new NetClient().send(requestXml, AppConfig.connType);

        // Element 0 is read as the result code and element 1 as the message shown in both failure
        // alerts.
        String responseResult[] = new ServerResponse(response).registUser();

        String infoType = TagParser.extractNestedTag(response, "server", "infoType");
        // A missing or "0" infoType is treated as an error before the result code is even looked
        // at.
        if ("".equals(infoType) || "0".equals(infoType)) {
            Alert alert = new Alert("\u6ce8\u518c\u51fa\u9519");
            // 注册出错
            alert.setString(responseResult[1]);
            alert.addCommand(cancelCommand);
            alert.setCommandListener(this);
            MainMIDlet.setScreen(alert);
        } else if (!"0".equals(responseResult[0])) {
            Alert alert = new Alert("\u6ce8\u518c\u5931\u8d25");
            // 注册失败
            alert.setString("\u5bf9\u4e0d\u8d77,\u6ce8\u518c\u5931\u8d25!" + responseResult[1]);
            alert.addCommand(cancelCommand);
            alert.setCommandListener(this);
            MainMIDlet.setScreen(alert);
        } else {
            // The credentials are stored in AppConfig only on success, using the same lowercased
            // name that was sent.
            AppConfig.userName = usernameField.getString().toLowerCase();
            AppConfig.password = passwordField.getString();
            Alert alert = new Alert("\u6ce8\u518c\u6210\u529f");
            // 注册成功
            alert.setString("\u606d\u559c\u60a8" + nicknameField.getString() +
                ",\u6ce8\u518c\u6210\u529f!\u60a8\u7684\u7528\u6237\u540d\u662f" +
                usernameField.getString().toLowerCase() + ",\u5bc6\u7801\u662f" +
                passwordField.getString() + ".");
            // 恭喜您...注册成功!您的用户名是...
            alert.addCommand(backToMainCommand);
            // Dismissing the success alert fires backToMainCommand, which routes to SplashCanvas.
            alert.setCommandListener(this);
            MainMIDlet.setScreen(alert);
            AppConfig.skipIntro = true;
        }

        // Reached in all three outcomes.
        waiting.stop();
    }
}
