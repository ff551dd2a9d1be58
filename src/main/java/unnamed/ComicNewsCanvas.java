/*
 * Shows a full-screen, scrollable list of comic news titles, filled by a network request that the
 * constructor starts. The constructor runs run on a new thread, which sends request 1405,
 * dispatches the reply, clears updating and repaints. Until then drawList shows only a waiting
 * message. paint rereads the size of AppConfig.cartoonNews on every call, and the key handlers
 * keep selectedIndex and topIndex within that count.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 漫画新闻
 */
public final class ComicNewsCanvas extends Canvas implements Runnable {
	/**
	 * Loads comic news (request 1405) on a thread and lists AppConfig.cartoonNews rows. [1] is the
	 * title and [2] goes to CartoonPageCanvas.
	 */
	private boolean updating = true;

	/**
	 * Number of rows that fit between the top and bottom bars, set once in the constructor from
	 * the canvas height.
	 */
	private int visibleRows = 0;

	/**
	 * Refreshed at the start of every paint, and the key handlers wrap the selection against it,
	 * so keys pressed before the first paint see 0.
	 */
	private int itemCount = 0;

	private int topIndex = 0;

	private int selectedIndex = 0;

	/**
	 * One row is the text baseline plus padding above and below; the constructor divides the list
	 * area by the same sum.
	 */
	private int itemHeight = ChatPainter.smallBaseline
			+ (ChatPainter.padding * 2);

	/**
	 * 构造方法
	 */
	public ComicNewsCanvas() {
		this.setFullScreenMode(true);

		// For a 320-pixel canvas with a 20-pixel bar, baseline 12 and padding 4, this gives (320 -
		// 40) / 20 = 14 rows.
		visibleRows = (getHeight() - ChatPainter.barHeight * 2)
				/ (ChatPainter.smallBaseline + (2 * ChatPainter.padding));

		// The request runs off the UI thread, so the constructor returns at once and the waiting
		// message can be painted.
		new Thread(this).start();
	}

	/**
	 * 画面
	 */
	public final void paint(Graphics g) {
		itemCount = AppConfig.cartoonNews.size();

		g.setColor(ChatPainter.white);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setFont(ChatPainter.smallFont);

		g.setColor(ChatPainter.black);
		g.fillRect(0, 0, getWidth(), ChatPainter.barHeight);

		g.setColor(ChatPainter.white);
		g.drawString("漫画新闻", getWidth() / 2, (ChatPainter.barHeight - ChatPainter.smallBaseline) / 2,
				Graphics.TOP | Graphics.HCENTER);

		drawList(g);

		// The scroll bar shows only when there are more rows than fit, and its position follows
		// the selected row rather than topIndex.
		if (itemCount > visibleRows) {
			ChatPainter.drawScrollBar(
					g,
					getWidth() - ChatPainter.smallHanWidth / 2 + 1,
					ChatPainter.barHeight,
					0,
					getHeight() - ChatPainter.barHeight * 2,
					visibleRows,
					itemCount,
					this.selectedIndex);
		}

		ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "查看", "返回", "", false);
	}

	/**
	 * 列表
	 */
	private void drawList(Graphics g) {
		if (updating) {
			g.setColor(ChatPainter.black);

			String message = "正在更新，请稍候...";

			g.drawString(message, getWidth() / 2, getHeight() / 2, Graphics.TOP
					| Graphics.HCENTER);

			return;
		}

		if (itemCount > 0) {
			g.setColor(ChatPainter.darkGreen);
			g.fillRect(0, ChatPainter.barHeight + (itemHeight * (selectedIndex - topIndex)),
					getWidth(), itemHeight);

			for (int i = topIndex, row = 0; i < itemCount && row < visibleRows; i++, row++) {

				String[] array = (String[]) AppConfig.cartoonNews.elementAt(i);
				g.setColor(ChatPainter.black);
				g.drawString(array[1], ChatPainter.smallHanWidth * 3 / 2, ChatPainter.barHeight
						+ (itemHeight * row + ChatPainter.padding), Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * 键盘按下
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1: { // up
			selectedIndex--;

			// Going up from the first row wraps to the last, and topIndex is set so that row sits
			// at the bottom of the window, clamped to 0 when all rows fit. With 20 items and 14
			// rows, selection 19 gives topIndex 6.
			if (selectedIndex < 0) {
				selectedIndex = itemCount - 1;
				topIndex = selectedIndex - visibleRows + 1;

				if (topIndex < 0) {
					topIndex = 0;
				}

				break;
			}

			// When the selection moves above the window it scrolls up one row; topIndex 3 with the
			// selection moving to 2 makes topIndex 2.
			if (selectedIndex - topIndex < 0) {
				if (selectedIndex + topIndex > 0) {
					topIndex--;
				}
			}

			break;
		}

		case -2: { // down
			selectedIndex++;

			if (selectedIndex >= itemCount) {
				selectedIndex = 0;
				topIndex = 0;
				break;
			}

			// Scrolls down one row once the selection would fall below the last visible row.
			if (selectedIndex - topIndex >= visibleRows) {
				topIndex++;
			}

			break;
		}

		case -7: { // right soft key
			AppConfig.town.start();
			MainMIDlet.setScreen(AppConfig.town);
			break;
		}
		case -6: { // left soft key
			// Does nothing while the list updates or when the selection is past its end, so elementAt
			// stays inside the list.
			if (updating || selectedIndex >= AppConfig.cartoonNews.size()) {
				break;
			}

			String[] array = (String[]) AppConfig.cartoonNews.elementAt(selectedIndex);
			MainMIDlet.setScreen(new CartoonPageCanvas(null, array[2], this));
			break;
		}
		default: {
		}
		}

		repaint();
	}

	/**
	 * 不间断按下按键
	 */
	public final void keyRepeated(int keyCode) {
		// Held keys repeat only up and down movement, so holding a soft key does not open pages or
		// leave the screen again and again.
		switch (keyCode) {
		case -1: { // up
			selectedIndex--;

			if (selectedIndex < 0) {
				selectedIndex = itemCount - 1;
				topIndex = selectedIndex - visibleRows + 1;

				if (topIndex < 0) {
					topIndex = 0;
				}

				break;
			}

			if (selectedIndex - topIndex < 0) {
				if (selectedIndex + topIndex > 0) {
					topIndex--;
				}
			}

			break;
		}

		case -2: { // down
			selectedIndex++;

			if (selectedIndex >= itemCount) {
				selectedIndex = 0;
				topIndex = 0;
				break;
			}

			if (selectedIndex - topIndex >= visibleRows) {
				topIndex++;
			}

			break;
		}

		default: {
		}

		}

		repaint();
	}

	public final void run() {
		// Only the user name and "0" are filled; any further template slots stay null.
		String[] data = new String[RequestTemplates.comicNewsTemplate.length];
		data[0] = AppConfig.userName;
		data[1] = "0";

		String request = XmlBuilder.buildRequestXml("1405",
				RequestTemplates.comicNewsTemplate, data);

		NetClient client = new NetClient();
		String reply = client.send(request, AppConfig.connType);

		ServerResponse response = new ServerResponse(reply);
		response.dispatch();

		// Cleared only after dispatch returns, so the rows replace the waiting message once the
		// reply has been handled.
		updating = false;

		repaint();
	}
}
