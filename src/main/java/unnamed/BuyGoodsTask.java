/*
 * Buys one goods item off the UI thread: the constructor starts its own thread, and run shows a
 * waiting screen, sends request 1303 built from the item-action fields, and passes the reply to
 * ServerResponse to dispatch. Runtime failures in building, sending or dispatching are swallowed,
 * so the caller sees no result.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

public final class BuyGoodsTask implements Runnable {
    private int goodsId = 0;

    public BuyGoodsTask(final int goodsId) {
        this.goodsId = goodsId;
        // goodsId is assigned before start, so run always sees it; callers only need to construct.
        new Thread(this).start();
    }

    public final void run() {
        final WaitingScreen waitingScreen;
        MainMIDlet.setScreen(waitingScreen = new WaitingScreen());
        // buyGoods puts up a second WaitingScreen. Both get stopped so neither thread later
        // shows its timeout error screen.
        buyGoods(this.goodsId);
        waitingScreen.stop();
    }

    private static void buyGoods(final int goodsId) {
        try {
            final WaitingScreen waitingScreen;
            MainMIDlet.setScreen(waitingScreen = new WaitingScreen());
            final String[] fields = RequestTemplates.itemActionFields;
            final String[] values = new String[fields.length];
            values[0] = AppConfig.userName;
            // Only slot 2 carries the goods. Slots 1, 3 and 4 are sent as "0".
            values[1] = String.valueOf(0);
            values[2] = String.valueOf(goodsId);
            values[3] = String.valueOf(0);
            values[4] = String.valueOf(0);
            final String requestXml = XmlBuilder.buildRequestXml("1303", fields, values);
            final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
            // A failing dispatch is ignored here so that the inner waiting screen still gets
            // stopped.
            try {
                new ServerResponse(responseXml).dispatch();
            } catch (RuntimeException ex) {
            }
            waitingScreen.stop();
        }
        catch (RuntimeException ex2) {}
    }
}
