/*
 * Animated full-screen wait indicator that starts its own tick thread as soon as it is built. run
 * advances the sprite and repaints every 100 ms until stop clears running or 600 ticks, about a
 * minute, have passed. If the loop ends with running still true, run replaces the screen with an
 * error TextScreen carrying returnCode. After 500 ticks, the right key jumps the count to 600 and
 * so ends the wait early with that error.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class WaitingScreen extends Canvas implements Runnable {
    private Image logoImage;
    private Sprite waitingSprite;
    private LayerManager layers;
    private int elapsedTicks = 0;
    /**
     * Frame size in the waitingImgFlash strip; Sprite requires the image's width and height to be
     * multiples of these.
     */
    private int spriteWidth = 92;
    private int spriteHeight = 16;
    private boolean running = true;
    private String message = "正在处理,请稍候...";
    /**
     * Handed to TextScreen when the wait ends without stop being called.
     */
    private int returnCode = 0;

    public WaitingScreen() {
        this.setFullScreenMode(true);
        this.init();
    }

    public WaitingScreen(final int returnCode) {
        this.setFullScreenMode(true);
        this.returnCode = returnCode;
        this.init();
    }

    private void init() {
        this.logoImage = GameUtil.loadImage("logo");
        final Image loadImage = GameUtil.loadImage("waitingImgFlash");
        (this.waitingSprite = new Sprite(loadImage, this.spriteWidth, this.spriteHeight)).defineReferencePixel(this.spriteWidth / 2, this.spriteHeight / 2);
        this.waitingSprite.setPosition(0, 0);
        (this.layers = new LayerManager()).setViewWindow(0, 0, this.spriteWidth, this.spriteHeight);
        this.layers.append(this.waitingSprite);
        new Thread(this).start();
    }

    public final void stop() {
        this.running = false;
    }

    public final void paint(final Graphics graphics) {
        graphics.setColor(11986176);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setFont(ChatPainter.smallFont);
        graphics.drawImage(this.logoImage, this.getWidth() / 2, this.getHeight() * 2 / 3, Graphics.BOTTOM | Graphics.HCENTER);
        this.layers.paint(graphics, (this.getWidth() - this.spriteWidth) / 2, this.getHeight() * 2 / 3 + 16);
        if (this.elapsedTicks > 500) {
            ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "", "终止", "", false);
        }
        else {
            ChatPainter.drawBottomBar(graphics, this.getWidth(), this.getHeight(), null, "", "", this.message, false);
        }
    }

    public final void keyPressed(final int n) {
        switch (n) {
            case -7: {
                if (this.elapsedTicks > 500) {
                    // Setting 600 fails the loop test on its next check, so run shows the error
                    // screen as if time had run out.
                    this.elapsedTicks = 600;
                    break;
                }
                break;
            }
            case -6: {
                break;
            }
        }
    }

    public final void run() {
        while (this.running && this.elapsedTicks < 600) {
            ++this.elapsedTicks;
            this.waitingSprite.nextFrame();
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException ex) {
                // An interrupt clears running, so the loop ends without showing the error screen.
                this.running = false;
            }
            this.repaint();
        }
        if (this.running) {
            MainMIDlet.setScreen(new TextScreen("错误提示", "对不起，由于信号不好或其它原因，造成手机访问网络时发生错误。", this.returnCode));
        }
    }
}
