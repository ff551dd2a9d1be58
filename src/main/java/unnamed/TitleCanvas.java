/*
 * Shows a background image and an animated sprite, advancing the sprite one frame per paint, and
 * on any key makes a new PetGameCanvas the shared AppConfig.town screen. The animation runs
 * without a thread: each paint asks for another repaint and sleeps 100 ms, so paints keep
 * following one another while this canvas is shown. The sprite uses frame sequence patterns[3] on
 * the "flash13" image cut into 80 by 80 frames, and its layer window is drawn centred across with
 * its bottom barHeight + 20 px above the bottom edge.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * 启动画面，绘制背景与精灵动画，按任意键进入主画面.
 */
public final class TitleCanvas extends Canvas {

    /** 主背景图片. */
    private Image backgroundImage;

    /** Layer 管理器. */
    private LayerManager layerManager;

    /** 动画精灵. */
    private AnimatedSprite sprite;

    /** 动画帧计数器（每次绘制时递增）. */
    private int frameCount = 1;

    /** 当前使用的动画帧序列. */
    private int[] framePattern = null;

    /** 精灵图片资源名. */
    private String spriteName = null;

    /** 精灵帧宽度. */
    private int spriteWidth = 80;

    /** 精灵帧高度. */
    private int spriteHeight = 80;

    /** 精灵在图层中的位置. */
    private int spriteX = 0;

    private int spriteY = 0;

    /** 动画帧序列表. */
    private int[][] patterns = {
        new int[1],
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 10, 11, 12, 10, 11, 12, 10, 11, 12, 10, 11, 12},
        {0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
        {0, 1, 2, 1, 0, 3, 4, 3, 0, 1, 2, 1, 0, 3, 4, 3, 0, 5, 6},
        {0, 1, 2, 0, 1, 2, 1, 1, 1, 1, 3, 4, 3, 4, 1},
        {0, 1, 0, 1, 0, 1, 2, 3, 4, 5, 4, 5, 4, 5, 3, 2},
        {0, 1, 2, 0, 1, 2, 1, 1, 1, 1, 3, 4, 3, 4, 1},
        {0, 1, 2},
        {0, 1, 2, 3, 3, 4, 5, 4, 5},
        {0, 1, 2, 3, 2, 3, 4, 5, 6, 5, 6, 5, 6, 5, 6, 3, 0, 0, 0, 0},
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
        {0, 1, 2, 3, 4, 5, 6, 7, 0, 8, 9, 10, 9, 10}
    };

    public TitleCanvas() {
        setFullScreenMode(true);
        backgroundImage = GameUtil.loadImage("mainBg");
        // 使用第 4 套动画帧序列
        framePattern = patterns[3];
        spriteName = "flash13";
        // The sequence passed here sets the order in which frames are shown as the index grows.
        sprite = new AnimatedSprite(
                GameUtil.loadImage(spriteName),
                spriteWidth, spriteHeight, framePattern);
        sprite.setPosition(spriteX, spriteY);
        layerManager = new LayerManager();
        // The view window covers exactly one 80 by 80 frame at the origin, where the sprite sits,
        // so only the sprite is drawn.
        layerManager.setViewWindow(0, 0, spriteWidth, spriteHeight);
        layerManager.append(sprite);
    }

    public final void paint(Graphics graphics) {
        // 清屏
        graphics.setColor(10538240);
        graphics.fillRect(0, 0, getWidth(),
                getHeight());

        // 绘制主背景
        graphics.setFont(ChatPainter.smallFont);
        // Centres the image on the bottom edge.
        graphics.drawImage(backgroundImage,
                getWidth() / 2,
                getHeight(), Graphics.BOTTOM | Graphics.HCENTER);

        // 绘制精灵动画
        layerManager.paint(graphics,
                (getWidth() - spriteWidth) / 2,
                getHeight()
                        - ChatPainter.barHeight - 20
                        - spriteWidth);

        // 推进动画帧
        try {
            // frameCount is passed as a sequence index and keeps growing with every paint.
            frameCount++;
            sprite.setFrameByIndex(frameCount);
            // Requesting a repaint and then blocking paint for 100 ms gives about ten frames a
            // second.
            repaint();
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            // 休眠被中断时忽略
        }
    }

    /**
     * Every key, including soft keys, leaves this screen.
     */
    public final void keyPressed(int keyCode) {
        startGame();
    }

    /** 切换到游戏主画面. */
    private static void startGame() {
        // Each call builds a new PetGameCanvas. Other screens return to it through
        // AppConfig.town.
        AppConfig.town = new PetGameCanvas();
        MainMIDlet.setScreen(AppConfig.town);
    }
}
