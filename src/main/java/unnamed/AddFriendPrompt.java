/*
 * Asks whether to add a user as a friend. The constructor first looks the name up in
 * AppConfig.friendList and, if it is found, goes straight back to the friend list. Otherwise it
 * shows a yes/no Alert with this object as the listener.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class AddFriendPrompt implements CommandListener {
    private Command yesCommand = new Command("是", Command.OK, 0);
    private Command noCommand = new Command("否", Command.CANCEL, 1);
    private String userName = "";

    public AddFriendPrompt(String username) {
        this.userName = username;
        int found = 0;
        int count = AppConfig.friendList.size();

        // Matches on field [0] of each friend entry and stops at the first hit.
        for (int i = 0; i < count; ++i) {
            if (username.equals(((String[]) AppConfig.friendList.elementAt(i))[0])) {
                found = 1;
                break;
            }
        }

        if (found != 0) {
            MainMIDlet.setScreen(new FriendListCanvas());
            return;
        }
        Alert addFriendPrompt = new Alert("系统提示");
        addFriendPrompt.setString("是否将此用户加为好友？");
        addFriendPrompt.addCommand(this.yesCommand);
        addFriendPrompt.addCommand(this.noCommand);
        addFriendPrompt.setCommandListener(this);
        MainMIDlet.setScreen(addFriendPrompt);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Yes hands the name to a ServerRequestTask with code "1" and makes no screen change here;
        // no returns to the friend list.
        if (command == this.yesCommand) {
            // Send the add-friend request
            new ServerRequestTask("1", this.userName, "", 0);
        }

        if (command == this.noCommand) {
            MainMIDlet.setScreen(new FriendListCanvas());
        }
    }
}
