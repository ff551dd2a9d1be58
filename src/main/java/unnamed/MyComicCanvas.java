/*
 * Shows the user's comic list from AppConfig.userCartoons with an option menu, and loads it on a
 * background thread when asked. run sends request 1402 for the list, or request 1403 when
 * refreshMode is 1, then dispatches the reply and repaints. While loading is set, the rows are
 * hidden behind a waiting message. The key handlers share selectedIndex, topIndex and the menu
 * state. activateSelected turns the chosen menu entry into an action once the menu is closed.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 我的漫画
 */
public final class MyComicCanvas extends Canvas implements Runnable {
	/**
	 * Lists AppConfig.userCartoons rows ([1] numeric id, [2] title) with an option menu of view and
	 * refresh.
	 */
	private boolean loading = false;

	/**
	 * Picks which request run sends; it is set back to 0 after the 1403 request, so the next run
	 * loads the list.
	 */
	private int refreshMode = 0;

	/**
	 * While true, up and down move menuSelected instead of the list selection, and the bottom bar
	 * shows confirm and cancel labels.
	 */
	private boolean menuOpen = false;

	private String[] menuItems = { "查看", "刷新" };

	/**
	 * Used to wrap menuSelected both ways; with two entries, up from 0 gives 1.
	 */
	private int menuCount = menuItems.length;

	private int menuSelected = 0;

	private int visibleRows = 0;

	private int itemCount = 0;

	private int topIndex = 0;

	private int selectedIndex = 0;

	private int itemHeight = ChatPainter.smallBaseline + ChatPainter.padding * 2;

	/**
	 * 构造方法
	 */
	public MyComicCanvas(boolean refresh) {
		this.setFullScreenMode(true);
		// loading follows the refresh flag, so a fresh load shows the waiting message from the
		// first paint.
		this.loading = refresh;

		visibleRows = (getHeight() - ChatPainter.barHeight * 2)
				/ (ChatPainter.smallBaseline + (2 * ChatPainter.padding));

		// With refresh false, the existing userCartoons is shown without a network call.
		if (refresh) {
			new Thread(this).start();
		}
	}

	public final void paint(Graphics g) {
		itemCount = AppConfig.userCartoons.size();

		g.setColor(ChatPainter.white);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setFont(ChatPainter.smallFont);

		g.setColor(ChatPainter.black);
		g.fillRect(0, 0, getWidth(), ChatPainter.barHeight);

		g.setColor(ChatPainter.white);
		g.drawString("我的漫画", getWidth() / 2, (ChatPainter.barHeight - ChatPainter.smallBaseline) / 2,
				Graphics.TOP | Graphics.HCENTER);

		drawList(g);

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

		// The menu is drawn last so it lies over the list and scroll bar.
		drawMenu(g);
	}

