/*
 * Lists the goodsList entries whose type field is 2, lets the player move a highlight over them
 * and, through a two-entry popup, either start a BuyGoodsTask or open an ItemDetailCanvas for the
 * highlighted item. The constructor copies the ids of those entries into itemIds in list order, so
 * one row number selects both the drawn entry and its id. paint recomputes visibleRows, which the
 * key handlers then use to keep firstVisible and selectedRow in step. A background thread repaints
 * when AppConfig.repaintRequested is set and ends once running is false, which the paths that
 * leave this screen set.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 商店物品列表画面，提供物品浏览和购买入口，配有购买/查看属性的弹出式子菜单.
 */
public final class MedicineShopCanvas extends Canvas implements Runnable {

    /** 刷新线程运行标志. */
    private boolean running = true;

    /** 选项弹出框是否打开. */
    private boolean dialogOpen = false;

    /** 弹出框选项. */
    private String[] dialogOptions = {"\u8d2d\u4e70", "\u67e5\u770b\u5c5e\u6027"};

    /** 物品类型缓存. */
    public int typeCode = 0;

    /** 弹出框选项数. */
    private int optionCount = dialogOptions.length;

    /** 弹出框选择. */
    private int dialogSelection = 0;

    /** 可见行数（根据屏幕高度动态计算）. */
    private int visibleRows = 5;

    /** 物品总数. */
    private int itemTotal = AppConfig.goodsList.size();

    /** 类型为 2 的物品数. */
    private int sellableCount = 0;

    /** 类型为 2 的物品ID. */
    private String[] itemIds = new String[0];

    /** 首个可视项索引. */
    private int firstVisible = 0;

    /** 当前选中行. */
    private int selectedRow = 0;

    /** 当前绘制的物品ID. */
    private String currentItemId = "";

    /** 当前选择的物品ID. */
    private int selectedItem = 14;

    /** 物品图标. */
    private Image itemIcon;

    /** 物品名称水平偏移. */
    private int iconX = 16;

    /** 物品图标高度. */
    private int iconSize = 16;

    /** 每项高度. */
    private int rowHeight = ChatPainter.smallBaseline + ChatPainter.padding * 2;

    /** 构造函数：启动刷新线程并加载物品列表. */
    public MedicineShopCanvas() {
        // Full-screen mode is set before the thread starts and before any size is read.
        this.setFullScreenMode(true);
        // The thread is started before the lists below are filled; run only repaints when
        // AppConfig.repaintRequested is set.
        new Thread(this).start();

        // 统计并映射类型为 2 的物品
        for (int index = 0; index < itemTotal; index++) {
            // Each goodsList entry is a String[] with the id at [0], the name at [1] and the type
            // at [3]. A non-numeric type throws NumberFormatException. This first pass only
            // counts, so that itemIds can be sized.
            typeCode = Integer.parseInt(
                    ((String[]) AppConfig.goodsList
                            .elementAt(index))[3]);
            // typeCode is a shared scratch field, reused by drawItems for the same type test.
            if (typeCode == 2) {
                sellableCount++;
            }
        }

        // Sized exactly to the count from the first pass; with no type-2 entry the array is empty
        // and the key handlers skip the id lookup.
        itemIds = new String[sellableCount];
        int count = 0;
        // The second pass fills itemIds in goodsList order, so itemIds[k] is the id of the k-th
        // type-2 entry, the same order in which drawItems draws rows.
        for (int index = 0; index < itemTotal; index++) {
            typeCode = Integer.parseInt(
                    ((String[]) AppConfig.goodsList
                            .elementAt(index))[3]);
            if (typeCode == 2) {
                itemIds[count] = ((String[]) AppConfig.goodsList
                        .elementAt(index))[0];
                count++;
            }
        }
    }

