package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;

// 在后台线程中向服务器请求数据
public final class DataLoader implements Runnable {

	public DataLoader() {
		new Thread(this).start();
	}

	public final void run() {
		loadData(0);
	}

	private static void loadData(final int downIndex) {
		if (downIndex <= 0) {
			final String[] values = new String[RequestTemplates.sessionParams.length];
			values[0] = AppConfig.userName;
			values[1] = AppConfig.userName;
			final String requestXml = XmlBuilder.buildRequestXml("1202", RequestTemplates.sessionParams, values);
			final NetClient nc = new NetClient();
			final String responseXml = nc.send(requestXml, AppConfig.connType);
			final String infoType = TagParser.extractNestedTag(responseXml, "server", "infoType");
			if ("".equals(infoType) || "0".equals(infoType)) {
				final ServerResponse response = new ServerResponse(responseXml);
				final String[] callbackInfo = response.fetchDefault();
				final Alert alert = new Alert("错误提示");
				alert.setString(callbackInfo[1]);
				alert.setTimeout(2000);
				MainMIDlet.setScreen(alert);
				return;
			}
			final ServerResponse response2 = new ServerResponse(responseXml);
			response2.dispatch();
		} else {
			final WaitingScreen ws = new WaitingScreen();
			MainMIDlet.setScreen(ws);
			final String[] values2 = new String[RequestTemplates.sessionParams.length];
			values2[0] = AppConfig.userName;
			values2[1] = "0";
			final String requestXml2 = XmlBuilder.buildRequestXml("1202", RequestTemplates.sessionParams, values2);
			final NetClient nc2 = new NetClient();
			final String responseXml2 = nc2.send(requestXml2, AppConfig.connType);
			final String infoType2 = TagParser.extractNestedTag(responseXml2, "server", "infoType");
			if ("".equals(infoType2) || "0".equals(infoType2)) {
				final ServerResponse response3 = new ServerResponse(responseXml2);
				final String[] callbackInfo2 = response3.fetchDefault();
				final Alert alert2 = new Alert("错误提示");
				alert2.setString(callbackInfo2[1]);
				alert2.setTimeout(2000);
				MainMIDlet.setScreen(alert2);
			} else {
				final ServerResponse response4 = new ServerResponse(responseXml2);
				response4.dispatch();
			}
			ws.stop();
		}
	}
}
