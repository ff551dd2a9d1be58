/*
 * Shows the user list held in AppConfig.searchResults as a scrolling canvas with an options menu,
 * and fetches that list on a background thread. run() sends a request, lets
 * ServerResponse.dispatch fill the shared vector, then clears loading and repaints; paint re-reads
 * the vector size each time. Keys move either the list selection or, while menuOpen is set, the
 * menu highlight. executeSelected runs the highlighted menu action only after a key has toggled
 * the menu closed. topItem and selectedIndex together keep the highlighted row inside the
 * itemCapicity rows that fit between the title bar and the bottom bar.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

/**
 * Lists the String[] rows in AppConfig.searchResults. Index 0 is passed on as the user id, 1 is
 * the shown name, 2 == "1" marks online, and 5 == "1" selects the highlighted icon.
 */
public final class UserListScreen extends Canvas implements Runnable {
   /**
    * Set while a fetch thread runs; drawList then shows only the waiting message.
    */
   private boolean                     loading             = false;
   private boolean                     menuOpen            = false;
   private String                      menuItems[]         = { "发言", "查看资料", "刷新", "收藏", "上一页", "下一页" };
   /**
    * Used as the modulus when menuIndex wraps around.
    */
   private int                         menuItemsNumber     = menuItems.length;
   private int                         menuIndex           = 0;
   private int                         itemCapicity        = 0;                                                      // 每页显示的个数
   private int                         itemCount           = 0;                                                      // 用户个数
   private int                         topItem             = 0;                                                      // 当前显示的最上面那一行索引值
   private int                         selectedIndex       = 0;                                                      // 选择项
   /**
    * Row height; itemCapicity is computed from the same value.
    */
   private int                         itemBoxHeight       = ChatPainter.smallBaseline + 2 * ChatPainter.padding;
   private Image                       onlineNormalIcon;
   private Image                       onlineHighlightIcon;
   private Image                       offlineNormalIcon;
   private Image                       offlineHighlightIcon;
   /**
    * Horizontal gap added before the name. smIconWidth is also used as the icon height when
    * centring the icon vertically in its row.
    */
   private int                         smIconSpace         = 16;
   private int                         smIconWidth         = 16;

   public UserListScreen(boolean loading) {
      super();
      this.setFullScreenMode(true);
      // Marks the user list as the active screen; only the back key with the menu closed clears
      // it.
      AppConfig.fromUserList = true;
      onlineNormalIcon = GameUtil.loadImage("mainIconFrd01");
      onlineHighlightIcon = GameUtil.loadImage("mainIconFrd11");
      offlineNormalIcon = GameUtil.loadImage("mainIconFrd02");
      offlineHighlightIcon = GameUtil.loadImage("mainIconFrd12");
      this.loading = loading;
      // Rows that fit between the title bar and the bottom bar. For example, a 208 pixel screen
      // with 20 pixel bars and 24 pixel rows gives 168 / 24 = 7.
      itemCapicity = ((this.getHeight() - ChatPainter.barHeight - ChatPainter.barHeight)) / (ChatPainter.smallBaseline + 2 * ChatPainter.padding);
      // When false, the list shows whatever searchResults already holds, without sending a new
      // request.
      if (loading) {
         (new Thread(this)).start();
      }
   }

   public final void paint(Graphics g) {
      // Recounted on every paint because run() changes the shared vector from another thread.
      itemCount = AppConfig.searchResults.size();
      System.out.println("iIndex===" + selectedIndex);
      g.setColor(ChatPainter.yellowGreen);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      // 画顶部框框
      g.setFont(ChatPainter.smallFont);
      g.setColor(ChatPainter.black);
      g.fillRect(0, 0, this.getWidth(), ChatPainter.barHeight);
      g.setColor(ChatPainter.white);
      String strTitle = "用户列表";
      g.drawString(strTitle, this.getWidth() / 2, (ChatPainter.barHeight - ChatPainter.smallBaseline) / 2, Graphics.HCENTER | Graphics.TOP);
      //画出一行行的东西
      drawList(g);
      // The scroll bar tracks selectedIndex and appears only when there are more rows than fit on
      // screen.
      if (itemCount > itemCapicity) {
         ChatPainter.drawScrollBar(g, this.getWidth() - (ChatPainter.smallHanWidth / 2) + 1, ChatPainter.barHeight, 0, this.getHeight() - ChatPainter.barHeight - ChatPainter.barHeight, itemCapicity, itemCount, selectedIndex);
      }
      drawOverlay(g);
   }

