/*
 * A lazily created singleton that polls the server on a java.util.Timer. Each tick sends a "1101"
 * request carrying the user name, and dispatches any reply whose server/infoType is non-empty and
 * not "0". Each tick also increments AppConfig.idlePolls. Once that count exceeds maxIdlePolls,
 * the period is set to 10000 ms and the timer is rebuilt. A RuntimeException during a tick also
 * rebuilds the timer. start must run before stop or restart, because stop dereferences timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ServerPoller - 服务器轮询器
 * 单例，定时轮询服务器获取推送消息
 * 基于 Timer + TimerTask 实现定时任务
 */
public final class ServerPoller {

    // 单例实例
    public static ServerPoller instance = null;

    private NetClient connection = null;
    private String lastResponse = null;
    private Timer timer = null;
    private String responseType = null;

    private ServerPoller() {
        connection = null;
        lastResponse = null;
        responseType = null;
        // A single NetClient is reused by every tick.
        connection = new NetClient();
    }

    /**
     * 获取单例实例
     */
    public static synchronized ServerPoller getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ServerPoller();
        }
        return instance;
    }

    /**
     * 开始轮询
     * 创建 Timer，schedule TimerTask 定时执行
     */
    public final void start() {
        timer = new Timer();
        // Both the delay and the period read AppConfig.pollPeriod at this moment. A changed value only
        // takes effect after restart().
        timer.schedule(new TimerTask() {

            public final void run() {
                try {
                    // 轮询计数超过上限时重设间隔并重启
                    AppConfig.idlePolls++;
                    if (AppConfig.idlePolls > AppConfig.maxIdlePolls) {
                        AppConfig.pollPeriod = 10000;
                        // Cancelling a Timer does not interrupt the running task, so this tick
                        // still goes on to send its request.
                        restart();
                    }
                    lastResponse = connection.send(
                            XmlBuilder.buildRequestXml(
                                    "1101",
                                    RequestTemplates.pollParams,
                                    new String[]{AppConfig.userName}
                            ),
                            AppConfig.connType
                    );
                    responseType = TagParser.extractNestedTag(lastResponse, "server", "infoType");
                    if (!"".equals(responseType) && !"0".equals(responseType)) {
                        new ServerResponse(lastResponse).dispatch();
                    }
                } catch (RuntimeException e) {
                    // The restart happens before the trace is printed, so polling resumes on a new
                    // timer at the current pollPeriod.
                    restart();
                    e.printStackTrace();
                }
            }
        }, AppConfig.pollPeriod, AppConfig.pollPeriod);
    }

    /**
     * 停止轮询
     * 取消 Timer 并置空
     */
    public final void stop() {
        // Throws NullPointerException if start has not run, or if stop has already cleared the
        // timer.
        timer.cancel();
        timer = null;
    }

    /**
     * 重启轮询
     * 先 stop 再 start
     */
    public final void restart() {
        stop();
        start();
    }
}
