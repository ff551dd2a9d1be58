/*
 * Shows the friends held in AppConfig.friendList as a scrolling full-screen list with a pop-up
 * action menu, and leaves for other screens from that menu. Each entry is a String array: field 1
 * is the name drawn, fields 2 and 4 pick one of four icons, and field 0 (plus 1 and 6 for the edit
 * form) is handed to the screen that opens. paint recomputes how many rows fit and pulls the
 * window down to the selection, while the key handlers move selectedIndex, scrollOffset or
 * menuIndex and call repaint. The soft keys toggle menuOpen before activateSelection runs, so an
 * action fires only when the menu closes. A background thread repaints whenever
 * AppConfig.repaintRequested is set, and it stops once running is cleared on leaving the canvas.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

/** 好友列表画布 */
public final class FriendListCanvas extends Canvas implements Runnable {
  private boolean running = true;
  private boolean menuOpen = false;
  /**
   * A position in this array is the menuIndex that the switch in activateSelection acts on, so the
   * two must stay in the same order; only index 6 works with no friend selected.
   */
  private String[] menuItems = {"写信息", "聊天记录", "查看资料", "赠送元宝", "好友管理", "删除好友", "添加好友"};
  private int menuCount = menuItems.length;
  private int menuIndex = 0;
  /**
   * Starts at 5 but is overwritten on every paint, so key handling uses the row count from the
   * last paint.
   */
  private int visibleRows = 5;
  /**
   * A snapshot of the list size that is refreshed in paint; key presses wrap against this value,
   * not the live list size.
   */
  private int friendCount = AppConfig.friendList.size();
  private int scrollOffset = 0;
  /**
   * Restored from AppConfig.friendIndex so that a new list opens on the friend selected last time.
   */
  private int selectedIndex = AppConfig.friendIndex;
  /**
   * The onlineIcon pair is drawn when field 4 is "1" and the offlineIcon pair otherwise; within
   * each pair, A is used when field 2 is "1" and B otherwise.
   */
  private Image onlineIconA;
  private Image offlineIconA;
  private Image onlineIconB;
  private Image offlineIconB;
  private Image messageIcon;

  private int textInset = 16;
  private int iconSize = 16;
  /**
   * Uses the same formula as the row divisor in paint, so highlight, text and icon rows line up
   * with the visibleRows count.
   */
  private int rowHeight = ChatPainter.mediumBaseline + ChatPainter.padding * 2;

  public FriendListCanvas() {
    setFullScreenMode(true);
    this.onlineIconA = GameUtil.loadImage("mainIconFrd11");
    this.offlineIconA = GameUtil.loadImage("mainIconFrd01");
    this.onlineIconB = GameUtil.loadImage("mainIconFrd12");
    this.offlineIconB = GameUtil.loadImage("mainIconFrd02");
    this.messageIcon = GameUtil.loadImage("mainIconMsg");
    new Thread(this).start();
  }

