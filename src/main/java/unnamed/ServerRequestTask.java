package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;

/**
 * 与游戏服务器交互的异步任务.
 *
 * <p>以 1104 类型构造请求 XML, 发送到 AppConfig.connType 对应的服务器,
 * 并解析返回结果.</p>
 */
public final class ServerRequestTask implements Runnable {

    // -- 请求参数成员变量 --------------------------------------------
    private String friendId = "0";
    private String sessionKey = "";
    private String loginKey = "";
    private int requestType = 0;

    public ServerRequestTask(String friendId, String sessionKey, String loginKey,
                             int requestType) {
        this.friendId = friendId;
        this.sessionKey = sessionKey;
        this.loginKey = loginKey;
        this.requestType = requestType;
        // Constructing the task sends the request. The fields are assigned first, then a new
        // thread runs run(), so callers must not start or run it again.
        new Thread(this).start();
    }

    // ================================================================
    // 核心流程
    // ================================================================

    public final void run() {
        // 1. 显示等待动画
        WaitingScreen waitingScreen;
        MainMIDlet.setScreen(waitingScreen = new WaitingScreen());

        // 2. 填充请求字段值
        String[] values;
        (values = new String[RequestTemplates.requestFields.length])[0] = AppConfig.userName;
        // Positions must follow the order of RequestTemplates.requestFields, which needs at least
        // five names. Index 0 is filled on the array creation line above.
        values[1] = this.friendId;
        values[2] = this.sessionKey;
        values[3] = this.loginKey;
        values[4] = String.valueOf(this.requestType);

        // 3. 组装 XML 并发送到服务器
        String request = XmlBuilder.buildRequestXml("1104",
                RequestTemplates.requestFields, values);
        NetClient client;
        String response;
        // An empty or "0" infoType counts as failure. "0" is also the type that
        // XmlBuilder.buildErrorXml writes.
        String infoType = TagParser.extractNestedTag(response = (client = new NetClient())
                .send(request, AppConfig.connType), "server", "infoType");

        // 4. 解析响应结果
        if (!"".equals(infoType) && !"0".equals(infoType)) {
            // 4a. 成功: 提取业务数据并分发
            InfoLoader.loadInfo(0);
            ServerResponse serverResponse;
            (serverResponse = new ServerResponse(response)).dispatch();
            // 5. 切换画面
            MainMIDlet.setScreen(new FriendListCanvas());
        } else {
            // 4b. 失败: 弹出错误提示
            Alert alert;
            (alert = new Alert("\u9519\u8bef\u63d0\u793a"))
                    .setString(new ServerResponse(response).fetchDefault()[1]);
            alert.setTimeout(2000);
            // 提示关闭后再切换到好友列表
            MainMIDlet.setScreen(alert, new FriendListCanvas());
        }

        // 6. 停止等待动画
        // The waiting screen is stopped only after the next screen has been set, on both branches.
        waitingScreen.stop();
    }
}
