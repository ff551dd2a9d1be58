/*
 * Wraps one fixed help text into lines once, in the constructor, then paints a header, as many
 * lines as fit, and a bottom bar, and handles keys to scroll or leave. Wrapping measures with
 * ChatPainter.smallFont against the canvas width, and paint recomputes visibleLines from the
 * canvas height on every call. keyPressed bounds downward scrolling with that cached visibleLines,
 * so the limit is only right after a first paint; before it, visibleLines is 0 and the limit is
 * lineCount.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 帮助画面，展示游戏操作说明、体力/生病/饥饿值规则和宠物魅力值说明.
 */
public final class HelpCanvas extends Canvas {

    /** 换行后的帮助文本列表. */
    private Vector lines = new Vector();

    /** 当前滚动偏移行数. */
    private int scrollOffset = 0;

    /** 总行数缓存. */
    private int lineCount = 0;

    /** 可见行数缓存（供paint和keyPressed共用）. */
    private int visibleLines = 0;

    /** 帮助文本逐字符折行.
     *
     * @param mode 保留参数，未使用
     */
    public HelpCanvas(int mode) {
        // Full-screen mode is set first so that getWidth in the wrapping loop below already gives
        // the full-screen width.
        this.setFullScreenMode(true);
        // 以双空格标记段落边界作为折行断点
        String text = "  1.\u65b9\u5411\u952e\u64cd\u63a7\u5ba0\u7269\uff0c1\u952e\u51cf\u6162\u5ba0\u7269\u884c\u8d70\u901f\u5ea6\uff0c3\u952e\u52a0\u5feb\u5ba0\u7269\u884c\u8d70\u901f\u5ea6  2.\u5ba0\u7269\u4f53\u529b\u503c\u8d8a\u4f4e\uff0c\u751f\u75c5\u7684\u53ef\u80fd\u6027\u5c31\u8d8a\u9ad8\uff0c\u5efa\u8bae\u4f53\u529b\u503c\u4fdd\u6301\u572830\u4ee5\u4e0a. 3.\u5ba0\u7269\u751f\u75c5\u540e\u5c06\u4e0d\u80fd\u8fdb\u884c\u6253\u5de5\u3001\u8bad\u7ec3\u3001\u5b66\u4e60\u7b49\u64cd\u4f5c  4.\u9965\u997f\u503c\u662f\u968f\u5728\u7ebf\u65f6\u95f4\u51cf\u5c11\u7684\uff0c\u9965\u997f\u503c\u4f4e\u4e8e20\u5c06\u9650\u5236\u5ba0\u7269\u7684\u67d0\u4e9b\u64cd\u4f5c  5.\u5ba0\u7269\u9b45\u529b\u503c\u5c06\u4f5c\u4e3a\u6d3b\u52a8\u53c2\u4e0e\u6743\u7684\u5151\u6362.  6.\t\u6e38\u620f\u9ed8\u8ba4\u201c\u81ea\u52a8\u767b\u5f55\u201d\u65b9\u5f0f\uff0c\u53ef\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u8fdb\u884c\u4fee\u6539";
        // 逐字符累加宽度，超出可用宽度或遇到段落边界时在前一字符处折行
        for (int i = 0; i <= text.length(); i++) {
            // A line is cut when the prefix of length i is wider than the canvas minus one small
            // Han width, or when characters i-1 and i are both spaces with more than two
            // characters still after i. In both cases the piece ends before character i-1. The i >
            // 1 test keeps a remainder that starts with the double space from being cut again at
            // once, and a single space never breaks a line.
            if (ChatPainter.smallFont
                    .stringWidth(text.substring(0, i))
                    > this.getWidth()
                    - ChatPainter.smallHanWidth
                    || i > 1 && text.length() > i + 2
                    && "  ".equals(text.substring(i - 1, i + 1))) {
                // The piece is added and the rest, from character i-1 on, becomes the text to
                // wrap; i is set to 0 so the loop's increment restarts measuring at prefix length
                // 1.
                lines.addElement(text.substring(0, i - 1));
                text = text.substring(i - 1);
                i = 0;
            }
        }

        // The last piece never passed the width test, so it is added here unless it is empty.
        if (text.length() > 0) {
            lines.addElement(text);
        }

        lineCount = lines.size();
    }