  public final void paint(Graphics g) {
    // Space left after the header and bottom bar, divided by row height. For example, with a
    // height of 320, bar and header of 30 each and rows of 26, this gives 260 / 26 = 10 rows.
    visibleRows =
        (getHeight() - 0 - ChatPainter.barHeight - ChatPainter.headerHeight)
            / (ChatPainter.mediumBaseline + ChatPainter.padding * 2);
    friendCount = AppConfig.friendList.size();
    // Only scrolls down, to bring a selection below the window back into view. For example, with
    // selectedIndex 12 and 10 rows, scrollOffset becomes 3 and rows 3 to 12 are shown.
    if (selectedIndex - scrollOffset >= visibleRows) {
      scrollOffset = selectedIndex - visibleRows + 1;
    }
    g.setColor(ChatPainter.yellowGreen);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setFont(ChatPainter.smallFont);
    g.setColor(ChatPainter.green);
    g.fillRect(0, 0, getWidth(), ChatPainter.headerHeight);
    g.setColor(ChatPainter.black);
    g.drawString("我的好友", getWidth() / 2, 0
            + (ChatPainter.headerHeight - ChatPainter.mediumBaseline) / 2,
        Graphics.HCENTER | Graphics.TOP);
    drawFriendRows(g);
    // The scroll bar appears only when the friends do not all fit in the window.
    if (friendCount > visibleRows) {
      ChatPainter.drawScrollBar(
          g,
          getWidth() - ChatPainter.mediumBaseline / 2 + 1,
          0 + ChatPainter.headerHeight,
          0,
          getHeight() - 0 - ChatPainter.headerHeight - ChatPainter.barHeight,
          visibleRows,
          friendCount,
          scrollOffset);
    }
    // While the menu is open, the soft-key labels change to confirm and cancel and the menu is
    // drawn over the list.
    if (menuOpen) {
      ChatPainter.drawBottomBar(
          g, getWidth(), getHeight(), null, "确定", "取消", "", false);
      getWidth();
      ChatPainter.drawMenu(g, getHeight(), menuItems, menuIndex);
    } else {
      ChatPainter.drawBottomBar(
          g, getWidth(), getHeight(), null, "选项", "返回", "", false);
    }
    // When unreadCount is positive, its value is drawn over the message icon in the centre of the
    // bottom bar.
    if (AppConfig.unreadCount > 0) {
      g.setColor(16711680);
      g.drawImage(
          this.messageIcon,
          getWidth() / 2,
          getHeight() - ChatPainter.barHeight / 2,
          Graphics.HCENTER | Graphics.VCENTER);
      // Text is centred horizontally on the icon and vertically in the bar, using the same (bar −
      // baseline) / 2 inset as the header title.
      g.drawString(
          String.valueOf(AppConfig.unreadCount),
          getWidth() / 2,
          getHeight()
              - ChatPainter.barHeight
              + (ChatPainter.barHeight - ChatPainter.mediumBaseline) / 2,
          Graphics.HCENTER | Graphics.TOP);
    }
  }

  /**
   * Draws the selection highlight first so that the names and icons are painted on top of it.
   */
  private void drawFriendRows(Graphics g) {
    int i = 0;
    if (friendCount > 0) {
      g.setColor(ChatPainter.darkGreen);
      g.fillRect(
          0,
          0 + ChatPainter.headerHeight + rowHeight * (selectedIndex - scrollOffset),
          getWidth(),
          rowHeight);
      g.setColor(ChatPainter.black);
      // idx walks the list from scrollOffset, while i counts screen rows from 0; the loop stops at
      // the end of the list or when the window is full.
      for (int idx = scrollOffset;
          (idx < friendCount) && (i < visibleRows);
          ++idx, ++i) {
        // Anchor 20 is Graphics.TOP | Graphics.LEFT; the name starts to the right of the icon
        // column at mediumHanWidth.
        g.drawString(
            (((String[]) AppConfig.friendList.elementAt(idx))[1]),
            ChatPainter.mediumBaseline * 3 / 2 + textInset,
            0
                + ChatPainter.headerHeight
                + (rowHeight * i + ChatPainter.padding),
            20);
        if ("1"
            .equals((((String[]) AppConfig.friendList.elementAt(idx))[4]))) {
          if ("1"
              .equals(
                  (((String[]) AppConfig.friendList.elementAt(idx))[2]))) {
            g.drawImage(
                onlineIconA,
                ChatPainter.mediumHanWidth,
                0
                    + ChatPainter.headerHeight
                    + (rowHeight - iconSize) / 2
                    + rowHeight * i,
                20);
          } else {
            g.drawImage(
                onlineIconB,
                ChatPainter.mediumHanWidth,
                0
                    + ChatPainter.headerHeight
                    + (rowHeight - iconSize) / 2
                    + rowHeight * i,
                20);
          }
        } else
        if ("1"
            .equals((((String[]) AppConfig.friendList.elementAt(idx))[2]))) {
          g.drawImage(
              offlineIconA,
              ChatPainter.mediumHanWidth,
              0
                  + ChatPainter.headerHeight
                  + (rowHeight - iconSize) / 2
                  + rowHeight * i,
              20);
        } else {
          g.drawImage(
              offlineIconB,
              ChatPainter.mediumHanWidth,
              0
                  + ChatPainter.headerHeight
                  + (rowHeight - iconSize) / 2
                  + rowHeight * i,
              20);
        }
      }
    }
    // With an empty list, a please-wait message takes the place of the rows.
    if (friendCount <= 0) {
      g.setColor(ChatPainter.black);
      g.drawString(
          "正在更新，请稍候...",
          getWidth() / 2,
          getHeight() / 2,
          Graphics.HCENTER | Graphics.TOP);
    }
  }

