/*
 * Full-screen canvas where the user types a gift amount of 元宝 for another user and sends it.
 * keyPressed builds the amount as a digit string and normalises it after every key. The left soft
 * key checks AppConfig.gold, starts run on a new thread and switches to FriendListCanvas. run
 * sends command 1107 with the logged-in name, the target id and the amount. On a good reply, run
 * subtracts the amount locally through GameUtil.setPetStats; on an empty or "0" infoType, it shows
 * an error alert.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GiftAmountScreen extends Canvas implements Runnable {
    /**
     * Id of the receiving user, sent as the second request value.
     */
    private String userId = "";
    /**
     * Holds digits only and starts as "0"; after each keyPressed it is one to six characters long,
     * with no leading zero unless it is "0" itself.
     */
    private String amount = "0";

    public GiftAmountScreen(final String userId) {
        this.setFullScreenMode(true);
        this.userId = userId;
    }

    public final void paint(final Graphics graphics) {
        graphics.setColor(10343168);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        int y = 0;
        graphics.setFont(ChatPainter.mediumFont);
        graphics.setColor(ChatPainter.green);
        graphics.fillRect(0, y, this.getWidth(), ChatPainter.headerHeight);
        graphics.setColor(ChatPainter.black);
        graphics.drawString("赠送元宝", this.getWidth() / 2, y + ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(ChatPainter.smallFont);
        graphics.setColor(ChatPainter.black);
        graphics.drawString("请输入赠送金额：", this.getWidth() / 2, y + ChatPainter.headerHeight + ChatPainter.padding * 2 + ChatPainter.mediumBaseline, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(ChatPainter.white);
        // White entry box, centred and half the screen wide; the amount drawn at padding*8 sits
        // two paddings below the box's top edge.
        graphics.fillRect(this.getWidth() / 4, y + ChatPainter.headerHeight + ChatPainter.padding * 6 + ChatPainter.mediumBaseline * 2, this.getWidth() / 2, ChatPainter.padding * 4 + ChatPainter.mediumBaseline);
        graphics.setColor(16711680);
        graphics.drawString(this.amount, this.getWidth() / 2, y + ChatPainter.headerHeight + ChatPainter.padding * 8 + ChatPainter.mediumBaseline * 2, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255);
        graphics.drawString("按#号键删除", this.getWidth() / 2, this.getHeight() - ChatPainter.padding * 6 - ChatPainter.mediumBaseline * 2, Graphics.TOP | Graphics.HCENTER);
        ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "确定", "取消", "", false);
    }

    /**
     * Codes 48 to 57 are the characters '0' to '9' and append that digit. 42 ('*') drops the first
     * digit and 35 ('#') drops the last. -6 sends the gift and -7 goes back to FriendListCanvas
     * without sending.
     */
    public final void keyPressed(final int n) {
        switch (n) {
            case 49: {
                this.amount = String.valueOf(this.amount) + "1";
                this.repaint();
                break;
            }
            case 50: {
                this.amount = String.valueOf(this.amount) + "2";
                break;
            }
            case 51: {
                this.amount = String.valueOf(this.amount) + "3";
                break;
            }
            case 52: {
                this.amount = String.valueOf(this.amount) + "4";
                break;
            }
            case 53: {
                this.amount = String.valueOf(this.amount) + "5";
                break;
            }
            case 54: {
                this.amount = String.valueOf(this.amount) + "6";
                break;
            }
            case 55: {
                this.amount = String.valueOf(this.amount) + "7";
                break;
            }
            case 56: {
                this.amount = String.valueOf(this.amount) + "8";
                break;
            }
            case 57: {
                this.amount = String.valueOf(this.amount) + "9";
                break;
            }
            case 48: {
                this.amount = String.valueOf(this.amount) + "0";
                this.repaint();
                break;
            }
            case 42: {
                // With one digit left, deleting resets the amount to "0" rather than leaving it
                // empty.
                if (this.amount.length() > 1) {
                    this.amount = this.amount.substring(1, this.amount.length());
                    break;
                }
                this.amount = "0";
                break;
            }
            case 35: {
                if (this.amount.length() > 1) {
                    this.amount = this.amount.substring(0, this.amount.length() - 1);
                    break;
                }
                this.amount = "0";
                break;
            }
            case -6: {
                // Only the gold balance is tested here, and it must be over 100 for the gift
                // thread to start.
                if (AppConfig.gold <= 100) {
                    final Alert alert = new Alert("系统提示");
                    alert.setString("您现在还不算富裕，等元宝数超过了100再来吧！");
                    alert.setTimeout(2000);
                    MainMIDlet.setScreen(alert);
                    break;
                }
                // run works on its own thread while this screen is replaced at once, so any error
                // alert from run appears after FriendListCanvas is already showing.
                new Thread(this).start();
                MainMIDlet.setScreen(new FriendListCanvas());
                break;
            }
            case -7: {
                MainMIDlet.setScreen(new FriendListCanvas());
                break;
            }
        }
        // Normalisation runs after every key. Typing 7 after "123456" gives "1234567", which is
        // cut back to "123456". Typing 5 after "0" gives "05", which is stripped to "5". Deleting
        // the first digit of "105" gives "05" and then "5".
        if (this.amount != null && this.amount.length() > 1) {
            if (this.amount.length() > 6) {
                this.amount = this.amount.substring(0, 6);
            }
            while (this.amount.length() > 1 && "0".equals(this.amount.substring(0, 1))) {
                this.amount = this.amount.substring(1, this.amount.length());
            }
        }
        this.repaint();
    }

    /**
     * Reads amount after the screen has been replaced; no further keys reach this canvas, so it
     * still holds the value confirmed with -6.
     */
    public final void run() {
        final String[] fields = RequestTemplates.giftFields;
        final String[] array = new String[fields.length];
        array[0] = AppConfig.userName;
        array[1] = this.userId;
        array[2] = this.amount;
        final String buildRequestXml = XmlBuilder.buildRequestXml("1107", fields, array);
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
            // The second argument of GameUtil.setPetStats takes the negated amount. parseInt gets
            // at most six digits here, so it stays in int range.
            GameUtil.setPetStats(1, -1 * Integer.parseInt(array[2]), 0, 0, 0, 0, 0);
        }
    }
}
