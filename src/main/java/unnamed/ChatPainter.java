/*
 * Shared drawing helpers for full-screen canvases, all built on the same small-font metrics.
 * drawBottomBar draws the soft-key bar. drawMenu and drawNotice stack their boxes directly above
 * that bar. drawNotice and drawWrappedList break text into lines the same way: they measure
 * prefixes with the Graphics object's current font. drawWrappedList hands its line counts to
 * drawScrollBar.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 共用绘制工具类：底部操作栏、弹出式选项菜单、滚动条、提示框和自动折行文本。
 */
public final class ChatPainter {
    /** 正文使用的普通字体。 */
    public static Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /** 汉字「解」在普通字体下的宽度。 */
    public static int mediumHanWidth = mediumFont.stringWidth("解");
    /**
     * Baseline offset of the medium font; headerHeight below is derived from the same value.
     */
    public static int mediumBaseline = mediumFont.getBaselinePosition();
    /** 底部操作栏使用的小号字体。 */
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static int smallHanWidth = smallFont.stringWidth("解");
    public static int smallBaseline = smallFont.getBaselinePosition();
    public static int padding = 2;
    /**
     * One small-font text row plus padding above and below; with padding 2 a row is baseline + 4
     * pixels, and menus, notices and lists reuse this row height.
     */
    public static int barHeight = smallBaseline + padding * 2;
    public static int paleYellow = 0xFFCC00;
    public static int orange = 0xFF9900;
    public static int green = 0xBB00;
    public static int yellowGreen = 0x99CC00;
    public static int darkGreen = 0x9900;
    public static int black = 0;
    public static int white = 0xFFFFFF;
    /**
     * Height of a canvas title strip, sized like barHeight but from the medium font.
     */
    public static int headerHeight = mediumFont.getBaselinePosition() + padding * 2;

