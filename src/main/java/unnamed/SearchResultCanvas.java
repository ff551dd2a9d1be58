/*
 * Shows friend search results held in AppConfig.searchResults as a scrollable list, with an icon
 * per row chosen from four preloaded images. paint rereads the result count and recomputes
 * visibleRows from the header and bottom-bar heights each time. The key handlers wrap and scroll
 * selectedIndex and topIndex against those values. The left soft key hands the selected result's
 * ID to ServerRequestTask with mode "1". Select opens a UserDetailScreen that can return here, and
 * the right soft key goes to a new FriendListCanvas.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 搜索结果页面
 */
public final class SearchResultCanvas extends Canvas {
	/**
	 * Lists AppConfig.searchResults rows. [0] is the id used for requests and details, [1] is
	 * the shown name, and [5] and [2] pick the icon.
	 */
	private int topIndex = 0;

	private int selectedIndex = 0;

	private int visibleRows = 0;

	/**
	 * Set at construction and refreshed on each paint, so changes to searchResults show on the
	 * next repaint.
	 */
	private int count = AppConfig.searchResults.size();

	/**
	 * Row height comes from the medium font metrics; the same sum sizes visibleRows and spaces the
	 * row text.
	 */
	private int rowHeight = ChatPainter.mediumBaseline
			+ (ChatPainter.padding * 2);

	/**
	 * Extra left offset for the name, so it clears the icon drawn before it at mediumHanWidth.
	 */
	private int leftPad = 16;

	/**
	 * Used to centre each icon vertically: it is drawn (rowHeight - 16) / 2 below the row top.
	 */
	private int iconSize = 16;

	private Image iconFrd11;
	private Image iconFrd12;
	private Image iconFrd01;
	private Image iconFrd02;

	public SearchResultCanvas() {
		setFullScreenMode(true);

		// All four icons are loaded once here, so paint only draws them.
		iconFrd11 = GameUtil.loadImage("mainIconFrd11");
		iconFrd12 = GameUtil.loadImage("mainIconFrd12");
		iconFrd01 = GameUtil.loadImage("mainIconFrd01");
		iconFrd02 = GameUtil.loadImage("mainIconFrd02");
	}

	/**
	 * 画图
	 */
	public final void paint(Graphics g) {
		g.setColor(ChatPainter.white);
		g.fillRect(0, 0, getWidth(), getHeight());

		count = AppConfig.searchResults.size();

		g.setFont(ChatPainter.smallFont);

		g.setColor(ChatPainter.green);
		g.fillRect(0, 0, getWidth(), ChatPainter.headerHeight);

		g.setColor(ChatPainter.black);

		g.drawString("搜索结果", getWidth() / 2, 0
				+ (ChatPainter.headerHeight - ChatPainter.mediumBaseline)
				/ 2, Graphics.TOP | Graphics.HCENTER);

		// Recomputed on every paint from the space between the header and the bottom bar; it stays
		// 0 until the first paint.
		visibleRows = (getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight)
				/ (ChatPainter.mediumBaseline + (ChatPainter.padding * 2));

		if (count <= 0) {
			g.setColor(ChatPainter.black);

			g.drawString("没有符合条件的好友", getWidth() / 2, getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			g.setColor(ChatPainter.darkGreen);
			g.fillRect(0, 0 + ChatPainter.headerHeight
					+ (rowHeight * (selectedIndex - topIndex)), getWidth(),
					rowHeight);

			g.setColor(ChatPainter.black);

			for (int i = topIndex, row = 0; i < count && row < visibleRows; i++, row++) {
				g.drawString(((String[]) AppConfig.searchResults.elementAt(i))[1],
						ChatPainter.mediumHanWidth * 3 / 2 + leftPad,
						0 + ChatPainter.headerHeight + ChatPainter.padding
								+ (ChatPainter.mediumBaseline + (ChatPainter.padding * 2))
								* row, Graphics.TOP | Graphics.LEFT);

				// Field [5] equal to "1" picks the 11/12 icon pair and anything else the 01/02
				// pair; within a pair, field [2] equal to "1" picks the first image.
				if ("1".equals(((String[]) AppConfig.searchResults.elementAt(i))[5])) {
					if ("1".equals(((String[]) AppConfig.searchResults.elementAt(i))[2])) {
						g.drawImage(iconFrd11, ChatPainter.mediumHanWidth,
								0
										+ ChatPainter.headerHeight
										+ ((rowHeight - iconSize) / 2)
										+ (rowHeight * row), Graphics.TOP
										| Graphics.LEFT);
					} else {
						g.drawImage(iconFrd12, ChatPainter.mediumHanWidth,
								0
										+ ChatPainter.headerHeight
										+ ((rowHeight - iconSize) / 2)
										+ (rowHeight * row), Graphics.TOP
										| Graphics.LEFT);
					}

				} else {
					if ("1".equals(((String[]) AppConfig.searchResults.elementAt(i))[2])) {
						g.drawImage(iconFrd01, ChatPainter.mediumHanWidth,
								0
										+ ChatPainter.headerHeight
										+ ((rowHeight - iconSize) / 2)
										+ (rowHeight * row), Graphics.TOP
										| Graphics.LEFT);
					} else {
						g.drawImage(iconFrd02, ChatPainter.mediumHanWidth,
								0
										+ ChatPainter.headerHeight
										+ ((rowHeight - iconSize) / 2)
										+ (rowHeight * row), Graphics.TOP
										| Graphics.LEFT);
					}
				}
			}
		}

		// Here the scroll bar position follows topIndex, not the selected row.
		if (count > visibleRows) {
			ChatPainter.drawScrollBar(
					g,
					getWidth() - ChatPainter.mediumHanWidth / 2 + 1,
					0 + ChatPainter.headerHeight, 0,
					getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight,
					visibleRows, count, topIndex);
		}

		ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null,
				"添加", "返回", "查看", false);
	}

	/**
	 * 不间断按下按键
	 */
	public final void keyRepeated(int keyCode) {
		// Held keys repeat only the selection movement, never the add, view or back actions.
		switch (keyCode) {
		case -1: { // up
			selectedIndex--;

			if (selectedIndex < 0) {
				selectedIndex = count - 1;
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

			if (selectedIndex >= count) {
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

	/**
	 * 按键
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1: { // up
			selectedIndex--;

			if (selectedIndex < 0) {
				selectedIndex = count - 1;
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

			if (selectedIndex >= count) {
				selectedIndex = 0;
				topIndex = 0;
				break;
			}

			if (selectedIndex - topIndex >= visibleRows) {
				topIndex++;
			}

			break;
		}

		case -6: { // left soft key
			// Both actions need at least one result, since they read the row at selectedIndex.
			if (count <= 0) {
				break;
			}

			// Mode "1" is the value FriendEditForm uses for its add command. Only the result ID is
			// sent, with an empty name and category 0.
			new ServerRequestTask("1", ((String[]) AppConfig.searchResults
					.elementAt(selectedIndex))[0], "", 0);

			break;
		}

		case -5: { // select key
			if (count <= 0) {
				break;
			}

			// Passing this canvas lets the detail screen come back to these results.
			MainMIDlet.setScreen(new UserDetailScreen(
					((String[]) AppConfig.searchResults.elementAt(selectedIndex))[0], this));

			break;
		}

		case -7: { // right soft key
			MainMIDlet.setScreen(new FriendListCanvas());
			break;
		}
		default: {
		}
		}

		repaint();
	}
}
