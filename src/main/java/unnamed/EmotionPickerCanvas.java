/*
 * Shows a full-screen list of AppConfig.emotionNames, each row drawn with the same pet icon, and a
 * highlighted row that moves inside a scrolling window. paint works out how many rows fit the
 * current height, and keyPressed uses that count to keep the selection in view. All three soft
 * keys write AppConfig.petGender and the selected index into AppConfig.messageValues slots 3 and
 * 4. They then return to the shared ChatInputBox, send through ChatMessageSender, or open a
 * MessagePreviewCanvas that holds this canvas.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * EmotionPickerCanvas - 表情选择页面
 */
public final class EmotionPickerCanvas extends Canvas {

    private int scrollTop = 0;
    private int selectedIndex = 0;
    /**
     * Set only by paint, so it stays 0 until the first paint. Down presses before then scroll on
     * every step.
     */
    private int visibleRows = 0;
    private int rowHeight = 0;
    private int emojiCount = 0;
    private int textOffsetX = 0;
    private int iconSize = 0;
    private Image petIcon = null;

    public EmotionPickerCanvas() {
        // Matches the row pitch used in paint. For example, smallBaseline 12 and padding 2 give 16
        // pixels per row.
        rowHeight = ChatPainter.smallBaseline + ChatPainter.padding * 2;
        emojiCount = AppConfig.emotionNames.length;
        textOffsetX = 16;
        iconSize = 16;

        setFullScreenMode(true);
        petIcon = GameUtil.loadImage("mainIconPet");
    }

    public final void paint(Graphics g) {
        g.setColor(ChatPainter.yellowGreen);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(ChatPainter.mediumFont);
        g.setColor(ChatPainter.green);
        g.fillRect(0, 0, getWidth(), ChatPainter.headerHeight);
        g.setColor(ChatPainter.black);
        g.drawString("\u9009\u62e9\u8868\u60c5", getWidth() / 2, 0 + ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);
        g.setFont(ChatPainter.smallFont);

        // For example, a 208-pixel screen with a 20-pixel header, a 20-pixel bar and a 16-pixel
        // pitch gives 168 / 16 = 10 rows.
        visibleRows = (getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight) / (ChatPainter.smallBaseline + ChatPainter.padding * 2);

        if (emojiCount > 0) {
            g.setColor(ChatPainter.darkGreen);
            // The highlight sits selectedIndex - scrollTop rows below the header, so the key
            // handling must keep the selection inside the visible window.
            g.fillRect(0, 0 + ChatPainter.headerHeight + rowHeight * (selectedIndex - scrollTop), getWidth(), rowHeight);
            g.setColor(ChatPainter.black);
            // j counts screen rows and i counts list entries. The loop ends at whichever runs out
            // first.
            for (int j = 0, i = scrollTop; i < emojiCount && j < visibleRows; i++, j++) {
                g.drawString(AppConfig.emotionNames[i], textOffsetX + ChatPainter.smallHanWidth * 3 / 2, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding * 2) * j, Graphics.TOP | Graphics.LEFT);
                // Centres the 16-pixel icon vertically in its row: (16 - 16) / 2 = 0 when
                // rowHeight is 16.
                g.drawImage(petIcon, ChatPainter.smallHanWidth, 0 + ChatPainter.headerHeight + (rowHeight - iconSize) / 2 + rowHeight * j, Graphics.TOP | Graphics.LEFT);
            }
        }

        ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "\u53d1\u9001", "\u8fd4\u56de", "\u9884\u89c8", false);
    }

    public final void keyPressed(int keyCode) {
        // repaint only queues a redraw, so the state changes below are what get drawn.
        repaint();
        switch (keyCode) {
            case -7: // 返回
                if (selectedIndex < 0) return;
                AppConfig.messageValues[3] = AppConfig.petGender;
                AppConfig.messageValues[4] = String.valueOf(selectedIndex);
                // The ChatInputBox is created lazily once and reused, so text entered earlier
                // survives returning to it.
                if (AppConfig.currentDialog == null) {
                    AppConfig.currentDialog = new ChatInputBox();
                }
                MainMIDlet.setScreen(AppConfig.currentDialog);
                break;
            case -6: // 发送
                if (selectedIndex < 0) return;
                AppConfig.messageValues[3] = AppConfig.petGender;
                AppConfig.messageValues[4] = String.valueOf(selectedIndex);
                new ChatMessageSender();
                break;
            case -5: // 预览
                if (selectedIndex < 0) return;
                AppConfig.messageValues[3] = AppConfig.petGender;
                AppConfig.messageValues[4] = String.valueOf(selectedIndex);
                MainMIDlet.setScreen(new MessagePreviewCanvas(this));
                break;
            case -2: // 下
                selectedIndex++;
                // Stepping past the last entry wraps to the top and resets the window.
                if (selectedIndex >= emojiCount) {
                    selectedIndex = 0;
                    scrollTop = 0;
                    return;
                }
                // With 10 visible rows and scrollTop 0, moving to index 10 gives 10 - 0 >= 10, so
                // the window shifts down one row.
                if (selectedIndex - scrollTop >= visibleRows) {
                    scrollTop++;
                }
                break;
            case -1: // 上
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = emojiCount - 1;
                    // Places the last entry on the bottom row. With 25 entries and 10 rows, the
                    // selection becomes 24 and scrollTop becomes 15. With fewer entries than rows
                    // the result is negative and is clamped to 0.
                    scrollTop = selectedIndex - visibleRows + 1;
                    if (scrollTop < 0) {
                        scrollTop = 0;
                        return;
                    }
                } else if (selectedIndex - scrollTop < 0 && selectedIndex + scrollTop > 0) {
                    // With scrollTop 5, moving to index 4 gives 4 - 5 < 0 and 4 + 5 > 0, so the
                    // window moves up one row.
                    scrollTop--;
                }
                break;
        }
    }
}
