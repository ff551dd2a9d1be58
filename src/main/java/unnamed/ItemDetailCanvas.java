/*
 * Shows a scrollable detail view of one item: its name, its price, and either labels[3] with a
 * value or labels[4] with one of two fixed texts. When AppConfig.screenType is above 0, the item
 * is found in AppConfig.goodsList by matching field 0 to itemId. Otherwise the record at
 * AppConfig.selectedIndex in AppConfig.bagGoods is used. The constructor starts a thread that sets
 * ready, and paint keeps asking for repaints so that change appears. Back goes to
 * MedicineShopCanvas, ItemListCanvas or InventoryCanvas according to screenType, and resets it to
 * 0 in the first two cases.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * ItemDetailCanvas - 物品详情页面
 */

public final class ItemDetailCanvas extends Canvas implements Runnable {

    /**
     * Each drawn line moves up by this many rows. Key handling keeps it at 0 or above.
     */
    private int scrollOffset = 0;
    /**
     * Its length of 5 is the total row count used by the down-scroll limit.
     */
    private String[] labels = {"\u7269\u54c1\u540d\u79f0", "\u4ef7\u683c", "\u7ecf\u9a8c\u503c\u589e\u52a0", "\u4f53\u529b\u503c\u589e\u52a0", "\u836f\u6548"};
    private int visibleRows = 0;
    private int itemId = 0;
    private String currentItemId = "";
    /**
     * Written by the background thread in run and read by paint.
     */
    private boolean ready = false;

    public ItemDetailCanvas(int itemId) {
        setFullScreenMode(true);
        // The thread only sets ready, so starting it before itemId is assigned does not matter.
        new Thread(this).start();
        this.itemId = itemId;
    }

