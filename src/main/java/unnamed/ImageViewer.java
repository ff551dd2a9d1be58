/*
 * Shows one comic chapter image full screen, cutting a wide image into 176-pixel pages that the
 * user can pan and step through. When the image passed in is null, a background thread downloads
 * it by cartoon and chapter id. Until then, paint shows a waiting text and only the right soft key
 * responds. After loading, pageCount comes from the image width, and renderPage copies the current
 * page into pageImage, which paint draws. Stepping the page past either end drops both images and
 * returns to the list screen passed in.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//漫画阅读界面
public final class ImageViewer extends Canvas implements Runnable{
  //加载中
  private boolean loading = false;
  //加载的漫画图像
  private Image image;
  //页面图像
  private Image pageImage;
  //偏移量
  private int offsetX = 0;
  private int offsetY = 0;
  //页面索引
  private int pageIndex = 0;
  //页面数量
  private int pageCount = 0;
  //页面宽度
  private int pageWidth = 176;
  //页面高度
  private int pageHeight = 208;
  //漫画id
  private int cartoonId = 0;
  //章节id
  private int chapterId = 0;
  //返回列表页面
  private RecordListCanvas returnScreen = null;

  //初始化
  public ImageViewer(Image image,int cartoonId,int chapterId,RecordListCanvas returnScreen){
    //全屏幕
    setFullScreenMode(true);
    //传入图片
    this.image = image;
    //漫画id
    this.cartoonId = cartoonId;
    //章节id
    this.chapterId = chapterId;
    //跳转过来的页面
    this.returnScreen = returnScreen;
    // A null image means the data must still be fetched, and run() repeats the page setup of the
    // else branch once it has the image.
    if(image == null){
      //加载中
      loading = true;
      //新开线程获取漫画章节的图片数据
      new Thread(this).start();
    }else{
      //计算页面数量
      pageCount = image.getWidth() / pageWidth;
      // pageCount uses integer division. A 528-wide image gives 3 pages. A 300-wide image gives 1
      // and a 150-wide one gives 0, and both are then shown whole.
      if(pageCount > 1){
        //存在多页内容，保存每一页的内容
        renderPage(image,pageWidth,pageHeight,pageIndex);
      }else{
        //一页全部显示
        pageImage = image;
      }
    }
  }

  //绘制
  public final void paint(Graphics g){
    //背景
    g.setColor(ChatPainter.white);
    g.fillRect(0,0,getWidth(),getHeight());
    //设置字体
    g.setFont(ChatPainter.smallFont);
    if(loading){
      //加载中
      g.setColor(ChatPainter.black);
      g.drawString("正在下载,请稍候...", getWidth() / 2, getHeight() / 2,Graphics.HCENTER | Graphics.TOP);
      ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "", "终止", "", false);
    }else{
      // A page at least as tall as the screen is centred on the whole screen. A shorter one is
      // centred in the area above the bottom bar.
      if(getHeight() <= pageImage.getHeight()){
        //居中绘制单页图片
        g.drawImage(pageImage, getWidth() / 2 + offsetX, getHeight() / 2 + offsetY,Graphics.HCENTER | Graphics.VCENTER);
      }else{
        //居中绘制单页图片
        g.drawImage(pageImage, getWidth() / 2 + offsetX, (getHeight() - ChatPainter.barHeight) / 2 + offsetY,Graphics.HCENTER | Graphics.VCENTER);
      }
      // The soft key labels follow pageIndex, so the first page offers no previous step and the
      // last page offers no next step.
      if(pageCount > 1){
        if(pageIndex == 0){
          ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "结束", "下一页", "", false);
        }else if(pageIndex >= pageCount - 1){
          ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "上一页", "结束", "", false);
        }else{
          ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "上一页", "下一页", "", false);
        }
      }else{
        ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "", "结束", "", false);
      }
    }
  }

  //处理按键事件
  public final void keyPressed(int k){
    // While loading, only the right soft key is handled. It drops the images and returns to
    // returnScreen. Every other key returns without a repaint.
    if(loading){
      //右软键
      if(k == -7){
        //结束加载查看
        image = null;
        pageImage = null;
        MainMIDlet.setScreen(returnScreen);
      }
      return;
    }
    switch (k)
    {
    //右方向键
    case -4:
      // Panning moves 8 pixels per press, up to half the gap between pageWidth and the screen
      // width. On a 128-wide screen offsetX stays within -24..24. On a screen wider than 176
      // neither horizontal branch can move.
      if(offsetX > (getWidth() - pageWidth) / 2){
        offsetX -= 8;
      }
      break;
    //左方向键
    case -3:
      if(offsetX < (pageWidth - getWidth()) / 2){
        offsetX += 8;
      }
      break;
    //下方向键
    case -2:
      // Vertical panning uses the same rule with pageHeight 208.
      if(offsetY > (getHeight() - pageHeight) / 2){
        offsetY -= 8;
      }
      break;
    //上方向键
    case -1:
      if(offsetY < (pageHeight - getHeight()) / 2){
        offsetY += 8;
      }
      break;
    //左软键，上一页
    case -6:
      // At page 0 the left soft key drives pageIndex to -1, which leaves the viewer instead of
      // re-rendering.
      pageIndex --;
      if(pageIndex < 0){
        //结束加载查看
        image = null;
        pageImage = null;
        MainMIDlet.setScreen(returnScreen);
        break;
      }else{
        renderPage(image,pageWidth,pageHeight,pageIndex);
      }
      break;
    //右软键，下一页
    case -7:
      // With a single page, pageCount is 1 or 0, so the first press already reaches pageCount and
      // leaves.
      pageIndex ++;
      if(pageIndex >= pageCount){
        //结束加载查看
        image = null;
        pageImage = null;
        MainMIDlet.setScreen(returnScreen);
        break;
      }else{
        renderPage(image,pageWidth,pageHeight,pageIndex);
      }
      break;
    }
    repaint();
  }

  //照片查看器按键处理
  public final void keyRepeated(int k){
    // Held keys only pan, so holding a soft key never flips pages or leaves the viewer repeatedly.
    if(loading){
      return;
    }
    switch (k)
    {
    case -4:
      if(offsetX > (getWidth() - pageWidth) / 2){
        offsetX -= 8;
      }
      break;
    case -3:
      if(offsetX < (pageWidth - getWidth()) / 2){
        offsetX += 8;
      }
      break;
    case -2:
      if(offsetY > (getHeight() - pageHeight) / 2){
        offsetY -= 8;
      }
      break;
    case -1:
      if(offsetY < (pageHeight - getHeight()) / 2){
        offsetY += 8;
      }
      break;
    }
    repaint();
  }
  
  //绘制页面
  private void renderPage(Image source,int width,int height,int page){
    // A mutable page-sized image is created, and the source is drawn onto it shifted left by width
    // * page. The page's strip therefore lands at 0,0, and the clip discards the rest.
    Graphics pageGraphics;
    //源图像
    int sourceWidth = source.getWidth();
    int sourceHeight = source.getHeight();
    //超出源图像宽度，则重新复位
    if(width * (page + 1) > sourceWidth){
      // The page is reset to 0 when its right edge would pass the source width. For example, page
      // 2 of a 400-wide source needs 528 pixels.
      page = 0;
    }
    // The width and height are clamped to the source, so a narrow or short image gives a page no
    // larger than itself.
    if(width > sourceWidth){
      width = sourceWidth;
    }
    if(height > sourceHeight){
      height = sourceHeight;
    }
    //创建页面图像
    pageImage = Image.createImage(width, height);
    //获得画笔
    pageGraphics = pageImage.getGraphics();
    //设置裁剪区域
    pageGraphics.setClip(0,0,width,height);
    //绘制图像
    pageGraphics.drawImage(source,0 - width * page,0,Graphics.TOP | Graphics.LEFT);
  }

  //获取图片数据
  public void run() {

    // The chapter image is read from the path cartoon/<cartoonId>/<chapterId>.png.
    image = GameUtil.loadOnlineImage("cartoon/" + cartoonId + "/" + chapterId + ".png");
    
    //计算页面数量
    pageCount = image.getWidth() / pageWidth;
    if(pageCount > 1){
      //存在多页内容，保存每一页的内容
      renderPage(image,pageWidth,pageHeight,pageIndex);
    }else{
      //一页全部显示
      pageImage = image;
    }
    //取消加载中
    loading = false;
    // loading is cleared only after pageImage is assigned, because paint uses pageImage whenever
    // loading is false.
    repaint();
  }

}
