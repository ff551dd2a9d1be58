/*
 * Text box for composing a message to one target. On send, empty input shows a two-second alert;
 * otherwise the text and target go to AddFriendTask. On back, the global town screen is started
 * and shown.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * 发送消息输入框。
 *
 * 「发送」时内容为空则弹出错误提示，否则把输入内容和目标交给 AddFriendTask；
 * 「返回」回到主菜单。
 */
public final class MessageInputBox extends TextBox implements CommandListener {

    private Command sendCommand;
    private Command backCommand;
    private String target = "";

    public MessageInputBox(String who) {
        // Text is capped at 200 characters; constraint 0 allows any input.
        super("输入内容", "", 200, 0);
        target = who;
        sendCommand = new Command("发送", Command.SCREEN, 0);
        backCommand = new Command("返回", Command.BACK, 0);
        addCommand(sendCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        // Stores the current text on every command, including back.
        AppConfig.messageValues[2] = getString();

        if (c == sendCommand) {
            if (getString().length() < 1) {
                Alert a = new Alert("错误提示");
                a.setString("对不起,不能发空消息!");
                a.setTimeout(2000);
                MainMIDlet.setScreen(a);
            } else {
                new AddFriendTask(getString(), target);
            }
        }

        if (c == backCommand) {
            // town is started before it is set as the current screen.
            AppConfig.town.start();
            MainMIDlet.setScreen(AppConfig.town);
        }
    }
}