    public final void paint(Graphics g) {
        g.setColor(0x9DD300);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(ChatPainter.smallFont);
        g.setColor(ChatPainter.green);
        g.fillRect(0, 0, getWidth(), ChatPainter.headerHeight);
        g.setColor(ChatPainter.black);
        g.drawString("\u8be6\u7ec6\u4fe1\u606f", getWidth() / 2, 0 + ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);
        g.setFont(ChatPainter.smallFont);

        // Until run has set ready, only the header and the bottom bar are drawn.
        if
            (!this.ready) {
            g.setColor(ChatPainter.black);
        } else {
            // screenType 1 or 2 looks the item up by id in goodsList. Otherwise the row at
            // AppConfig.selectedIndex in bagGoods is shown.
            if (AppConfig.screenType > 0) {
                // The row pitch here uses a single padding. Smallbaseline 12, padding 2 and 168
                // free pixels give 168 / 14 = 12 rows.
                visibleRows = (getHeight() - 0 - ChatPainter.barHeight - ChatPainter.headerHeight) / (ChatPainter.smallBaseline + ChatPainter.padding);
                g.setColor(ChatPainter.black);
                // The loop does not stop at the first match. Several records with the same id
                // would be drawn over one another on the same rows.
                for (int i = 0; i < AppConfig.goodsList.size(); i++) {
                    currentItemId = ((String[]) AppConfig.goodsList.elementAt(i))[0];
                    // Field 0 must be a decimal integer, or parseInt throws NumberFormatException
                    // out of paint.
                    if (Integer.parseInt(this.currentItemId) == itemId) {
                        g.drawString(new StringBuffer(labels[0]).append(":").append(((String[]) AppConfig.goodsList.elementAt(i))[1]).toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * (0 - scrollOffset), Graphics.TOP | Graphics.LEFT);
                        String price = ((String[]) AppConfig.goodsList.elementAt(i))[4];
                        // Drops the first character of the price. "A25" is shown as "25", while a
                        // one-character value is shown unchanged.
                        if (price.length() > 1) {
                            price = price.substring(1, price.length());
                        }
                        g.drawString(new StringBuffer(labels[1]).append(":").append(price).toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * (1 - scrollOffset), Graphics.TOP | Graphics.LEFT);
                        // Field 9 picks the third line. Any value above 0 shows labels[4], with
                        // the first text for 1 and the second for anything else. A value of 0 or
                        // below shows labels[3] with field 8.
                        if (Integer.parseInt(((String[]) AppConfig.goodsList.elementAt(i))[9]) > 0) {
                            if (Integer.parseInt(((String[]) AppConfig.goodsList.elementAt(i))[9]) == 1) {
                                // (5 - scrollOffset) - 2 puts this line on row 3, leaving row 2
                                // empty.
                                g.drawString(new StringBuffer(labels[4]).append(":").append("\u6cbb\u611f\u5192").toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * ((5 - scrollOffset) - 2), Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawString(new StringBuffer(labels[4]).append(":").append("\u6cbb\u91cd\u75c5").toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * ((5 - scrollOffset) - 2), Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            // (3 - scrollOffset) - 1 puts this line on row 2.
                            g.drawString(new StringBuffer(labels[3]).append(":").append(((String[]) AppConfig.goodsList.elementAt(i))[8]).toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * ((3 - scrollOffset) - 1), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            } else {
                visibleRows = (getHeight() - 0 - ChatPainter.barHeight - ChatPainter.headerHeight) / (ChatPainter.smallBaseline + ChatPainter.padding);
                g.setColor(ChatPainter.black);
                // Bag records hold the name in field 2, whereas goodsList records hold it in field
                // 1.
                g.drawString(new StringBuffer(labels[0]).append(":").append(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[2]).toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * (0 - scrollOffset), Graphics.TOP | Graphics.LEFT);
                String price = ((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[4];
                if (price.length() > 1) {
                    price = price.substring(1, price.length());
                }
                g.drawString(new StringBuffer(labels[1]).append(":").append(price).toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * (1 - scrollOffset), Graphics.TOP | Graphics.LEFT);
                if (Integer.parseInt(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[9]) > 0) {
                    if (Integer.parseInt(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[9]) == 1) {
                        g.drawString(new StringBuffer(labels[4]).append(":").append("\u6cbb\u611f\u5192").toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * ((5 - scrollOffset) - 2), Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawString(new StringBuffer(labels[4]).append(":").append("\u6cbb\u91cd\u75c5").toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * ((5 - scrollOffset) - 2), Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    // (4 - scrollOffset) - 1 puts this line on row 3 in the bag branch, not row 2
                    // as in the goods branch.
                    g.drawString(new StringBuffer(labels[3]).append(":").append(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[8]).toString(), ChatPainter.smallBaseline, 0 + ChatPainter.headerHeight + ChatPainter.padding + (ChatPainter.smallBaseline + ChatPainter.padding) * ((4 - scrollOffset) - 1), Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "", "\u8fd4\u56de", "", false);

        // Asking for a repaint from inside paint and then sleeping 100 ms keeps the canvas
        // redrawing about ten times a second. This loop is what makes the change to ready appear.
        repaint();

        try {
            Thread.sleep(100L);
        } catch (InterruptedException ignored) {
        }
    }

    public final void run() {
        ready = true;
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7: // 返回
                // A screenType of 1 or 2 is cleared to 0 when leaving, so the next detail view
                // defaults to the bag branch.
                if (AppConfig.screenType == 1) {
                    MainMIDlet.setScreen(new MedicineShopCanvas());
                    AppConfig.screenType = 0;
                    break;
                }
                if (AppConfig.screenType == 2) {
                    MainMIDlet.setScreen(new ItemListCanvas());
                    AppConfig.screenType = 0;
                } else {
                    MainMIDlet.setScreen(new InventoryCanvas());
                }
                break;
            // The left soft key has an empty label on this screen and does nothing.
            case -6: // 无操作
                break;
            case -2: // 下
                // The limit is labels.length - visibleRows. With 3 visible rows the offset stops
                // at 2. With 12 rows the limit is negative, so down never scrolls.
                if (scrollOffset < labels.length - visibleRows) {
                    scrollOffset++;
                }
                repaint();
                break;
            case -1: // 上
                // Decrements first, then clamps, so up at the top leaves the offset at 0.
                scrollOffset--;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                repaint();
                break;
        }
    }
}
