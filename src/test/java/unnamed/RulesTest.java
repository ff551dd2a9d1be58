/*
 * Checks the client's helpers directly against the shared harness: the tag parser and XML builder,
 * pet stat rules and their saved copy, the record store, timestamp templates, slot machine
 * payouts, ServerResponse dispatch into the AppConfig lists, inbox trimming, shop list scrolling,
 * quiet failure of a bad image and an unloaded sound, and NetClient's error reply. Each test sets
 * the AppConfig statics it reads. The tests that move serverPort, gatewayHost or maxItems set them
 * back, so later tests in the same JVM still reach the real server.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

import com.normetor.minibb.MainMIDlet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The rules the jobs rest on, run inside the host, as the screens call them. */
public class RulesTest extends ClientHarness {

	/**
	 * Wraps a body in the server's reply envelope, so TagParser and ServerResponse get the same
	 * shape a real reply has; reply("1101", "<flag>0</flag>") gives infoType 1101 with that one
	 * flag.
	 */
	static String reply(String code, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><server><infoType>" + code + "</infoType><body>" + body + "</body></server>";
	}

	@Test
	public void tagParserReadsFirstTagsAndNestedFields() {
		String xml = reply("1101", "<flag>1</flag><content><b>x</b></content><faceID></faceID>");
		assertEquals("1101", TagParser.extractNestedTag(xml, "server", "infoType"));
		assertEquals("1", TagParser.extractDeepTag(xml, "server", "body", "flag"));
		// The first <b> anywhere inside the body counts, nested or not; an empty element reads "".
		assertEquals("x", TagParser.extractDeepTag(xml, "server", "body", "b"));
		// A field missing from the body reads "" just like an empty element does; only a missing
		// outer element gives null, as the next check shows.
		assertArrayEquals(new String[] {"1", "", ""},
				TagParser.extractNestedTagFields(xml, "server", "body", new String[] {"flag", "faceID", "missing"}));
		// Without the outer element every field stays null: fetchDefault's "no answer".
		assertArrayEquals(new String[2], TagParser.extractNestedTagFields("<client></client>", "server", "body", RequestTemplates.defaultRequest));
		// extractTagFields reads fields straight under one element with no server/body path; the
		// tag names, passowrd included, are those of the saved userInfo record.
		assertArrayEquals(new String[] {"u", "p", "1", "0", "1"}, TagParser.extractTagFields(
				"<saveUserInfo><userID>u</userID><passowrd>p</passowrd><saveInfo>1</saveInfo><autoLogin>0</autoLogin><connType>1</connType></saveUserInfo>",
				"saveUserInfo", new String[] {"userID", "passowrd", "saveInfo", "autoLogin", "connType"}));
	}

	@Test
	public void tagParserRecordsDropEmptyFirstFieldsAndStopAtAnEmptyRecord() {
		String[] fields = {"cartoonID", "cartoonName"};
		String xml = reply("1401", "<bodyInfo><cartoonID>1</cartoonID><cartoonName>甲</cartoonName></bodyInfo>"
				+ "<bodyInfo><cartoonID></cartoonID><cartoonName>无号</cartoonName></bodyInfo>"
				+ "<bodyInfo><cartoonID>2</cartoonID><cartoonName>乙</cartoonName></bodyInfo>"
				+ "<bodyInfo></bodyInfo>"
				+ "<bodyInfo><cartoonID>3</cartoonID><cartoonName>丙</cartoonName></bodyInfo>");
		// The bodyInfo elements are read in order: the one with an empty cartoonID is skipped, and
		// the empty bodyInfo ends the walk, so 丙 after it is never read and 2 records remain.
		Vector records = TagParser.parseRecords(xml, "server", "body", "bodyInfo", fields);
		assertEquals(2, records.size());
		assertArrayEquals(new String[] {"1", "甲"}, (String[]) records.elementAt(0));
		assertArrayEquals(new String[] {"2", "乙"}, (String[]) records.elementAt(1));
		// An empty body gives an empty Vector, not null, so callers can take its size directly.
		assertEquals(0, TagParser.parseRecords(reply("1401", ""), "server", "body", "bodyInfo", fields).size());
	}

