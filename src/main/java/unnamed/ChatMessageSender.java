/*
 * Sends the values in AppConfig.messageValues to the server on a background thread while the
 * constructor opens an AddFriendPrompt. The thread prepends a local copy of the message to
 * messageList, posts a 1102 request and passes any response with a real infoType to
 * ServerResponse.
 */
package unnamed;

/**
 * 发送消息到服务器的 Runnable。
 * 构造时在线程中发送 1102 请求，完成后处理返回 XML。
 */
public final class ChatMessageSender implements Runnable {

    public ChatMessageSender() {
        (new Thread(this)).start();
        new AddFriendPrompt(AppConfig.messageValues[1]);
    }

    public final void run() {
        // The record is one slot longer than messageValues. Example with 8 values: "0", v0 to v4,
        // the timestamp, v5, v6.
        String[] message = new String[AppConfig.messageValues.length + 1];
        for (int i = 0; i < message.length; i++) {
            if (i == 0) {
                message[0] = "0";
            } else if (i < 6) {
                message[i] = AppConfig.messageValues[i - 1];
            } else if (i == 6) {
                message[i] = TimestampFormatter.formatTemplate("yyyy-mm-dd hh:mi:ss");
            } else {
                message[i] = AppConfig.messageValues[i - 2];
            }
        }

        AppConfig.messageList.insertElementAt(message, 0);
        String requestXml = XmlBuilder.buildRequestXml("1102", RequestTemplates.messageRequest, AppConfig.messageValues);
        // Slots 2 and 4 are reset only after the request XML is built, so both the sent request
        // and the stored record keep the old values.
        AppConfig.messageValues[2] = "";
        AppConfig.messageValues[4] = "0";
        String responseXml = new NetClient().send(requestXml, AppConfig.connType);
        String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");
        // An empty or "0" infoType ends here without dispatching.
        if ("".equals(infoType) || "0".equals(infoType)) {
            return;
        }
        new ServerResponse(responseXml).dispatch();
    }
}
