/*
 * Full-screen list of the items in AppConfig.bagGoods, each row showing the name in element [2]
 * and an icon loaded by the id in element [1], with a three-entry menu to use, inspect or give the
 * selected item. A background thread sleeps in 200 ms steps, repaints when
 * AppConfig.repaintRequested is set, sets that flag itself every 150 ticks, about 30 seconds, and
 * counts ticks for the empty-list text. Key -6 opens or closes the menu, -5 confirms, -7 closes
 * the menu or returns to AppConfig.town, and arrows move the menu cursor or the list selection.
 * Clearing running ends the thread.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//物品界面
public final class InventoryCanvas extends Canvas implements Runnable {
	//逻辑变量
	private boolean running = true;//线程循环标志
	/**
	 * While true, arrows move menuIndex instead of the list selection and the menu is drawn over
	 * the list.
	 */
	private boolean showingMenu = false;//显示菜单
	private String[] menuItems = {"使用物品", "物品属性", "赠送物品" };//菜单选项
	private int menuCount = menuItems.length;//菜单中选项的数量
	private int menuIndex = 0;//菜单光标位置
	//
	//列表变量
	private int listSize = AppConfig.bagGoods.size();//物品的数量
	private int visibleRows = 5;//一页要显示的行数
	/**
	 * Starts from AppConfig.selectedIndex, and key presses write it back, so the selection
	 * survives leaving and rebuilding this screen.
	 */
	private int selectedIndex = AppConfig.selectedIndex;//选中的行下标
	/**
	 * Index of the item drawn in the top row.
	 */
	private int scrollTop = 0;//当前行要滚动到的位置
	//
	//计数变量
	private int tickCount = 0;//计数用
	//
	//画布的自身属性
	private Image goodsImage;
	private String selectedGoodsId="";
	private int textX = 16;
	private int iconSize = 16;
	/**
	 * Same height as used in paint to work out visibleRows.
	 */
	private int rowHeight = ChatPainter.mediumBaseline +ChatPainter.padding * 2;
	// end of 声明变量
	
	// 物品Canvas的构造方法
	public InventoryCanvas() {
		//设置本画面占据整个显示屏
		this.setFullScreenMode(true);
		//线程开始运行
		new Thread(this).start();
		System.out.println("iListNum=" + listSize);
	}//End of 物品Canvas的构造方法  

	/*
	 * 绘制画面
	 */
	public final void paint(Graphics g) {

		// 取页面显示的总行数
		visibleRows = 
			(this.getHeight() - 0 - ChatPainter.barHeight -ChatPainter.headerHeight)/ (ChatPainter.mediumBaseline +ChatPainter.padding * 2);
		listSize = AppConfig.bagGoods.size();
		// Keeps the selection visible once visibleRows is known for the real screen: selectedIndex
		// 7, scrollTop 0 and 5 rows give scrollTop 3, showing items 3 to 7.
		if (selectedIndex - scrollTop >= visibleRows) {
			scrollTop = selectedIndex - visibleRows + 1;
		}

		// 背景
		g.setColor(ChatPainter.yellowGreen);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		// 标题
		g.setFont(ChatPainter.smallFont);
		g.setColor(ChatPainter.green);
		g.fillRect(0, 0, this.getWidth(), ChatPainter.headerHeight);
		g.setColor(ChatPainter.black);
		g.drawString("我的物品", this.getWidth() / 2, 0 + (ChatPainter.headerHeight - ChatPainter.mediumBaseline) / 2, Graphics.TOP
				| Graphics.HCENTER);

		//绘制所有物品
		drawGoodsList(g);
		//滚动条
		if (listSize > visibleRows) {
			// Drawn only when there are more items than rows.
			ChatPainter.drawScrollBar(g,
					this.getWidth() - ChatPainter.mediumHanWidth / 2 + 1,
					0 + ChatPainter.headerHeight, 0,
					this.getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight,
					visibleRows, listSize, scrollTop);
		}

		// 底部LeftSoftKey, RightSoftKey。显示菜单界面
		if (showingMenu == true) {
			ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(),null, "确定", "取消", "", false);
			ChatPainter.drawMenu(g, this.getHeight(), menuItems, menuIndex);
		} // End of 底部LeftSoftKey, RightSoftKey。
		else {
			ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, "选项", "返回", "", false);
		}

	} // End of paint(Graphics g)

	/*
	 * 绘制物品列表中的物品
	 */
	private void drawGoodsList(Graphics g) {
		int total = listSize;
		if (total > 0) {
			g.setColor(ChatPainter.darkGreen);
			// The highlight goes first, at row selectedIndex - scrollTop, so the row text is drawn
			// over it.
			g.fillRect(0, 0 + ChatPainter.headerHeight + rowHeight * (selectedIndex - scrollTop), this.getWidth(), rowHeight);
			g.setColor(ChatPainter.black);
			for (int index = scrollTop, i = 0; index < total && i < visibleRows; index++, i++) {
				g.drawString(((String[]) AppConfig.bagGoods.elementAt(index))[2], ChatPainter.smallHanWidth * 3 / 2
						+ textX, 0+ ChatPainter.headerHeight + (rowHeight * i + ChatPainter.padding), Graphics.TOP
						| Graphics.LEFT);
				// 绘制物品图标
				selectedGoodsId =((String[]) AppConfig.bagGoods.elementAt(index))[1];
				System.out.println("===============GoodsID"+selectedGoodsId);
				// Loads the icon named "goods" plus the id for every visible row on every paint;
				// selectedGoodsId holds the id of the row being drawn, not of the selection.
				goodsImage=GameUtil.loadImage("goods"+selectedGoodsId);
				g.drawImage(goodsImage, ChatPainter.smallHanWidth, 0+ ChatPainter.headerHeight + (rowHeight - iconSize) / 2
						+ rowHeight * i, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (total <= 0) {
			g.setColor(ChatPainter.black);
			// tickCount stays 0 until the thread finishes its first 200 ms sleep, so only the
			// first paints show the updating text.
			if (tickCount < 1) {
				g.drawString("正在更新，请稍候...", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP |
						Graphics.HCENTER);
			} else {
				g.drawString("没有物品,请购买.....", this.getWidth() / 2, this
						.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

			}
		}
	} // End of 绘制物品列表中的物品

	/*
	 * 使用物品或者物品属性，或者赠送物品
	 */
	private void applyMenuSelection() {

		// Callers toggle showingMenu first, so an action runs only when this call closes the menu;
		// opening it just resets the cursor. selectedIndex is -1 after pressing up on an empty
		// list.
		if (selectedIndex < 0)
			return;

		if (showingMenu == false) {
			// The thread is stopped for each of the three actions, including use, which leaves the
			// screen unchanged here.
			running = false;
			switch (menuIndex) {
			case 0: // 使用物品
				new UseItemTask(selectedIndex);
				break;
			case 1: // 物品属性
				AppConfig.screenType = 0;
				MainMIDlet.setScreen(new ItemDetailCanvas(0));
				break;
			case 2: // 赠送物品
				MainMIDlet.setScreen(new FriendSelectCanvas());
				break;
			}
		} // End of 使用物品或者物品属性，或者赠送物品
		menuIndex = 0;
	} // End of applyMenuSelection()
	/*
	 *键盘响应 
	 */
	public final void keyPressed(int keyCode) {

		// Any key press resets the idle counter, and after a long idle stretch also sets
		// pollPeriod back to 10000.
		if (AppConfig.idlePolls > AppConfig.maxIdlePolls) {//滚动器
			AppConfig.idlePolls = 0;
			AppConfig.pollPeriod = 10000;
		} else {
			AppConfig.idlePolls = 0;
		}
		switch (keyCode) {

		// 上
		case -1:
			if (showingMenu == true) {
				menuIndex--;
				if (menuIndex < 0)
					menuIndex += menuCount;
				break;
			}

			selectedIndex--;
			if (selectedIndex < 0) {
				// Wrapping from the top selects the last item and scrolls it into the bottom row:
				// 8 items and 5 rows give selectedIndex 7, scrollTop 3.
				selectedIndex = listSize - 1;
				scrollTop = selectedIndex - visibleRows + 1;
				if (scrollTop < 0)
					scrollTop = 0;
			} else if (((selectedIndex - scrollTop) < 0)
					&& ((selectedIndex + scrollTop) > 0)) {
				// Scrolls up one row when the selection moves above the top row: scrollTop 3 with
				// selectedIndex 2 gives scrollTop 2.
				scrollTop--;
			}
			AppConfig.selectedIndex = selectedIndex;// 选中的物品在数组中的位置
			System.out.println("PublicPara.iGoodsSelect="
					+ AppConfig.selectedIndex + "and" + "iIndex="
					+ selectedIndex);
			break;
			// End of 上

			// 下
		case -2:
			if (showingMenu == true) {
				menuIndex++;
				if (menuIndex >= menuCount)
					menuIndex -= menuCount;
				break;
			}
			selectedIndex++;
			// Past the last item the selection and scroll go back to the top.
			if (selectedIndex >= listSize) {
				selectedIndex = 0;
				scrollTop = 0;
			} else if (selectedIndex - scrollTop >= visibleRows) {
				scrollTop++;
			}
			// Equality holds only for an empty list, where selectedIndex was just reset to 0.
			if (selectedIndex == listSize){
				AppConfig.selectedIndex = listSize;
			}else{
				AppConfig.selectedIndex = selectedIndex;// 选中的物品在数组中的位置
			}
			System.out.println("PublicPara.iGoodsSelect="
					+ AppConfig.selectedIndex + "and" + "iIndex="+ selectedIndex);

			break;
			// End of 下

		case -5: {
			// With unreadCount above 0, OK stores in messageIndex the index of the last messageList
			// entry whose first field is "1", leaves it unchanged if none matches, and stops the
			// thread without changing screen.
			if (AppConfig.unreadCount > 0) {
				int pageIndex = 0;
				int pageCount = AppConfig.messageList.size();
				for (pageIndex = pageCount - 1; pageIndex >= 0; pageIndex--) {
					String[] message = (String[]) AppConfig.messageList.elementAt(pageIndex);
					if ("1".equals(message[0])) {
						AppConfig.messageIndex = pageIndex;
						break;
					}
				}
				running = false;
			} else {
				// With the menu closed, menuIndex 0 makes OK use the selected item directly.
				if (showingMenu == false) {
					menuIndex = 0;
					applyMenuSelection();//响应软键确定
				} else {
					showingMenu = !showingMenu;// 倒置
					applyMenuSelection();

				}

			}
			break;
		}
		case -6: // 选项
			// Opens the menu with the cursor at 0, or closes it and runs the highlighted action.
			showingMenu = !showingMenu;// 倒置
			applyMenuSelection();
			break;

		case -7: {// 返回
			if (showingMenu == true) {
				showingMenu = !showingMenu;
			} else {

				// The town screen is started before it is shown, and this canvas's thread is
				// stopped.
				AppConfig.town.start();
				MainMIDlet.setScreen(AppConfig.town);
				running = false;

			}
			break;
		}

		default: {
			break;
		}

		}
		this.repaint();// 重绘画面

	} // End of keyPressed()

	/**
	 * Same navigation as keyPressed, but it neither writes AppConfig.selectedIndex nor resets the
	 * idle counter, so a held key is mirrored only at the next press.
	 */
	public final void keyRepeated(int keyCode) {
		switch (keyCode) {
		// 上
		case -1:
			if (showingMenu == true) {
				menuIndex--;
				if (menuIndex < 0)
					menuIndex += menuCount;
				break;
			}

			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = listSize - 1;
				scrollTop = selectedIndex - visibleRows + 1;
				if (scrollTop < 0)
					scrollTop = 0;
			} else if (((selectedIndex - scrollTop) < 0)
					&& ((selectedIndex + scrollTop) > 0)) {
				scrollTop--;
			}
			break;
			// End of 上

			// 下
		case -2:
			if (showingMenu == true) {
				menuIndex++;
				if (menuIndex >= menuCount)
					menuIndex -= menuCount;
				break;
			}
			selectedIndex++;
			if (selectedIndex >= listSize) {
				selectedIndex = 0;
				scrollTop = 0;
			} else if (selectedIndex - scrollTop >= visibleRows) {
				scrollTop++;
			}
			break;
			// End of 下
		default:
			break;
		}
		// 使系统知道需要重画
		this.repaint();
	} // End of keyRepeated(int keyCode)

	public final void run() {
		int ticks = 0;
		while (running) {
			// 重绘画面指示
			if (AppConfig.repaintRequested == true) {
				this.repaint();
				AppConfig.repaintRequested = false;
			}
			// 定时器
			if (ticks % 150 == 0 && ticks != 0) {
				// 150 ticks of 200 ms each come to about 30 seconds between forced repaints.
				AppConfig.repaintRequested = true;
				ticks = 0;
			}
			// 线程延时
			try {
				Thread.sleep(200);
				ticks++;
				tickCount++;
			} catch (InterruptedException e) {
			}
		}// End of while(running)
	} // End of run()

} // End of 物品Canvas
