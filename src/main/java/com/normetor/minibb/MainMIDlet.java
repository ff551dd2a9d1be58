/*
 * MIDlet entry point. startApp copies the optional Server-Host, Server-Port and Gateway-Host JAD
 * attributes into AppConfig, and it shows LoginCanvas only on the first start. The constructor
 * stores the instance in a static field. Other screens switch displays and exit through the static
 * setScreen and exitApp calls, so these calls need the MIDlet to have been constructed.
 */
package com.normetor.minibb;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AppConfig;
import unnamed.LoginCanvas;

public class MainMIDlet extends MIDlet {

	/**
	 * Set by the constructor and cleared by exitApp. All three static helpers below go through it.
	 */
	private static MainMIDlet instance;

	public MainMIDlet() {
		instance = this;
	}

	public void startApp() throws MIDletStateChangeException {
		// 服务器与网关地址可由 JAD 属性指定, 未指定时保留默认值
		if (getAppProperty("Server-Host") != null) {
			AppConfig.serverHost = getAppProperty("Server-Host");
		}
		if (getAppProperty("Server-Port") != null) {
			AppConfig.serverPort = getAppProperty("Server-Port");
		}
		if (getAppProperty("Gateway-Host") != null) {
			AppConfig.gatewayHost = getAppProperty("Gateway-Host");
		}

		// 暂停后恢复时保留当前画面
		if (Display.getDisplay(this).getCurrent() == null)
			Display.getDisplay(this).setCurrent(new LoginCanvas());

	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void exitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

	public static void setScreen(Displayable displayable) {
		Display.getDisplay(instance).setCurrent(displayable);
	}

	// 显示提示框, 关闭后转到 next
	public static void setScreen(Alert alert, Displayable next) {
		Display.getDisplay(instance).setCurrent(alert, next);
	}
}
