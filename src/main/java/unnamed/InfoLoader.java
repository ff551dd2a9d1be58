/*
 * Requests the user's info with a "1103" request and then either shows the server's error text or
 * dispatches the reply. The constructor runs it on a new thread in mode 0, which shows nothing
 * while waiting and does not navigate. A positive mode shows a waiting screen during the request
 * and opens the friend list on success.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;

public final class InfoLoader implements Runnable {
    public InfoLoader() {
        new Thread(this).start();
    }

    public final void run() {
        loadInfo(0);
    }

    // With mode > 0 a waiting screen is shown and the friend list follows on success
    public static void loadInfo(int mode) {
        WaitingScreen waitingScreen = null;

        if (mode > 0) {
            waitingScreen = new WaitingScreen();
            MainMIDlet.setScreen(waitingScreen);
        }

        String[] params = new String[RequestTemplates.infoFields.length];
        params[0] = AppConfig.userName;
        params[1] = "0";
        String request = XmlBuilder.buildRequestXml("1103", RequestTemplates.infoFields, params);
        String xml = new NetClient().send(request, AppConfig.connType);
        Alert alert;

        String infoType = TagParser.extractNestedTag(xml, "server", "infoType");

        // A missing or "0" infoType counts as failure; the alert shows field [1] of fetchDefault
        // for two seconds.
        if ("".equals(infoType) || "0".equals(infoType)) {
            String[] respData = new ServerResponse(xml).fetchDefault();
            alert = new Alert("错误提示");
            alert.setString(respData[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
        } else {
            new ServerResponse(xml).dispatch();

            if (mode > 0) {
                MainMIDlet.setScreen(new FriendListCanvas());
            }
        }

        // waitingScreen exists only when mode > 0, so the same test guards stop.
        if (mode > 0) {
            waitingScreen.stop();
        }
    }
}
