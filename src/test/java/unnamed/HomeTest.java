package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import com.normetor.minibb.MainMIDlet;

public class HomeTest extends ClientHarness {

	/** J15: the bookshelf lists my two favourite comics, their chapters, and a chapter's pages. */
	@Test
	public void bookshelfShowsFavouritesChaptersAndPages() throws Exception {
		String id = newUser("书迷");
		for (int c = 1; c <= 2; c++) {
			send("1403", RequestTemplates.ADD_FAVORITE_FIELDS, new String[] {id, "0", "" + c, "0", "0"});
		}
		login(id);
		walkTo(new int[] {42, 43});
		key(-6);
		MyComicCanvas shelf = waitFor(MyComicCanvas.class);
		waitForField(shelf, "loading", Boolean.FALSE);
		assertEquals(2, AppConfig.userCartoons.size());
		key(-5);
		RecordListCanvas chapters = waitFor(RecordListCanvas.class);
		waitForField(chapters, "loading", Boolean.FALSE);
		assertEquals(3, AppConfig.cartoonSections.size());
		key(-2);
		key(-6);
		ImageViewer pages = waitFor(ImageViewer.class);
		waitForField(pages, "loading", Boolean.FALSE);
		assertEquals(new Integer(2), field(pages, "chapterId"));
		assertEquals(new Integer(2), field(pages, "pageCount"));
		key(-7);
		assertEquals(new Integer(1), field(pages, "pageIndex"));
		key(-7);
		assertTrue(current() == chapters);
	}

	/** J16: the weather forecast for the user's area. */
	@Test
	public void weatherShowsTheForecast() throws Exception {
		login(newUser("看天"));
		walkTo(new int[] {60}, new int[] {16, 6});
		key(-6);
		WeatherScreen weather = waitFor(WeatherScreen.class);
		waitForField(weather, "loading", Boolean.FALSE);
		String[] values = (String[]) field(weather, "values");
		assertEquals("成都", values[0]);
		assertEquals(5, values.length);
		key(-7);
		assertTrue(current() == AppConfig.town);
	}

	/** J17: the comic news list and a news page strip; while the list updates, 查看 opens nothing. */
	@Test
	public void comicNewsOpensANewsPage() throws Exception {
		login(newUser("读报"));
		walkTo(new int[] {21, 44});
		key(-6);
		ComicNewsCanvas news = waitFor(ComicNewsCanvas.class);
		waitForField(news, "updating", Boolean.FALSE);
		assertEquals(2, AppConfig.cartoonNews.size());
		key(-2);
		key(-6);
		CartoonPageCanvas page = waitFor(CartoonPageCanvas.class);
		waitForField(page, "loading", Boolean.FALSE);
		assertEquals("n002", field(page, "imageName"));
		assertEquals(new Integer(2), field(page, "pageCount"));
		key(-6);
		assertTrue(current() == news);
		// The list's request goes to a port that never answers; the port is set back once it has connected.
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		String port = AppConfig.serverPort;
		AppConfig.serverPort = String.valueOf(silent.getLocalPort());
		news = new ComicNewsCanvas();
		Socket held = silent.accept();
		AppConfig.serverPort = port;
		MainMIDlet.setScreen(news);
		waitFor(ComicNewsCanvas.class);
		waitForText("正在更新");
		key(-6);
		Thread.sleep(300);
		assertTrue(current() == news);
		held.close();
		silent.close();
		waitForField(news, "updating", Boolean.FALSE);
	}
}