  private void activateSelection() {
    // With no friend at selectedIndex (an empty list, up pressed on one, or a list grown shorter),
    // only 添加好友 opens.
    if ((selectedIndex < 0 || selectedIndex >= AppConfig.friendList.size()) && menuIndex != 6) {
      menuIndex = 0;
      return;
    }
    // Callers toggle menuOpen before calling, so when the menu has just opened nothing runs and
    // menuIndex is only reset, which makes the menu always start on its first item.
    if (!menuOpen) {
      // Stops this canvas's repaint thread before another screen takes over.
      running = false;
      switch (menuIndex) {
          case 0:
              // Fills the sender and recipient fields, then reuses one shared ChatInputBox kept in
              // AppConfig.currentDialog, prefilled with the text in messageValues[2].
              AppConfig.messageValues[0] = AppConfig.userName;
              AppConfig.messageValues[1] =
                      (((String[]) AppConfig.friendList.elementAt(selectedIndex))[0]);
              if (AppConfig.currentDialog == null) {
                  AppConfig.currentDialog = new ChatInputBox();
              }
              ((TextBox) AppConfig.currentDialog).setString(
                      AppConfig.messageValues[2]);
              MainMIDlet.setScreen(AppConfig.currentDialog);
              break;
          case 1:
              MainMIDlet.setScreen(
                      new ChatRecordCanvas(
                              ((String[]) AppConfig.friendList.elementAt(selectedIndex))[
                                      0]));
              break;
          case 2:
              MainMIDlet.setScreen(
                      new UserDetailScreen(
                              (((String[]) AppConfig.friendList.elementAt(selectedIndex))[
                                      0]),
                              null));
              break;
          case 3:
              MainMIDlet.setScreen(
                      new GiftAmountScreen(
                              (((String[]) AppConfig.friendList.elementAt(selectedIndex))[
                                      0])));
              break;
          case 4:
              // Both the edit and delete actions open FriendEditForm with friend fields 0, 1 and
              // 6; they differ only in the first argument, "2" or "3".
              String[] friendData = (String[]) AppConfig.friendList.elementAt(selectedIndex);
              MainMIDlet.setScreen(
                      new FriendEditForm(
                              "2", friendData[0], friendData[1], friendData[6]));
              break;
          case 5:
              String[] selectedFriend = (String[]) AppConfig.friendList.elementAt(selectedIndex);
              MainMIDlet.setScreen(
                      new FriendEditForm(
                              "3", selectedFriend[0], selectedFriend[1], selectedFriend[6]));
              break;
          case 6:
              MainMIDlet.setScreen(new QueryMenuCanvas());
              break;
      }
    }
    menuIndex = 0;
  }