    /**
     * 绘制底部操作栏。img 非空时将其底边居中绘制，否则铺一条 barHeight 高的黑色条带；
     * 左右两侧各绘一段文字。live 为 true 时中间输出当前时分 (hh:mi)，否则输出 clock。
     */
    public static void drawBottomBar(Graphics g, int w, int h, Image img, String left, String right, String clock, boolean live) {
        // Sets the small font before drawing, so the three labels always use the metrics barHeight
        // was derived from.
        g.setFont(smallFont);
        if (img != null) {
            g.drawImage(img, w / 2, h, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            g.setColor(black);
            // Fills the bottom barHeight pixels; with an image, the image's own height decides how
            // much is covered instead.
            g.fillRect(0, h - barHeight, w, barHeight);
        }
        g.setColor(white);
        // 左边按钮
        g.drawString(left, 4, h - barHeight + (barHeight - smallBaseline) / 2, Graphics.TOP | Graphics.LEFT);
        // 右边按钮
        g.drawString(right, w - 4, h - barHeight + (barHeight - smallBaseline) / 2, Graphics.TOP | Graphics.RIGHT);
        // 中间时间位置
        if (live) {
            // When live is set, the clock argument is ignored and the current time is formatted on
            // every draw.
            g.drawString(TimestampFormatter.formatTemplate("hh:mi"), w / 2, h - barHeight + (barHeight - smallBaseline) / 2, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString(clock, w / 2, h - barHeight + (barHeight - smallBaseline) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * 绘制底部操作栏上方弹出的选项菜单，每项占 rowHeight 像素。
     * 选中项使用橙色背景和白字，其余项在菜单底色上用黑字。
     */
    public static void drawMenu(Graphics g, int h, String[] items, int selected) {
        int count = items.length;
        // Same row height as barHeight, so every menu row lines up with the bottom bar.
        int rowHeight = smallBaseline + padding * 2;
        // Six small Han widths wide; labels start half a width in, so there is room for roughly
        // five characters.
        int menuWidth = smallHanWidth * 5 + smallHanWidth;

        // 菜单背景
        g.setColor(paleYellow);
        // The menu's bottom edge sits on the bar's top edge; for example, with 3 items, rowHeight
        // 14, h 200 and barHeight 14, the box spans y 144 to 186.
        g.fillRect(0, h - rowHeight * count - barHeight, menuWidth, rowHeight * count);

        for (int i = 0; i < count; i++) {
            if (selected == i) {
                g.setColor(orange);
                g.fillRect(0, h - rowHeight * count - barHeight + rowHeight * i, menuWidth, rowHeight);
                g.setColor(white);
            } else {
                g.setColor(black);
            }
            g.drawString(items[i], smallHanWidth / 2, h - rowHeight * count - barHeight + rowHeight * i + padding, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * 绘制滚动条。黑色轨道铺底，白色滑块；当可见起始行 start 已到达最后一屏时，
     * 滑块直接延伸到轨道末端。width=0 时使用默认宽度 4 像素。
     */
    public static void drawScrollBar(Graphics g, int x, int y, int width, int h, int visible, int total, int start) {
        if (width == 0) {
            width = 4;
        }
        // The slider is proportional to the visible share, and total must be nonzero or the
        // division throws; e.g. h 100, visible 5, total 20 gives barH 25 and step 5.
        int barH = h * visible / total;
        int step = h / total;
        g.setColor(black);
        g.fillRect(x, y, width, h);
        g.setColor(white);
        // Integer step truncation can leave a gap at the end, so on the last screen the slider is
        // stretched to the track end; with h 100, total 30 and start 25, step 3 gives y+75 and
        // height 25.
        if (start < total - visible) {
            g.fillRect(x, y + step * start, width, barH);
        } else {
            g.fillRect(x, y + step * start, width, h - step * start);
        }
    }

    /**
     * 绘制提示框。将 info 按当前字体宽度自动折行，在淡黄色背景上绘制，
     * 首行为红色标题 title；放得下时整体放在底部操作栏上方。
     */
    public static void drawNotice(Graphics g, int w, int h, String title, String info, String left, String right) {
        String rest = info;
        Vector list = new Vector();

        // For each prefix length i, once the prefix is wider than w - smallHanWidth, the prefix
        // minus its last character becomes a line. The loop then restarts on the remainder with i
        // reset, so each line is the longest prefix that fits.
        for (int i = 0; i <= rest.length(); i++) {
            // Measures with whatever font g currently holds, not necessarily smallFont.
            if (g.getFont().stringWidth(rest.substring(0, i)) > w - smallHanWidth) {
                list.addElement(rest.substring(0, i - 1));
                rest = rest.substring(i - 1);
                i = 0;
            }
        }

        if (rest.length() > 0) {
            list.addElement(rest);
        }

        int lineNum = list.size();
        int lineHeight = smallBaseline + padding * 2;
        int top = 0;

        // The box is one row taller than the text to hold the title. For example, 3 lines at
        // lineHeight 16 with h 200 and barHeight 16 give top 200 - 64 - 16 = 120. Otherwise the
        // box starts at 0.
        if (lineHeight * (lineNum + 1) < h) {
            top = h - lineHeight * (lineNum + 1) - barHeight;
        }

        g.setColor(0xEFFFB6);
        g.fillRect(0, top, w, lineHeight * (lineNum + 1));
        g.setColor(0xff0000);
        g.drawString(title, w / 2, top + padding, Graphics.TOP | Graphics.HCENTER);
        g.setColor(black);

        for (int i = 0; i < lineNum; i++) {
            g.drawString((String) list.elementAt(i), smallHanWidth / 2, top + lineHeight * (i + 1), Graphics.TOP | Graphics.LEFT);
        }

        // Redraws the soft-key bar without an image or clock, so labels match the notice.
        drawBottomBar(g, w, h, null, left, right, "", false);
    }

    /**
     * 在指定区域内绘制自动折行的文本，逐字符判断宽度并在超出 (w - smallHanWidth) 时换行。
     * selected 为首个可见行，行数超出区域时在右侧绘制滚动条。
     */
    public static void drawWrappedList(Graphics g, int x, int y, int w, int h, int selected, String content) {
        String rest = content;
        Vector list = new Vector();

        for (int i = 0; i <= rest.length(); i++) {
            if (g.getFont().stringWidth(rest.substring(0, i)) > w - smallHanWidth) {
                list.addElement(rest.substring(0, i - 1));
                rest = rest.substring(i - 1);
                i = 0;
            }
        }

        if (rest.length() > 0) {
            list.addElement(rest);
        }

        int count = list.size();
        int rowHeight = smallBaseline + padding * 2;
        // Number of whole rows that fit in the area; a partial row at the bottom is not drawn.
        int row = h / rowHeight;
        g.setColor(0xEFFFB6);
        g.fillRect(x, y, w, h);

        // Clamps the first line so the last screen stays full. The lower clamp runs after the
        // upper one, so when all lines fit, selected ends at 0.
        if (selected > count - row) {
            selected = count - row;
        }

        if (selected < 0) {
            selected = 0;
        }

        g.setColor(black);
        int index = 0;

        for (int i = selected; i < count && index < row; i++) {
            g.drawString(((String) list.elementAt(i)), x + smallHanWidth / 2, y + rowHeight * index + padding, Graphics.TOP | Graphics.LEFT);
            index += 1;
        }

        if (count > row) {
            // Passing width 0 selects the default 4-pixel track, placed just inside the right edge
            // of the area.
            drawScrollBar(g, x + w - smallHanWidth / 2 + 1, y, 0, h, row, count, selected);
        }
    }
}