    /** 绘制物品列表和选项弹出框. */
    public final void paint(Graphics graphics) {
        // Row height here is smallBaseline + 2 * padding, the same as rowHeight; for example
        // height 320, bars of 20 each and a row of 20 give 280 / 20 = 14 rows.
        visibleRows =
                (this.getHeight()
                        - 0 - ChatPainter.barHeight
                        - ChatPainter.headerHeight)
                        / (ChatPainter.smallBaseline
                        + ChatPainter.padding * 2);
        // After the page height shrinks, scrolls so the selection becomes the last visible row:
        // selectedRow 7 with 5 rows and firstVisible 0 gives firstVisible 3, showing rows 3 to 7.
        if (selectedRow - firstVisible >= visibleRows) {
            firstVisible = selectedRow - visibleRows + 1;
        }

        // 背景
        graphics.setColor(ChatPainter.yellowGreen);
        graphics.fillRect(0, 0,
                this.getWidth(),
                this.getHeight());

        // 标题栏
        graphics.setFont(ChatPainter.smallFont);
        graphics.setColor(ChatPainter.green);
        graphics.fillRect(0, 0,
                this.getWidth(),
                ChatPainter.headerHeight);
        graphics.setColor(ChatPainter.black);
        // Anchor 17 is TOP|HCENTER, and the y offset centres the title vertically in the header.
        graphics.drawString("\u7269\u54c1\u5217\u8868",
                this.getWidth() / 2, 0
                        + (ChatPainter.headerHeight
                        - ChatPainter.smallBaseline) / 2,
                17);

        // 物品列表内容
        drawItems(graphics);

        // 滚动条
        if (sellableCount > visibleRows) {
            // The scroll bar counts sellable rows, not all goodsList entries.
            ChatPainter.drawScrollBar(graphics,
                    this.getWidth()
                            - ChatPainter.smallHanWidth / 2 + 1,
                    0 + ChatPainter.headerHeight, 0,
                    this.getHeight() - 0
                            - ChatPainter.headerHeight
                            - ChatPainter.barHeight,
                    visibleRows, sellableCount, firstVisible);
        }

        // 底部按钮栏
        if (dialogOpen) {
            // While the popup is open the soft keys act on it, so the bar shows its confirm and
            // cancel labels.
            ChatPainter.drawBottomBar(graphics,
                    this.getWidth(),
                    this.getHeight(),
                    null, "\u786e\u5b9a", "\u53d6\u6d88",
                    "", false);

            // 选择弹出框
            this.getWidth();
            // The popup is drawn after the list and the bar so it lies over them.
            ChatPainter.drawMenu(graphics,
                    this.getHeight(),
                    dialogOptions, dialogSelection);
        } else {
            ChatPainter.drawBottomBar(graphics,
                    this.getWidth(),
                    this.getHeight(),
                    null, "\u9009\u9879", "\u8fd4\u56de",
                    "", false);
        }
    }

    /**
     * 绘制物品图标和名称.
     *
     * @param graphics 图形上下文
     */
    private void drawItems(Graphics graphics) {
        if (sellableCount > 0) {
            // 当前选中行高亮
            graphics.setColor(ChatPainter.darkGreen);
            // The highlight is filled first, at the selection's position relative to firstVisible,
            // so names and icons paint over it.
            graphics.fillRect(0,
                    0 + ChatPainter.headerHeight
                            + rowHeight
                            * (selectedRow - firstVisible),
                    this.getWidth(),
                    rowHeight);

            graphics.setColor(ChatPainter.black);
            // 绘制可见行物品
            int index = 0;
            int row = 0;
            int skipped = 0;
            // index walks every goodsList entry. The first firstVisible type-2 entries are skipped,
            // row advances only for the type-2 entries drawn, and the loop stops after visibleRows
            // of them.
            while (index < itemTotal && row < visibleRows) {
                // 只绘制类型为 2 的物品
                typeCode = Integer.parseInt(
                        ((String[]) AppConfig.goodsList
                                .elementAt(index))[3]);
                // skipped++ compares the count before incrementing, so the first firstVisible
                // type-2 entries fail the test: with firstVisible 2, the third type-2 entry is
                // drawn in row 0.
                if (typeCode == 2 && skipped++ >= firstVisible) {
                    // 物品名称
                    graphics.drawString(
                            ((String[]) AppConfig.goodsList
                                    .elementAt(index))[1],
                            ChatPainter.smallHanWidth * 3 / 2
                                    + iconX,
                            0 + ChatPainter.headerHeight
                                    + (rowHeight * row
                                            + ChatPainter.padding),
                            20);

                    // 物品图标
                    currentItemId =
                            ((String[]) AppConfig.goodsList
                                    .elementAt(index))[0];
                    // The icon resource name is "goods" followed by the id, and it is loaded again
                    // on every paint for each drawn row.
                    itemIcon =
                            GameUtil.loadImage(new StringBuffer()
                                    .append("goods")
                                    .append(currentItemId)
                                    .toString());
                    // (rowHeight - iconSize) / 2 centres the icon vertically in its row.
                    graphics.drawImage(itemIcon,
                            ChatPainter.smallHanWidth,
                            0 + ChatPainter.headerHeight
                                    + (rowHeight - iconSize)
                                    / 2 + rowHeight * row,
                            20);
                    row++;
                }
                index++;
            }
        }
        // 没有物品时显示更新提示
        if (sellableCount <= 0) {
            // Shown while there is no sellable item.
            graphics.setColor(ChatPainter.black);
            // Anchor 17 centres the text horizontally with its top at mid-height.
            graphics.drawString(
                    "\u6b63\u5728\u66f4\u65b0\uff0c\u8bf7\u7a0d\u5019...",
                    this.getWidth() / 2,
                    this.getHeight() / 2,
                    17);
        }
    }

