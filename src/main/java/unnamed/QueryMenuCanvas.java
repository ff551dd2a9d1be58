/*
 * Draws a full-screen menu of eight query types. Key codes -1 and -2 move the selection with
 * wraparound and scroll it within the visible rows, which paint computes. Choosing entry 0 sends a
 * query (code 1106) at once on a new thread with empty conditions. Any other entry opens
 * QueryConditionForm with its index as the mode. Key code -7 returns to FriendListCanvas, and the
 * query result is handled with either a dispatch followed by SearchResultCanvas or a two-second
 * alert.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// 使用画布模式来确定用户查询的方式
public final class QueryMenuCanvas extends Canvas implements Runnable {
	/**
	 * Index of the first item drawn; the highlighted row's position on screen is selectedIndex -
	 * scrollTop.
	 */
	private int scrollTop = 0;
	private int selectedIndex = 0;
	private String[] menuItems = {
			"看谁在线", "按号码", "按手机", "按年龄", "按性别", "按城市", "按生日", "综合查找"
	};
	/**
	 * Set in paint from the screen height, so it stays 0 until the first paint, and the key
	 * handlers use the last value computed.
	 */
	private int visibleRows = 0;
	private int itemCount = this.menuItems.length;
	// 每个菜单选项的行高
	private int rowHeight = ChatPainter.mediumBaseline + ChatPainter.padding * 2;

	public QueryMenuCanvas() {
		this.setFullScreenMode(true);
	}

	public final void paint(final Graphics g) {
		// ==========绘制背景画面==========
		g.setColor(ChatPainter.yellowGreen);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		// ==========绘制标题==========
		g.setFont(ChatPainter.mediumFont);
		g.setColor(ChatPainter.green);
		g.fillRect(0, 0, this.getWidth(), ChatPainter.headerHeight);
		g.setColor(ChatPainter.black);
		g.drawString("选择查询条件", this.getWidth() / 2, 0 + ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);
		// ==========绘制菜单选项主体==========
		g.setFont(ChatPainter.smallFont);
		// 绘制被选中项
		g.setColor(ChatPainter.darkGreen);
		// The highlight sits below the header by the selection's distance from scrollTop; for
		// example, selectedIndex 5 with scrollTop 2 puts it three rows down.
		g.fillRect(0, 0 + ChatPainter.headerHeight + this.rowHeight * (this.selectedIndex - this.scrollTop),
				this.getWidth(), this.rowHeight);
		// 绘制所有要显示的项目
		this.visibleRows = (this.getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight)
				/ (ChatPainter.mediumBaseline + ChatPainter.padding * 2);
		// visibleRows, set just above, is the height between the header and the bottom bar divided
		// by the row height. For example, 200 pixels with 25-pixel rows gives 8 rows.
		if (this.itemCount > 0) {
			g.setColor(ChatPainter.darkGreen);
			g.fillRect(
					0,
					0 + ChatPainter.headerHeight + this.rowHeight * (this.selectedIndex - this.scrollTop),
					this.getWidth(), this.rowHeight);
			g.setColor(ChatPainter.black);
			// Draws from scrollTop until the list ends or the visible rows are full. The anchor 20
			// equals Graphics.TOP | Graphics.LEFT.
			for (int row = 0, itemIndex = this.scrollTop; (itemIndex < this.itemCount) && (row < this.visibleRows); itemIndex++, row++) {
				g.drawString(this.menuItems[itemIndex], ChatPainter.mediumHanWidth, 0 + ChatPainter.headerHeight
						+ ChatPainter.padding + (ChatPainter.mediumBaseline + ChatPainter.padding * 2) * row, 20);
			}
		}
		// 状态栏
		ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, "确定", "返回", "", false);
	}

	public final void keyPressed(final int keyCode) {
		switch (keyCode) {
			case -7: {
				MainMIDlet.setScreen(new FriendListCanvas());
				break;
			}
			case -6: {
				// Entry 0 needs no conditions, so it queries directly instead of opening the form.
				if (this.selectedIndex == 0) {
					this.startQuery();
					break;
				}
				MainMIDlet.setScreen(new QueryConditionForm(this.selectedIndex));
				break;
			}
			// Key code -5 acts exactly like -6.
			case -5: {
				if (this.selectedIndex == 0) {
					this.startQuery();
					break;
				}
				MainMIDlet.setScreen(new QueryConditionForm(this.selectedIndex));
				break;
			}
			case -1: {
				--this.selectedIndex;
				if (this.selectedIndex < 0) {
					// Moving before the first item wraps to the last item and scrolls so it sits
					// on the bottom visible row. For example, 8 items with 5 visible rows give
					// scrollTop 3, and when every item fits, scrollTop is clamped to 0.
					this.selectedIndex = this.itemCount - 1;
					this.scrollTop = this.selectedIndex - this.visibleRows + 1;
					if (this.scrollTop < 0) {
						this.scrollTop = 0;
					}
					break;
				}
				// scrollTop drops by one only when the selection is above the first drawn row and
				// the two indexes sum to more than zero.
				if ((this.selectedIndex - this.scrollTop < 0) && (this.selectedIndex + this.scrollTop > 0)) {
					--this.scrollTop;
					break;
				}
				break;
			}
			case -2: {
				++this.selectedIndex;
				if (this.selectedIndex >= this.itemCount) {
					// Moving past the last item wraps to the top and resets scrolling.
					this.selectedIndex = 0;
					this.scrollTop = 0;
					break;
				}
				// Scrolls one row when the selection reaches the row just past the last visible
				// one; for example, with 5 visible rows and scrollTop 0, index 5 makes scrollTop
				// 1.
				if (this.selectedIndex - this.scrollTop >= this.visibleRows) {
					++this.scrollTop;
					break;
				}
				break;
			}
		}
		this.repaint();
	}

	/**
	 * Held keys repeat only the two movement cases of keyPressed; selection and leaving are not
	 * repeated.
	 */
	public final void keyRepeated(final int keyCode) {
		switch (keyCode) {
			case -1: {
				--this.selectedIndex;
				if (this.selectedIndex < 0) {
					this.selectedIndex = this.itemCount - 1;
					this.scrollTop = this.selectedIndex - this.visibleRows + 1;
					if (this.scrollTop < 0) {
						this.scrollTop = 0;
					}
					break;
				}
				if ((this.selectedIndex - this.scrollTop < 0) && (this.selectedIndex + this.scrollTop > 0)) {
					--this.scrollTop;
					break;
				}
				break;
			}
			case -2: {
				++this.selectedIndex;
				if (this.selectedIndex >= this.itemCount) {
					this.selectedIndex = 0;
					this.scrollTop = 0;
					break;
				}
				if (this.selectedIndex - this.scrollTop >= this.visibleRows) {
					++this.scrollTop;
					break;
				}
				break;
			}
		}
		this.repaint();
	}

	private void startQuery() {
		new Thread(this).start();
	}

	public final void run() {
		final WaitingScreen waitingScreen = new WaitingScreen();
		MainMIDlet.setScreen(waitingScreen);
		final String[] values = new String[RequestTemplates.queryParams.length];
		values[0] = AppConfig.userName;
		// startQuery is called only while entry 0 is selected, so the mode sent is normally "0"
		// and every condition slot is empty.
		values[1] = String.valueOf(this.selectedIndex);
		values[2] = "";
		values[3] = "";
		values[4] = "";
		values[5] = "";
		values[6] = "";
		values[7] = "";
		final String requestXml = XmlBuilder.buildRequestXml("1106", RequestTemplates.queryParams, values);
		final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
		final String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");
		if ("".equals(infoType) || "0".equals(infoType)) {
			final ServerResponse response = new ServerResponse(responseXml);
			final String[] callbackInfo = response.fetchDefault();
			final Alert alert = new Alert("错误提示");
			alert.setString(callbackInfo[1]);
			alert.setTimeout(2000);
			MainMIDlet.setScreen(alert);
		} else {
			final ServerResponse response = new ServerResponse(responseXml);
			response.dispatch();
			MainMIDlet.setScreen(new SearchResultCanvas());
		}
		// stop is called on both paths, after the next screen has been set.
		waitingScreen.stop();
	}
}
