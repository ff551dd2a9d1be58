/*
 * Starts a background thread as soon as it is constructed. The thread sends a session request
 * (code 1202) built from the user name and passes the XML reply to ServerResponse.dispatch. If the
 * reply's server infoType is empty or "0", it shows a two-second error alert with the server's
 * message instead.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;

// 在后台线程中向服务器请求数据
public final class DataLoader implements Runnable {

	public DataLoader() {
		// Because the thread starts in the constructor, creating the object is enough to begin the
		// request, and no reference needs to be kept.
		new Thread(this).start();
	}

	public final void run() {
		// run passes index 0, which satisfies downIndex <= 0, so this path shows no waiting
		// screen.
		loadData(0);
	}

	private static void loadData(final int downIndex) {
		if (downIndex <= 0) {
			final String[] values = new String[RequestTemplates.sessionParams.length];
			values[0] = AppConfig.userName;
			values[1] = AppConfig.userName;
			final String requestXml = XmlBuilder.buildRequestXml("1202", RequestTemplates.sessionParams, values);
			final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
			final String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");
			if ("".equals(infoType) || "0".equals(infoType)) {
				final String[] callbackInfo = new ServerResponse(responseXml).fetchDefault();
				final Alert alert = new Alert("错误提示");
				alert.setString(callbackInfo[1]);
				alert.setTimeout(2000);
				MainMIDlet.setScreen(alert);
				// The return keeps an error reply from also reaching dispatch below.
				return;
			}
			new ServerResponse(responseXml).dispatch();
		} else {
			final WaitingScreen waitingScreen = new WaitingScreen();
			MainMIDlet.setScreen(waitingScreen);
			final String[] values = new String[RequestTemplates.sessionParams.length];
			values[0] = AppConfig.userName;
			values[1] = "0";
			final String requestXml = XmlBuilder.buildRequestXml("1202", RequestTemplates.sessionParams, values);
			final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
			final String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");
			if ("".equals(infoType) || "0".equals(infoType)) {
				final String[] callbackInfo = new ServerResponse(responseXml).fetchDefault();
				final Alert alert = new Alert("错误提示");
				alert.setString(callbackInfo[1]);
				alert.setTimeout(2000);
				MainMIDlet.setScreen(alert);
			} else {
				new ServerResponse(responseXml).dispatch();
			}
			// The waiting screen is stopped on both outcomes, after the alert or the dispatch has
			// been handled.
			waitingScreen.stop();
		}
	}
}
