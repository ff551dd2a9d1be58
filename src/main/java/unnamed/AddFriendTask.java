/*
 * Sends an add-friend request (command 1201) on a thread that the constructor starts, with a
 * WaitingScreen up while it runs. addFriend builds the request XML from the logged-in name, the
 * target and the remark, sends it with NetClient and reads server/infoType from the reply. An
 * empty or "0" infoType shows an error alert before ChatScreen; any other value goes to
 * ServerResponse.dispatch.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;

public final class AddFriendTask implements Runnable {
    private String targetUser = "";
    private String remark = "";

    public AddFriendTask(final String targetUser, final String remark) {
        this.targetUser = targetUser;
        this.remark = remark;
        // The thread starts inside the constructor after both fields are set, so creating the
        // object is enough to send the request.
        new Thread(this).start();
    }

    public final void run() {
        final WaitingScreen waitingScreen;
        MainMIDlet.setScreen(waitingScreen = new WaitingScreen());
        // addFriend sets ChatScreen whatever the result, after its alert on failure.
        addFriend(this.targetUser, this.remark);
        // Stopping the waiting screen after addFriend returns stops its animation loop before its
        // 600-tick limit, so it does not replace the result screen with its own network error
        // screen.
        waitingScreen.stop();
    }

    private static void addFriend(final String targetUser, final String remark) {
        final String[] fields = RequestTemplates.addFriendFields;
        final String[] values = new String[fields.length];
        values[0] = AppConfig.userName;
        values[1] = targetUser;
        values[2] = remark;
        final String requestXml = XmlBuilder.buildRequestXml("1201", fields, values);
        final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
        final String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");
        if ("".equals(infoType) || "0".equals(infoType)) {
            final Alert alert = new Alert("错误提示");
            alert.setString(new ServerResponse(responseXml).fetchDefault()[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert, new ChatScreen());
        }
        else {
            new ServerResponse(responseXml).dispatch();
            MainMIDlet.setScreen(new ChatScreen());
        }
    }
}
