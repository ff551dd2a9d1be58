/*
 * Shows the pet's stats from AppConfig as "label: value" lines, rebuilding the values on each
 * paint and scrolling them with the up and down keys. If AppConfig.petLoaded is false, a
 * download-failure message replaces the list. Key -7 opens a UserInfoForm filled from
 * AppConfig.userInfo fields 3 to 7. Key -6 starts and shows AppConfig.town unless the constructor
 * got mode 1, in which case it does nothing. paint ends by asking for another repaint and sleeping
 * 100 ms, so the screen keeps redrawing while shown.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class PetStatusCanvas extends Canvas {
    private int mode = 0;
    private int scrollOffset = 0;
    
    private String[] labels = {"宠物名","宠物性别","财富值","经验值","体力值","魅力值","饥饿值","健康状态","等级" };
    /**
     * Parallel to labels: values[i] is shown after labels[i].
     */
    private String[] values =  new String[labels.length];
    
    /**
     * Set only in paint while petLoaded is true; until then it stays 0 and down can scroll to
     * offset 9.
     */
    private int visibleRows = 0;
    public PetStatusCanvas(int type) {
        this.setFullScreenMode(true);
        this.mode = type;
    }
    /*
     *绘制宠物状态画面 
     */
    public final void paint(Graphics g) {
         // 背景
        g.setColor(0x9DD300);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        
        // 标题
        g.setFont(ChatPainter.mediumFont);
        g.setColor(ChatPainter.green);
        g.fillRect(0, 0, this.getWidth(), ChatPainter.headerHeight);
        g.setColor(ChatPainter.black);
        g.drawString("宠物状态", this.getWidth() / 2, 0 + ChatPainter.padding, Graphics.TOP | Graphics.HCENTER);
       
        g.setFont(ChatPainter.smallFont);
        values[0] = AppConfig.petName;
        // "2" shows female; any other value, including null, shows male.
        if ("2".equals(AppConfig.petGender)) {
        	values[1] = "女";
        } else {
        	values[1] = "男";
        }
        values[2] = AppConfig.gold + "";
        // The target for grade n is 100·n·(n+1), e.g. n = 3 gives 1200.
        values[3] = AppConfig.experience + "/" + (100*AppConfig.grade*(AppConfig.grade+1));
        // The cap grows by 10 per grade: grade 3 gives 120.
        values[4] = AppConfig.stamina + "/" + (90+AppConfig.grade*10);
        values[5] = AppConfig.charm + "";
        // The cap grows by 3 per grade: grade 3 gives 106.
        values[6] = AppConfig.hungriness + "/" + (97+AppConfig.grade*3);
        
        // healthiness 0 shows healthy, 1 a cold, any other value grave illness.
        if(AppConfig.healthiness==0){
        	  values[7] ="健康";
        }else  if(AppConfig.healthiness==1){
        	 values[7] ="感冒";//生病
        }else{
        	values[7] ="重病";
        }      
        values[8]=AppConfig.grade + "";
        
        // 内容
        if (AppConfig.petLoaded) {
            // Each row is mediumBaseline + padding high, the same step used to place the lines
            // below.
            visibleRows = (this.getHeight() - 0 - ChatPainter.barHeight - ChatPainter.headerHeight) / (ChatPainter.mediumBaseline + ChatPainter.padding);
            // Draws every label from scrollOffset to the end; visibleRows only limits scrolling in
            // keyPressed.
            for (int i = scrollOffset; i < labels.length; i++) {
                g.setColor(ChatPainter.black);
                g.drawString(labels[i] + ": " + values[i],
                        ChatPainter.mediumBaseline,
                        0 + ChatPainter.headerHeight +
                                ChatPainter.padding +
                                (ChatPainter.mediumBaseline + ChatPainter.padding) *
                                        (i - scrollOffset),
                        Graphics.TOP | Graphics.LEFT);
            }
        } else {
            g.setColor(ChatPainter.black);
            g.drawString("宠物状态值下载失败", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
        
        // 底部LeftSoftKey, RightSoftKey
        ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), null, "确定", "修改", "", false);
        
        // Asking for a repaint inside paint and then sleeping 100 ms keeps redrawing, so AppConfig
        // changes appear without a key press.
        this.repaint();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }
    
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
        // 软按键
            // 修改
            case -7:
                MainMIDlet.setScreen(new UserInfoForm(AppConfig.userInfo[3],AppConfig.userInfo[4],AppConfig.userInfo[5],AppConfig.userInfo[6],
						AppConfig.userInfo[7]));
            	break;
            
            // 确定
            case -6:
                if (mode != 1) {
                    AppConfig.town.start();
                    MainMIDlet.setScreen(AppConfig.town);
                }
                break;
        // 箭头
            // 上
            case -1:
                // Scrolling up stops at the first label.
                scrollOffset--;
                if (scrollOffset < 0)
                    scrollOffset = 0;
                this.repaint();
                break;
            
            // 下
            case -2:
            	// Stops once the last label fits: 6 visible rows allow offsets up to 3, showing
            	// labels 3 to 8.
            	if (scrollOffset < labels.length - visibleRows) {
                    scrollOffset++;
               }
               this.repaint();
               break;
        }
    }
}
