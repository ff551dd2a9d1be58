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
    private String operateType = "0";
    private String friendId = "";
    private String friendName = "";
    private int friendType = 0;

    public ServerRequestTask(String operateType, String friendId, String friendName,
                             int friendType) {
        this.operateType = operateType;
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendType = friendType;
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
        String[] values = new String[RequestTemplates.requestFields.length];
        values[0] = AppConfig.userName;
        // Positions must follow the order of RequestTemplates.requestFields, which needs at least
        // five names.
        values[1] = this.operateType;
        values[2] = this.friendId;
        values[3] = this.friendName;
        values[4] = String.valueOf(this.friendType);

        // 3. 组装 XML 并发送到服务器
        String request = XmlBuilder.buildRequestXml("1104",
                RequestTemplates.requestFields, values);
        String response = new NetClient().send(request, AppConfig.connType);
        // An empty or "0" infoType counts as failure. "0" is also the type that
        // XmlBuilder.buildErrorXml writes.
        String infoType = TagParser.extractNestedTag(response, "server", "infoType");

        // 4. 解析响应结果
        if (!"".equals(infoType) && !"0".equals(infoType)) {
            // 4a. 成功: 提取业务数据并分发
            InfoLoader.loadInfo(0);
            new ServerResponse(response).dispatch();
            // 5. 切换画面
            MainMIDlet.setScreen(new FriendListCanvas());
        } else {
            // 4b. 失败: 弹出错误提示
            Alert alert = new Alert("\u9519\u8bef\u63d0\u793a");
            alert.setString(new ServerResponse(response).fetchDefault()[1]);
            alert.setTimeout(2000);
            // 提示关闭后再切换到好友列表
            MainMIDlet.setScreen(alert, new FriendListCanvas());
        }

        // 6. 停止等待动画
        // The waiting screen is stopped only after the next screen has been set, on both branches.
        waitingScreen.stop();
    }
}