    /** 绘制帮助文本和底部按钮栏. */
    public final void paint(Graphics graphics) {
        // For example, height 320, barHeight 20, headerHeight 20, smallBaseline 12 and padding 4
        // give (320 - 40) / 16 = 17 visible lines.
        visibleLines = (this.getHeight() - 0
                - ChatPainter.barHeight - ChatPainter.headerHeight)
                / (ChatPainter.smallBaseline + ChatPainter.padding);

        // 背景
        graphics.setColor(10343168);
        graphics.fillRect(0, 0,
                this.getWidth(),
                this.getHeight());

        // 标题栏
        graphics.setFont(ChatPainter.mediumFont);
        graphics.setColor(ChatPainter.green);
        graphics.fillRect(0, 0,
                this.getWidth(),
                ChatPainter.headerHeight);
        graphics.setColor(ChatPainter.black);
        graphics.drawString("\u5e2e\u52a9",
                this.getWidth() / 2, 0
                        + ChatPainter.padding,
                17);

        // 正文行
        graphics.setFont(ChatPainter.smallFont);
        graphics.setColor(ChatPainter.black);
        // Only when the text is longer than a page are lines drawn from scrollOffset with a scroll
        // bar; otherwise every line is drawn from the top and scrollOffset is ignored.
        if (lineCount > visibleLines) {
            // 渲染可见文本行
            int index = scrollOffset;
            int row = 0;
            while (index < lineCount && row < visibleLines) {
                // Anchor 20 is TOP|LEFT, and each row sits smallBaseline + padding below the one
                // before.
                graphics.drawString(
                        (String) lines.elementAt(index),
                        ChatPainter.smallHanWidth / 2,
                        0 + ChatPainter.headerHeight
                                + ChatPainter.padding
                                + (ChatPainter.smallBaseline
                                + ChatPainter.padding) * row,
                        20);
                index++;
                row++;
            }

            // 滚动条
            ChatPainter.drawScrollBar(graphics,
                    this.getWidth()
                            - ChatPainter.smallHanWidth / 2 + 1,
                    0 + ChatPainter.headerHeight, 0,
                    this.getHeight() - 0
                            - ChatPainter.headerHeight
                            - ChatPainter.barHeight,
                    visibleLines, lineCount, scrollOffset);
        } else {
            // 一页内显示全部文本行
            for (int index = 0; index < lineCount; index++) {
                graphics.drawString(
                        (String) lines.elementAt(index),
                        ChatPainter.smallHanWidth / 2,
                        0 + ChatPainter.headerHeight
                                + ChatPainter.padding
                                + (ChatPainter.smallBaseline
                                + ChatPainter.padding) * index,
                        20);
            }
        }

        // 底部按钮栏
        ChatPainter.drawBottomBar(graphics,
                this.getWidth(),
                this.getHeight(),
                null, "\u786e\u5b9a", "", "", false);
    }

    /** 按键事件处理.
     *
     * @param keyCode 键码
     */
    public final void keyPressed(int keyCode) {
        // repaint only queues a paint, so the scroll change made below is still drawn.
        this.repaint();
        switch (keyCode) {
            case -7: // 右软键
                // The right soft key does nothing on this screen.
                break;

            case -6: // 左软键
                // Returns to AppConfig.town when inTown is set. Otherwise it sets skipIntro
                // and shows a new SplashCanvas.
                if (AppConfig.inTown) {
                    AppConfig.town.start();
                    MainMIDlet.setScreen(AppConfig.town);
                } else {
                    AppConfig.skipIntro = true;
                    MainMIDlet.setScreen(new SplashCanvas());
                }
                break;

            case -2: // 向下滚动
                // Stops once the last line is at the bottom: with 20 lines and 17 visible,
                // scrollOffset goes no higher than 3.
                if (scrollOffset < lineCount - visibleLines) {
                    scrollOffset++;
                }
                break;

            case -1: // 向上滚动
                // Clamped at 0, so pressing up on the first line leaves the page in place.
                scrollOffset--;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                break;
        }
    }
}
