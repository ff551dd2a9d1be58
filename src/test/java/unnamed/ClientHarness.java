package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.normetor.minibb.MainMIDlet;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts the stand-in server from stubs/ on a free loopback port and the MIDlet in MicroEmulator's
 * headless host (once per test JVM), then drives the screens through their own key and command
 * handlers, as a user's keys would.
 */
public abstract class ClientHarness {
	static Object server;
	static int port;
	static int users;

	@BeforeClass
	public static void startClient() throws Exception {
		if (server != null) {
			return;
		}
		Class serverClass = Class.forName("GameServer");
		server = serverClass.getDeclaredConstructor().newInstance();
		HttpServer http = (HttpServer) serverClass.getMethod("start", int.class).invoke(server, 0);
		port = ((InetSocketAddress) http.getAddress()).getPort();
		File jad = File.createTempFile("minibb", ".jad");
		jad.deleteOnExit();
		FileWriter w = new FileWriter(jad);
		w.write("MIDlet-Name: minibb\nMIDlet-Version: 2.0.0\nMIDlet-Vendor: normetor\n"
				+ "MIDlet-1: minibb,,com.normetor.minibb.MainMIDlet\n"
				+ "Server-Host: 127.0.0.1\nServer-Port: " + port + "\nGateway-Host: 127.0.0.1:" + port + "\n");
		w.close();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"com.normetor.minibb.MainMIDlet", "--propertiesjad", jad.getPath()});
		waitFor(LoginCanvas.class);
	}

	// ---- the screen

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitUntil(String what, Condition c) throws Exception {
		waitUntil(what, c, 30000);
	}

	static void waitUntil(String what, Condition c, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + "; the screen is " + current());
			}
			Thread.sleep(50);
		}
	}

	static <T> T waitFor(final Class<T> type) throws Exception {
		waitUntil(type.getSimpleName(), new Condition() {
			public boolean holds() {
				return type.isInstance(current());
			}
		});
		return type.cast(current());
	}

	/** Waits for an Alert with this title and returns its text. */
	static String alert(final String title) throws Exception {
		waitUntil("alert " + title, new Condition() {
			public boolean holds() {
				return current() instanceof Alert && title.equals(current().getTitle());
			}
		});
		return ((Alert) current()).getString();
	}

	/** Waits for an Alert with this title holding the text, and checks that it is still up half a second later. */
	static void alertStays(String title, String text) throws Exception {
		assertTrue(alert(title).indexOf(text) >= 0);
		Thread.sleep(500);
		assertTrue(current() instanceof Alert && ((Alert) current()).getString().indexOf(text) >= 0);
	}

	/** Presses and releases a key; -6/-7 soft keys, -5 OK, -1..-4 arrows, 48..57 digits. */
	static void key(int code) throws Exception {
		display().keyPressed(code);
		display().keyReleased(code);
		Thread.sleep(100);
	}

	static void keys(int code, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			key(code);
		}
	}

	/** Runs the command with this label on the current screen (the last one added wins a tie). */
	static void command(String label) throws Exception {
		Displayable d = current();
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands = (Vector) m.invoke(d);
		Command found = null;
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (label.equals(c.getLabel())) {
				found = c;
			}
		}
		assertTrue("no command " + label + " on " + d, found != null);
		display().commandAction(found, d);
		Thread.sleep(100);
	}

	static Item item(String label) {
		Form f = (Form) current();
		for (int i = 0; i < f.size(); i++) {
			if (label == null ? f.get(i).getLabel() == null : label.equals(f.get(i).getLabel())) {
				return f.get(i);
			}
		}
		fail("no item " + label + " on " + f.getTitle());
		return null;
	}

	static void type(String label, String text) {
		((TextField) item(label)).setString(text);
	}

	static void choose(String label, int index) {
		((ChoiceGroup) item(label)).setSelectedIndex(index, true);
	}

	/** Ticks or clears an entry of a multiple-choice group. */
	static void tick(String label, int index, boolean on) {
		((ChoiceGroup) item(label)).setSelectedIndex(index, on);
	}

	/** Reads a field that the screen keeps to itself. */
	static Object field(Object o, String name) throws Exception {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// try the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Waits until a screen's field holds the value. */
	static void waitForField(final Object o, final String name, final Object value) throws Exception {
		waitUntil(name + " = " + value, new Condition() {
			public boolean holds() throws Exception {
				return value.equals(field(o, name));
			}
		});
	}

	/** A Graphics that keeps the text drawn on it and draws nothing. */
	static class TextRecorder extends Graphics {
		StringBuffer text = new StringBuffer();
		Font font = Font.getDefaultFont();
		int color;

		public void drawString(String str, int x, int y, int anchor) {
			text.append(str).append('\n');
		}

		public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
			drawString(str.substring(offset, offset + len), x, y, anchor);
		}

		public void drawChar(char c, int x, int y, int anchor) {
			text.append(c);
		}

		public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
			drawString(new String(data, offset, length), x, y, anchor);
		}

		public void drawImage(Image img, int x, int y, int anchor) {
			img.getWidth();
		}

		public void drawRegion(Image img, int xs, int ys, int w, int h, int t, int x, int y, int anchor) {
			img.getWidth();
		}

		public void setFont(Font f) {
			font = f == null ? Font.getDefaultFont() : f;
		}

		public Font getFont() {
			return font;
		}

		public void setColor(int rgb) {
			color = rgb;
		}

		public void setColor(int r, int g, int b) {
			color = (r << 16) | (g << 8) | b;
		}

		public int getColor() {
			return color;
		}

		public void setClip(int x, int y, int w, int h) {
		}

		public void clipRect(int x, int y, int w, int h) {
		}

		public int getClipX() {
			return 0;
		}

		public int getClipY() {
			return 0;
		}

		public int getClipWidth() {
			return 1000;
		}

		public int getClipHeight() {
			return 1000;
		}

		public void translate(int x, int y) {
			translateX += x;
			translateY += y;
		}

		public int getTranslateX() {
			return translateX;
		}

		public int getTranslateY() {
			return translateY;
		}

		int translateX;
		int translateY;

		public void fillRect(int x, int y, int w, int h) {
		}

		public void drawRect(int x, int y, int w, int h) {
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}

		public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
		}

		public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
		}

		public void fillArc(int x, int y, int w, int h, int s, int a) {
		}

		public void drawArc(int x, int y, int w, int h, int s, int a) {
		}

		public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		}

		public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean alpha) {
		}
	}

	/** The text the current canvas draws when it paints. */
	static String screenText() throws Exception {
		Displayable d = current();
		TextRecorder g = new TextRecorder();
		d.getClass().getMethod("paint", Graphics.class).invoke(d, g);
		return g.text.toString();
	}

	/** Waits until the current canvas draws the text. */
	static void waitForText(final String text) throws Exception {
		waitUntil("the text " + text, new Condition() {
			public boolean holds() throws Exception {
				return screenText().indexOf(text) >= 0;
			}
		});
	}

	/** The row of a list whose record starts with the id. */
	static int row(Vector list, String id) {
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(((String[]) list.elementAt(i))[0])) {
				return i;
			}
		}
		fail(id + " is not listed");
		return -1;
	}

	static Object serverUser(String id) throws Exception {
		return ((java.util.Map) field(server, "users")).get(id);
	}

	/** A stat of the user's pet as the stand-in holds it. */
	static int pet(String id, String stat) throws Exception {
		return ((Integer) field(field(serverUser(id), "pet"), stat)).intValue();
	}

	// ---- walking the pet

	static final int[] DX = {0, 1, 0, -1};
	static final int[] DY = {-1, 0, 1, 0};
	static final int[] KEYS = {-1, -4, -2, -3};

	static int mapIndex() {
		return AppConfig.town.cityMap.map.getIndex();
	}

	/** The first non-zero cell the scene's probes read after a step in direction d to (x, y): value, column, row. */
	static int[] probe(TiledLayer t, int d, int x, int y) {
		int[][] points;
		if (d == 0) {
			points = new int[][] {{x + 12, y + 21}, {x, y + 21}, {x + 24, y + 21}};
		} else if (d == 1) {
			points = new int[][] {{x + 24, y + 26}, {x + 24, y + 32}};
		} else if (d == 2) {
			points = new int[][] {{x + 12, y + 32}, {x, y + 32}, {x + 24, y + 32}};
		} else {
			points = new int[][] {{x, y + 26}, {x, y + 32}};
		}
		for (int i = 0; i < points.length; i++) {
			int c = points[i][0] / 16;
			int r = points[i][1] / 16;
			if (c >= 0 && r >= 0 && c < t.getColumns() && r < t.getRows() && t.getCell(c, r) != 0) {
				return new int[] {t.getCell(c, r), c, r};
			}
		}
		return new int[3];
	}

	static boolean overlaps(TiledLayer t, int x, int y) {
		for (int c = x / 16; c <= (x + 23) / 16; c++) {
			for (int r = y / 16; r <= (y + 31) / 16; r++) {
				if (t.getCell(c, r) != 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Finds, by breadth-first search over the positions the scene lets the pet take, the steps that bring the pet against a
	 * cell holding one of the values, and returns them as directions; -1 if there is no way.
	 */
	static int[] route(TiledLayer t, int x0, int y0, int step, int[] values, int[] cell, int[] npc) {
		int w = t.getColumns() * 16 - 24;
		int h = t.getRows() * 16 - 32;
		java.util.HashMap prev = new java.util.HashMap();
		java.util.LinkedList queue = new java.util.LinkedList();
		queue.add(new int[] {x0, y0});
		prev.put(x0 + "," + y0, null);
		while (!queue.isEmpty()) {
			int[] p = (int[]) queue.removeFirst();
			for (int d = 0; d < 4; d++) {
				int x = p[0] + DX[d] * step;
				int y = p[1] + DY[d] * step;
				if (x < 0 || y < 0 || x > w || y > h || prev.containsKey(x + "," + y)) {
					continue;
				}
				// As in the scene: an overlap blocks only when a probe reads a non-zero cell.
				int[] v = overlaps(t, x, y) ? probe(t, d, x, y) : new int[3];
				// The scene tests the NPC only when no tile blocks; null values make the NPC the goal.
				boolean onNpc = v[0] == 0 && npc[0] >= 0 && x < npc[0] + 24 && npc[0] < x + 24 && y < npc[1] + 32 && npc[1] < y + 32;
				boolean goal = values == null && onNpc;
				for (int i = 0; values != null && i < values.length; i++) {
					goal |= v[0] == values[i] && (cell == null || (cell[0] == v[1] && cell[1] == v[2]));
				}
				if (goal) {
					java.util.LinkedList path = new java.util.LinkedList();
					path.addFirst(new Integer(d));
					for (String k = p[0] + "," + p[1]; prev.get(k) != null; ) {
						int[] q = (int[]) prev.get(k);
						path.addFirst(new Integer(q[2]));
						k = q[0] + "," + q[1];
					}
					int[] dirs = new int[path.size()];
					for (int j = 0; j < dirs.length; j++) {
						dirs[j] = ((Integer) path.get(j)).intValue();
					}
					return dirs;
				}
				if (v[0] != 0 || onNpc) {
					continue;
				}
				prev.put(x + "," + y, new int[] {p[0], p[1], d});
				queue.add(new int[] {x, y});
			}
		}
		return null;
	}

	static int[] position() {
		try {
			java.lang.reflect.Field x = GameScene.class.getDeclaredField("playerX");
			java.lang.reflect.Field y = GameScene.class.getDeclaredField("playerY");
			x.setAccessible(true);
			y.setAccessible(true);
			GameScene scene = AppConfig.town.cityMap;
			return new int[] {x.getInt(scene), y.getInt(scene)};
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Walks the pet on the current map, holding the arrow keys, until it bumps into a cell with one
	 * of the values; returns when the map changes or another screen or dialog comes up. The canvas
	 * reads each key for one frame more after its release, and turns without moving on the first
	 * frame of a new direction, so each key is let go one step early.
	 */
	static void walkTo(int[] values) throws Exception {
		walkTo(values, null);
	}

	/** As walkTo(values), to the cell {column, row} alone. */
	static void walkTo(int[] values, int[] cell) throws Exception {
		final PetGameCanvas town = AppConfig.town;
		final int map = mapIndex();
		final int[] start = position();
		final int speed = town.cityMap.character.speed;
		int[] dirs = route(town.cityMap.map.decorLayer, start[0], start[1], speed, values, cell, town.cityMap.map.target);
		assertTrue("no way to " + (values == null ? "the NPC" : "" + values[0]) + " on map " + map + " from " + start[0] + "," + start[1], dirs != null);
		for (int i = 0; i < dirs.length; ) {
			int n = 1;
			while (i + n < dirs.length && dirs[i + n] == dirs[i]) {
				n++;
			}
			final int d = dirs[i];
			i += n;
			final int[] from = position();
			final int steps = n;
			display().keyPressed(KEYS[d]);
			waitUntil("a walk on map " + map, new Condition() {
				public boolean holds() {
					int[] p = position();
					int moved = Math.abs(p[0] - from[0] + p[1] - from[1]) / speed;
					return town.cityMap.character.direction == d && moved >= steps - 1;
				}
			});
			display().keyReleased(KEYS[d]);
			if (i < dirs.length) {
				waitUntil("a walk on map " + map, new Condition() {
					public boolean holds() {
						int[] p = position();
						return p[0] == from[0] + DX[d] * speed * steps && p[1] == from[1] + DY[d] * speed * steps;
					}
				});
			} else {
				waitUntil("an event on map " + map, new Condition() {
					public boolean holds() {
						return current() != town || mapIndex() != map || eventPending(town);
					}
				});
			}
		}
		Thread.sleep(150);
	}

	static boolean eventPending(PetGameCanvas town) {
		try {
			java.lang.reflect.Field f = PetGameCanvas.class.getDeclaredField("eventPending");
			f.setAccessible(true);
			return f.getBoolean(town);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ---- users and the stand-in

	/** Registers a new user through the client's own request code and returns its id. */
	static String newUser(String nick) {
		String id = "user" + (++users) + System.nanoTime() % 100000;
		String[] v = {id, "pw" + id, nick, "13800000000", "a@b", "1", "19880101", "028", "1", "豆" + users};
		String reply = new NetClient().send(XmlBuilder.buildRequestXml("1001", RequestTemplates.registerParams, v), 0);
		assertTrue(reply, reply.indexOf("<resultCode>0</resultCode>") > 0);
		return id;
	}

	/** Waits until the client's bag holds one item. */
	static void bagOfOne() throws Exception {
		waitUntil("the bag", new Condition() {
			public boolean holds() {
				return AppConfig.bagGoods.size() == 1;
			}
		});
	}

	/** Sends one request through the client's own NetClient as the given user fields. */
	static String send(String code, String[] names, String[] values) {
		return new NetClient().send(XmlBuilder.buildRequestXml(code, names, values), 0);
	}

	/** Opens LoginForm and fills in the user name and password. */
	static void loginForm(String id, String password) throws Exception {
		MainMIDlet.setScreen(new LoginForm());
		waitFor(LoginForm.class);
		type("用户名:", id);
		type("密码:", password);
	}

	/** Confirms every line of an NPC dialog until it hands back to the town. */
	static void talkThrough() throws Exception {
		waitFor(DialogCanvas.class);
		while (current() instanceof DialogCanvas) {
			key(-6);
		}
	}

	/** Logs in through LoginForm, passes the title screen and waits for the town and its loads. */
	static PetGameCanvas login(String id) throws Exception {
		AppConfig.petLoaded = false;
		AppConfig.goodsList = new Vector();
		loginForm(id, "pw" + id);
		command("登录");
		waitFor(TitleCanvas.class);
		key(-5);
		PetGameCanvas town = waitFor(PetGameCanvas.class);
		waitUntil("the bag and goods", new Condition() {
			public boolean holds() {
				return AppConfig.goodsList.size() > 0 && AppConfig.petLoaded;
			}
		});
		return town;
	}
}
