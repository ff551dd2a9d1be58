package com.normetor.minibb;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.LoginCanvas;

public class MainMIDlet extends MIDlet {

	private static MainMIDlet instance;

	public MainMIDlet() {
		instance = this;
	}

	public void startApp() throws MIDletStateChangeException {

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
}
