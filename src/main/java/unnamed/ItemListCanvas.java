package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//道具列表界面
public final class ItemListCanvas extends Canvas implements Runnable
{
  //刷新线程是否继续运行
  private boolean running = true;
  //是否显示菜单
  private boolean showMenu = false;
  //菜单容器
  private String[] menuItems = {"购买","查看属性"};
  //控制显示物品
  public int typeCode = 0; 
  //菜单条目
  private int menuCount = menuItems.length;
  //当前菜单条目
  private int menuItem = 0;
  //显示条目
  private int rowItem = 5;
  //物品总数量
  private int goodsCount = AppConfig.goodsList.size();
  //显示物品数量
  private int itemCount = 0;
  //物品ID
  private String[] itemIds = {};
  //顶部ID
  private int firstVisible = 0;
  //显示ID
  private int selectedRow = 0;
  //物品ID
  private String itemId = "";
  //当前物品ID
  private int itemIndex = 10;
  //当前物品图片
  private Image itemImage;
  //文字坐标
  private int textX = 16;
  //图标大小
  private int iconSize = 16;
  //每行高度
  private int rowHeight = ChatPainter.smallBaseline + ChatPainter.padding * 2;

  //初始化
  public ItemListCanvas(){
    //全屏幕
    setFullScreenMode(true);
    //开启线程刷新界面
    new Thread(this).start();
    // Lists the goodsList entries whose field [3] parses to 1. The first pass counts them to size
    // itemIds. The second fills itemIds with their field [0] ids in list order. A non-numeric
    // field [3] throws NumberFormatException.
    for(int i = 0;i < goodsCount;i++){
      typeCode = Integer.parseInt(((String[])AppConfig.goodsList.elementAt(i))[3]);
      if(typeCode == 1){
        itemCount++;
      }
    }
    itemIds = new String[itemCount];
    int j = 0;
    for(int i = 0;i < goodsCount;i++){
      typeCode = Integer.parseInt(((String[])AppConfig.goodsList.elementAt(i))[3]);
      if(typeCode == 1){
        itemIds[j] = ((String[])AppConfig.goodsList.elementAt(i))[0];
        j++;
      }
    }
    
  }