	/**
	 * 菜单
	 */
	private void drawMenu(Graphics g) {
		if (menuOpen) {
			ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "确定", "取消", "", false);

			ChatPainter.drawMenu(g, getHeight(), menuItems, menuSelected);
		} else {
			ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "选项", "返回", "", false);
		}
	}

	/**
	 * 列表
	 */
	private void drawList(Graphics g) {
		if (loading) {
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

				String[] array = (String[]) AppConfig.userCartoons.elementAt(i);

				g.setColor(ChatPainter.black);
				g
						.drawString(array[2], ChatPainter.smallHanWidth * 3 / 2, ChatPainter.barHeight
								+ (itemHeight * row + ChatPainter.padding), Graphics.TOP | Graphics.LEFT);
			}
		} else {
			// Shown once loading has finished and the list is empty.
			g.setColor(ChatPainter.black);
			g.drawString("对不起,暂无内容!", getWidth() / 2, getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * 激活选中
	 */
	private void activateSelected() {
		// Nothing is activated with a negative selection, which is what up on an empty list
		// leaves.
		if (selectedIndex < 0) {
			return;
		}

		// Acts only when the menu is closed. The left soft key press that opens the menu therefore
		// only resets menuSelected, while the press that closes it runs the highlighted entry.
		if (!menuOpen) {
			switch (menuSelected) {
			case 0: {
				if (selectedIndex >= itemCount) {
					break;
				}

				// Field [1] must parse as an int or this throws NumberFormatException; the title
				// [2] and the value 1 are passed along with it.
				MainMIDlet.setScreen(new RecordListCanvas(Integer.parseInt(((String[]) AppConfig.userCartoons
						.elementAt(selectedIndex))[1]), ((String[]) AppConfig.userCartoons
						.elementAt(selectedIndex))[2], 1));
				break;
			}

			case 1: {
				// Clearing the list and resetting the indices before the thread starts keeps paint
				// from showing stale rows under the waiting message.
				menuOpen = false;
				loading = true;
				AppConfig.userCartoons.removeAllElements();
				selectedIndex = 0;
				topIndex = 0;
				new Thread(this).start();
				break;
			}

			case 2: {
				refreshMode = 1;
				new Thread(this).start();
				break;
			}
			default: {
			}
			}
		}

		// Every activation puts the menu highlight back on its first entry.
		menuSelected = 0;
	}

	/**
	 * 按键
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1: { // up
			if (menuOpen) {
				menuSelected--;

				if (menuSelected < 0) {
					menuSelected += menuCount;
				}

				break;
			}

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
			if (menuOpen) {
				menuSelected++;

				if (menuSelected >= menuCount) {
					menuSelected -= menuCount;
				}

				break;
			}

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

		case -7: { // right soft key
			if (menuOpen) {
				// With the menu open, the right soft key only closes it.
				menuOpen = !menuOpen;
				break;
			}

			AppConfig.town.start();
			MainMIDlet.setScreen(AppConfig.town);
			break;
		}

		// With the menu closed, select views the selected comic at once by forcing entry 0. With
		// the menu open, it closes the menu and runs the highlighted entry.
		case -5: { // select key
			if (menuOpen) {
				menuOpen = !menuOpen;
				activateSelected();
				break;
			}

			menuSelected = 0;
			activateSelected();
			break;
		}

		case -6: { // left soft key
			menuOpen = !menuOpen;
			activateSelected();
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
		// Held keys repeat only list and menu movement, never the soft-key or select actions.
		switch (keyCode) {
		case -1: { // up
			if (menuOpen) {
				menuSelected--;

				if (menuSelected < 0) {
					menuSelected += menuCount;
				}

				break;
			}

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
			if (menuOpen) {
				menuSelected++;

				if (menuSelected >= menuCount) {
					menuSelected -= menuCount;
				}

				break;
			}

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
		if (refreshMode == 1) {
			// Reads AppConfig.allCartoons at selectedIndex, not userCartoons. Row fields [1] and [0]
			// go in slots 2 and 3, followed by "2".
			String[] requests = (String[]) AppConfig.allCartoons.elementAt(selectedIndex);
			String[] data = new String[RequestTemplates.ADD_FAVORITE_FIELDS.length];
			data[0] = AppConfig.userName;
			data[1] = "0";
			data[2] = requests[1];
			data[3] = requests[0];
			data[4] = "2";

			String request = XmlBuilder.buildRequestXml("1403",
					RequestTemplates.ADD_FAVORITE_FIELDS, data);

			NetClient client = new NetClient();
			String reply = client.send(request, AppConfig.connType);

			ServerResponse response = new ServerResponse(reply);
			response.dispatch();

			refreshMode = 0;
		} else {
			// The list request fills only the user name and "0"; loading is cleared after
			// dispatch, so the rows replace the waiting message.
			String[] data = new String[RequestTemplates.gameListTemplate.length];
			data[0] = AppConfig.userName;
			data[1] = "0";

			String request = XmlBuilder.buildRequestXml("1402",
					RequestTemplates.gameListTemplate, data);

			NetClient client = new NetClient();
			String reply = client.send(request, AppConfig.connType);

			ServerResponse response = new ServerResponse(reply);
			response.dispatch();

			loading = false;
		}

		repaint();
	}
}
