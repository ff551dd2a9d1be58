/*
 * Full-screen list of the comics held in AppConfig.allCartoons. Each entry is a String array whose
 * element 0 is an integer id and element 1 the name shown. Keys move a cursor and a window top
 * over the list or, while the options menu is open, over the menu entries, and closing the menu
 * acts on the chosen entry. run() does the network work on a new thread: a list request (code
 * 1401) at construction with updating true or on refresh, or an add-favourite request (code 1403)
 * when loadMode is 1, followed by a repaint.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// 漫画列表Canvas类,显示和处理漫画信息
public final class ComicListCanvas extends Canvas implements Runnable {

	private boolean updating = false;

	/**
	 * 0 makes run() fetch the list. 1 makes it add the selected comic to favourites, after which
	 * run() sets it back to 0.
	 */
	private int loadMode = 0;

	private boolean showingMenu = false;

	private String[] menuItems = { "查看", "刷新", "收藏", "上一页", "下一页" };

	private int menuCount = menuItems.length;

	private int menuIndex = 0;

	private int pageSize = 0;

	private int itemCount = 0;

	/**
	 * Index of the item drawn in the first row, so selectedIndex - topIndex is the cursor's row on
	 * screen.
	 */
	private int topIndex = 0;

	private int selectedIndex = 0;

	private int rowHeight = ChatPainter.smallBaseline + ChatPainter.padding * 2;

	public ComicListCanvas(boolean updating) {
		this.setFullScreenMode(true);
		this.updating = updating;
		// Rows that fit between the title bar and the bottom bar. For example, a 208-pixel screen
		// with barHeight 20, smallBaseline 12 and padding 2 gives (208 - 20 - 20) / 16 = 10 rows.
		pageSize = (this.getHeight() - ChatPainter.barHeight - ChatPainter.barHeight) / (ChatPainter.smallBaseline + ChatPainter.padding * 2);

		if (updating) {
			Thread thread = new Thread(this);
			thread.start();
		}
	}

	public final void paint(Graphics g) {

		itemCount = AppConfig.allCartoons.size();

		g.setColor(ChatPainter.yellowGreen);
		g.fillRect(0, 0, getWidth(), getHeight());

		// 以小字体显示标题等
		g.setFont(ChatPainter.smallFont);
		// 画标题条
		g.setColor(ChatPainter.black);
		g.fillRect(0, 0, getWidth(), ChatPainter.barHeight);
		g.setColor(ChatPainter.white);
		g.drawString("漫画列表", getWidth() / 2, (ChatPainter.barHeight - ChatPainter.smallBaseline) / 2, g.TOP | g.HCENTER);

		// 画列表
		drawList(g);

		// 在列表右部画一个滚动条,显示当前列表的位置
		if (itemCount > pageSize)
			ChatPainter.drawScrollBar(g, getWidth() - ChatPainter.smallHanWidth / 2 + 1, ChatPainter.barHeight,

			0, getHeight() - ChatPainter.barHeight - ChatPainter.barHeight,

			pageSize, itemCount, selectedIndex);

		this.drawSoftKeys(g);
	}

	private void drawSoftKeys(Graphics g) {
		if (showingMenu) {
			// 若显示菜单,则显示确定和取消
			// 画底栏
			ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "确定", "取消", "", false);

			getWidth();
			ChatPainter.drawMenu(g, getHeight(), menuItems, menuIndex);
		} else {
			// 不显示菜单,则只显示选项
			ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "选项", "返回", "", false);
		}
	}

	private void drawList(Graphics g) {
		if (updating) {
			g.setColor(ChatPainter.black);
			g.drawString("正在更新，请稍候...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
			return;
		}
		// 若有内容,则列出列表
		if (itemCount > 0) {
			// 画光标条
			g.setColor(ChatPainter.darkGreen);
			// The cursor bar starts one row per line below topIndex under the title bar. For
			// example, selectedIndex 12 with topIndex 3 puts it on screen row 9.
			g.fillRect(0, ChatPainter.barHeight + rowHeight * (selectedIndex - topIndex), getWidth(), rowHeight);

			String[] cartoon = null;

			// 跳过前面几项
			for (int i = topIndex, index = 0; i < itemCount; ++i, ++index) {
				// 若超过一屏,则结束
				if (index >= pageSize)
					break;

				cartoon = (String[]) AppConfig.allCartoons.elementAt(i);

				// 画名字
				g.setColor(ChatPainter.black);
				g.drawString(cartoon[1], ChatPainter.smallHanWidth * 3 / 2, ChatPainter.barHeight + rowHeight * index + ChatPainter.padding,
						g.TOP | g.LEFT);
			}
		} else // 无内容
		{
			// 显示无内容
			g.setColor(ChatPainter.black);
			g.drawString("对不起,暂无内容!", getWidth() / 2, getHeight() / 2, g.HCENTER | g.TOP);
		}

	}

	private void handleSelect() {
		// 查看和收藏需要选中的漫画; 列表为空或正在更新时只可刷新
		if (menuIndex != 1 && (selectedIndex < 0 || selectedIndex >= AppConfig.allCartoons.size())) {
			menuIndex = 0;
			return;
		}

		// Acts only when the caller has just closed the menu. When the menu has just opened,
		// control only falls through to reset menuIndex, so the menu always opens on its first
		// entry.
		if (!showingMenu) {
			switch (menuIndex) {
			case 0:
				MainMIDlet.setScreen(new RecordListCanvas(Integer.parseInt(((String[]) AppConfig.allCartoons
						.elementAt(selectedIndex))[0]), ((String[]) AppConfig.allCartoons.elementAt(selectedIndex))[1],
						0));
				break;

			case 1:
				showingMenu = false;
				updating = true;
				// Clears the shared list and resets the cursor, so stale rows and indexes are gone
				// while the list request runs.
				AppConfig.allCartoons.removeAllElements();
				selectedIndex = topIndex = 0;

				Thread thread = new Thread(this);
				thread.start();
				break;
			case 2:
				loadMode = 1;
				new Thread(this).start();
				break;

			}
		}

		menuIndex = 0;
	}

	public final void keyPressed(int keyCode) {

		switch (keyCode) {
		case -6: // 左软键
			// 取消时,消失选项窗
			showingMenu = !showingMenu;
			handleSelect();
			break;

		case -7: // 右软键

			if (showingMenu) {
				showingMenu = !showingMenu;
			} else {
				AppConfig.town.start();
				MainMIDlet.setScreen(AppConfig.town);
			}
			break;

		case -5: // 选择
			if (!showingMenu) {
				// When no menu is open, select goes straight to viewing the highlighted comic by
				// forcing menuIndex 0.
				menuIndex = 0;
				this.handleSelect();
			} else {
				showingMenu = !showingMenu;
				handleSelect();
			}
			break;

		case -2: // 下
			if (showingMenu) {
				// 下移菜单项,越过最后一项则回到第一项
				++menuIndex;
				if (menuIndex >= menuCount) {
					menuIndex -= menuCount;
				}
			} else {
				// 下移列表项
				++selectedIndex;
				// 越过最后一项则回到第一项
				if (selectedIndex >= itemCount) {
					// Past the last item, both the cursor and the window return to the top.
					// Otherwise the window scrolls once the cursor passes the last row: with 10
					// rows, moving from 9 to 10 while topIndex is 0 gives topIndex 1.
					selectedIndex = topIndex = 0;
				} else {
					// 若不足一屏,则顶点不变,仍为0,光标下移即可,
					// 若超过一行,则顶点向下移动一行
					if (selectedIndex - topIndex >= pageSize)
						++topIndex;
				}
			}
			break;

		case -1: // 上
			if (showingMenu) {
				// 上移菜单项,越过第一项则回到最后一项
				--menuIndex;
				if (menuIndex < 0) {
					menuIndex += menuCount;
				}
			} else {
				// 上移列表项
				--selectedIndex;
				// 越过第一项则回到最后一项
				if (selectedIndex < 0) {
					// Wraps to the last item and puts it on the bottom row: 25 items and 10 rows
					// give selectedIndex 24 and topIndex 15, and fewer items than rows clamp
					// topIndex to 0. Without a wrap, a cursor moved above the top row pulls the
					// window up one row.
					selectedIndex = itemCount - 1;
					topIndex = selectedIndex - pageSize + 1;
					if (topIndex < 0) {
						topIndex = 0;
					}
				} else {
					// 若正处于顶点,则上移顶点,仍处于顶点,不变
					if (selectedIndex - topIndex < 0 && selectedIndex + topIndex > 0)
						--topIndex;
				}
			}
			break;
		}

		repaint();
	}

	/**
	 * Repeats the up and down handling of keyPressed so that a held key keeps scrolling. Soft keys
	 * and select are not repeated.
	 */
	public final void keyRepeated(int keyCode) {
		switch (keyCode) {
		case -2: // 下
			if (showingMenu) {
				// 下移菜单项,越过最后一项则回到第一项
				++menuIndex;
				if (menuIndex >= menuCount) {
					menuIndex -= menuCount;
				}
			} else {
				// 下移列表项
				++selectedIndex;
				// 越过最后一项则回到第一项
				if (selectedIndex >= itemCount) {
					selectedIndex = topIndex = 0;
				} else {
					// 若不足一屏,则顶点不变,仍为0,光标下移即可,
					// 若超过一行,则顶点向下移动一行
					if (selectedIndex - topIndex >= pageSize)
						++topIndex;
				}
			}
			break;

		case -1: // 上
			if (showingMenu) {
				// 上移菜单项,越过第一项则回到最后一项
				--menuIndex;
				if (menuIndex < 0) {
					menuIndex += menuCount;
				}
			} else {
				// 上移列表项
				--selectedIndex;
				// 越过第一项则回到最后一项
				if (selectedIndex < 0) {
					selectedIndex = itemCount - 1;
					topIndex = selectedIndex - pageSize + 1;
					if (topIndex < 0) {
						topIndex = 0;
					}
				} else {
					// 若正处于顶点,则上移顶点,仍处于顶点,不变
					if (selectedIndex - topIndex < 0 && selectedIndex + topIndex > 0)
						--topIndex;
				}
			}
			break;
		}

		repaint();
	}

	public final void run() {

		if (loadMode == 1) // 收藏选中项
		{
			// The favourite request carries the user name and the comic id from element 0 of the
			// selected entry, and sends its other fields as 0.
			String[] cartoon = (String[]) AppConfig.allCartoons.elementAt(selectedIndex);
			String[] values = new String[RequestTemplates.ADD_FAVORITE_FIELDS.length];

			values[0] = AppConfig.userName;// 本人名字
			values[1] = "0";
			values[2] = cartoon[0];
			values[3] = "0";
			values[4] = "0";

			String sendData = XmlBuilder.buildRequestXml("1403", RequestTemplates.ADD_FAVORITE_FIELDS, values);

			String receivedData = new NetClient().send(sendData, AppConfig.connType);

			new ServerResponse(receivedData).dispatch();

			loadMode = 0;
		} else {
			// 获取漫画列表
			String[] values = new String[RequestTemplates.COMIC_LIST_FIELDS.length];
			values[0] = AppConfig.userName; // 本人名字
			values[1] = "0";
			values[2] = "0";

			String sendData = XmlBuilder.buildRequestXml("1401", RequestTemplates.COMIC_LIST_FIELDS, values);

			String receivedData = new NetClient().send(sendData, AppConfig.connType);

			new ServerResponse(receivedData).dispatch();

			// Clearing the flag lets the following repaint draw the list instead of the wait
			// message.
			updating = false;
		}

		repaint();
	}
}
