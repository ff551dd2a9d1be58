/*
 * Full-screen main menu painted over the town's map layers and a screen-sized image. Up and down
 * wrap the cursor over seven entries. The left soft key opens the screen for the chosen entry; the
 * last entry switches to a confirmation prompt instead, and pressing the key again sends the
 * logout request on a new thread and exits. The right soft key returns to the town.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 主菜单类
public final class MainMenuCanvas extends Canvas {

	private String[] menuItems = { "我的好友", "物品管理", "个人资料", "系统设置", "关于", "帮助", "退出" };

	private int menuCount = menuItems.length;

	private int selectedIndex = 0;

	private Image background;

	/**
	 * Set by the exit entry. While it is true, the menu is replaced by the prompt or the exit
	 * message, and the left soft key logs out.
	 */
	private boolean exiting = false;

	private boolean exitInProgress = false;

	/**
	 * Counts paints while exitInProgress is true, and the application exits on the 101st.
	 */
	private int exitCounter = 0;

	// 构造函数
	public MainMenuCanvas() {
		setFullScreenMode(true);

		background = GameUtil.createColorImage(getWidth(), getHeight(), 0xa0, 0);

	}

	public final void paint(Graphics g) {

		// 先画背景
		g.setColor(ChatPainter.yellowGreen);
		g.fillRect(0, 0, getWidth(), getHeight());

		// 以小字体画
		g.setFont(ChatPainter.smallFont);

		AppConfig.town.cityMap.layers.paint(g, 0, 0);

		g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

		// 居中,计算行高
		int itemHeight = ChatPainter.smallFont.getBaselinePosition() * 2;

		if (!exiting) {
			// 遍历菜单项,在画面中央纵向绘制
			for (int i = 0; i < this.menuCount; ++i) {
				// 若是当前项,改变字体颜色
				g.setColor(selectedIndex == i ? 0xff0000 : ChatPainter.black);

				// 画项内容
				g.drawString(//

						menuItems[i], //

				getWidth() / 2, //

				getHeight() / 2 + itemHeight * (i - menuCount / 2), //

				Graphics.HCENTER | Graphics.TOP);

			} // end for

		} else if (exitInProgress) {
			g.drawString("正在退出，请稍候...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

			++exitCounter;

			// 计数超过100后结束程序
			if (exitCounter > 100)
				MainMIDlet.exitApp();
		} else {
			g.drawString("你真的要走吗？", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
		}
		// 画底栏(软键标签)
		ChatPainter.drawBottomBar(g, getWidth(), getHeight(),

		null, "确定", "返回", "", false);
	}

	private void sendLogout() {
		exitCounter = 0;

		// Same field layout and request code 1002 as login, with 0 in the third field. The reply
		// is not read.
		String[] values = new String[RequestTemplates.LOGIN_FIELDS.length];
		values[0] = AppConfig.userName;
		values[1] = AppConfig.password;
		values[2] = "0";
		values[3] = "minibb2.0.0_standard";

		String requestXml = XmlBuilder.buildRequestXml("1002", RequestTemplates.LOGIN_FIELDS, values);

		new NetClient().send(requestXml, AppConfig.connType);
	}

	public final void keyPressed(int key) {
		switch (key) {
		// Up and down move the cursor in every state, including the exit prompt.
		case -1: // 上
			--selectedIndex;
			if (selectedIndex < 0)
				selectedIndex += menuCount;
			repaint();
			break;

		case -2: // 下
			++selectedIndex;
			if (selectedIndex >= menuCount)
				selectedIndex -= menuCount;
			repaint();
			break;

		case -6: // 左软键

			// 根据光标所处位置转到指定功能
			if (!exiting)
				switch (selectedIndex) {
				case 0: // 我的好友
					MainMIDlet.setScreen(new FriendListCanvas());
					break;

				case 1: // 物品管理
					MainMIDlet.setScreen(new InventoryCanvas());
					break;

				case 2: // 个人资料
					MainMIDlet.setScreen(new PetStatusCanvas(0));
					break;

				case 3: // 系统设置
					MainMIDlet.setScreen(new SettingsForm());
					break;

				case 4: // 关于信息
					MainMIDlet.setScreen(new AboutCanvas(0));
					break;

				case 5: // 帮助信息
					MainMIDlet.setScreen(new HelpCanvas(0));
					break;

				case 6: // 退出
					exiting = true;
					repaint();

				} else {
				// 注销请求在新线程中发送, 不阻塞按键线程
				new Thread() {
					public void run() {
						sendLogout();

						// 结束程序
						MainMIDlet.exitApp();
					}
				}.start();
			}
			break;

		case -7: // 右软键,返回

			// 释放背景图像
			background = null;
			AppConfig.town.start();
			MainMIDlet.setScreen(AppConfig.town);

			break;
		}
	}
}
