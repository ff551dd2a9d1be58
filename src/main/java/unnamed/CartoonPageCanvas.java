/*
 * Shows a comic strip one page at a time on a full-screen canvas. The strip is one wide image
 * holding pages of 176 by 208 pixels side by side. Given no image, the constructor starts a thread
 * whose run downloads the strip by name and prepares the first page; until then paint shows a
 * waiting text and only key -7 works, to cancel. After loading, keys -6 and -7 step back and
 * forward by cropping the next page into pageView, and arrow keys pan it in steps of 8. Stepping
 * past either end returns to the screen passed in.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CartoonPageCanvas extends Canvas implements Runnable {
	//逻辑变量
    private boolean loading = false;
    /**
     * pageImage is the whole strip; pageView is the page on screen, either a crop of the strip or,
     * with at most one page, the strip itself.
     */
    private Image pageImage; //原图
    private Image pageView;
    /**
     * Offsets added to the centred drawing position, changed by arrow keys in steps of 8.
     */
    private int panX = 0;
    private int panY = 0;
    private int pageIndex = 0;
    /**
     * Strip width divided by pageWidth, rounded down: a 528-pixel strip gives 3, anything narrower
     * than 176 gives 0.
     */
    private int pageCount = 0;
    private int pageWidth = 176;
    private int pageHeight = 208;
    private String imageName = "0";
    private ComicNewsCanvas returnScreen = null;	
    // end of 声明变量
    public CartoonPageCanvas(Image image, String name, ComicNewsCanvas screen) {
    	//设置本画面为满屏
    	this.setFullScreenMode(true);
        this.pageImage = image;
        this.imageName = name; 
        this.returnScreen = screen;
        if (image==null) {
        	loading = true;
        	new Thread(this).start();
        } else {
	        //拼贴与编排图片
	        pageCount = pageImage.getWidth() / pageWidth;
	        // With 0 or 1 pages nothing is cropped and the strip is shown as is.
	        if (pageCount > 1) {
	        	cropPage(pageImage, pageWidth, pageHeight, pageIndex);
	        } else {
	        	pageView = image;
	        }
        } //if
    }//end of Cartoon()
    
    /*
	 *绘制画面
	 */
    public final void paint(Graphics graphics) {
    	//本页面背景设定为白色
        graphics.setColor(ChatPainter.white);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setFont(ChatPainter.smallFont);
        
        if (loading) {
        	graphics.setColor(ChatPainter.black);
            graphics.drawString("正在下载,请稍候...", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "", "终止", "", false);
        	return;
        }

        // A screen no taller than the page centres it on the whole screen; a taller one centres it
        // in the area above the bottom bar.
        if (this.getHeight() <= pageView.getHeight()) {
        	graphics.drawImage(pageView, this.getWidth()/ 2 + panX, this.getHeight()/ 2+ panY, Graphics.VCENTER | Graphics.HCENTER);
        } else {
        	graphics.drawImage(pageView, this.getWidth()/ 2 + panX, (this.getHeight() - ChatPainter.barHeight) / 2+ panY, Graphics.VCENTER | Graphics.HCENTER);
        }
        // On the first page the left key is labelled 结束 because stepping back from page 0 leaves;
        // on the last page the right key is.
        if (pageCount > 1) {
        	if (pageIndex == 0) {
                ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "结束", "下一页", "", false);
            } else if (pageIndex >= pageCount - 1){
            	ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "上一页", "结束", "", false);
            }
            else {
            	ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "上一页", "下一页", "", false);
            }
        } //if
        else {
        	ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "", "结束", "", false);
        }

    }//end of paint()
    
    /*
     * 按键处理
     */
    public final void keyPressed(int keyCode) {
    	// While loading only -7 acts: it drops both images and returns to returnScreen.
    	if (loading) {
    		switch (keyCode) {
            // 终止下载
                case -7:
                	pageImage=null;
                	pageView=null;
                	MainMIDlet.setScreen(returnScreen);
                    break;
            }//end of switch()
            return;
        }//end of if (loading)

    	switch (keyCode) {
	            // 上一页
	            case -6:
	            	// With a single page, both -6 and -7 leave at once, since pageIndex becomes -1
	            	// or reaches pageCount 1.
	            	pageIndex--;
	            	if (pageIndex<0) {
	            		pageImage=null;
	                	pageView=null;
	                	MainMIDlet.setScreen(returnScreen);
	            	} else {
			            cropPage(pageImage, pageWidth, pageHeight, pageIndex);
	            	}
	                break;
	            // 下一页
	            case -7:
	            	pageIndex++;
	            	if (pageIndex>=pageCount) {
	            		pageImage=null;
	                	pageView=null;
	                	MainMIDlet.setScreen(returnScreen);
	            	} else {
			            cropPage(pageImage, pageWidth, pageHeight, pageIndex);
	            	}
	                break;
	            // 右
	            case -4:
	                // The limits are half the difference between page and screen size, checked
	                // before each step. On a 128-pixel-wide screen they are -24 and 24, so panX
	                // runs -24..24 and shows all 48 hidden pixels; on a screen wider than the page
	                // neither key can move it.
	                if (panX > (this.getWidth() - pageWidth) / 2)
	                    panX -= 8;
	                break;
	            // 左
	            case -3:
	                if (panX < (pageWidth - this.getWidth()) / 2)
	                    panX += 8;
	                break;
	            // 下
	            case -2:
	            	if (panY > (this.getHeight() - pageHeight) / 2) {
	                    panY -= 8;
	            	}
		            break;
	            // 上
	            case -1:
	            	if (panY < (pageHeight - this.getHeight()) / 2) {
		                panY += 8;
		            }
	                break;
        }//End of switch()
        this.repaint();
    }//end of keyPressed()
    
    /**
     * Repeats only the panning, so holding an arrow keeps scrolling while page turns need separate
     * presses.
     */
    public final void keyRepeated(int keyCode) {
    	if (loading) 
            return;
    	
    	switch (keyCode) {
    	    // 右
            case -4:
                if (panX > (this.getWidth() - pageWidth) / 2)
                    panX -= 8;
                break;
            // 左
            case -3:
                if (panX < (pageWidth - this.getWidth()) / 2)
                    panX += 8;
                break;
            // 下
            case -2:
            	if (panY > (this.getHeight() - pageHeight) / 2) {
                    panY -= 8;
            	}
	            break;
            // 上
            case -1:
            	if (panY < (pageHeight - this.getHeight()) / 2) {
	                panY += 8;
	            }
                break;
    	}//end of switch()
        this.repaint();
    }//end of keyRepeated()
    
    // 从整图中裁剪出一页图片
    private void cropPage(Image image, int w, int h, int pageIndex) {

    	int sourceWidth = image.getWidth();
    	int sourceHeight = image.getHeight();
    	
        // A page lying past the strip's right edge falls back to page 0; this changes only the
        // parameter, not the field.
        if (w * (pageIndex + 1) > sourceWidth)
            pageIndex = 0;
        
        // Clamping lets a strip smaller than one page be copied whole.
        if (w > sourceWidth) {
        	w = sourceWidth;
        }
        
        if (h > sourceHeight) {
        	h = sourceHeight;
        }
        //创建可绘制的图像
        pageView = Image.createImage(w, h);
        //绘制图层
        Graphics g = pageView.getGraphics();
        //设置绘制图像区域
        g.setClip(0, 0, w, h);
        //绘制裁剪的页面
        g.drawImage(image, 0 - w * pageIndex, 0, Graphics.TOP | Graphics.LEFT);
    }// end of cropPage()
    
    public final void run() {
    	 // Runs on the thread started by the constructor; the page setup after the download
    	 // matches the constructor's.
    	 pageImage = GameUtil.loadOnlineImage("cartoonNews/"+imageName+".png");
	     
    	 //拼贴与编排图片
         pageCount = pageImage.getWidth() / pageWidth;
         if (pageCount > 1) {
        	 cropPage(pageImage, pageWidth, pageHeight, pageIndex);
         } else {
        	 pageView = pageImage;
         }
         
         // The flag is cleared only after pageView is set, so paint never reaches the image branch
         // without a page.
         loading = false;
         this.repaint();
    }//end of run()
}//end of class CartoonPage
