/*
 * Holds the program's run-time settings and shared state as public static fields that any screen
 * may read or overwrite, with no locking. Screens pass data to one another through these fields:
 * the profile form reads and updates the login and profile values, the text page reads screenType
 * to choose its next screen, and the town canvas is kept here so other screens can return to it. A
 * static initializer fills the animation tables and emotion names once, when the class loads, so
 * they are ready before any reader uses them.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 应用全局配置 - 存储所有运行时配置和共享状态
 */
public final class AppConfig
{
	public static String serverHost = "203.0.113.10";
	public static String serverPort = "80";
	public static String gatewayHost = "10.0.0.172";
	public static int saveInfo = 1;
	public static int autoLogin = 1;
	/**
	 * Passed as the connection type to NetClient.send and stored in the saved login record.
	 */
	public static int connType = 0;
	public static boolean soundEnabled = true;
	public static int silentFailures = 0;
	public static boolean repaintRequested = false;
	public static int pollPeriod = 10000;
	public static int timerPeriod = 60000;
	public static int idlePolls = 0;
	public static int maxIdlePolls = 12;
	public static String userName = "";
	public static String password = "";
	public static String nickname = "";
	/**
	 * Holds "1" or "2". UserInfoForm maps "2" to the second gender choice and writes back the
	 * selected index plus one.
	 */
	public static String gender = "1";
	public static String petGender = "1";
	public static String petName = "BB";
	public static int gold = 0;
	public static int experience = 0;
	public static int stamina = 0;
	public static int charm = 0;
	public static int hungriness = 100;
	public static int healthiness = 0;
	public static int grade = 0;
	public static boolean petLoaded = false;
	public static boolean fromUserList = false;
	public static int screenType = 0;
	public static int friendIndex = 0;
	public static Vector friendList = new Vector();
	public static int unreadCount = 0;
	public static int messageIndex = 0;
	/**
	 * Nine default values, all strings. The last one ends with a '#'.
	 */
	public static String[] messageValues = {
		"", "", "", "1", "0", "0", "0", "0", "0#"
	};
	public static Vector messageList = new Vector();
	public static ChatInputBox currentDialog = null;
	public static int selectedIndex = 0;
	public static Vector bagGoods = new Vector();
	public static Vector goodsList = new Vector();
	public static int itemInUse = 0;
	/**
	 * Eleven slots that start as null until code assigns them.
	 */
	public static String[] userInfo = new String[11];
	public static int maxItems = 50;
	public static Vector searchResults = new Vector();
	public static Vector allCartoons = new Vector();
	public static Vector userCartoons = new Vector();
	public static Vector recentList = new Vector();
	public static Vector cartoonNews = new Vector();
	public static Vector cartoonSections = new Vector();
	/**
	 * Stays null until a screen stores the town canvas. UserInfoForm's back command calls start()
	 * on it, so the field must be set before that form is shown.
	 */
	public static PetGameCanvas town = null;
	/**
	 * The argument is only the table's initial capacity. The table grows beyond six entries as
	 * needed.
	 */
	public static Hashtable cache = new Hashtable(6);
	public static int[][] animationFrames;
	public static int[][] effectFrames;
	public static String[] emotionNames;
	public static String[] emotionFlags;
	public static boolean skipIntro = false;
	public static boolean inTown = false;


	/**
	 * Runs once, when the class loads, so the frame tables exist before any sprite reads them.
	 */
	static
	{
		// 精灵动作序列 - 10组动画
		int[][] frames = new int[10][];
		// Each row lists frame indices in play order, and a repeated index holds that frame for
		// one more step. This first sequence is the same one TextPageCanvas builds for its face
		// sprite.
		frames[0] = new int[]{0, 1, 2, 1, 0, 3, 4, 3, 4, 3, 4};
		frames[1] = new int[]{0, 1, 2, 1, 2, 1, 2};
		frames[2] = new int[]{0, 0, 1, 2, 2, 2, 1};
		frames[3] = new int[]{0, 1, 2, 3, 2, 3};
		frames[4] = new int[]{0, 1};
		frames[5] = new int[]{0, 1};
		frames[6] = new int[]{0, 1, 0, 1, 2, 3, 2, 3, 2, 3};
		frames[7] = new int[]{0, 1};
		frames[8] = new int[]{0, 1, 2, 3};
		frames[9] = new int[]{0, 1, 2};
		animationFrames = frames;

		// 特效动作序列 - 10组
		int[][] fx = new int[10][];
		fx[0] = new int[]{0, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 5, 6, 7, 8};
		fx[1] = new int[]{0, 1, 2, 3, 4, 5, 4, 5};
		fx[2] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
		fx[3] = new int[]{0, 1, 2, 3, 2, 4, 2, 4, 5, 6, 5, 6, 5, 6, 4, 2, 4, 2};
		fx[4] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		fx[5] = new int[]{0, 1, 0, 1, 2, 3, 4, 3, 4, 3};
		fx[6] = new int[]{0, 1, 2, 3, 4, 5, 4, 3, 6, 7, 8, 7, 8, 7, 8, 3, 4, 3, 4};
		fx[7] = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
		fx[8] = new int[]{0, 1, 2, 3, 4};
		fx[9] = new int[]{0, 1, 2, 3, 2, 4, 3, 5, 2, 3, 2, 4, 3, 5, 6};
		effectFrames = fx;

		// 表情名称列表
		emotionNames = new String[]{"\u9ed8\u8ba4", "\u9b3c\u8138", "\u597d\u8272", "\u5403\u60ca", "\u53d1\u6012", "\u5978\u7b11", "\u5927\u54ed", "\u9119\u89c6", "\u8dea\u62dc", "\u8868\u6f14"};
		emotionFlags = new String[]{"", "", "", "0", "0", "", "0", "0", ""};
		skipIntro = false;
		inTown = false;
	}
}
