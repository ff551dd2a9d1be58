/*
 * Lists the stored messages for one conversation and lets the user page through them with a moving
 * highlight. The constructor scans the global message list for entries whose index 1 or 2 equals
 * the key, marks unread ones read and decrements the global unread count. paint recomputes how
 * many rows fit and draws from firstVisible. keyPressed moves selected and firstVisible within
 * those rows, or opens the selected message or the friend list.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 聊天记录浏览画布。
 *
 * 从 AppConfig.messageList 中筛选出与 peerKey 相关的消息，并把其中未读的标记为已读。
 * paint 中逐行绘制「你说：」或「某人说：」形式的消息，选中行带深绿色背景。
 */
public final class ChatRecordCanvas extends Canvas {

    /**
     * Index of the message drawn on the top row; selected - firstVisible is the highlighted row on
     * screen.
     */
    private int firstVisible = 0;
    private int selected = 0;
    /**
     * Only set in paint, so keys pressed before the first paint see 0.
     */
    private int visibleRows = 0;
    private int total = 0;
    private int rowHeight = ChatPainter.smallBaseline + ChatPainter.padding * 2;
    private String peerKey = "";
    private Vector messages = new Vector();

    public ChatRecordCanvas(String key) {
        setFullScreenMode(true);
        peerKey = key;
        String[] message = null;
        for (int i = 0; i < AppConfig.messageList.size(); i++) {
            message = (String[]) AppConfig.messageList.elementAt(i);
            // Both read and unread matches are kept; only the flag at index 0 decides whether
            // counters change.
            if (key.equals(message[1]) || key.equals(message[2])) {
                if ("1".equals(message[0])) {
                    // The array is changed in place, and removing and reinserting at the same
                    // index keeps order and size, so i stays valid. unreadCount drops by one for
                    // each message marked read.
                    message[0] = "0";
                    AppConfig.messageList.removeElementAt(i);
                    AppConfig.messageList.insertElementAt(message, i);
                    AppConfig.unreadCount = AppConfig.unreadCount - 1;
                }
                messages.addElement(message);
            }
        }
        total = messages.size();
    }

    public final void paint(Graphics g) {
        g.setColor(ChatPainter.yellowGreen);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(ChatPainter.mediumFont);
        g.setColor(ChatPainter.green);
        g.fillRect(0, 0, getWidth(), ChatPainter.headerHeight);
        g.setColor(ChatPainter.black);
        g.drawString("聊天记录", getWidth() / 2, 0 + ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);

        g.setFont(ChatPainter.smallFont);
        // Available rows are the screen height minus the header and the bottom bar, divided by one
        // small-font row.
        visibleRows = (getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight) / (ChatPainter.smallBaseline + ChatPainter.padding * 2);
        if (total > 0) {
            g.setColor(ChatPainter.darkGreen);
            g.fillRect(0, 0 + ChatPainter.headerHeight + rowHeight * (selected - firstVisible), getWidth(), rowHeight);
            g.setColor(ChatPainter.black);

            int index = 0;

            for (int i = firstVisible; i < total && index < visibleRows; i++) {
                String[] item = (String[]) messages.elementAt(i);
                String message = "";
                // Repeats the constructor's filter; an entry that fails it draws as an empty
                // string.
                if (peerKey.equals(item[1]) || peerKey.equals(item[2])) {
                    // Entries whose index 1 is the logged-in user show as 你说; others are prefixed
                    // with the value at index 2.
                    if (AppConfig.userName.equals(item[1])) {
                        message = new StringBuffer("你说：").append(item[3]).toString();
                    } else {
                        message = new StringBuffer(String.valueOf(item[2])).append("说：").append(item[3]).toString();
                    }
                }
                g.drawString(message, ChatPainter.smallHanWidth, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding * 2) * index, Graphics.TOP | Graphics.LEFT);
                index++;
            }
        }

        ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "查看", "返回", "", false);
        // Queues another repaint and sleeps 100 ms, so the canvas keeps redrawing while it is
        // shown.
        repaint();
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            // ignored
        }
    }

    public final void keyPressed(int c) {
        switch (c) {
            case -5: // 确认键
            case -6: // 左软键
                // With no messages there is nothing to open, and elementAt(0) would throw.
                if (total <= 0) {
                    return;
                }
                String[] message = (String[]) messages.elementAt(selected);
                MainMIDlet.setScreen(new MessageCanvas(message));
                break;
            case -7: // 右软键
                MainMIDlet.setScreen(new FriendListCanvas());
                break;
            case -1: // 上
                selected--;
                if (selected < 0) {
                    // Wraps to the last message and scrolls so it is on the bottom row; with total
                    // 12 and visibleRows 5, selected becomes 11 and firstVisible 7.
                    selected = total - 1;
                    firstVisible = selected - visibleRows + 1;
                    if (firstVisible < 0) {
                        firstVisible = 0;
                    }
                } else {
                    // Scrolls up only once the selection has moved above the top visible row.
                    if (selected - firstVisible >= 0 || selected + firstVisible <= 0) {
                        return;
                    }
                    firstVisible--;
                }
                break;
            case -2: // 下
                selected++;
                if (selected >= total) {
                    selected = 0;
                    firstVisible = 0;
                } else {
                    // Scrolls down one row when the selection reaches the row just past the
                    // visible window; with firstVisible 0 and visibleRows 5, moving to 5 makes
                    // firstVisible 1.
                    if (selected - firstVisible < visibleRows) {
                        return;
                    }
                    firstVisible++;
                }
                break;
            default:
                break;
        }
    }
}
