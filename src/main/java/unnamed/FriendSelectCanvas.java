/*
 * Draws the friend list from AppConfig.friendList under a title bar, with a highlighted selection,
 * a scroll bar when the list overflows and an unread-message badge on the bottom bar. keyPressed
 * and keyRepeated move selectedIndex and topIndex. paint recomputes visibleRows and friendCount
 * from the screen height and the list size. The run thread repaints whenever another class sets
 * AppConfig.repaintRequested, and also after every 150 polls. Leaving through the inventory or
 * message keys clears running, which ends that thread.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen list for picking the friend who receives an item. A background thread repaints
 * whenever AppConfig.repaintRequested is set.
 */
public final class FriendSelectCanvas extends Canvas implements Runnable {
    /**
     * keyPressed clears this when it switches to another screen; run checks it once per 200 ms
     * poll, so the thread stops within one sleep.
     */
    private boolean running = true;
    private int visibleRows = 5;
    /**
     * Only a starting value; paint reloads it before each draw, so the key handlers work with the
     * size seen at the last paint.
     */
    private int friendCount = AppConfig.friendList.size();
    private int topIndex = 0;
    /**
     * This resumes from friendIndex, which loadFriendList resets to 0.
     */
    private int selectedIndex = AppConfig.friendIndex;
    private Image iconSelected;
    private Image iconNormal;
    private Image iconSelectedAlt;
    private Image iconNormalAlt;
    private Image iconMessage;
    private int nameOffsetX = 16;
    private int iconSize = 16;
    private int rowHeight = ChatPainter.mediumBaseline + ChatPainter.padding * 2;

    public FriendSelectCanvas() {
        this.setFullScreenMode(true);
        this.iconSelected = GameUtil.loadImage("mainIconFrd11");
        this.iconNormal = GameUtil.loadImage("mainIconFrd01");
        this.iconSelectedAlt = GameUtil.loadImage("mainIconFrd12");
        this.iconNormalAlt = GameUtil.loadImage("mainIconFrd02");
        this.iconMessage = GameUtil.loadImage("mainIconMsg");
        (new Thread(this)).start();
    }

    public final void paint(Graphics g) {
        // Rows that fit between the header and the bottom bar. Example: height 300, headerHeight
        // 20, barHeight 20 and a row pitch of 26 give 260 / 26 = 10 rows.
        this.visibleRows = (this.getHeight() - 0 - ChatPainter.barHeight - ChatPainter.headerHeight) / (ChatPainter.mediumBaseline + ChatPainter.padding * 2);
        this.friendCount = AppConfig.friendList.size();
        // Keeps the selection on screen when it starts below the window, such as a restored
        // friendIndex. Example: selectedIndex 7 with visibleRows 5 and topIndex 0 sets topIndex to
        // 3, so row 7 is the last visible one.
        if (this.selectedIndex - this.topIndex >= this.visibleRows) {
            this.topIndex = this.selectedIndex - this.visibleRows + 1;
        }

        g.setColor(ChatPainter.yellowGreen);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setFont(ChatPainter.smallFont);
        g.setColor(ChatPainter.green);
        g.fillRect(0, 0, this.getWidth(), ChatPainter.headerHeight);
        g.setColor(ChatPainter.black);
        g.drawString("选择接收物品的好友", this.getWidth() / 2, 0 + (ChatPainter.headerHeight - ChatPainter.mediumBaseline) / 2, Graphics.TOP | Graphics.HCENTER);
        this.drawFriendList(g);
        if (this.friendCount > this.visibleRows) {
            ChatPainter.drawScrollBar(g, this.getWidth() - ChatPainter.mediumHanWidth / 2 + 1, 0 + ChatPainter.headerHeight, 0, this.getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight, this.visibleRows, this.friendCount, this.topIndex);
        }

        ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, "确定", "返回", "", false);
        // unreadCount counts unread messages, so the badge appears only while some are pending.
        if (AppConfig.unreadCount > 0) {
            g.setColor(16711680);
            g.drawImage(this.iconMessage, this.getWidth() / 2, this.getHeight() - ChatPainter.barHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawString(String.valueOf(AppConfig.unreadCount), this.getWidth() / 2, this.getHeight() - ChatPainter.barHeight + (ChatPainter.barHeight - ChatPainter.mediumBaseline) / 2, Graphics.TOP | Graphics.HCENTER);
        }

    }

