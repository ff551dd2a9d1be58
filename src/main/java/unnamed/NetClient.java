/*
 * Sends one request string to the game server by HTTP POST and returns the reply string. send
 * routes connType 1 through a gateway and any other value directly to the server. Both routes
 * write the request with writeUTF and read the reply with readUTF, so each side uses a two-byte
 * length prefix with modified UTF-8. When an exception is caught, the caller receives the prebuilt
 * error XML, and an error screen is shown unless AppConfig.silentFailures is positive.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class NetClient {
	
	/**
	 * The error XML is built once per instance and is returned as the reply after a caught
	 * exception.
	 */
	private String errorMessage 
	= XmlBuilder.buildErrorXml("1", "对不起,由于信号不好或其它原因,造成手机访问网络时发生错误.");
	
	/**
	 * 发送数据
	 * @param request 要写出的数据
	 * @param connType 发送方式
	 */
	public final String send(String request, int connType) {
		String reply = null;
		// An unknown connType falls back to the direct route, the same as 0.
		switch (connType) {
			case 0:
				reply = connectHttp(request);
				break;
			case 1:
				reply = connectHttpWap(request);
				break;
			default:
				reply = connectHttp(request);
			break;
		}	
		return reply;
	}
	
	/**
	 * http发送方式
	 * @param request 要写出的数据
	 */
	private String connectHttp(String request) {
		String reply = null;
		//	物理连接
		HttpConnection connection = null;
		// 输出数据流
		DataOutputStream outData = null;
		// 输入数据流
		DataInputStream inData = null;
		try {
			// The URL is built from AppConfig.serverHost and AppConfig.serverPort on every call.
			connection = (HttpConnection) Connector.open(new StringBuffer().append("http://").append(AppConfig.serverHost).append(":").append(AppConfig.serverPort).append("/").append("minibbServer/").append("JavaServerServlet").toString(), Connector.READ_WRITE);
			//	设置http方法
			connection.setRequestMethod("POST");
			//	输出流
			outData = new DataOutputStream(connection.openOutputStream());
			// 发送客户端发来的数据
			outData.writeUTF(request);
			// The request body is flushed before the input stream is opened. The reply is then
			// read from that stream.
			outData.flush();
			//	输入流
			inData = new DataInputStream(connection.openInputStream());
			// 接受服务器响应
			reply = inData.readUTF();
		} catch (Exception err) {
			//存在异常,则返回错误提示
			reply = errorMessage;
			System.out.println(new StringBuffer().append("ConnectServer.connHttp() error: ").append(err).toString());
			// silentFailures counts failures to pass over silently. Each failure uses one up, and
			// only when it is zero does the error screen replace the current one.
			if (AppConfig.silentFailures > 0) {
				AppConfig.silentFailures--;
			}else{
				MainMIDlet.setScreen(new TextScreen("连接错误", "对不起,由于信号不好或其它原因,造成手机访问网络时发生错误.", 0));
			}
		} finally {
			// The streams close before the connection, in a single try, so an exception from one
			// close skips the closes after it and is only printed.
			try {
				if (outData != null) {
					outData.close();
				}
				if (inData != null) {
					inData.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception ex) {
				System.out.println(new StringBuffer()
				.append("ConnectServer.connHttp() error2: ").append(ex).toString());
			}
		}
		return reply;
	}
	
	/**
	 * http wap方式
	 * @param request 要写出的数据
	 */
	private String connectHttpWap(String request) {
		String reply = null;
		HttpConnection connection = null;
		DataOutputStream outData = null;
		DataInputStream inData = null;
		try {
			//	http wap 路由
			String gatewayUrl = "http://" + AppConfig.gatewayHost + "/minibbServer/JavaServerServlet";
			// The gateway receives the POST, and the real server's host:port travels in the
			// X-Online-Host header, which is read by WAP-style proxies that forward requests.
			connection = (HttpConnection) Connector.open(gatewayUrl,
			Connector.READ_WRITE);
			connection.setRequestProperty("X-Online-Host", new StringBuffer()
			.append(AppConfig.serverHost).append(":").append(AppConfig.serverPort)
			.toString());
			connection.setRequestMethod("POST");
			// 向服务器提交数据
			outData = new DataOutputStream(connection.openOutputStream());
			outData.writeUTF(request);
			outData.flush();
			inData = new DataInputStream(connection.openInputStream());
			reply = inData.readUTF();
		} catch (Exception err) {
			//存在异常,则返回错误提示
			reply = errorMessage;
			System.out.println(new StringBuffer().append("ConnectServer.connHttpWap() error: ").append(err).toString());
			// The same silentFailures countdown as the direct route decides whether the error
			// screen appears.
			if (AppConfig.silentFailures > 0) {
				AppConfig.silentFailures--;
			}else{
				MainMIDlet.setScreen(new TextScreen("连接错误", "对不起,由于信号不好或其它原因,造成手机访问网络时发生错误.", 0));
			}
		} finally {
			try {
				if (outData != null) {
					outData.close();
				}
				if (inData != null) {
					inData.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception ex) {
				System.out.println(new StringBuffer()
				.append("ConnectServer.connHttpWap() error2: ").append(ex).toString());
			}
		}
		return reply;
	}
}
