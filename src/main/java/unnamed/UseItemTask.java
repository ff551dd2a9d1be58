/*
 * Uses the selected bag item on a background thread. The constructor starts the thread, and
 * run covers the work with a WaitingScreen: it applies the item to the local pet stats, sends a
 * "1303" request and lets ServerResponse dispatch the reply.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

public final class UseItemTask implements Runnable {
    private int value = 0;

    public UseItemTask(int value) {
        this.value = value;
        new Thread(this).start();
    }

    public final void run() {
        WaitingScreen waitingScreen = new WaitingScreen();
        MainMIDlet.setScreen(waitingScreen);
        doUseItem();
        waitingScreen.stop();
    }

    /**
     * Runtime errors from building, sending or parsing are swallowed, so run always reaches
     * waitingScreen.stop.
     */
    private static void doUseItem() {
        AppConfig.itemInUse = 1;
        AppConfig.screenType = 0;

        try {
            String[] params = new String[RequestTemplates.itemActionFields.length];
            params[0] = AppConfig.userName;
            params[1] = String.valueOf(0);
            params[2] = String.valueOf(0);
            // Field [0] of the selected bag item names the target, and updatePetStats applies
            // the stats locally before the server answers.
            params[3] = ((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[0];

            GameUtil.updatePetStats(1);

            System.out.println(new StringBuffer("使用物品!!!!!!!!!!!!!!!!!!!!!!!!!在 dealuse").append(AppConfig.selectedIndex).toString());
            System.out.println(new StringBuffer("values[3]=====").append(params[3]).toString());

            // This sends action code 1; GiveItemTask sends the same template with code 2 and puts
            // the friend in params[1].
            params[4] = String.valueOf(1);
            String request = XmlBuilder.buildRequestXml("1303", RequestTemplates.itemActionFields, params);
            String xml = new NetClient().send(request, AppConfig.connType);

            try {
                new ServerResponse(xml).dispatch();
            } catch (RuntimeException e) {
                return;
            }
        } catch (RuntimeException ex) {
            return;
        }

    }
}
