/*
 * Shows one user's profile, fetched with command 1105 on a thread that the constructor starts. run
 * sends the request, hands a good reply to ServerResponse.dispatch and then sets dataLoaded. paint
 * reads the rows from the shared AppConfig.userInfo array, not from the reply. Until dataLoaded is
 * set, paint shows a waiting message; after that it draws rows from scrollIndex down. The soft-key
 * labels and actions depend on context: a non-null targetProfile offers adding a friend, a
 * matching id offers editing, and otherwise the screen returns to a list.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class UserDetailScreen extends Canvas implements Runnable {
    private String userId;
    /**
     * Non-null when this screen is opened with a search-result canvas; then -6 starts a
     * ServerRequestTask with this id and -7 returns to that canvas.
     */
    private SearchResultCanvas targetProfile;
    private boolean dataLoaded = false;
    /**
     * Indexed in step with AppConfig.userInfo; its length of 11 also bounds scrolling.
     */
    private String[] labels = { "ID号", "昵称", "性别", "生日", "城市", "邮箱", "手机", "宠物", "元宝", "等级", "状态" };
    /**
     * Index of the first row drawn; the arrow keys keep it between 0 and labels.length minus
     * visibleRows.
     */
    private int scrollIndex = 0;
    /**
     * Set only in paint once data has loaded; while it is 0, the down key can scroll as far as
     * labels.length.
     */
    private int visibleRows = 0;

    public UserDetailScreen(final String userId, final SearchResultCanvas targetProfile) {
        this.setFullScreenMode(true);
        this.userId = userId;
        this.targetProfile = targetProfile;
        new Thread(this).start();
    }

    public final void paint(final Graphics graphics) {
        graphics.setColor(10343168);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        int y = 0;
        graphics.setFont(ChatPainter.mediumFont);
        graphics.setColor(ChatPainter.green);
        graphics.fillRect(0, y, this.getWidth(), ChatPainter.headerHeight);
        graphics.setColor(ChatPainter.black);
        graphics.drawString("详细资料", this.getWidth() / 2, y + ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(ChatPainter.smallFont);
        if (this.dataLoaded) {
            // With height 320, barHeight 30, headerHeight 30, mediumBaseline 14 and padding 4,
            // this gives (320 - 30 - 30) / 18 = 14 rows. All 11 rows then fit, and the down key
            // leaves scrollIndex at 0.
            this.visibleRows = (this.getHeight() - y - ChatPainter.barHeight - ChatPainter.headerHeight) / (ChatPainter.mediumBaseline + ChatPainter.padding);
            // Each row's slot is its index minus scrollIndex, so scrolled-off rows above are
            // skipped. Rows past the bottom are still drawn but fall outside the canvas.
            for (int index = this.scrollIndex; index < AppConfig.userInfo.length; ++index) {
                graphics.setColor(ChatPainter.black);
                // Gender code "1" shows 男 and "2" shows 女; any other value shows 保密.
                if (index == 2) {
                    String gender = "保密";
                    if ("1".equals(AppConfig.userInfo[index])) {
                        gender = "男";
                    }
                    if ("2".equals(AppConfig.userInfo[index])) {
                        gender = "女";
                    }
                    graphics.drawString(this.labels[index] + ":" + gender, ChatPainter.mediumBaseline, y + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.mediumBaseline + ChatPainter.padding) * (index - this.scrollIndex), Graphics.TOP | Graphics.LEFT);
                }
                else if (index == 9) {
                    String level = AppConfig.userInfo[index];
                    graphics.drawString(this.labels[index] + ":" + level, ChatPainter.mediumBaseline, y + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.mediumBaseline + ChatPainter.padding) * (index - this.scrollIndex), Graphics.TOP | Graphics.LEFT);
                }
                else if (index == 10) {
                    // Only "1" shows as online; anything else shows 离线.
                    String online = "离线";
                    if ("1".equals(AppConfig.userInfo[index])) {
                        online = "在线";
                    }
                    graphics.drawString(this.labels[index] + ":" + online, ChatPainter.mediumBaseline, y + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.mediumBaseline + ChatPainter.padding) * (index - this.scrollIndex), Graphics.TOP | Graphics.LEFT);
                }
                else {
                    graphics.drawString(this.labels[index] + ":" + AppConfig.userInfo[index], ChatPainter.mediumBaseline, y + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.mediumBaseline + ChatPainter.padding) * (index - this.scrollIndex), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        else {
            graphics.setColor(ChatPainter.black);
            graphics.drawString("正在查询，请稍候...", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
        if (this.targetProfile != null) {
            ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "加为好友", "返回", "", false);
        }
        else if (AppConfig.userName.equals(AppConfig.userInfo[0])) {
            ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "修改", "返回", "", false);
        }
        else {
            ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "确定", "返回", "", false);
        }
        // paint schedules another repaint and sleeps 100 ms, so the screen redraws about ten times
        // a second. This loop is how dataLoaded from run becomes visible, since run never calls
        // repaint.
        this.repaint();
        try {
            Thread.sleep(100L);
        }
        catch (InterruptedException ex) {}
    }

    public final void run() {
        final String[] fields = RequestTemplates.userInfoFields;
        final String[] array = new String[fields.length];
        array[0] = AppConfig.userName;
        array[1] = this.userId;
        final String buildRequestXml = XmlBuilder.buildRequestXml("1105", fields, array);
        final String send = new NetClient().send(buildRequestXml, AppConfig.connType);
        final String nestedTagValue = TagParser.extractNestedTag(send, "server", "infoType");
        if ("".equals(nestedTagValue) || "0".equals(nestedTagValue)) {
            final Alert alert = new Alert("错误提示");
            alert.setString(new ServerResponse(send).fetchDefault()[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
        }
        else {
            new ServerResponse(send).dispatch();
        }
        // dataLoaded is set on failure too, after the alert, so the rows are then drawn from
        // whatever AppConfig.userInfo already holds.
        this.dataLoaded = true;
    }

    public final void keyPressed(final int n) {
        switch (n) {
            case -7: {
                if (this.targetProfile != null) {
                    MainMIDlet.setScreen(this.targetProfile);
                    break;
                }
                // fromUserList chooses between returning to UserListScreen and FriendListCanvas.
                if (AppConfig.fromUserList) {
                    MainMIDlet.setScreen(new UserListScreen(true));
                    break;
                }
                MainMIDlet.setScreen(new FriendListCanvas());
                break;
            }
            case -6: {
                if (this.targetProfile != null) {
                    new ServerRequestTask("1", this.userId, "", 0);
                    break;
                }
                if (AppConfig.userName.equals(AppConfig.userInfo[0])) {
                    // Passes rows 3 to 7 (生日, 城市, 邮箱, 手机, 宠物) to UserInfoForm.
                    MainMIDlet.setScreen(new UserInfoForm(AppConfig.userInfo[3], AppConfig.userInfo[4], AppConfig.userInfo[5], AppConfig.userInfo[6], AppConfig.userInfo[7]));
                    break;
                }
                MainMIDlet.setScreen(new FriendListCanvas());
                break;
            }
            case -2: {
                if (this.scrollIndex < this.labels.length - this.visibleRows) {
                    ++this.scrollIndex;
                }
                this.repaint();
                break;
            }
            case -1: {
                --this.scrollIndex;
                if (this.scrollIndex < 0) {
                    this.scrollIndex = 0;
                }
                this.repaint();
                break;
            }
        }
    }
}
