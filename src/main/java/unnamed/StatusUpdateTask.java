package unnamed;

import com.normetor.minibb.MainMIDlet;

public final class StatusUpdateTask implements Runnable {
    private int status = 0;

    /**
     * Starts sending at once on a new thread.
     */
    public StatusUpdateTask(final int status) {
        this.status = status;
        new Thread(this).start();
    }

    public final void run() {
        final WaitingScreen waitingScreen;
        MainMIDlet.setScreen(waitingScreen = new WaitingScreen());
        // sendStatus puts up a second WaitingScreen. Both get stopped so neither thread later
        // shows its timeout error screen.
        sendStatus(this.status);
        waitingScreen.stop();
    }

    private static void sendStatus(final int n) {
        try {
            final WaitingScreen waitingScreen;
            MainMIDlet.setScreen(waitingScreen = new WaitingScreen());
            final String[] fields = RequestTemplates.itemActionFields;
            final String[] array = new String[fields.length];
            array[0] = AppConfig.userName;
            // Only slot 2 carries the status. Slots 1, 3 and 4 are sent as "0".
            array[1] = String.valueOf(0);
            array[2] = String.valueOf(n);
            array[3] = String.valueOf(0);
            array[4] = String.valueOf(0);
            final String buildRequestXml = XmlBuilder.buildRequestXml("1303", fields, array);
            final String send = new NetClient().send(buildRequestXml, AppConfig.connType);
            // A parsing failure is swallowed so the waiting screen below is still stopped.
            try {
                new ServerResponse(send).dispatch();
            } catch (RuntimeException ex) {
            }
            waitingScreen.stop();
        }
        catch (RuntimeException ex2) {}
    }
}
