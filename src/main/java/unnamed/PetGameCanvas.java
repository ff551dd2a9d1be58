/*
 * Runs the pet game's town screen on a background thread that redraws the scene about every 100 ms
 * and turns what the scene reports into map changes, screen switches or confirm/cancel notices.
 * Each frame polls the direction keys into a selection (0-3), paints the scene through
 * GameScene.paintScene and latches the first nonzero event it returns. The state is shared by
 * three fields: needsRedraw is set by key input, eventPending holds one event until it is
 * confirmed or cancelled, and nextAction holds the action a confirm key will run. Every switch to
 * another canvas calls stop(), while map changes and alerts leave the loop running.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.TiledLayer;

public final class PetGameCanvas
  extends GameCanvas
  implements Runnable
{
  /**
   * Rebuilt on every frame from AppConfig.healthiness and drawn as the right label of the bottom
   * bar; being public and static, any reader sees the value from the most recent frame.
   */
  public static String menuLabel = "";
  /**
   * Stays the empty string set in the constructor and is only read when action 21 passes it to
   * MessageInputBox.
   */
  private String title;
  private Image headerImage;                // 标题栏背景图
  private Graphics canvasGraphics;
  private boolean running;                    // 线程运行标识
  private boolean menuOpen;                   // 由确认键切换的状态
  private boolean needsRedraw;
  private boolean eventPending;               // 是否存在待处理事件(为true时表示当前存在待处理事件，为false时表示没有)
  private int[] pendingEvent;         // 待处理事件
  /**
   * Receives paintScene's result each frame; a nonzero index 4 marks a reported event, and
   * handleEvent reads indexes 0 to 4.
   */
  private int[] eventBuffer;
  private int selection;                      // 方向键选中的方向(0-3)
  /**
   * Created once in the constructor at full canvas size; the loop paints it every frame and
   * executeAction swaps its map through changeMap.
   */
  public GameScene cityMap;
  private int nextAction;           // 下一个动作(在每个点击事件处理后，均将该值设置为待执行事件,按下[确定]后执行该事件,[取消]则清除)
  /**
   * Holds the sprite most recently built by action 1001 and handed to cityMap.showItem.
   */
  private ItemSprite itemSprite;

  public PetGameCanvas()
  {
    // Passing false keeps key events flowing to keyPressed alongside the getKeyStates polling in
    // readKeys.
    super(false);
    title = "";
    running = false;
    menuOpen = false;
    needsRedraw = false;
    eventPending = false;
    pendingEvent = new int[5];
    eventBuffer = new int[5];
    selection = 0;
    cityMap = null;
    nextAction = -1;
    itemSprite = null;
    setFullScreenMode(true);
    // The header image and the scene are sized from getWidth and getHeight read after full-screen
    // mode is requested.
    headerImage = GameUtil.createColorImage(getWidth(), ChatPainter.headerHeight, 160, 0);
    // Fetched once; every frame draws into this same off-screen buffer and flushGraphics pushes it
    // to the display.
    canvasGraphics = getGraphics();
    cityMap = new GameScene(getWidth(), getHeight(), 0, 0);
    // The thread starts last, after every field the loop reads has been set.
    start();
  }

  public final void start()
  {
    // Setting the flag before the thread starts means the loop's first check already sees true.
    running = true;
    new Thread(this).start();
  }

  private void stop() {
    // The thread is not interrupted: it finishes the current frame, including the flush and up to
    // 100 ms of sleep, and exits at the next check of running.
    this.running = false;
  }

  private void render(Graphics graphics)
  {
    // The whole canvas is cleared to black first; paintScene then draws over it using the current
    // selection and redraw flag, and returns this frame's event.
    graphics.setColor(ChatPainter.black);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    graphics.setFont(ChatPainter.mediumFont);
    eventBuffer = this.cityMap.paintScene(graphics, selection, this.needsRedraw);
    // Header and map name are drawn after the scene so they stay on top of it.
    graphics.drawImage(headerImage, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
    graphics.setColor(ChatPainter.white);
    graphics.drawString(this.cityMap.map.name, getWidth() / 2,  ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);


    // Health state 0 shows 状态, 1 shows 感冒, and any other value shows 重病.
    if (AppConfig.healthiness == 0)
    {
      menuLabel = "状态";
    }
    else
    {
      if (AppConfig.healthiness == 1)
        menuLabel = "感冒";
      else {
        menuLabel = "重病";
      }
    }
    ChatPainter.drawBottomBar(graphics, getWidth(), getHeight(), headerImage, "选项", menuLabel, "", true);
    // Only the first nonzero event is latched; while one is pending, later frames' results are
    // ignored, and latching forces the menu closed.
    if ((this.eventBuffer[4] != 0) && (!this.eventPending))
    {
      this.eventPending = true;
      this.menuOpen = false;
      // pendingEvent now refers to the very array paintScene returned, not a copy, so clearEvent
      // later zeroes that array in place.
      this.pendingEvent = this.eventBuffer;
    }

    // A key-driven redraw lasts one frame, but while the menu is open needsRedraw stays true, so
    // paintScene keeps receiving true until the menu closes.
    if ((this.needsRedraw) && (!this.menuOpen))
    {
      this.needsRedraw = false;
    }
  }

  public final void run()
  {
    // Per frame: poll keys, paint and latch, let handleEvent draw any notice over that frame, then
    // flush once; so a pending notice is redrawn over the scene every frame until it is confirmed
    // or cancelled.
    while (running)
    {
      readKeys();
      render(this.canvasGraphics);
      if (eventPending)
      {
        handleEvent(pendingEvent);
      }
      flushGraphics();
      try
      {
        // The fixed pause adds 100 ms to each frame's own work, so the loop runs at most about ten
        // frames per second; an interrupt only ends the pause early.
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
      }
    }
  }

  private void readKeys() {
    int keys = getKeyStates();
    int i = -1;
    // Up, down, left and right map to directions 0, 2, 3 and 1. Later tests overwrite earlier ones, so with several keys held,
    // right wins over left, left over down, and down over up.
    if ((keys & UP_PRESSED) != 0)
    {
      i = 0;
    }if ((keys & DOWN_PRESSED) != 0)
    {
      i = 2;
    }if ((keys & LEFT_PRESSED) != 0)
    {
      i = 3;
    }if ((keys & RIGHT_PRESSED) != 0)
    {
      i = 1;
    }if ((i < 0) || (i >= 4) || (eventPending) || ((selection == i) && (menuOpen)))
      return;
    // Reached only when a direction is held, no event is pending, and either the direction changed
    // or the menu is closed; e.g. holding up with selection 0 and the menu closed sets needsRedraw
    // again on every poll, while with the menu open it changes nothing.
    selection = i;
    needsRedraw = true;
  }

  public final void keyPressed(int keyCode)
  {
    // The negative codes are handled in this switch; the digit checks below run independently
    // afterwards on the same key code.
    switch (keyCode)
    {
      // -7 cancels a pending event and drops the queued action; with nothing pending it opens
      // PetStatusCanvas(0) and stops the loop.
      case -7:
        if (eventPending)
        {
          clearEvent();
          nextAction = -1;
        }
        else
        {
          MainMIDlet.setScreen(new PetStatusCanvas(0));
          stop();
        }
        break;
      // -6 and -5 both confirm a pending notice by running nextAction; with nothing pending, -6
      // opens MainMenuCanvas while -5 toggles the menu and requests a redraw.
      case -6:
        if (eventPending)
        {
          executeAction();
        }
        else
        {
          MainMIDlet.setScreen(new MainMenuCanvas());
          stop();
        }
        break;
      case -5:
        if (eventPending)
        {
          executeAction();
        }
        else
        {
          menuOpen = (!menuOpen);
          needsRedraw = true;
        }
        break;
    }

    // 49, 51 and 48 are the MIDP codes for the digit keys 1, 3 and 0; key 1 passes -2 and key 3
    // passes 2 to the character's changeSpeed.
    if (keyCode == 49)
      cityMap.character.changeSpeed(-2);
    if (keyCode == 51) {
      cityMap.character.changeSpeed(2);
    }
    // The loop is stopped before action 0 runs, and executeAction clears any pending event before
    // calling MainMIDlet.exitApp.
    if (keyCode == 48)
    {
      stop();
      nextAction = 0;
      executeAction();
    }
  }

  private void handleEvent(int[] event)
  {
    // Called every frame while an event is pending. event[0] and event[1] pick a branch and
    // event[4] is matched against fixed values, some branches also requiring a given pair in
    // event[2] and event[3]. A match either runs its action at once, or stores it in nextAction
    // and draws a notice, leaving the event pending for a confirm or cancel key.
    switch (event[0])
    {
    case 0:
      // For example, {1, 0, x, y, 153} runs action 7 at once, which is changeMap(10, 1), while {0,
      // 0, 16, 6, 60} queues action 19 and shows the weather notice.
      switch (event[1]) { case 0:
        if ((event[4] == 61) || (event[4] == 62))
        {
          nextAction = 1;
          executeAction();
        }
        else if ((event[4] == 42) || (event[4] == 43))
        {
          nextAction = 17;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "书架", "私家漫画收藏，现在就要查看吗？", "确定", "取消");
        }
        else if ((event[4] == 73) || (event[4] == 74))
        {
          nextAction = 18;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "储物柜", "查看你拥有的物品？", "确定", "取消");
        }
        else if (event[4] == 60)
        {
          // Value 60 only counts with event[2] = 16 and event[3] = 6; anywhere else nextAction
          // stays -1 and the event is dropped at the end.
          if ((event[2] == 16) && (event[3] == 6))
          {
            nextAction = 19;
            ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "天气预报", "出门看看天气，知晓明天晴雨哦。", "确定", "取消");
          }
        }
        else if ((event[4] == 21) || (event[4] == 44))
        {
          nextAction = 20;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "漫画新闻", "娱乐新闻天天报，精彩漫画不断哦。", "确定", "取消");
        }
        break; 
      }

      break;
    case 1:
      switch (event[1])
      {
      case 0:
        if ((event[4] == 223) || (event[4] == 224))
        {
          nextAction = 2;
          executeAction();
        }
        else if ((event[4] == 23) || (event[4] == 22) || (event[4] == 29))
        {
          nextAction = 3;
          executeAction();
        }
        else if ((event[4] == 178) || (event[4] == 177) || (event[4] == 179))
        {
          nextAction = 5;
          executeAction();
        }
        else if ((event[4] == 203) || (event[4] == 204))
        {
          nextAction = 6;
          executeAction();
        }
        else if (event[4] == 153)
        {
          nextAction = 7;
          executeAction();
        }
        else if ((event[4] == 127) || (event[4] == 128))
        {
          nextAction = 8;
          executeAction();
        }
        else if ((event[4] == 103) || (event[4] == 104))
        {
          nextAction = 9;
          // Actions 9, 12 and 23 have no case in executeAction, so confirming their notice only
          // clears the event and resets nextAction.
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "电视台", "对不起,此处暂未开放!", "确定", "");
        }
        break; 
      }

      break;
    case 2:
      switch (event[1])
      {
      case 0:
        if ((event[4] == 23) || (event[4] == 22) || (event[4] == 24))
        {
          nextAction = 4;
          executeAction();
        }
        else if ((event[4] == 138) || (event[4] == 137) || (event[4] == 139))
        {
          nextAction = 11;
          executeAction();
        }
        else if ((event[4] == 163) || (event[4] == 162))
        {
          nextAction = 12;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "杂货店", "对不起,此处暂未开放!", "确定", "");
        }
        else if ((event[4] == 87) || (event[4] == 88))
        {
          nextAction = 13;
          executeAction();
        }
        else if ((event[4] == 187) || (event[4] == 188))
        {
          nextAction = 14;
          executeAction();
        }
        else if ((event[4] == 207) || (event[4] == 208))
        {
          nextAction = 15;
          executeAction();
        }
        else if ((event[4] == 113) || (event[4] == 112) || (event[4] == 114))
        {
          nextAction = 16;
          executeAction();
        }
        break;
      case 1:
        // Under event[0] = 2, event[1] = 1 queues action 21 whatever the other fields hold.
        nextAction = 21;
        ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "BB精灵", "老大，有事找我？", "确定", "取消");

        break; 
      }

      break;
    case 3:
      switch (event[1])
      {
      case 0:
        if ((event[4] == 47) || (event[4] == 57))
        {
          nextAction = 22;
          executeAction();
        }
        else if (event[4] == 38)
        {
          // Value 38 only counts with (event[2], event[3]) equal to (11, 5) or (12, 5); value 36
          // in branch 5 likewise needs (8, 5) or (9, 5).
          if (((event[2] == 11) && (event[3] == 5)) || ((event[2] == 12) && (event[3] == 5)))
          {
            nextAction = 23;
            ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "九老板", "欢迎大家到我的小酒馆来坐坐，交交朋友，旁边还有老虎机玩。", "确定", "");
          }
        }
        else if ((event[4] == 41) || (event[4] == 51) || (event[4] == 56) || (event[4] == 61) || (event[4] == 66))
        {
          nextAction = 24;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "老虎机", "要不要来玩两把？", "确定", "取消");
        }
        else if ((event[4] == 88) || (event[4] == 83) || (event[4] == 82) || (event[4] == 87))
        {
          nextAction = 25;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "聊天室", "是否进去看看？", "确定", "取消");
        }
        break; 
      }

      break;
    case 4:
      switch (event[1])
      {
      case 0:
        if (event[4] == 10)
        {
          nextAction = 22;
          executeAction();
        }
        else if ((event[4] == 36) || (event[4] == 37))
        {
          nextAction = 26;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "杨老板", "做人要诚实，做猪要勤劳，认真工作才会有更多收获，欢迎来到我的伐木场。", "确定", "取消");
        }
        break; 
      }

      break;
    case 5:
      switch (event[1])
      {
      case 0:
        if ((event[4] == 47) || (event[4] == 57))
        {
          nextAction = 4;
          executeAction();
        }
        else if (event[4] == 36)
        {
          if (((event[2] == 8) && (event[3] == 5)) || ((event[2] == 9) && (event[3] == 5)))
          {
            nextAction = 27;
            ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "王老板", "我这儿出售各种食品，如果你运气好的话，还可以碰上我的商品打折呢。", "确定", "取消");
          }
        }
        break; 
      }

      break;
    case 6:
      switch (event[1])
      {
      case 0:
        if ((event[4] == 47) || (event[4] == 57))
        {
          nextAction = 22;
          executeAction();
        }
        else
        {
          // Values other than 36 and 37 break out of the inner switch with nothing queued, so the
          // event is dropped at the end; branches 7, 8 and 10 follow the same pattern.
          if ((event[4] != 36) && (event[4] != 37))
            break;
          nextAction = 28;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "好医生", "生病了要吃药，但还得对症下药，买药的时候千万别买错了。", "确定", "取消");
        }

        break; 
      }

      break;
    case 7:
      switch (event[1])
      {
      case 0:
        if (event[4] == 11)
        {
          nextAction = 22;
          executeAction();
        }
        else
        {
          if ((event[4] != 19) && (event[4] != 20) && (event[4] != 25) && (event[4] != 26))
            break;
          nextAction = 29;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "金老板", "矿场的工作很辛苦哦，身理和心理条件都必须具备，想好了就来工作吧。", "确定", "取消");
        }

        break; 
      }

      break;
    case 8:
      switch (event[1])
      {
      case 0:
        if (event[4] == 11)
        {
          nextAction = 22;
          executeAction();
        }
        else
        {
          if ((event[4] != 19) && (event[4] != 20) && (event[4] != 25) && (event[4] != 26))
            break;
          nextAction = 30;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "钱工头", "本工地常有砖头掉落，砸法极准，不戴安全帽者，严禁在此逗留。", "确定", "取消");
        }

        break; 
      }

      break;
    case 9:
      switch (event[1])
      {
      case 0:
        if ((event[4] == 8) || (event[4] == 43))
        {
          nextAction = 4;
          executeAction();
        }
        else if ((event[4] == 6) || (event[4] == 7) || (event[4] == 1) || (event[4] == 2))
        {
          nextAction = 31;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "云老师", "动手能力是一项技能，能不能学好，关系到宠物的健康成长。", "确定", "取消");
        }
        else if ((event[4] == 13) || (event[4] == 52) || (event[4] == 4) || (event[4] == 15))
        {
          nextAction = 32;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "尤教练", "协调能力增强，动作优美迷人，这就是体操的魅力。", "确定", "取消");
        }
        else if ((event[4] == 54) || (event[4] == 44) || (event[4] == 51) || (event[4] == 39))
        {
          nextAction = 33;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "华教练", "武术是为了强身键体，跟着我练武要端正态度，不能有坏心。", "确定", "取消");
        }
        break; 
      }

      break;
    case 10:
      switch (event[1])
      {
      case 0:
        if ((event[4] == 51) || (event[4] == 52))
        {
          nextAction = 4;
          executeAction();
        }
        else if ((event[4] == 6) || (event[4] == 7))
        {
          nextAction = 34;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "李老师", "提高你的内涵和修养，做一个让真正讨主人喜欢的宠物。", "确定", "取消");
        }
        else if ((event[4] == 37) || (event[4] == 38))
        {
          nextAction = 35;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "尹老师", "音乐是美好的，它能带给你快乐，当然，你也可以用音乐让人快乐。", "确定", "取消");
        }
        else
        {
          if ((event[4] != 8) && (event[4] != 9))
            break;
          nextAction = 36;
          ChatPainter.drawNotice(canvasGraphics, getWidth(), getHeight(), "白老师", "用简单的画笔描绘神奇的春天，跟我学习吧，你一定能做到。", "确定", "取消");
        }

        break; 
      }

      break;
    }
    // nextAction below 0 means nothing is queued: the event is logged with free and total memory
    // and cleared so render can latch a new one. An immediate executeAction has already reset
    // nextAction to -1, so this also runs after every direct action.
    if (nextAction < 0) {
      System.out.println("事件" + nextAction + ":" + event[0] + "," + event[1] + "," + event[2] + "," + event[3] + "," + event[4]);

      System.out.println("内存使用情况:start....()" + Runtime.getRuntime().freeMemory() + "/" + Runtime.getRuntime().totalMemory());
      clearEvent();
    }
  }

  private void executeAction() {
    // Clearing first means eventPending is already false when the action switches map or screen,
    // so the next frame can latch a fresh event.
    clearEvent();
    // Actions 1-7, 11, 13-16 and 22 call changeMap and keep the loop running; screen switches stop
    // it; values with no case fall through to the reset below.
    switch (nextAction)
    {
    case 0:
      MainMIDlet.exitApp();
      break;
    case 1:
      cityMap.changeMap(1, 1);
      break;
    case 2:
      cityMap.changeMap(0, 0);
      break;
    case 3:
      cityMap.changeMap(2, 1);
      break;
    case 4:
      cityMap.changeMap(1, 0);
      break;
    case 5:
      cityMap.changeMap(5, 1);
      break;
    case 6:
      cityMap.changeMap(9, 1);
      break;
    case 7:
      cityMap.changeMap(10, 1);
      break;
    case 8:
      MainMIDlet.setScreen(new ComicListCanvas(true));
      stop();
      break;
    case 11:
      cityMap.changeMap(3, 1);
      break;
    case 13:
      cityMap.changeMap(6, 1);
      break;
    case 14:
      cityMap.changeMap(8, 1);
      break;
    case 15:
      cityMap.changeMap(4, 1);
      break;
    case 16:
      cityMap.changeMap(7, 1);
      break;
    case 17:
      MainMIDlet.setScreen(new MyComicCanvas(true));
      stop();
      break;
    case 18:
      MainMIDlet.setScreen(new InventoryCanvas());
      stop();
      break;
    case 19:
      MainMIDlet.setScreen(new WeatherScreen());
      stop();
      break;
    case 20:
      MainMIDlet.setScreen(new ComicNewsCanvas());
      stop();
      break;
    case 21:
      MainMIDlet.setScreen(new MessageInputBox(title));
      stop();
      break;
    case 22:
      cityMap.changeMap(2, 0);
      break;
    case 24:
      MainMIDlet.setScreen(new SlotMachineCanvas());
      stop();
      break;
    case 25:
      MainMIDlet.setScreen(new UserListScreen(true));
      stop();
      break;
    case 26:
      // Work requires hunger of at least 20, stamina of at least 1 and health state 0. When
      // refused, the alert reports the first failing check in that order, for 2000 ms. Only the
      // dialog stops the town loop.
      if ((AppConfig.hungriness >= 20) && (AppConfig.stamina >= 1) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(0, 0));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else if (AppConfig.stamina < 1) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物体力值太低，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 27:
      MainMIDlet.setScreen(new ItemListCanvas());
      stop();
      break;
    case 28:
      MainMIDlet.setScreen(new MedicineShopCanvas());
      stop();
      break;
    case 29:
      // Same checks and alerts as action 26, opening DialogCanvas(0, 1); action 30 repeats them
      // for DialogCanvas(0, 2).
      if ((AppConfig.hungriness >= 20) && (AppConfig.stamina >= 1) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(0, 1));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else if (AppConfig.stamina < 1) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物体力值太低，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 30:
      if ((AppConfig.hungriness >= 20) && (AppConfig.stamina >= 1) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(0, 2));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else if (AppConfig.stamina < 1) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物体力值太低，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行打工操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 31:
      // Actions 31-33 check only hunger and health, not stamina; e.g. hunger 25, stamina 0 and
      // health 0 still open DialogCanvas(1, 0).
      if ((AppConfig.hungriness >= 20) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(1, 0));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 32:
      if ((AppConfig.hungriness >= 20) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(1, 1));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 33:
      if ((AppConfig.hungriness >= 20) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(1, 2));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 34:
      // Actions 34-36 add the stamina check of action 26, with the study wording in their alerts.
      if ((AppConfig.hungriness >= 20) && (AppConfig.stamina >= 1) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(2, 0));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else if (AppConfig.stamina < 1) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物体力值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 35:
      if ((AppConfig.hungriness >= 20) && (AppConfig.stamina >= 1) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(2, 1));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else if (AppConfig.stamina < 1) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物体力值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 36:
      if ((AppConfig.hungriness >= 20) && (AppConfig.stamina >= 1) && (AppConfig.healthiness == 0)) {
        MainMIDlet.setScreen(new DialogCanvas(2, 2));
        stop();
      } else if (AppConfig.hungriness < 20) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物饥饿值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else if (AppConfig.stamina < 1) {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物体力值太低，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      else {
        Alert alert = new Alert("系统提示");

        alert.setString("对不起，宠物正在生病，不能进行学习操作。");
        alert.setTimeout(2000);
        MainMIDlet.setScreen(alert);
      }
      break;
    case 1001:
      // The sprite is moved to the pixel coordinates of a random cell equal to 0 in the map's
      // decor layer before the scene is asked to show it.
      itemSprite = new ItemSprite(GameUtil.loadImage("object"), 16, 16, 0);

      int[] info = findFreeCell(this.cityMap.map.decorLayer);
      itemSprite.sprite.setPosition(info[0], info[1]);
      cityMap.showItem(itemSprite);
      break;
    case 1002:
      cityMap.hideItem();
    }

    // Reset after every action, so handleEvent's final check sees -1 unless a branch queues
    // something new.
    nextAction = -1;
  }

  private void clearEvent()
  {
    // Zeroes the shared array in place rather than replacing it; with index 4 back at 0 it no
    // longer reads as an event.
    eventPending = false;
    pendingEvent[0] = 0;
    pendingEvent[1] = 0;
    pendingEvent[2] = 0;
    pendingEvent[3] = 0;
    pendingEvent[4] = 0;
  }

  // 随机查找一个空格子(格子值为0)，返回其像素坐标
  private static int[] findFreeCell(TiledLayer layer)
  {
    int[] info = new int[2];
    int k = 0;
    int l = 0;
    Random r = new Random();
    do
    {
      // nextInt can be negative, so the remainder lies in -(n-1)..n-1 and Math.abs folds it into
      // 0..n-1; e.g. with 20 columns, -47 % 20 is -7, giving column 7.
      k = Math.abs(r.nextInt() % layer.getColumns());
      l = Math.abs(r.nextInt() % layer.getRows());
      // An occupied cell makes the loop draw a fresh pair; the layer must hold at least one cell
      // equal to 0, or this loop never returns.
      if ((k >= layer.getColumns()) || (l >= layer.getRows()) || (layer.getCell(k, l) != 0)) {
        continue;
      }

      // Indexes are scaled by 16 to pixels: column 7, row 3 gives (112, 48).
      info[0] = (k * 16);
      info[1] = (l * 16);
      break;
    }
    while (true);
    return info;
  }
}
