/*
 * Sends a text message about the selected scene object on a background thread behind a
 * WaitingScreen. It uses the "1303" request with action code 2 and hands the reply to
 * ServerResponse.dispatch.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

public final class MessageSender implements Runnable {
    private String message = "";

    public MessageSender(String message) {
        // screenType is set to 4 on the caller's thread, before the sending thread starts.
        AppConfig.screenType = 4;
        this.message = message;
        new Thread(this).start();
    }

    public final void run() {
        WaitingScreen waitingScreen = new WaitingScreen();
        MainMIDlet.setScreen(waitingScreen);

        sendMessage(this.message);
        waitingScreen.stop();
    }

    private static void sendMessage(String msg) {
        try {
            String[] data = new String[RequestTemplates.itemActionFields.length];
            data[0] = AppConfig.userName;
            // The message text travels in data[1], while data[2] is always "0".
            data[1] = String.valueOf(msg);
            data[2] = String.valueOf(0);
            data[3] = String.valueOf(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[0]);
            data[4] = String.valueOf(2);
            String request = XmlBuilder.buildRequestXml("1303", RequestTemplates.itemActionFields, data);
            NetClient nc = new NetClient();
            String rex = nc.send(request, AppConfig.connType);

            // Runtime errors while sending or parsing are swallowed, so run still stops the
            // waiting screen.
            try {
                ServerResponse sr = new ServerResponse(rex);
                sr.dispatch();
            } catch (RuntimeException e) {
                return;
            }
        } catch (RuntimeException ex) {
            return;
        }

    }
}
