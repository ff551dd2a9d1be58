/*
 * Runs a periodic pet-status tick through a lazily created singleton Timer. start schedules a
 * TimerTask every AppConfig.timerPeriod. Each run first sleeps 60 seconds, then lowers hungriness
 * on odd ticks and may raise healthiness. Every fourth tick after the first, it sends a stat
 * update (command 2104) and hands the reply to ServerResponse.dispatch. The state is shared
 * through static AppConfig fields plus this instance's tickCount.
 */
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
     * Synchronized so that threads racing on first use get the same instance.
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
                    // The sleep runs on the Timer's single thread, so each tick takes at least a
                    // minute and later executions wait behind it.
                    Thread.sleep(60000L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // Only odd ticks lower hungriness, and it never goes below 0.
                if (tickCount % 2 != 0 && AppConfig.hungriness > 0) {
                    AppConfig.hungriness--;
                }
                rollSickness: {
                    // Sickness is rolled unless the tick is a multiple of 12, and only while
                    // stamina is below 80. Math.abs(nextInt() % 100) gives 0 to 99. Stamina below 20
                    // has a 20% chance of illness 2, otherwise a 10% chance of illness 1. The illness
                    // is only ever raised.
                    if (tickCount % 12 != 0 && AppConfig.stamina < 80) {
                        if (AppConfig.stamina < 20) {
                            final int roll = Math.abs(random.nextInt() % 100);
                            if (roll < 20 && AppConfig.healthiness < 2) {
                                AppConfig.healthiness = 2;
                                break rollSickness;
                            }
                            break rollSickness;
                        }
                        else {
                            final int roll = Math.abs(random.nextInt() % 100);
                            if (roll < 10 && AppConfig.healthiness < 1) {
                                AppConfig.healthiness = 1;
                            }
                        }
                    }
                }
                // The count goes up at the end of run, so tick 0 never sends.
                if (tickCount % 4 == 0 && tickCount > 0) {
                    // values[2] goes out as "4", or as "0" when hungriness is under 30. Only in
                    // the first case is the same 4 applied locally through the third argument of
                    // GameUtil.setPetStats, before the request is sent.
                    final String[] fields = RequestTemplates.statUpdateFields;
                    final String[] values = new String[fields.length];
                    values[0] = AppConfig.userName;
                    values[1] = "0";
                    values[2] = "4";
                    values[3] = "0";
                    values[4] = "0";
                    values[5] = "-2";
                    values[6] = "-4";
                    if (AppConfig.hungriness < 30) {
                        values[2] = "0";
                    }
                    else {
                        GameUtil.setPetStats(1, 0, Integer.parseInt(values[2]), 0, 0, 0, 0);
                    }
                    // Catching RuntimeException here keeps the Timer thread alive and lets
                    // tickCount still be incremented when the request fails.
                    try {
                        final String requestXml = XmlBuilder.buildRequestXml("2104", fields, values);
                        final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
                        new ServerResponse(responseXml).dispatch();
                    }
                    catch (RuntimeException ex2) {}
                }
                tickCount++;
            }
        }, AppConfig.timerPeriod, AppConfig.timerPeriod);
    }

    /**
     * Clearing the reference after cancel lets a later start create a fresh Timer, since a
     * cancelled Timer cannot schedule again.
     */
    public final void stop() {
        this.timer.cancel();
        this.timer = null;
    }
}
