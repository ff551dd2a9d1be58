/*
 * Shows five weather fields fetched from the server as label and value rows, and the up and down
 * keys scroll them when they don't all fit. The constructor starts run() at once because loading
 * begins true. run() sends a request, replaces the values array with the parsed reply, clears
 * loading and repaints. paint shows a waiting message while loading and otherwise draws the rows
 * starting from topIndex.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//天气查询
public final class WeatherScreen extends Canvas implements Runnable {
   private boolean   loading       = true;
   private String[]  labels        = { "城市", "天气", "温度", "备注", "日期" };
   /**
    * Paired with labels by index; run() replaces the whole array.
    */
   private String[]  values        = { "", "", "", "", "" };
   private int       visibleRows   = 0;                                                        // 显示的行数
   private int       itemCount     = 0;
   private int       topIndex      = 0;
   private int       rowHeight     = ChatPainter.smallBaseline + 2 * ChatPainter.padding;

   public WeatherScreen() {
      super();
      this.setFullScreenMode(true);
      // First takes the height between the title bar and the bottom bar, then divides it by the
      // row height to get how many rows fit.
      visibleRows = this.getHeight() - ChatPainter.barHeight - ChatPainter.barHeight;
      visibleRows = visibleRows / (ChatPainter.smallBaseline + 2 * ChatPainter.padding);
      if (loading) {
         (new Thread(this)).start();
      }
   }

   public final void paint(Graphics g) {
      // The row count follows the length of whatever array run() last stored.
      itemCount = values.length;
      g.setColor(ChatPainter.yellowGreen);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      g.setFont(ChatPainter.smallFont);
      // 画顶部框框
      g.setColor(ChatPainter.black);
      g.fillRect(0, 0, this.getWidth(), ChatPainter.barHeight);
      g.setColor(ChatPainter.white);
      String strTitle = "天气信息";
      g.drawString(strTitle, this.getWidth() / 2, (ChatPainter.barHeight - ChatPainter.smallBaseline) / 2, Graphics.HCENTER | Graphics.TOP);

      //画内容
      drawRows(g);

      // 画拖动条
      if (itemCount > visibleRows) {
         // Here the scroll position is topIndex, the first visible row, rather than a selection.
         ChatPainter.drawScrollBar(g, this.getWidth() - (ChatPainter.smallHanWidth / 2) + 1, ChatPainter.barHeight, 0, this.getHeight() - ChatPainter.barHeight - ChatPainter.barHeight, visibleRows, itemCount, topIndex);
      }
      String strEnter = "刷新";
      String strReturn = "返回";
      ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, strEnter, strReturn, "", false);
   }

   private void drawRows(Graphics g) {
      int y = 0;
      g.setColor(ChatPainter.black);
      if (loading) {
         g.drawString("正在更新，请稍候...", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
         return;
      }
      // Draws at most visibleRows rows, starting at topIndex.
      for (int i = topIndex; i < itemCount && y < visibleRows; i++, y++) {
         String menuItem = labels[i] + "：" + values[i];
         g.drawString(menuItem, ChatPainter.smallHanWidth * 3 / 2, ChatPainter.barHeight + (y * rowHeight + ChatPainter.padding), Graphics.LEFT | Graphics.TOP);
      }
   }

   public final void keyPressed(int i) {
      switch (i) {
      case -7:
         AppConfig.town.start();
         MainMIDlet.setScreen(AppConfig.town);
         break;
      case -6:
         //刷新		
         if (!loading) {
            loading = true;
            (new Thread(this)).start();
         }

         break;
      case -5:
         //刷新		
         if (!loading) {
            loading = true;
            (new Thread(this)).start();
         }
         break;
      case -1:
         // 向上滚动
         if (!loading) {
            // Scrolling happens only when the rows overflow the screen.
            if (itemCount > visibleRows) {
               topIndex--;
               // Wrapping up from the first row puts the last row at the top of the view.
               if (topIndex < 0) {
                  topIndex = itemCount - 1;
               }
            }
         }
         break;
      case -2:
         if (!loading) {
            if (itemCount > visibleRows) {
               topIndex++;
               if (topIndex >= itemCount) {
                  topIndex = 0;
               }
            }
         }
         break;
      }
      repaint();
   }

   /*
    * 联网,获取天气情况
    */
   public final void run() {
      String[] xmlFormat = RequestTemplates.weatherFields;
      // This local array shadows the field; the field is replaced only from the reply below.
      String[] values = new String[xmlFormat.length];
      values[0] = AppConfig.userName;
      values[1] = ""; // 默认为空
      // Request code 1204, with the user name as the first field.
      String xml = XmlBuilder.buildRequestXml("1204", xmlFormat, values);
      NetClient client = new NetClient();
      String resp = client.send(xml, AppConfig.connType);
      ServerResponse resolver = new ServerResponse(resp);
      // Assigned before loading is cleared, so the next paint already sees the new values.
      this.values = resolver.getWeatherInfo();
      loading = false;
      repaint();
   }
}