   private void drawOverlay(Graphics g) {
      // With the menu open, the bottom bar offers confirm and cancel and the menu is drawn over
      // the list. Otherwise the bar offers options and back.
      if (menuOpen) {
         String strEnter = "确定";
         String strReturn = "取消";
         ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, strEnter, strReturn, "", false);
         this.getWidth();
         int y = this.getHeight();
         ChatPainter.drawMenu(g, y, menuItems, menuIndex);
      }
      else {
         String strEnter = "选项";
         String strReturn = "返回";
         ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, strEnter, strReturn, "", false);
      }
   }

   // 绘制用户列表
   private void drawList(Graphics g) {
      if (loading) {
         g.setColor(ChatPainter.black);
         g.drawString("正在更新，请稍候...", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
         return;
      }
      int y = 0;
      //有用户,则列出来
      if (itemCount > 0) {
         g.setColor(ChatPainter.darkGreen); // 画选择框
         // The highlight's screen row is its offset from topItem. This needs topItem <=
         // selectedIndex < topItem + itemCapicity, which the key handlers keep.
         g.fillRect(0, ChatPainter.barHeight + itemBoxHeight * (selectedIndex - topItem), this.getWidth(), itemBoxHeight);
         String[] items;
         String name;
         int i = topItem;
         int size = itemCount;
         // y counts screen rows and i counts list entries, so at most itemCapicity entries are
         // drawn, starting at topItem.
         for (; i < size && y < itemCapicity; i++, y++) {
            items = (String[]) (AppConfig.searchResults.elementAt(i));
            g.setColor(ChatPainter.black);
            name = items[1];
            g.drawString(name, ChatPainter.smallHanWidth * 3 / 2 + smIconSpace, ChatPainter.barHeight + (y * itemBoxHeight + ChatPainter.padding), Graphics.LEFT | Graphics.TOP);
            // Column 5 picks the highlighted or normal icon pair, and column 2 picks online or
            // offline within that pair, giving four possible icons.
            if ("1".equals(items[5])) {
               if ("1".equals(items[2])) {
                  g.drawImage(onlineHighlightIcon, ChatPainter.smallHanWidth, ChatPainter.barHeight + (y * itemBoxHeight + (itemBoxHeight - smIconWidth) / 2), Graphics.LEFT | Graphics.TOP);
               }
               else {
                  g.drawImage(offlineHighlightIcon, ChatPainter.smallHanWidth, ChatPainter.barHeight + (y * itemBoxHeight + (itemBoxHeight - smIconWidth) / 2), Graphics.LEFT | Graphics.TOP);
               }
            }
            else {
               if ("1".equals(items[2])) {
                  g.drawImage(onlineNormalIcon, ChatPainter.smallHanWidth, ChatPainter.barHeight + (y * itemBoxHeight + (itemBoxHeight - smIconWidth) / 2), Graphics.LEFT | Graphics.TOP);
               }
               else {
                  g.drawImage(offlineNormalIcon, ChatPainter.smallHanWidth, ChatPainter.barHeight + (y * itemBoxHeight + (itemBoxHeight - smIconWidth) / 2), Graphics.LEFT | Graphics.TOP);
               }
            }
         }
      }
      else {//无数据时的提示
         g.setColor(ChatPainter.black);
         g.drawString("对不起,暂无内容!", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
      }
   }

   private void executeSelected() {
      // An empty list leaves selectedIndex at -1 after an up key; only 刷新 runs then.
      if (selectedIndex < 0 && menuIndex != 2) {
         menuIndex = 0;
         return;
      }
      // Actions run only when the menu is closed at this point. While it is open, this call only
      // resets menuIndex.
      if (!menuOpen) {
         switch (menuIndex) {
         case 0:
            // A selection at or past the end of the vector leaves without doing anything.
            if (selectedIndex >= AppConfig.searchResults.size()) {
               break;
            }
            // 发送者
            AppConfig.messageValues[0] = AppConfig.userName;
            // 接收者
            String[] items = (String[]) (AppConfig.searchResults.elementAt(selectedIndex));
            AppConfig.messageValues[1] = items[0];
            // 填入默认内容
            if (AppConfig.currentDialog == null) {
               // Created once and reused. Its text is reset from messageValues[2] each time.
               AppConfig.currentDialog = new ChatInputBox();
            }
            ((TextBox) AppConfig.currentDialog).setString(AppConfig.messageValues[2]);
            MainMIDlet.setScreen(AppConfig.currentDialog);
            break;
         case 1:
            if (selectedIndex >= AppConfig.searchResults.size()) {
               break;
            }
            String[] itms = (String[]) (AppConfig.searchResults.elementAt(selectedIndex));
            MainMIDlet.setScreen(new UserDetailScreen(itms[0], null));
            break;
         case 2:
            // 刷新
            menuOpen = false;
            loading = true;
            // The rows are cleared and the selection and scroll are reset before the fetch, so the
            // highlight starts at the top of the new list.
            AppConfig.searchResults.removeAllElements();
            selectedIndex = 0;
            topItem = 0;
            (new Thread(this)).start();
            break;
         case 3:
            //收藏
            loading = true;
            (new Thread(this)).start();
            break;
         }
      }
      // Each call ends with the highlight back on the first menu item, so the menu always reopens
      // there.
      menuIndex = 0;
   }

   public final void keyPressed(int i) {
      switch (i) {
      case -7:
         // Back closes an open menu. Only with the menu closed does it leave and clear fromUserList.
         if (menuOpen) {
            menuOpen = !menuOpen;
            break;
         }
         AppConfig.fromUserList = false;
         AppConfig.town.start();
         MainMIDlet.setScreen(AppConfig.town);
         break;
      case -6:
         // Toggles first. From closed, this opens the menu and executeSelected does nothing; from
         // open, it closes the menu and runs the highlighted item.
         menuOpen = !menuOpen;
         executeSelected();
         break;

      case -5:
         // With the menu closed, this key runs 发言 for the selected user directly.
         if (!menuOpen) {
            menuIndex = 0;
            executeSelected();
            break;
         }
         // With the menu open, it behaves like -6: it closes the menu and runs the highlighted
         // item.
         menuOpen = !menuOpen;
         executeSelected();
         break;

      case -1:
         if (menuOpen) {
            menuIndex--;
            // Wraps around, for example from 0 to menuItemsNumber - 1, which is 5.
            if (menuIndex < 0) {
               menuIndex += menuItemsNumber;
            }
         }
         else {
            // 光标上移，如果已超出菜单可视外，那么滚动菜单
            selectedIndex--;
            if (selectedIndex < 0) {
               // Wrapping to the end shows the last page: with 12 users and 5 rows, selectedIndex
               // becomes 11 and topItem becomes 7. An empty list gives -1, and topItem is clamped
               // to 0.
               selectedIndex = itemCount - 1;
               // 如果菜单起始位置在选择框上面,滚动菜单
               topItem = selectedIndex - itemCapicity + 1;
               if (topItem < 0) {
                  topItem = 0;
               }
            }
            else if (selectedIndex - topItem < 0 && (selectedIndex + topItem) > 0) {//滚动
               topItem--;
            }
         }
         break;

      case -2:
         if (menuOpen) {
            menuIndex++;
            if (menuIndex >= menuItemsNumber) {
               menuIndex -= menuItemsNumber;
            }
         }
         else {
            selectedIndex++;
            if (selectedIndex >= itemCount) {
               // Wrapping past the end jumps back to the first page.
               selectedIndex = 0;
               topItem = 0;
            }
            else if (selectedIndex - topItem >= itemCapicity) {
               topItem++;
            }
         }
         break;
      }
      repaint();
   }

   /**
    * Repeats the up and down handling of keyPressed so a held key keeps moving. Any change to
    * scrolling must be made in both places.
    */
   public final void keyRepeated(int i) {
      switch (i) {
      case -1:
         if (menuOpen) {
            menuIndex--;
            if (menuIndex < 0) {
               menuIndex += menuItemsNumber;
            }
         }
         else {
            // 光标上移，如果已超出菜单可视外，那么滚动菜单
            selectedIndex--;
            if (selectedIndex < 0) {
               selectedIndex = itemCount - 1;
               // 如果菜单起始位置在选择框上面,滚动菜单
               topItem = selectedIndex - itemCapicity + 1;
               if (topItem < 0) {
                  topItem = 0;
               }
            }
            else if (selectedIndex - topItem < 0 && (selectedIndex + topItem) > 0) {//滚动
               topItem--;
            }
         }
         break;

      case -2:
         if (menuOpen) {
            menuIndex++;
            if (menuIndex >= menuItemsNumber) {
               menuIndex -= menuItemsNumber;
            }
         }
         else {
            selectedIndex++;
            if (selectedIndex >= itemCount) {
               selectedIndex = 0;
               topItem = 0;
            }
            else if (selectedIndex - topItem >= itemCapicity) {//滚动
               topItem++;
            }
         }
         break;
      }
      repaint();
   }

   public final void run() {
      // RequestTemplates.queryParams must have at least 8 entries for these assignments.
      String tags[] = RequestTemplates.queryParams;
      String values[] = new String[tags.length];
      values[0] = AppConfig.userName;
      // Entries 1 to 7 are fixed values sent with every list request under request code 1106.
      values[1] = "0";
      values[2] = "";
      values[3] = "";
      values[4] = "0";
      values[5] = "0";
      values[6] = "";
      values[7] = "";
      String xml = XmlBuilder.buildRequestXml("1106", tags, values);
      NetClient client = new NetClient();
      // Runs on this background thread and returns the reply text, so the wait stays off the
      // painting thread.
      String resp = client.send(xml, AppConfig.connType);
      ServerResponse resolver = new ServerResponse(resp);
      // This method reads nothing back; paint takes the new rows from AppConfig.searchResults.
      resolver.dispatch();
      // Cleared only after dispatch has filled the vector, so paint switches from the waiting
      // message to the list in one step.
      loading = false;
      repaint();
   }
}
