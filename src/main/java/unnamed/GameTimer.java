package unnamed;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public final class GameTimer {
    public static GameTimer instance;
    private Timer timer;
    private int tickCount = 0;
    private Random random = new Random();

    private GameTimer() {
    }

    /**
     * A lazy singleton. The lock keeps two threads from creating two instances.
     */
    public static synchronized GameTimer getInstance() {
        if (GameTimer.instance == null) {
            GameTimer.instance = new GameTimer();
        }
        return GameTimer.instance;
    }

    public final void start() {
        (this.timer = new Timer()).schedule(new TimerTask() {

            public final void run() {
                try {
                    // Each run first waits 60 s on the timer thread, so ticks are at least a
                    // minute apart whatever timerPeriod is.
                    Thread.sleep(60000L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // Fullness drops by 1 on odd ticks only and never goes below 0.
                if (getTickCount(GameTimer.this) % 2 != 0 && AppConfig.maxEnergy > 0) {
                    AppConfig.maxEnergy--;
                }
                rollSickness: {
                    // Sickness is rolled unless the tick is a multiple of 12, and only while
                    // health is below 80. Math.abs(nextInt() % 100) gives 0 to 99. Health below 20
                    // has a 20% chance of level 2, otherwise a 10% chance of level 1. The level is
                    // only ever raised.
                    if (getTickCount(GameTimer.this) % 12 != 0 && AppConfig.level < 80) {
                        if (AppConfig.level < 20) {
                            final int abs = Math.abs(getRandom(GameTimer.this).nextInt() % 100);
                            if (abs < 20 && AppConfig.sceneId < 2) {
                                AppConfig.sceneId = 2;
                                break rollSickness;
                            }
                            break rollSickness;
                        }
                        else {
                            final int abs2 = Math.abs(getRandom(GameTimer.this).nextInt() % 100);
                            if (abs2 < 10 && AppConfig.sceneId < 1) {
                                AppConfig.sceneId = 1;
                            }
                        }
                    }
                }
                // Taken before the increment at the end of run, so tick 0 never sends.
                final int tickCount = getTickCount(GameTimer.this);
                if (tickCount % 4 == 0 && getTickCount(GameTimer.this) > 0) {
                    final String[] fields = RequestTemplates.statUpdateFields;
                    final String[] array = new String[fields.length];
                    array[0] = AppConfig.userName;
                    array[1] = "0";
                    array[2] = "4";
                    array[3] = "0";
                    array[4] = "0";
                    array[5] = "-2";
                    array[6] = "-4";
                    // Below 30 fullness, slot 2 is sent as "0" and no local stat change is made.
                    // Otherwise the same 4 is applied locally through the third setPetStats
                    // argument.
                    if (AppConfig.maxEnergy < 30) {
                        array[2] = "0";
                    }
                    else {
                        GameUtil.setPetStats(1, 0, Integer.parseInt(array[2]), 0, 0, 0, 0);
                    }
                    try {
                        final String buildRequestXml = XmlBuilder.buildRequestXml("2104", fields, array);
                        final String send = new NetClient().send(buildRequestXml, AppConfig.connType);
                        new ServerResponse(send).dispatch();
                    }
                    catch (RuntimeException ex2) {}
                }
                setTickCount(GameTimer.this, tickCount + 1);
            }
        }, AppConfig.timerPeriod, AppConfig.timerPeriod);
    }

    public final void stop() {
        // Calling stop before start, or twice, would hit a null timer.
        this.timer.cancel();
        this.timer = null;
    }

    public static int getTickCount(final GameTimer gameTimer) {
        return gameTimer.tickCount;
    }

    public static Random getRandom(final GameTimer gameTimer) {
        return gameTimer.random;
    }

    public static void setTickCount(final GameTimer gameTimer, final int tickCount) {
        gameTimer.tickCount = tickCount;
    }
}
