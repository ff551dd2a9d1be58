/*
 * Sends a "1302" request built from RequestTemplates.weatherParams with the current user name and
 * "0", then either dispatches the reply or shows a two-second error alert. Creating an instance
 * starts a thread that runs performRequest(0), so the network call leaves the caller's thread.
 * Mode 0 sends the request directly. Any other mode first shows a WaitingScreen and stops it after
 * the reply is handled. fetchStatus does the same with code "1301" and statusParams on the
 * caller's thread, without a waiting screen.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;

/**
 * BackgroundRequest - 后台请求类
 */
public final class BackgroundRequest implements Runnable {

    public BackgroundRequest() {
        // The thread starts inside the constructor, so the request begins as soon as the object
        // exists and the caller need not keep the reference.
        new Thread(this).start();
    }

    public final void run() {
        performRequest(0);
    }

    public static void performRequest(int mode) {
        if (mode == 0) {
            // The template must have at least two entries, since slots 0 and 1 are always written;
            // any further slots stay null.
            String[] paramValues = new String[RequestTemplates.weatherParams.length];
            paramValues[0] = AppConfig.userName;
            paramValues[1] = "0";

            String xmlRequest = XmlBuilder.buildRequestXml("1302",
                    RequestTemplates.weatherParams, paramValues);
            String responseXml = new NetClient().send(xmlRequest, AppConfig.connType);

            String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");

            // TagParser returns "" when the server/infoType tag is absent, so a missing tag and
            // "0" both take the alert branch.
            if (!"".equals(infoType) && !"0".equals(infoType)) {
                new ServerResponse(responseXml).dispatch();
            } else {
                Alert alert = new Alert("\u9519\u8bef\u63d0\u793a");
                // 错误提示
                alert.setString(new ServerResponse(responseXml).fetchDefault()[1]);
                alert.setTimeout(2000);
                MainMIDlet.setScreen(alert);
            }
            return;
        }

        // 非 mode==0 路径：显示等待界面
        WaitingScreen waiting = null;
        // Kept in a local so the same screen can be stopped once the result or the alert has been
        // shown.
        MainMIDlet.setScreen(waiting = new WaitingScreen());

        String[] paramValues = new String[RequestTemplates.weatherParams.length];
        paramValues[0] = AppConfig.userName;
        paramValues[1] = "0";

        String xmlRequest = XmlBuilder.buildRequestXml("1302",
                RequestTemplates.weatherParams, paramValues);
        String responseXml = new NetClient().send(xmlRequest, AppConfig.connType);

        String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");

        if (!"".equals(infoType) && !"0".equals(infoType)) {
            new ServerResponse(responseXml).dispatch();
        } else {
            Alert alert = new Alert("\u9519\u8bef\u63d0\u793a");
            // 错误提示
            alert.setString(new ServerResponse(responseXml).fetchDefault()[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
        }

        // The waiting screen is stopped only after setScreen has shown the result.
        waiting.stop();
    }

    public static void fetchStatus() {
        String[] paramValues = new String[RequestTemplates.statusParams.length];
        paramValues[0] = AppConfig.userName;
        paramValues[1] = "0";

        String xmlRequest = XmlBuilder.buildRequestXml("1301",
                RequestTemplates.statusParams, paramValues);
        String responseXml = new NetClient().send(xmlRequest, AppConfig.connType);

        String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");

        if (!"".equals(infoType) && !"0".equals(infoType)) {
            new ServerResponse(responseXml).dispatch();
        } else {
            Alert alert = new Alert("\u9519\u8bef\u63d0\u793a");
            // 错误提示
            alert.setString(new ServerResponse(responseXml).fetchDefault()[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
        }
    }
}
