/*
 * Lists the rows of AppConfig.cartoonSections and opens the highlighted one in ImageViewer. paint
 * rereads the list size on each call and shows a waiting text until run() clears loading. showId
 * is the highlighted row and topId the first visible one. The key handlers wrap showId within
 * 0..itemCount-1 and keep it among the itemRow visible rows. The left soft key passes showId + 1
 * as the chapter id with a null image, so the viewer downloads row 0 as chapter 1 and returns here
 * when done.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//记录列表页面
public final class RecordListCanvas extends Canvas implements Runnable 
{
	//加载中
	private boolean loading = true;
	//记录类型
	private int recordType = 0;
	//标题
	private String title = "";
	//访问模式
	private int mode = 0;
	//显示条目
	private int itemRow = 0;
	//条目总数
	private int itemCount = 0;
	//顶部ID
	private int topId = 0;
	//显示ID
	private int showId = 0;
	//行高
	private int itemHeight = ChatPainter.smallBaseline + ChatPainter.padding * 2;
	
	/**
	 * Lists AppConfig.cartoonSections rows and shows each row's field [1]. The constructor's thread
	 * sends request "1404" with the user name and recordType, lets ServerResponse fill the list,
	 * then clears loading.
	 */
	public RecordListCanvas(int recordType,String title,int mode) {
		//全屏幕
		setFullScreenMode(true);
		//记录类型
		this.recordType = recordType;
		//标题
		this.title = title;
		//通讯模式
		this.mode = mode;
		//计算显示条目
		itemRow = (getHeight() - ChatPainter.barHeight - ChatPainter.barHeight) / 
		(ChatPainter.smallBaseline + ChatPainter.padding * 2);
		//开启线程刷新界面
      	new Thread(this).start();
	}

	/**
	 * 绘制
	 * @param g
	 */
	public final void paint(Graphics g) {
		//显示条目
		itemCount = AppConfig.cartoonSections.size();
		//绘制屏幕
		g.setColor(ChatPainter.yellowGreen);
		// The background is filled before the title bar and the rows are drawn over it.
		g.fillRect(0,0,getWidth(),getHeight());
		//设置字体
		g.setFont(ChatPainter.smallFont);
		//标题高度
		g.setColor(ChatPainter.black);
		// The title bar has the same height as the bottom bar, which is why itemRow subtracts
		// barHeight twice. With a height of 208, barHeight 20 and rows 16 high, (208 - 40) / 16
		// gives 10 rows.
		g.fillRect(0,0,getWidth(),ChatPainter.barHeight);
		//标题文字
		g.setColor(ChatPainter.white);
		//标题
		g.drawString(title,getWidth() / 2, (ChatPainter.barHeight - ChatPainter.smallBaseline) / 2,Graphics.HCENTER | Graphics.TOP);
		//绘制条目
		drawRow(g);
		//绘制滚动条
		if(itemCount > itemRow){
			// The scroll bar appears only when the rows outnumber the visible lines, and its thumb
			// follows showId.
			int scrollBarWidth = ChatPainter.smallHanWidth / 2 - 1;
			ChatPainter.drawScrollBar(g, getWidth() - scrollBarWidth, ChatPainter.barHeight, 0, getHeight() 
			- ChatPainter.barHeight - ChatPainter.barHeight, itemRow, itemCount, showId);
		}
		//绘制底部按钮
		ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "查看", "返回", "", false);
	}

	/**
	 * 绘制页面
	 * @param g
	 */
	private void drawRow(Graphics g){
		// While loading, only the waiting text is drawn. The bottom bar is still painted by paint.
		if (loading){
			//正在更新，请稍候...
	        g.setColor(ChatPainter.black);
			g.drawString("正在更新，请稍候...", getWidth() / 2,
			getHeight()/2,Graphics.HCENTER | Graphics.TOP);
			return;
		}
		//绘制条目
	    if (itemCount > 0){
	        //背景
	        g.setColor(ChatPainter.darkGreen);
	        // The highlight sits at the screen line showId - topId.
	        g.fillRect(0, ChatPainter.barHeight + itemHeight * (showId - topId), getWidth(), itemHeight);
	        //条目
	        for(int i = topId, j = 0;i < itemCount && j < itemRow;i++,j++){
	        	// Each row is a String[], and only its field [1] is shown.
	        	String[] s = (String[]) AppConfig.cartoonSections.elementAt(i);
	        	g.setColor(ChatPainter.black);
	        	g.drawString(s[1],ChatPainter.smallHanWidth * 3 / 2, ChatPainter.barHeight + itemHeight * j +
	        	ChatPainter.padding ,Graphics.TOP | Graphics.LEFT);
	        }
	    }
	}
	
	/**
	 * 逻辑处理
	 * @param key
	 */
	public final void keyPressed(int key) {
	    switch (key)
	    {
	    //下方向键
	    case -2:
		      // Moving down past the last row wraps to row 0 and resets topId. Otherwise the list
		      // scrolls by one once the highlight passes the last visible line. With an empty
		      // list, showId goes 1 and then back to 0.
		      showId ++;
		      if(showId >= itemCount){
		        showId = 0;
		        topId = 0;
		      }else{
		        if(showId - topId >= itemRow)
		          topId++;
		      }
	      break;
	    //上方向键
	    case -1:
	      showId --;
	      if(showId < 0){
	        // Moving up from row 0 wraps to the last row and puts it on the bottom line. With 15
	        // rows and 10 lines, showId becomes 14 and topId becomes 5. With an empty list, showId
	        // becomes -1 and topId is clamped to 0.
	        showId = this.itemCount - 1;
	        topId = showId - itemRow + 1;
	        if(topId < 0){
	          topId = 0;
	        }
	      }else{
	        // The list scrolls up by one when the highlight moves above topId.
	        if(showId - topId < 0 && showId + topId > 0) {
	          topId --;
	        }
	      }
	      break;
	    //右软键
	    case -7:
	    	//返回列表页面
	    	if(mode == 1){
		      // A mode of 1 returns to MyComicCanvas, and any other mode returns to
		      // ComicListCanvas.
		      MainMIDlet.setScreen(new MyComicCanvas(false));
	    	}else{
		      MainMIDlet.setScreen(new ComicListCanvas(false));
	    	}
	      break;
	    //左软键
	    case -6:
	    	//打开选中条目的图片
	    	MainMIDlet.setScreen(new ImageViewer(null,recordType,showId + 1,this));
	    	break;
	    }
	    repaint();
	}	
	
	/**
	 * Held keys repeat only the scrolling, so a held soft key does not open screens repeatedly.
	 */
	public final void keyRepeated(int keyCode) {
		switch (keyCode)
	    {
	    case -2:
		      showId ++;
		      if(showId >= itemCount){
		        showId = 0;
		        topId = 0;
		      }else{
		        if(showId - topId >= itemRow)
		          topId++;
		      }
	      break;
	    case -1:
	      showId --;
	      if(showId < 0){
	        showId = this.itemCount - 1;
	        topId = showId - itemRow + 1;
	        if(topId < 0){
	          topId = 0;
	        }
	      }else{
	        if(showId - topId < 0 && showId + topId > 0) {
	          topId --;
	        }
	      }
	      break;
	    }
		repaint();
	}

	/**
	 * 运行线程
	 */
	public final void run() {
		//请求参数
		String[] params = new String[RequestTemplates.recordListKeys.length];
		//玩家名
		params[0] = AppConfig.userName;
		//记录类型
		params[1] = new StringBuffer().append(recordType).toString();
		//生成请求XML
		String sRequestXML = XmlBuilder.buildRequestXml("1404", RequestTemplates.recordListKeys, params);
		//连接网络
		NetClient sendEvent = new NetClient();
		//发送请求
		String sQuestAnswerXML = sendEvent.send(sRequestXML, AppConfig.connType);
		//生成返回包实例
		ServerResponse conResponse = new ServerResponse(sQuestAnswerXML);
		//解析服务器响应
		conResponse.dispatch();		
		//消除加载中
		loading = false;
		//刷新
		repaint();
	}

}
