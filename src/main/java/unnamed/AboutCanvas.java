package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * 关于界面 - 显示MiniBB的版本和简介信息，内容超出屏幕时可上下滚动
 */
public final class AboutCanvas extends Canvas {

	private Vector lines = new Vector(); // 按行分割的关于文本行
	private int scrollOffset = 0; // 滚动偏移
	private int lineCount = 0; // 总行数
	private int visibleLines = 0; // 可见行数

	// --- Initialization ---

	public AboutCanvas(int previousScreen) {
		setFullScreenMode(true);
		String text = "  MiniBB  版本：2.0 标准版  简介：MiniBB是星海软"
				+ "件开发的  一款以宠物为核心，兼宠物养成，宠物游  戏，各种免费资讯服务及虚拟社区在线交  友的手机游戏软件。  网站： www.xinghai.example  手"
				+ "机访问：wap.xinghai.example  电话：000-00000000  QQ：000000000  星海软件(c)2007";

		// Parse text into lines that fit the screen width; a double space starts a new line
		for (int i = 0; i <= text.length(); i++) {
			// Breaks when the prefix is wider than the screen less one Han character, or at a
			// double space. The i > 1 test keeps the pair now starting the remainder from
			// splitting again, leaving it as indentation; a pair near the end never splits.
			if (ChatPainter.smallFont.stringWidth(text.substring(0, i)) > getWidth()
					- ChatPainter.smallHanWidth
					|| ((i > 1) && (text.length() > i + 2))
					&& ("  ".equals(text.substring(i - 1, i + 1)))) {
				lines.addElement(text.substring(0, i - 1));
				text = text.substring(i - 1);
				// The loop's increment resumes at 1 on the remainder.
				i = 0;
			}
		}
		if (text.length() > 0) {
			lines.addElement(text);
		}
		lineCount = lines.size();
	}

	// --- Core Graphical Operations ---

	public final void paint(Graphics g) {
		int titleBottom = 0 + ChatPainter.headerHeight;
		int y = 0;

		// Calculate visible lines area
		int visibleHeight = getHeight() - titleBottom - ChatPainter.barHeight;
		// keyPressed scrolls against this value, so before the first paint scrolling down is
		// bounded only by lineCount.
		visibleLines = visibleHeight / (ChatPainter.smallBaseline + ChatPainter.padding);

		// Draw background
		g.setColor(0x9dd300);
		g.fillRect(0, 0, getWidth(), getHeight());

		// Draw title bar
		g.setFont(ChatPainter.mediumFont);
		g.setColor(ChatPainter.green);
		g.fillRect(0, 0, getWidth(), ChatPainter.headerHeight);

		// Draw title text
		g.setColor(ChatPainter.black);
		g.drawString("关于MiniBB", getWidth() / 2, y + ChatPainter.padding, Graphics.TOP
				| Graphics.HCENTER);

		// Draw content text lines
		g.setFont(ChatPainter.smallFont);
		g.setColor(ChatPainter.black);

		if (lineCount <= visibleLines) {
			// All lines fit on screen, draw them directly
			for (int i = 0; i < lineCount; i++) {
				g.drawString((String) lines.elementAt(i),
						ChatPainter.smallHanWidth / 2, titleBottom + ChatPainter.padding
								+ (ChatPainter.smallBaseline + ChatPainter.padding)
								* i, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			// Lines exceed screen, use scrolling
			int startLine = scrollOffset;
			// The i < lineCount guard covers an offset set before visibleLines was known.
			for (int i = startLine, j = 0; i < lineCount
					&& j < visibleLines; i++, j++) {
				g.drawString((String) lines.elementAt(i),
						ChatPainter.smallHanWidth / 2, titleBottom + ChatPainter.padding
								+ (ChatPainter.smallBaseline + ChatPainter.padding)
								* j, Graphics.TOP | Graphics.LEFT);
			}
			// Draw scroll bar when content exceeds screen
			ChatPainter.drawScrollBar(g, getWidth() - ChatPainter.smallHanWidth / 2 + 1, titleBottom,
					0, getHeight() - titleBottom - ChatPainter.barHeight,
					visibleLines, lineCount, scrollOffset);
		}

		// Draw bottom toolbar with OK button
		ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "确定",
				"", "", false);
	}

	/**
	 * Key handler for AboutCanvas. -1/-2 scroll the text, -6 leaves the
	 * screen, -7 is ignored.
	 */
	public final void keyPressed(int key) {
		// Refresh screen
		repaint();

		// -7: no action
		if (key == -7) {
			return;
		}

		// -6: return to the main menu, or to the next screen when it is not set up
		if (key == -6) {
			// town must already exist whenever inTown is set.
			if (AppConfig.inTown) {
				AppConfig.town.start();
				MainMIDlet.setScreen(AppConfig.town);
			} else {
				AppConfig.skipIntro = true;
				MainMIDlet.setScreen(new SplashCanvas());
			}
			return;
		}

		// UP: scroll content up
		if (key == -1) {
			scrollOffset--;
			if (scrollOffset < 0) {
				scrollOffset = 0;
			}
		}

		// DOWN: scroll content down
		if (key == -2) {
			// Stops once the last line reaches the bottom of the visible area.
			if (scrollOffset < lineCount - visibleLines) {
				scrollOffset++;
			}
		}
	}
}