    /**
     * Fills the highlight bar at screen row selectedIndex minus topIndex. It then draws each
     * visible friend's name from field 1, with an icon chosen by fields 5 and 2: both "1" gives
     * iconSelected, only field 5 gives iconSelectedAlt, only field 2 gives iconNormal, and neither
     * gives iconNormalAlt.
     */
    private void drawFriendList(Graphics g) {
        if (this.friendCount > 0) {
            g.setColor(ChatPainter.darkGreen);
            g.fillRect(0, 0 + ChatPainter.headerHeight + this.rowHeight * (this.selectedIndex - this.topIndex), this.getWidth(), this.rowHeight);
            g.setColor(ChatPainter.black);

            int i = this.topIndex;

            // i walks the list from topIndex while k counts screen rows, so the loop stops at the
            // end of the list or when the window is full.
            for (int k = 0; i < this.friendCount && k < this.visibleRows; ++k) {
                g.drawString(((String[]) AppConfig.friendList.elementAt(i))[1], ChatPainter.mediumHanWidth * 3 / 2 + this.nameOffsetX, 0 + ChatPainter.headerHeight + (this.rowHeight * k + ChatPainter.padding), Graphics.TOP | Graphics.LEFT);
                if ("1".equals(((String[]) AppConfig.friendList.elementAt(i))[5])) {
                    if ("1".equals(((String[]) AppConfig.friendList.elementAt(i))[2])) {
                        g.drawImage(this.iconSelected, ChatPainter.mediumHanWidth, 0 + ChatPainter.headerHeight + (this.rowHeight - this.iconSize) / 2 + this.rowHeight * k, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(this.iconSelectedAlt, ChatPainter.mediumHanWidth, 0 + ChatPainter.headerHeight + (this.rowHeight - this.iconSize) / 2 + this.rowHeight * k, Graphics.TOP | Graphics.LEFT);
                    }
                } else if ("1".equals(((String[]) AppConfig.friendList.elementAt(i))[2])) {
                    g.drawImage(this.iconNormal, ChatPainter.mediumHanWidth, 0 + ChatPainter.headerHeight + (this.rowHeight - this.iconSize) / 2 + this.rowHeight * k, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(this.iconNormalAlt, ChatPainter.mediumHanWidth, 0 + ChatPainter.headerHeight + (this.rowHeight - this.iconSize) / 2 + this.rowHeight * k, Graphics.TOP | Graphics.LEFT);
                }

                ++i;
            }
        }

        // An empty list shows a waiting text. Once the list arrives, loadFriendList sets
        // repaintRequested and the run thread repaints.
        if (this.friendCount <= 0) {
            g.setColor(ChatPainter.black);
            g.drawString("正在更新，请稍候...", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }

    }

    /**
     * The bounds check covers an empty list and an index left over from a longer list; field 0 of
     * the chosen friend goes to GiveItemTask.
     */
    private void openSelectedFriend() {
        if (this.selectedIndex >= 0 && this.selectedIndex < AppConfig.friendList.size()) {
            new GiveItemTask((((String[]) AppConfig.friendList.elementAt(this.selectedIndex))[0]));
        }
    }

    public final void keyPressed(int keyCode) {
        // Any key resets idlePolls. pollPeriod is also set, but only when idlePolls had passed
        // maxIdlePolls.
        if (AppConfig.idlePolls > AppConfig.maxIdlePolls) {
            AppConfig.idlePolls = 0;
            AppConfig.pollPeriod = 10000;
        } else {
            AppConfig.idlePolls = 0;
        }

        // -7 returns to InventoryCanvas and -6 gives the item to the selected friend. -5 opens
        // MessageCanvas only while unread messages exist. -2 and -1 move the selection forward and
        // back with wrap-around. Other codes only repaint.
        switch (keyCode) {
            case -7:
                MainMIDlet.setScreen(new InventoryCanvas());
                this.running = false;
                break;
            case -6:
                this.openSelectedFriend();
                break;
            case -5:
                if (AppConfig.unreadCount > 0) {
                    // This scans from the oldest entry and stores the index of the last one whose
                    // field 0 is "1". Records made by ChatMessageSender have "0" there.
                    for (int i = AppConfig.messageList.size() - 1; i >= 0; i--) {
                        if ("1".equals(((String[]) AppConfig.messageList.elementAt(i))[0])) {
                            AppConfig.messageIndex = i;
                            break;
                        }
                    }

                    MainMIDlet.setScreen(new MessageCanvas(1));
                    this.running = false;
                    break;
                }
                break;
            case -2:
                ++this.selectedIndex;
                // Moving past the last friend wraps to row 0 and resets the window; otherwise the
                // window scrolls by one once the selection passes its bottom. Example: visibleRows
                // 5 and topIndex 0, with selectedIndex becoming 5, make topIndex 1.
                if (this.selectedIndex >= this.friendCount) {
                    this.selectedIndex = 0;
                    this.topIndex = 0;
                } else if (this.selectedIndex - this.topIndex >= this.visibleRows) {
                    ++this.topIndex;
                }

                AppConfig.friendIndex = this.selectedIndex;
                System.out.println("PublicPara.iFrdSelect=" + AppConfig.friendIndex);
                break;
            case -1:
                --this.selectedIndex;
                // Moving above row 0 wraps to the last friend and puts it on the bottom visible
                // row, clamped to 0 when the whole list fits. Example: 8 friends and 5 rows give
                // selectedIndex 7 and topIndex 3.
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.friendCount - 1;
                    this.topIndex = this.selectedIndex - this.visibleRows + 1;
                    if (this.topIndex < 0) {
                        this.topIndex = 0;
                    }
                } else if (this.selectedIndex - this.topIndex < 0 && this.selectedIndex + this.topIndex > 0) {
                    --this.topIndex;
                }

                AppConfig.friendIndex = this.selectedIndex;
        }

        this.repaint();
    }

    /**
     * Same moves as keyPressed, but without the idle reset or saving friendIndex.
     */
    public final void keyRepeated(int keyCode) {
        switch (keyCode) {
            case -2:
                ++this.selectedIndex;
                if (this.selectedIndex >= this.friendCount) {
                    this.selectedIndex = 0;
                    this.topIndex = 0;
                } else if (this.selectedIndex - this.topIndex >= this.visibleRows) {
                    ++this.topIndex;
                }
                break;
            case -1:
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.friendCount - 1;
                    this.topIndex = this.selectedIndex - this.visibleRows + 1;
                    if (this.topIndex < 0) {
                        this.topIndex = 0;
                    }
                } else if (this.selectedIndex - this.topIndex < 0 && this.selectedIndex + this.topIndex > 0) {
                    --this.topIndex;
                }
        }

        this.repaint();
    }

    /**
     * Polls every 200 ms. i counts completed sleeps, so after 150 of them, about 30 seconds, the
     * loop sets repaintRequested itself and the next pass repaints even if nothing else asked.
     */
    public final void run() {
        int i = 0;

        while (this.running) {
            if (AppConfig.repaintRequested) {
                this.repaint();
                AppConfig.repaintRequested = false;
            }

            if (i % 150 == 0 && i != 0) {
                AppConfig.repaintRequested = true;
                i = 0;
            }

            try {
                Thread.sleep(200L);
                ++i;
            } catch (InterruptedException interruptedException) {
            }
        }

    }
}