    /** 确认选择：购买或查看属性. */
    private void confirmChoice() {
        // selectedRow is -1 after moving up in an empty list, and nothing is done then, nor with
        // the list empty.
        if (selectedRow < 0 || selectedRow >= sellableCount) {
            return;
        }
        // 购买或查看选中行的物品
        selectedItem = Integer.parseInt(itemIds[selectedRow]);

        // Callers toggle dialogOpen before calling, so this runs only when the popup has just been
        // closed or was never open: the left soft key opening the popup does nothing here, and
        // pressing it again performs the highlighted option.
        if (!dialogOpen) {
            // The refresh thread is stopped before this screen is left for either option.
            running = false;
            switch (dialogSelection) {
                case 0: // 购买
                    AppConfig.screenType = 1;
                    new BuyGoodsTask(selectedItem);
                    break;
                case 1: // 查看属性
                    AppConfig.screenType = 1;
                    MainMIDlet.setScreen(
                            new ItemDetailCanvas(selectedItem));
                    break;
            }
        }
        // Unless the call returned early above, the next popup starts at its first option,
        // including right after it was opened.
        dialogSelection = 0;
    }

    /** 按键事件处理.
     *
     * @param keyCode 键码 */
    public final void keyPressed(int keyCode) {
        // 重置计数器
        if (AppConfig.idlePolls > AppConfig.maxIdlePolls) {
            // idlePolls is cleared on every key. Passing maxIdlePolls also sets pollPeriod to 10000.
            AppConfig.idlePolls = 0;
            AppConfig.pollPeriod = 10000;
        } else {
            AppConfig.idlePolls = 0;
        }

        switch (keyCode) {
            case -7: // 右软键
                // The right soft key first closes an open popup; only with it closed does it leave
                // for AppConfig.town.
                if (dialogOpen) {
                    dialogOpen = !dialogOpen;
                } else {
                    AppConfig.town.start();
                    MainMIDlet.setScreen(AppConfig.town);
                    // running is cleared after the screen switch, so the refresh loop ends on its
                    // next pass.
                    running = false;
                    break;
                }
                break;

            case -6: // 左软键
                // Opening the popup reaches confirmChoice with dialogOpen true and does nothing
                // there; closing it performs the highlighted option.
                dialogOpen = !dialogOpen;
                confirmChoice();
                break;

            case -5: { // 菜单键/OK
                // With unreadCount above 0, OK stores in messageIndex the last messageList entry whose [0]
                // is "1". It then stops the refresh thread without changing the screen or the
                // selection.
                if (AppConfig.unreadCount > 0) {
                    // Searches from the end so the latest matching entry wins; if none matches,
                    // messageIndex keeps its value.
                    for (int index = AppConfig.messageList.size() - 1;
                         index >= 0; index--) {
                        if ("1".equals(
                                ((String[]) AppConfig.messageList
                                        .elementAt(index))[0])) {
                            AppConfig.messageIndex = index;
                            break;
                        }
                    }
                    running = false;
                } else if (!dialogOpen) {
                    // unreadCount <= 0 且弹出框关闭 → 直接确认选择
                    dialogSelection = 0;
                    confirmChoice();
                } else {
                    // unreadCount <= 0 且弹出框打开 → 关闭弹出框并确认
                    dialogOpen = !dialogOpen;
                    confirmChoice();
                }
                break;
            }

            case -2: // 方向下
                if (dialogOpen) {
                    dialogSelection++;
                    // Wraps around: with two options, moving down from 1 gives 0.
                    if (dialogSelection >= optionCount) {
                        dialogSelection -= optionCount;
                    }
                } else {
                    selectedRow++;
                    if (selectedRow >= sellableCount) {
                        // Moving past the last row wraps to the top and resets the page; with an
                        // empty list selectedRow becomes 1 and then 0 here.
                        selectedRow = 0;
                        firstVisible = 0;
                    } else if (selectedRow - firstVisible
                            >= visibleRows) {
                        // Otherwise the page scrolls by one once the selection passes the bottom:
                        // with 5 rows and firstVisible 0, selectedRow 5 gives firstVisible 1.
                        firstVisible++;
                    }

                    // 记录当前选择的物品ID
                    if (sellableCount > 0) {
                        selectedItem =
                                Integer.parseInt(itemIds[selectedRow]);
                        System.out.println(
                                new StringBuffer()
                                        .append(
                                                "\u9009\u62e9\u7684\u7269\u54c1")
                                        .append(selectedItem)
                                        .toString());
                    }
                }
                break;

            case -1: // 方向上
                if (dialogOpen) {
                    dialogSelection--;
                    if (dialogSelection < 0) {
                        dialogSelection += optionCount;
                    }
                } else {
                    selectedRow--;
                    if (selectedRow < 0) {
                        // Moving above row 0 wraps to the last row and pages so it sits at the
                        // bottom: 8 items and 5 rows give selectedRow 7 and firstVisible 3; an
                        // empty list gives selectedRow -1, which confirmChoice rejects.
                        selectedRow = sellableCount - 1;
                        firstVisible =
                                selectedRow - visibleRows + 1;
                        if (firstVisible < 0) {
                            firstVisible = 0;
                        }
                    } else if (selectedRow - firstVisible < 0
                            && selectedRow + firstVisible > 0) {
                        // The selection moved above the first visible row, so the page scrolls up
                        // by one.
                        firstVisible--;
                    }

                    // 记录当前选择的物品ID
                    if (sellableCount > 0) {
                        selectedItem =
                                Integer.parseInt(itemIds[selectedRow]);
                        System.out.println(
                                new StringBuffer()
                                        .append(
                                                "\u9009\u62e9\u7684\u7269\u54c1")
                                        .append(selectedItem)
                                        .toString());
                    }
                }
                break;
        }
        // One repaint after each key shows the new selection or popup state.
        this.repaint();
    }

