/*
 * Shows a title bar, a scrollable block of wrapped text and a bottom bar. The constructor wraps
 * the text into lines once, paint draws the window that starts at scrollTop, and the arrow keys
 * move that window with wrap-around. Mode 0 is a notice that returns to the main menu, and any
 * other mode offers re-login or exit.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextScreen extends Canvas {
	private String title;
	private int mode = 0;
	private Vector lines = new Vector();
	private int scrollTop = 0;
	private int lineCount = 0;
	private int visibleLines = 0;

	public TextScreen(String title, String content, int mode) {
		setFullScreenMode(true);
		this.title = title;
		this.mode = mode;

		// Wrap text into lines
		String remaining = content;
		// Grows a prefix until it is wider than the screen less one glyph width, then cuts one
		// character before the overflow and starts again on the rest; after the loop increment, i
		// becomes 1.
		for (int i = 0; i <= remaining.length(); i++) {
			if (ChatPainter.smallFont.stringWidth(remaining.substring(0, i)) > getWidth() - ChatPainter.smallHanWidth) {
				lines.addElement(remaining.substring(0, i - 1));
				remaining = remaining.substring(i - 1);
				i = 0;
			}
		}
		// The last piece, which fits whole, becomes the final line.
		if (remaining.length() > 0) {
			lines.addElement(remaining);
		}

		lineCount = lines.size();
		// Counts the lines that fit between the title bar and the bottom bar, each taking one
		// glyph width plus twice PADDING.
		visibleLines = (getHeight() - ChatPainter.barHeight - ChatPainter.barHeight) / (ChatPainter.smallHanWidth + ChatPainter.padding * 2);
	}

	public final void paint(Graphics g) {
		g.setColor(ChatPainter.yellowGreen);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(ChatPainter.smallFont);

		// Draw title bar
		g.setColor(ChatPainter.black);
		g.fillRect(0, 0, getWidth(), ChatPainter.barHeight);
		g.setColor(ChatPainter.white);
		g.drawString(title, getWidth() / 2, ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);

		// Draw text lines
		g.setColor(ChatPainter.black);
		// Draws from scrollTop until the lines run out or the window is full, so fewer lines
		// appear near the end.
		for (int i = scrollTop, line = 0; i < lineCount && line < visibleLines; i++, line++) {
			g.drawString((String) lines.elementAt(i), ChatPainter.smallHanWidth / 2,
				ChatPainter.barHeight + ChatPainter.padding + (ChatPainter.smallHanWidth + ChatPainter.padding) * line, Graphics.TOP | Graphics.LEFT);
		}

		// Scrollbar
		if (lineCount > visibleLines) {
			ChatPainter.drawScrollBar(g, getWidth() - ChatPainter.smallHanWidth / 2 + 1, ChatPainter.barHeight, 0,
				getHeight() - ChatPainter.barHeight - ChatPainter.barHeight, visibleLines, lineCount, scrollTop);
		}

		// Bottom bar
		if (mode == 0) {
			ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "确定", "", "", false);
		} else {
			ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "重新登录", "退出", "", false);
		}
	}

	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -7: // right soft key
			// In mode 0 there is no break, so the right key falls through and scrolls up just like
			// the up key.
			if (mode != 0) {
				MainMIDlet.exitApp();
				return;
			}
		case -1: // Up Key
			if (lineCount > visibleLines) {
				// Scrolling wraps around: up from the first line jumps to the last, and down past
				// the last returns to 0.
				scrollTop--;
				if (scrollTop < 0) {
					scrollTop = lineCount - 1;
				}
				repaint();
			}
			break;

		case -6: // left soft key
			if (mode == 0) {
				AppConfig.town.start();
				MainMIDlet.setScreen(AppConfig.town);
			} else {
				// Errors while stopping are ignored, so the login form is always shown.
				try {
					ServerPoller.instance.stop();
					GameTimer.instance.stop();
				} catch (Exception e) {
					// Ignored
				}
				MainMIDlet.setScreen(new LoginForm());
			}
			break;

		case -2: // Down Key
			if (lineCount > visibleLines) {
				scrollTop++;
				if (scrollTop >= lineCount) {
					scrollTop = 0;
				}
				repaint();
			}
			break;
		}
	}
}