  //绘制
  public final void paint(Graphics g){
    int tbHeight = ChatPainter.barHeight;
    int headerHeight = ChatPainter.headerHeight;
    //计算显示条目
    rowItem = (super.getHeight() - 0 - tbHeight - headerHeight) / (ChatPainter.smallBaseline + ChatPainter.padding * 2);
    // Keeps the selected row inside the window if fewer rows now fit.
    if((selectedRow - firstVisible)>= rowItem){
      firstVisible = selectedRow - rowItem + 1;
    }
    //背景
    g.setColor(ChatPainter.yellowGreen);
    g.fillRect(0,0,super.getWidth(),super.getHeight());
    //设置字体
    g.setFont(ChatPainter.smallFont);
    g.setColor(ChatPainter.green);
    g.fillRect(0,0,getWidth(),headerHeight);
    //标题
    g.setColor(ChatPainter.black);
    g.drawString("物品列表",getWidth() / 2, 0 + (headerHeight-ChatPainter.smallBaseline) / 2,Graphics.HCENTER | Graphics.TOP);
    //绘制条目
    drawItems(g);
    //绘制滚动条
    if(this.itemCount > rowItem){
      int scrollBarWidth = ChatPainter.smallHanWidth / 2 - 1;
      ChatPainter.drawScrollBar(g, getWidth() - scrollBarWidth, 0 + headerHeight, 0, getHeight() - 0 - headerHeight - tbHeight, rowItem, this.itemCount, firstVisible);
    }
    //绘制菜单内容
    if(showMenu){
      ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "确定", "取消", "", false);
      int menuWidth = getWidth();
      ChatPainter.drawMenu(g, getHeight(), menuItems, this.menuItem);
    }else{
      //底部栏
      ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "选项", "返回", "", false);
    }
  }

  //绘制物品列表
  private void drawItems(Graphics g){
    if (this.itemCount > 0){    	
        //背景
        g.setColor(ChatPainter.darkGreen);
        g.fillRect(0, 0 + ChatPainter.headerHeight + rowHeight * (selectedRow - firstVisible), getWidth(), rowHeight);
        g.setColor(ChatPainter.black);
        int j = 0;
        // firstVisible counts qualifying items, so the first firstVisible of them are skipped.
        for(int i = 0, k = 0;i < goodsCount;i++){
          if( j < rowItem ){
          typeCode = Integer.parseInt(((String[]) AppConfig.goodsList.elementAt(i))[3]);
          if(typeCode == 1 && k++ >= firstVisible){
            //道具名
            g.drawString(((String[]) AppConfig.goodsList.elementAt(i))[1], ChatPainter.smallHanWidth * 3 / 2 + textX, 0 + ChatPainter.headerHeight + rowHeight * j + ChatPainter.padding ,Graphics.TOP | Graphics.LEFT);
            //当前图标
            itemId = ((String[]) AppConfig.goodsList.elementAt(i))[0];
            // Icons are loaded by the name "goods" plus the item id, once per visible row on every
            // paint.
            itemImage = GameUtil.loadImage("goods" + itemId);
            g.drawImage(itemImage, ChatPainter.smallHanWidth, 0 + ChatPainter.headerHeight + (rowHeight - iconSize) / 2 + rowHeight * (j), Graphics.TOP | Graphics.LEFT);
            j++;
          }
        }else{
          break;
        }
      }
    }
    // The waiting text is drawn while no item qualifies.
    if (this.itemCount <= 0){
        g.setColor(ChatPainter.black);
        g.drawString("正在更新，请稍候...", getWidth() / 2,
        getHeight()/2,Graphics.HCENTER | Graphics.TOP);
    }
  }

  //菜单选择
  private void handleSelection(){
    if(selectedRow < 0 || selectedRow >= itemCount){
      return;
    }
    // The option acts on the highlighted item.
    itemIndex = Integer.parseInt(itemIds[selectedRow]);
    //不显示菜单
    if(!showMenu){
      //结束线程
      running = false;
      // Runs only when the menu has just been closed. Both options stop the refresh thread and set
      // screenType to 2. Option 0 creates a BuyGoodsTask for the highlighted item, and option 1
      // opens the detail screen for it.
      switch (this.menuItem)
      {
        //购买物品
        case 0:
          AppConfig.screenType = 2;
          new BuyGoodsTask(itemIndex);
          selectedRow = 0;
          break;
        //查看属性
        case 1:
          AppConfig.screenType = 2;
          MainMIDlet.setScreen(new ItemDetailCanvas(itemIndex));
          break;
      }
    }
    // Reset on every call, so opening the menu always starts at its first option.
    this.menuItem = 0;
  }

  //按键事件处理
  public final void keyPressed(int k){
    // Every key press resets idlePolls. If idlePolls had passed maxIdlePolls, pollPeriod is also
    // set to 10000.
    if(AppConfig.idlePolls > AppConfig.maxIdlePolls){
      AppConfig.idlePolls = 0;
      AppConfig.pollPeriod = 10000;
    }else{
      AppConfig.idlePolls = 0;
    }
    switch (k)
    {
    //下方向键
    case -2:
      if(showMenu){
        menuItem++;
        if(menuItem >= menuCount)
          menuItem -= menuCount;
      }else{
        // Stepping past the last item wraps to the first and resets the window. Otherwise the
        // window scrolls one row once the selection leaves its bottom.
        selectedRow ++;
        if(selectedRow >= itemCount){
          selectedRow = 0;
          firstVisible = 0;
        }else{
          if(selectedRow - firstVisible >= rowItem)
            firstVisible++;
        }
        if(itemCount > 0)
          itemIndex = Integer.parseInt(itemIds[selectedRow]);
      }
      break;
    //上方向键
    case -1:
      if(showMenu){
        menuItem--;
        if(menuItem < 0){
          menuItem += menuCount;
        }
      }else{
        selectedRow --;
        if(selectedRow < 0){
          // Wrapping to the last item puts it on the bottom row, clamped at 0. With 12 items and 8
          // rows, firstVisible becomes 4.
          selectedRow = this.itemCount - 1;
          firstVisible = selectedRow - rowItem + 1;
          if(firstVisible < 0){
            firstVisible = 0;
          }
        }else{
          if(selectedRow - firstVisible < 0 && selectedRow + firstVisible > 0) {
            firstVisible --;
          }
        }
        if(itemCount > 0)
          itemIndex = Integer.parseInt(itemIds[selectedRow]);
      }
      break;
    //确认键
    case -5:
      // While pendingCount > 0, OK does not act on the list. It records the index of the last
      // messageList entry whose field [0] is "1" in AppConfig.messageIndex, then stops the refresh
      // thread.
      if(AppConfig.unreadCount > 0){
      int j = AppConfig.messageList.size();
      for (int i = j - 1;i>= 0; i--){
        if("1".equals(((String[]) AppConfig.messageList.elementAt(i))[0])){
          AppConfig.messageIndex = i;
          break;
        }
      }
        //结束线程
        running = false;
      }else{
        if(!showMenu){
          // With the menu hidden, OK runs option 0 directly.
          menuItem = 0;
          handleSelection();
        }else{
          //显示隐藏菜单
          showMenu = !showMenu;
          // The typeCode is toggled before handleSelection, so the chosen option runs as the menu
          // closes.
          handleSelection();
        }
      }
      break;
    //右功能键
    case -7:
      if(showMenu){
        //显示隐藏菜单
        showMenu = !showMenu;
      }else{
        //切换到游戏主菜单
        AppConfig.town.start();
        MainMIDlet.setScreen(AppConfig.town);
        //结束线程
        running = false;
      }
      break;
    //左功能键
    case -6:
      //显示隐藏菜单
      showMenu = !showMenu;
      // Opening the menu only resets menuItem. Closing it runs the highlighted option.
      handleSelection();
      break;
    default:
    }
    repaint();
  }

  //处理按键重复
  public final void keyRepeated(int k){
    switch (k)
    {
    case -2:
      if(showMenu){
        menuItem++;
        if(menuItem >= menuCount)
          menuItem -= menuCount;
      }else{
        selectedRow ++;
        if(selectedRow >= itemCount){
          selectedRow = 0;
          firstVisible = 0;
        }else{
          if(selectedRow - firstVisible >= rowItem)
            firstVisible++;
        }
      }
      break;
    case -1:
      if(showMenu){
        menuItem--;
        if(menuItem < 0){
          menuItem += menuCount;
        }
      }else{
        selectedRow --;
        if(selectedRow < 0){
          selectedRow = this.itemCount - 1;
          firstVisible = selectedRow - rowItem + 1;
          if(firstVisible < 0){
            firstVisible = 0;
          }
        }else{
          if(selectedRow - firstVisible < 0 && selectedRow + firstVisible > 0) {
            firstVisible --;
          }
        }
      }
      break;
    }
    repaint();
  }

  //刷新线程
  public final void run(){
    //计时器
    int i = 0;
    //间隔次数(每次200毫秒)
    final int interval = 150;
    //是否继续运行
    while (running){
      //刷新屏幕
      if (AppConfig.repaintRequested){
        // repaintRequested serves as a one-shot repaint request. It is consumed here whoever sets it. The
        // loop ticks every 200 ms and sets the typeCode itself every 150 ticks, which is about 30 s.
        repaint();
        AppConfig.repaintRequested = false;
      }
      //达到间隔时间,刷新屏幕
      if(i % interval==0 && i!=0){
        AppConfig.repaintRequested = true;
        i=0;
      }
      try{
        Thread.sleep(200L);
        i++;
      }
      catch (InterruptedException localInterruptedException){
      }
    }
  }
}
