package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;

public final class AddFriendTask implements Runnable {
    private String targetUser = "";
    private String remark = "";

    public AddFriendTask(final String targetUser, final String remark) {
        this.targetUser = targetUser;
        this.remark = remark;
        new Thread(this).start();
    }

    /**
     * The waiting screen stays up for the whole request and is stopped only after the next screen
     * is set.
     */
    public final void run() {
        final WaitingScreen waitingScreen;
        MainMIDlet.setScreen(waitingScreen = new WaitingScreen());
        // addFriend sets ChatScreen whatever the result, after its alert on failure.
        addFriend(this.targetUser, this.remark);
        waitingScreen.stop();
    }

    private static void addFriend(final String s, final String s2) {
        final String[] fields = RequestTemplates.addFriendFields;
        final String[] array = new String[fields.length];
        // The slots are the sender, the target user and the remark, in the order of
        // addFriendFields.
        array[0] = AppConfig.userName;
        array[1] = s;
        array[2] = s2;
        final String buildRequestXml = XmlBuilder.buildRequestXml("1201", fields, array);
        final String send = new NetClient().send(buildRequestXml, AppConfig.connType);
        final String nestedTagValue = TagParser.extractNestedTag(send, "server", "infoType");
        // An empty or "0" infoType means failure. The server message goes into a 2-second alert.
        if ("".equals(nestedTagValue) || "0".equals(nestedTagValue)) {
            final Alert alert = new Alert("错误提示");
            alert.setString(new ServerResponse(send).fetchDefault()[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert, new ChatScreen());
        }
        else {
            new ServerResponse(send).dispatch();
            MainMIDlet.setScreen(new ChatScreen());
        }
    }
}
