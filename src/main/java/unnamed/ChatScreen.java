/*
 * Shows one chat message in a full-screen bubble, revealing it character by character beside an
 * animated face sprite that is picked from AppConfig.emotionFlags. The constructor loads the
 * sprite and the message, then places the sprite in a LayerManager. While animating, each paint
 * advances the sprite frame and the revealed count, sleeps 150 ms and asks for another repaint, so
 * paint drives its own animation loop. keyPressed only sets action and animating. The next paint
 * then returns to the town screen, opens a message input box, or stays put.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class ChatScreen extends Canvas {

   /**
    * While true, every paint advances one frame and requests the next one. When false, paint acts
    * on action instead.
    */
   private boolean animating = true;
   private FaceSprite face;
   private LayerManager layers;
   private int faceX = 64;        //表情图片的宽度
   private int faceY = 64;        //表情图片的高度
   private int layerX = 0;        //该动画区域在屏幕中的x坐标
   private int layerY = 0;        //该动画区域在屏幕中的y坐标
   private int frame = 0;         //当前加载的动画画面
   private int revealedCount = 0; //当前显示的字的个数

   //聊天信息部分的变量
   private String fullText = null;   // full message text 完整的消息
   /**
    * Holds fullText minus any lines paint has scrolled off its front; the -5 key restores it from
    * fullText.
    */
   private String displayText = "";  // 要在屏幕显示的消息
   private String target = "";
   /**
    * Set by keyPressed: 0 returns to the town, 1 opens a message input box for target, and 2
    * stays. It starts at 0, so a stop caused by an interrupted sleep also returns to the town.
    */
   private int action = 0;

   /**
    * loadFace must run first because it creates face, which is then positioned and appended to the
    * layer manager.
    */
   public ChatScreen() {
      super();
      this.setFullScreenMode(true);
      this.loadFace();
      face.setPosition(layerX, layerY);
      layers = new LayerManager();
      layers.setViewWindow(0, 0, this.getWidth(), this.getHeight());
      layers.append(face);
   }

   //加载表情动画和聊天信息
   private void loadFace() {
      // Entry 4 is used both as the image name suffix and, parsed as an int, as the index into
      // AppConfig.animationFrames, so it must be numeric.
      String emotion[] = AppConfig.emotionFlags;
      fullText = emotion[2];
      displayText = fullText;
      target = emotion[8]; //聊天对象
      Image image = GameUtil.loadImage("face1" + emotion[4]);
      //参数依次为：图像对象、帧宽、帧高、动作变量组
      face = new FaceSprite(image, faceX, faceY,
            AppConfig.animationFrames[Integer.parseInt(emotion[4])]);
   }

   //绘制消息气泡和表情动画
   public final void paint(Graphics g) {
      g.setColor(0x9DD300);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());

      //定义气泡的位置,并把文字放置在气泡部分
      int top = 0;
      // The bubble runs from the top of the screen down to just above the face row and the bottom
      // bar.
      int bottom = this.getHeight() - faceY - ChatPainter.barHeight;
      int bubbleHeight = bottom - top;
      g.setFont(ChatPainter.smallFont);
      int lineHeight = ChatPainter.padding * 2 + ChatPainter.smallBaseline;    // 计算行高
      int columns = this.getWidth() / ChatPainter.smallHanWidth - 2;     // 计算每行显示的汉字数
      // Two rows are held back as margin; the rounded rect below adds one extra row and one extra
      // column of padding around the text.
      int rows = (bubbleHeight) / lineHeight - 2;// 计算显示的行数
      // This value centres the text block horizontally and is used as its x coordinate.
      int bubbleTop = (this.getWidth() - columns * ChatPainter.smallHanWidth) / 2;

      // 计算文字显示部分左上角的顶部位置
      int bubbleRemainder = bubbleHeight - (lineHeight * rows);
      int bubbleTopDelta = top + bubbleRemainder / 2;

      // 对话框的背景
      g.setColor(0xD5FF5A);
      g.fillRoundRect(bubbleTop - ChatPainter.smallHanWidth / 2, bubbleTopDelta - ChatPainter.smallBaseline / 2,
            ChatPainter.smallHanWidth * (columns + 1), lineHeight * (rows + 1),
            ChatPainter.smallHanWidth, ChatPainter.smallBaseline);

      // Display text. Line-Wrapping. Text Box
      if (revealedCount > (columns * rows)) {
         // Scrolls up one line. With 10 columns and 3 rows, a count of 31 drops the first 10
         // characters and resets the count to 20, so the lower lines move up and revealing
         // continues on the bottom line.
         displayText = displayText.substring(columns, displayText.length()); // 截取部分没有显示的字符改变显示位置
         revealedCount = columns * (rows - 1);  // 显示文字的个数减少
      }
      if (revealedCount > displayText.length()) {
         // Once the whole text is shown, the count stays clamped at its length while the sprite
         // keeps animating.
         revealedCount = displayText.length();  //防止越界 
      }
      String shown = displayText.substring(0, revealedCount);

      g.setColor(ChatPainter.black);
      int y = bubbleTopDelta;
      // 多行显示
      if (shown.length() > columns) {
         int i = 0;
         // Full lines are drawn first; i ends as the number of full lines, so the remainder lands
         // on the next row.
         for (; i < shown.length() / columns; i++) {
            g.drawString(shown.substring(i * columns, (i + 1) * columns),
                  bubbleTop,
                  y + i * lineHeight, Graphics.TOP | Graphics.LEFT);
         }
         if (shown.length() % columns > 0) {
            g.drawString(shown.substring(i * columns, (shown.length())),
                  bubbleTop,
                  y + i * lineHeight, Graphics.TOP | Graphics.LEFT);
         }
      }
      else {
         g.drawString(shown,
               bubbleTop,
               y, Graphics.TOP | Graphics.LEFT);
      }

      //前面两个参数是定义动画区域在屏幕中的坐标
      layers.paint(g, this.getWidth() - faceX - 2, this.getHeight() - faceY - 22);

      // 画底部框框
      String strEnter = "对话";
      String strReturn = "返回";
      ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, strEnter, strReturn, "", false);

      // show the current frame
      if (animating) {
         frame++;
         revealedCount++;
         face.showFrame(frame);
         // The repaint request plus the 150 ms sleep inside paint gives one new character and one
         // sprite frame per cycle.
         this.repaint();
         try {
            Thread.sleep(150);
         }
         catch (InterruptedException error) {
            // An interrupt ends the animation; the next paint then acts on action, which is 0
            // unless a key changed it.
            animating = false;
         }
      }
      else {
         if (action == 0) {
            AppConfig.town.start();
            MainMIDlet.setScreen(AppConfig.town);//返回
            return;
         }
         // 打开消息输入框
         if (action == 1) {
            MainMIDlet.setScreen(new MessageInputBox(target));
            return;
         }
         // #键：停留在当前画面
         if (action == 2) {
            // The bubble is drawn but no new frame is requested, so the screen stays still until
            // another key is pressed.
            return;
         }
         AppConfig.town.start();//返回
         MainMIDlet.setScreen(AppConfig.town);//返回
      }
   }

   /**
    * The action is carried out by the paint that the repaint below requests.
    */
   public final void keyPressed(int i) {
      // Key codes not listed here still trigger a repaint, which either continues the animation or
      // repeats the pending action.
      switch (i) {
         case -7:
            action = 0;
            animating = false;
            break;
         case -6:
            action = 1;
            animating = false;
            break;
         case KEY_POUND:
            action = 2;
            animating = false;
            break;
         case -5:
            // Restarts the reveal from the full text, undoing any lines that paint scrolled off.
            displayText = fullText;
            revealedCount = 0; //重新开始逐字显示
            animating = true;
            break;
      }
      this.repaint();
   }
}
