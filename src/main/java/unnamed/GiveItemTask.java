/*
 * Gives the selected bag item to a friend on a background thread behind a WaitingScreen. It uses
 * the "1303" request with action code 2 and hands the reply to ServerResponse.dispatch.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

public final class GiveItemTask implements Runnable {
    private String friendId = "";

    public GiveItemTask(String friendId) {
        // screenType is set to 4 on the caller's thread, before the sending thread starts.
        AppConfig.screenType = 4;
        this.friendId = friendId;
        new Thread(this).start();
    }

    public final void run() {
        WaitingScreen waitingScreen = new WaitingScreen();
        MainMIDlet.setScreen(waitingScreen);

        giveItem(this.friendId);
        waitingScreen.stop();
    }

    private static void giveItem(String friendId) {
        try {
            String[] data = new String[RequestTemplates.itemActionFields.length];
            data[0] = AppConfig.userName;
            // The friend travels in data[1], while data[2] is always "0".
            data[1] = String.valueOf(friendId);
            data[2] = String.valueOf(0);
            data[3] = String.valueOf(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[0]);
            data[4] = String.valueOf(2);
            String request = XmlBuilder.buildRequestXml("1303", RequestTemplates.itemActionFields, data);
            String response = new NetClient().send(request, AppConfig.connType);

            // Runtime errors while sending or parsing are swallowed, so run still stops the
            // waiting screen.
            try {
                new ServerResponse(response).dispatch();
            } catch (RuntimeException e) {
                return;
            }
        } catch (RuntimeException ex) {
            return;
        }

    }
}