  public final void keyPressed(int keyCode) {
    // Any key press zeroes idlePolls. If it had already passed maxIdlePolls, the poller also
    // restarts with a 10000 ms timeout.
    if (AppConfig.idlePolls > AppConfig.maxIdlePolls) {
      AppConfig.idlePolls = 0;
      AppConfig.pollPeriod = 10000;
      ServerPoller.instance.restart();
    }
    AppConfig.idlePolls = 0;
    // Code -1 moves up, -2 moves down, -5 is the centre key, -6 toggles the menu and -7 backs out.
    // Inside the menu, up and down wrap around menuIndex instead of moving the friend selection.
    switch (keyCode) {
      case -1:
        if (menuOpen) {
          --menuIndex;
          if (menuIndex < 0) {
            menuIndex += menuCount;
          }
        } else {
          // Moving up from the first row wraps to the last and scrolls so that it sits on the
          // bottom row. For example, with 12 friends and 10 rows, selectedIndex becomes 11 and
          // scrollOffset 2; with 0 friends, it becomes −1 and the offset is clamped to 0.
          --selectedIndex;
          if (selectedIndex < 0) {
            selectedIndex = friendCount - 1;
            scrollOffset = selectedIndex - visibleRows + 1;
            if (scrollOffset < 0) {
              scrollOffset = 0;
            }
          } else {
            // Scrolls up by one row when the selection moves above the top of the window.
            if (selectedIndex - scrollOffset < 0
                && selectedIndex + scrollOffset > 0) {
              --scrollOffset;
            }
          }
          // Saved so that the next FriendListCanvas reopens on this friend.
          AppConfig.friendIndex = selectedIndex;
        }
        break;
      case -2:
        if (menuOpen) {
          ++menuIndex;
          if (menuIndex >= menuCount) {
            menuIndex -= menuCount;
          }
        } else {
          ++selectedIndex;
          // Moving down past the last friend wraps to the top and resets the scroll.
          if (selectedIndex >= friendCount) {
            selectedIndex = 0;
            scrollOffset = 0;
          } else if (selectedIndex - scrollOffset >= visibleRows) {
            ++scrollOffset;
          }
          AppConfig.friendIndex = selectedIndex;
        }
        break;
      case -5:
        // While there are unread messages, the centre key opens the message screen instead of
        // acting on the list.
        if (AppConfig.unreadCount > 0) {
          // Before opening the messages, messageIndex is set to the last item whose field 0 is "1".
          // If there is none, messageIndex keeps its old value.
          int count = AppConfig.messageList.size();
          for (int i = count - 1; i >= 0; --i) {
            if (("1"
                .equals((((String[]) AppConfig.messageList.elementAt(i))[0])))) {
              AppConfig.messageIndex = i;
              break;
            }
          }
          MainMIDlet.setScreen(new MessageCanvas(1));
          running = false;
        } else {
          // With the menu closed, activateSelection runs item 0 at once, so the centre key starts
          // a message to the selected friend; with the menu open, it closes the menu and runs the
          // chosen item.
          if (!menuOpen) {
            menuIndex = 0;
            activateSelection();
          } else {
            menuOpen = !menuOpen;
            activateSelection();
          }
        }
        break;
      case -6:
        // Opening the menu only resets menuIndex; closing it runs the highlighted item.
        menuOpen = !menuOpen;
        activateSelection();
        break;
      case -7:
        if (menuOpen) {
          menuOpen = !menuOpen;
          break;
        }
        // Leaving the list restarts the town screen before showing it, and ends this canvas's
        // thread.
        AppConfig.town.start();
        MainMIDlet.setScreen(AppConfig.town);
        running = false;
        break;
    }
    repaint();
  }

  /**
   * Same moves as keyPressed, but the selection is not saved to friendIndex and idlePolls is
   * not reset.
   */
  public final void keyRepeated(int keyCode) {
    switch (keyCode) {
      case -1:
        if (menuOpen) {
          --menuIndex;
          if (menuIndex < 0) {
            menuIndex += menuCount;
          }
        } else {
          --selectedIndex;
          if (selectedIndex < 0) {
            selectedIndex = friendCount - 1;
            scrollOffset = selectedIndex - visibleRows + 1;
            if (scrollOffset < 0) {
              scrollOffset = 0;
            }
          } else if (selectedIndex - scrollOffset < 0
              && selectedIndex + scrollOffset > 0) {
            --scrollOffset;
          }
        }
        break;
      case -2:
        if (menuOpen) {
          ++menuIndex;
          if (menuIndex >= menuCount) {
            menuIndex -= menuCount;
          }
        } else {
          ++selectedIndex;
          if (selectedIndex >= friendCount) {
            selectedIndex = 0;
            scrollOffset = 0;
          } else if (selectedIndex - scrollOffset >= visibleRows) {
            ++scrollOffset;
          }
        }
        break;
    }
    repaint();
  }

  /**
   * The shared repaintRequested flag acts as a repaint request: any setter gets a repaint within one 200
   * ms tick. Every 150 ticks (150 × 200 ms = 30 s) this thread sets it itself.
   */
  public final void run() {
    int ticks = 0;
    // The loop ends at most one 200 ms sleep after running is cleared.
    while (running) {
      if (AppConfig.repaintRequested) {
        repaint();
        AppConfig.repaintRequested = false;
      }
      if (ticks % 150 == 0 && ticks != 0) {
        AppConfig.repaintRequested = true;
        ticks = 0;
      }
      try {
        Thread.sleep(200L);
        ticks += 1;
      } catch (InterruptedException e) {
      }
    }
  }
}