	@Test
	public void xmlBuilderWritesTheEnvelopeAndTheLocalError() {
		// Values go in as they are: a<b keeps its raw <, and a null value is written as the text
		// null.
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\" ?><client><infoType>1201</infoType><body>"
				+ "<userID>u1</userID><content>a<b</content><target>null</target></body></client>",
				XmlBuilder.buildRequestXml("1201", RequestTemplates.addFriendFields, new String[] {"u1", "a<b", null}));
		String error = XmlBuilder.buildErrorXml("1", "网络错误");
		// The local error has no <server>, so every caller reads an empty infoType: a failure.
		assertEquals("", TagParser.extractNestedTag(error, "server", "infoType"));
		assertEquals("网络错误", TagParser.extractDeepTag(error, "client", "foundError", "errDescript"));
	}

	@Test
	public void statsFollowGradeClampsAndHealthRules() throws Exception {
		GameUtil.setPetStats(0, 50, 199, 500, 3, -5, 2);
		assertEquals(1, AppConfig.grade);
		assertEquals(100, AppConfig.stamina);
		assertEquals(0, AppConfig.hungriness);
		assertEquals(2, AppConfig.healthiness);
		// Values add to the first call's: experience 199 + 1 = 200 lifts grade to 2, gold 50 + 10
		// = 60, charm 3 + 1 = 4, while stamina is held at 100 at grade 1 and 110 at grade 2.
		GameUtil.setPetStats(1, 10, 1, 500, 1, 500, 1);
		assertEquals(2, AppConfig.grade);
		assertEquals(60, AppConfig.gold);
		assertEquals(110, AppConfig.stamina);
		assertEquals(103, AppConfig.hungriness);
		assertEquals(4, AppConfig.charm);
		assertEquals("a cure for another illness leaves it", 2, AppConfig.healthiness);
		// Illness 2 passed with the pet ill with 2 cures it, dropping healthiness to 0; the
		// petInfo record read back below holds these values.
		GameUtil.setPetStats(1, 0, 0, 0, 0, 0, 2);
		assertEquals(0, AppConfig.healthiness);
		String saved = RecordStoreHelper.decodeUtf(new RecordStoreHelper("petInfo").loadRecord(1));
		assertTrue(saved, saved.indexOf("<money>60</money>") > 0 && saved.indexOf("<healthiness>0</healthiness>") > 0);
		AppConfig.bagGoods = new Vector();
		AppConfig.bagGoods.addElement(new String[] {"1", "14", "药", "2", "-20", "500", "0", "0", "0", "0"});
		AppConfig.selectedIndex = 0;
		// The selected bag entry's sixth column, 500, is added to experience: 200 from the calls
		// above plus 500 gives 700, which lifts grade to 3.
		GameUtil.updatePetStats(1);
		assertEquals(700, AppConfig.experience);
		assertEquals(3, AppConfig.grade);
	}

	@Test
	public void recordStoreKeepsOneUtfRecordUntilDeleted() throws Exception {
		RecordStoreHelper store = new RecordStoreHelper("rulesTest");
		// Record 1 of a store with nothing added reads as null, and reads null again once the
		// store is deleted.
		assertNull(store.loadRecord(1));
		assertEquals(1, store.addRecord("<a>中文</a>"));
		assertEquals("<a>中文</a>", RecordStoreHelper.decodeUtf(store.loadRecord(1)));
		store.deleteStore();
		assertNull(store.loadRecord(1));
		// Bytes that don't form a complete record decode to null rather than throwing.
		assertNull(RecordStoreHelper.decodeUtf(new byte[] {0, 9, 'x'}));
	}

	@Test
	public void timestampFillsTheTemplate() {
		// The stamp is taken between two clock readings, so a second that ticks over during the
		// call still matches one of them.
		String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String stamp = TimestampFormatter.formatTemplate("yyyy-mm-dd hh:mi:ss");
		String after = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		assertTrue(stamp, stamp.equals(before) || stamp.equals(after));
		// The codes hh and mi are filled in and the other letters come back in upper case; chars
		// 11 to 16 of the full stamp are its HH:mm.
		assertEquals("AT " + before.substring(11, 16), TimestampFormatter.formatTemplate("at hh:mi"));
	}

	/** The spin's outcome from the three reels (symbol = scroll / 32 % 6) and the pool. */
	static int[] settle(SlotMachineCanvas slot, int a, int b, int c) throws Exception {
		int[] scrolls = (int[]) field(slot, "reelScrolls");
		scrolls[0] = a * 32;
		// Adding 6 still gives symbol b, because % 6 wraps it, so the middle reel is checked with
		// a scroll more than one full turn along.
		scrolls[1] = (b + 6) * 32;
		scrolls[2] = c * 32;
		java.lang.reflect.Field pool = SlotMachineCanvas.class.getDeclaredField("prizePool");
		java.lang.reflect.Field points = SlotMachineCanvas.class.getDeclaredField("points");
		pool.setAccessible(true);
		points.setAccessible(true);
		// Pool is reset to 1000 and points to 0 before every round, so the returned pair shows
		// just what one round paid and what it left in the pool.
		pool.setInt(slot, 1000);
		points.setInt(slot, 0);
		// settleRound is private, so it is reached by reflection and run on the scrolls set above.
		Method m = SlotMachineCanvas.class.getDeclaredMethod("settleRound");
		m.setAccessible(true);
		m.invoke(slot);
		return new int[] {points.getInt(slot), pool.getInt(slot)};
	}

	@Test
	public void slotMachinePrizeRules() throws Exception {
		AppConfig.userName = newUser("规则");
		SlotMachineCanvas slot = new SlotMachineCanvas();
		// Each round puts 10 into the pool: three 0s pay 900, 90% of 1000, leaving 1000 + 10 - 900
		// = 110; three 2s pay a third, 333; three 5s pay a tenth, 100.
		assertArrayEquals(new int[] {900, 110}, settle(slot, 0, 0, 0));
		assertArrayEquals(new int[] {333, 677}, settle(slot, 2, 2, 2));
		assertArrayEquals(new int[] {100, 910}, settle(slot, 5, 5, 5));
		// A pair on neighbouring reels pays 10, exactly the round's own 10, so the pool stays at
		// 1000; matching outer reels (4, 1, 4) pay 5, and no match pays nothing, pool 1010.
		assertArrayEquals(new int[] {10, 1000}, settle(slot, 1, 1, 3));
		assertArrayEquals(new int[] {10, 1000}, settle(slot, 1, 3, 3));
		assertArrayEquals(new int[] {5, 1005}, settle(slot, 4, 1, 4));
		assertArrayEquals(new int[] {0, 1010}, settle(slot, 1, 2, 3));
	}

	@Test
	public void dispatchKeepsGoodsBagUseAndCartoonsApart() throws Exception {
		AppConfig.allCartoons.addElement(new String[] {"1", "旧"});
		int cartoons = AppConfig.allCartoons.size();
		AppConfig.bagGoods = new Vector();
		AppConfig.bagGoods.addElement(new String[] {"501", "10"});
		String goods = "<bodyInfo><goodsID>10</goodsID><goodsName>面包</goodsName><goodsDesc>d</goodsDesc><goodsType>1</goodsType>"
				+ "<price>-10</price><experience>1</experience><sinew>0</sinew><charm>0</charm><hungriness>20</hungriness><healthiness>0</healthiness></bodyInfo>";
		// The copy only turns goodsID into 11, because the price reads >-10<, not >10<; the bag's
		// one entry and the extra cartoon are there so unchanged sizes show that only goodsList
		// was written.
		new ServerResponse(reply("1301", goods + goods.replace(">10<", ">11<"))).dispatch();
		assertEquals(2, AppConfig.goodsList.size());
		assertEquals("11", ((String[]) AppConfig.goodsList.elementAt(1))[0]);
		// The goods reply leaves the bag and the cartoons alone.
		assertEquals(1, AppConfig.bagGoods.size());
		assertEquals(cartoons, AppConfig.allCartoons.size());

		String id = newUser("链条");
		// Goods 14 is bought on the server first, so the bag reload the 1303 reply sets off finds
		// exactly that one item.
		send("1303", RequestTemplates.itemActionFields, new String[] {id, "0", "14", "0", "0"});
		AppConfig.userName = id;
		new ServerResponse(reply("1303", "<resultCode>0</resultCode><resultMsg>好了</resultMsg>")).dispatch();
		assertTrue(current() instanceof TextPageCanvas);
		// A use-goods message reloads the bag (1302) before dispatch returns.
		assertEquals(1, AppConfig.bagGoods.size());
		assertEquals("14", ((String[]) AppConfig.bagGoods.elementAt(0))[1]);
		assertEquals(cartoons, AppConfig.allCartoons.size());
	}

	/** Reading a message trims the inbox from its oldest end down to the inbox size, no further. */
	@Test
	public void readingAMessageTrimsTheInboxToItsSize() {
		AppConfig.messageList = new Vector();
		for (int i = 0; i < 5; i++) {
			AppConfig.messageList.addElement(new String[] {"0", "a", "A", "m" + i, "1", "0", "2007-01-01 10:00:00", "2"});
		}
		int size = AppConfig.maxItems;
		AppConfig.maxItems = 3;
		AppConfig.messageIndex = 0;
		// Building the MessageCanvas does the read and the trim; maxItems is set back at once so
		// other tests keep the real inbox size.
		new MessageCanvas(1);
		AppConfig.maxItems = size;
		assertEquals(3, AppConfig.messageList.size());
		// m0 is still first, so the two removed came off the end of the Vector, which is the
		// oldest end here.
		assertEquals("m0", ((String[]) AppConfig.messageList.elementAt(0))[3]);
	}

	/** The shop lists scroll over their own kind of goods: moving up to the last one shows it on the bottom row. */
	@Test
	public void shopListsScrollOverTheirOwnKindOfGoods() throws Exception {
		AppConfig.goodsList = new Vector();
		for (int i = 0; i < 40; i++) {
			// Even indexes are goods 10 of type 1 and odd ones goods 14 of type 2, 20 of each.
			AppConfig.goodsList.addElement(new String[] {i % 2 == 0 ? "10" : "14", "货" + i, "", i % 2 == 0 ? "1" : "2", "-10", "0", "0", "0", "0", "0"});
		}
		MainMIDlet.setScreen(new ItemListCanvas());
		waitFor(ItemListCanvas.class);
		// ItemListCanvas shows only the type 1 entries, so its last is 货38; MedicineShopCanvas
		// shows only type 2, so its last is 货39.
		key(-1);
		assertTrue(screenText().indexOf("货38\n") >= 0);
		MainMIDlet.setScreen(new MedicineShopCanvas());
		waitFor(MedicineShopCanvas.class);
		key(-1);
		assertTrue(screenText().indexOf("货39\n") >= 0);
	}

	/** An online image whose bytes are no image, and a sound that never loaded, fail quietly. */
	@Test
	public void badOnlineImageAndMissingSoundFailQuietly() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				// Every path gets status 200 and the four bytes text, so the download itself works
				// but the bytes are no image.
				e.sendResponseHeaders(200, 4);
				e.getResponseBody().write("text".getBytes());
				e.close();
			}
		});
		http.start();
		String port = AppConfig.serverPort;
		AppConfig.serverPort = String.valueOf(http.getAddress().getPort());
		// connType 0 makes the request go straight to serverPort, not through gatewayHost.
		AppConfig.connType = 0;
		try {
			assertNull(GameUtil.loadOnlineImage("cartoonNews/n001.png"));
		} finally {
			AppConfig.serverPort = port;
			http.stop(0);
		}
		// play and close on a player whose sound never loaded must return without throwing; there
		// is nothing else to assert.
		SoundPlayer music = new SoundPlayer();
		music.play();
		music.close();
	}

	@Test
	public void dispatchMovesAFriendByPresenceAndCountsMessages() throws Exception {
		AppConfig.friendList = new Vector();
		AppConfig.friendList.addElement(new String[] {"a", "A", "1", "1", "1", "1", "0"});
		AppConfig.friendList.addElement(new String[] {"b", "B", "1", "1", "0", "0", "0"});
		AppConfig.friendList.addElement(new String[] {"c", "C", "1", "1", "0", "0", "0"});
		// A msgType 2 reply with content 1 marks c online (column 4 becomes 1) and moves it up to
		// index 1, behind the online a; content 0 for a then moves a behind b, to the end.
		new ServerResponse(reply("1101", "<flag>1</flag><fromUserID>c</fromUserID><content>1</content><msgType>2</msgType>")).dispatch();
		assertEquals("c", ((String[]) AppConfig.friendList.elementAt(1))[0]);
		assertEquals("1", ((String[]) AppConfig.friendList.elementAt(1))[4]);
		new ServerResponse(reply("1101", "<flag>1</flag><fromUserID>a</fromUserID><content>0</content><msgType>2</msgType>")).dispatch();
		assertEquals("a", ((String[]) AppConfig.friendList.elementAt(2))[0]);
		AppConfig.soundEnabled = false;
		int unread = AppConfig.unreadCount;
		// A flag 0 reply carries no message and leaves the count alone, so the count rises by
		// exactly 1, from b's msgType 0 message, which goes to the front of messageList.
		new ServerResponse(reply("1101", "<flag>0</flag>")).dispatch();
		new ServerResponse(reply("1101", "<flag>1</flag><fromUserID>b</fromUserID><content>hi</content><msgType>0</msgType>")).dispatch();
		assertEquals(unread + 1, AppConfig.unreadCount);
		assertEquals("hi", ((String[]) AppConfig.messageList.elementAt(0))[3]);
	}

	@Test
	public void netClientFailuresGiveTheErrorReplyAndScreen() throws Exception {
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		String port = AppConfig.serverPort;
		String gateway = AppConfig.gatewayHost;
		AppConfig.serverPort = String.valueOf(s.getLocalPort());
		// The direct port and the gateway both point at a port closed right after binding, so
		// either connection type fails.
		AppConfig.gatewayHost = "127.0.0.1:" + s.getLocalPort();
		s.close();
		try {
			// silentFailures 1 lets this one failure pass quietly and uses it up: the reply is the
			// local foundError XML with errCode 1, and no error screen appears.
			AppConfig.silentFailures = 1;
			String reply = new NetClient().send("<client/>", 0);
			assertEquals("1", TagParser.extractDeepTag(reply, "client", "foundError", "errCode"));
			assertEquals(0, AppConfig.silentFailures);
			assertTrue(!(current() instanceof TextScreen));
			// With no quiet failures left, this failure brings up the 连接错误 screen in mode 0.
			new NetClient().send("<client/>", 1);
			TextScreen error = waitFor(TextScreen.class);
			assertEquals("连接错误", field(error, "title"));
			assertEquals(new Integer(0), field(error, "mode"));
		} finally {
			AppConfig.serverPort = port;
			AppConfig.gatewayHost = gateway;
		}
		// With the ports restored by the finally block, the same call reaches the real server and
		// gets its 1501 reply.
		String ok = new NetClient().send(XmlBuilder.buildRequestXml("1501", RequestTemplates.tigerBoxInfoParams, new String[] {"x"}), 1);
		assertEquals("1501", TagParser.extractNestedTag(ok, "server", "infoType"));
	}
}