    /** 长按事件处理（滚动 + 上下选择）.
     *
     * @param keyCode 键码 */
    public final void keyRepeated(int keyCode) {
        // Repeats the navigation of keyPressed but leaves the idle counters and selectedItem
        // untouched; confirmChoice reads the id from selectedRow anyway.
        switch (keyCode) {
            case -2: // 方向下
                if (dialogOpen) {
                    dialogSelection++;
                    if (dialogSelection >= optionCount) {
                        dialogSelection -= optionCount;
                    }
                } else {
                    selectedRow++;
                    if (selectedRow >= sellableCount) {
                        selectedRow = 0;
                        firstVisible = 0;
                    } else if (selectedRow - firstVisible
                            >= visibleRows) {
                        firstVisible++;
                    }
                }
                break;

            case -1: // 方向上
                if (dialogOpen) {
                    dialogSelection--;
                    if (dialogSelection < 0) {
                        dialogSelection += optionCount;
                    }
                } else {
                    selectedRow--;
                    if (selectedRow < 0) {
                        selectedRow = sellableCount - 1;
                        firstVisible =
                                selectedRow - visibleRows + 1;
                        if (firstVisible < 0) {
                            firstVisible = 0;
                        }
                    } else if (selectedRow - firstVisible < 0
                            && selectedRow + firstVisible > 0) {
                        firstVisible--;
                    }
                }
                break;
        }
        this.repaint();
    }

    public final void run() {
        // ticks counts completed 200 ms sleeps since the last forced repaint request.
        int ticks = 0;
        // Loops every 200 ms until running is false. A set repaintRequested triggers one repaint and is
        // then cleared.
        while (running) {
            if (AppConfig.repaintRequested) {
                // The flag lives in AppConfig, so a repaint requested elsewhere also shows here.
                this.repaint();
                AppConfig.repaintRequested = false;
            }
            // Every 150 ticks (about 30 s) this sets repaintRequested so that the next pass repaints.
            // ticks != 0 skips the first pass, and an interrupted sleep adds no tick.
            if (ticks % 150 == 0 && ticks != 0) {
                AppConfig.repaintRequested = true;
                ticks = 0;
            }
            try {
                Thread.sleep(200L);
                ticks++;
            } catch (InterruptedException e) {
                // 休眠被中断时忽略
            }
        }
    }
}
