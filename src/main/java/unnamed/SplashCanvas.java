/*
 * Plays the startup animation and then acts as the first menu. The logo rises from below to the
 * centre of the screen. Next, five 12-pixel bands of the image fl1 slide in, alternating from the
 * right and from the left, and form five items. Once the slide has settled, up and down move a
 * highlight over the items, and fire opens one of five screens or exits. A background thread plays
 * m.mid and advances the animation every frameDelay ms: 50 ms during the logo, 5 ms during the
 * slide and 100 ms after it. skipIntro jumps straight to the settled layout.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 启动画面画布，显示Logo动画和主菜单 */
public final class SplashCanvas extends Canvas implements Runnable {
  public SoundPlayer music = new SoundPlayer();
  private boolean running = true;
  public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  /**
   * Width of one medium glyph, used as the margin that decides where the sliding columns stop.
   */
  public static int charWidth = font.stringWidth("解");
  private Image logoImage;
  private Image scrollImage = null;
  private boolean logoDone = false;
  private boolean slideDone = false;
  /**
   * The right-hand strips are drawn at x = width − rightOffset, so they move left as this value
   * grows; leftOffset is the x of the left-hand strips directly.
   */
  private int rightOffset = 0;
  private int leftOffset = 0;
  private int slideStep = 0;
  private int highlightIndex = 0;
  /**
   * Matches the five cases of activateMenuItem.
   */
  private int menuCount = 5;
  private int frameDelay = 50;
  public int frameCounter = 0;
  public int logoY = 0;
  /**
   * Frames the logo waits at the centre before logoDone is set.
   */
  public int logoWaitFrames = 2;

  static {
    font.getBaselinePosition();
  }

  public SplashCanvas() {
    setFullScreenMode(true);
    try {
      logoImage = GameUtil.loadImage("logo");
      scrollImage = GameUtil.loadImage("fl1");
    } catch (Exception e) {
    }
    // The image is drawn centred on logoY, so starting half an image below the bottom edge places
    // it just off screen.
    logoY = getHeight() + logoImage.getHeight() / 2;
    // With skipIntro set, the animation is skipped and every position starts at its final value.
    if (AppConfig.skipIntro) {
      slideDone = true;
      logoDone = true;
      logoY = getHeight() / 2 - logoImage.getHeight() / 2;
      // Both columns end at x = width / 2 − charWidth, because width − (width / 2 + charWidth)
      // equals leftOffset's final value, so the five strips line up in one column.
      rightOffset = getWidth() / 2 + charWidth;
      leftOffset = getWidth() / 2 - charWidth;
    }
    new Thread(this).start();
  }

  public final void paint(Graphics g) {
    g.setClip(0, 0, getWidth(), getHeight());
    g.setColor(11986176);
    g.fillRect(0, 0, getWidth(), getHeight());
    drawLogo(g);
    // The highlight is drawn before the strips so that they appear on top of it.
    if (logoDone) {
      if (slideDone) {
        drawHighlight(g);
      }
      drawScroll(g);
    }
  }

  private void updateAnimation() {
    // Both run on every frame, so the strip offsets advance from the first frame even though the
    // strips are only drawn once logoDone is set.
    updateLogo();
    updateSlide();
  }

  private void updateLogo() {
    // The logo rises 8 px per frame. For example, with a screen height of 320 and an 80 px logo,
    // it travels from 360 to 120 in 30 frames, then waits 2 more frames.
    if (logoY > getHeight() / 2 - logoImage.getHeight() / 2) {
      logoY -= 8;
    } else {
      logoY = getHeight() / 2 - logoImage.getHeight() / 2;
      if (logoWaitFrames > 0) {
        --logoWaitFrames;
      } else {
        logoDone = true;
        frameDelay = 5;
      }
    }
  }

  private void updateSlide() {
    // Speed rises from 2 to 5 px per frame as slideStep grows. slideStep only advances while the
    // left strips move, so the right strips keep to 2 px until the left ones start.
    if (rightOffset < getWidth() / 2 + charWidth) {
      if (slideStep < 10) {
        rightOffset += 2;
      } else if (slideStep < 20) {
        rightOffset += 3;
      } else if (slideStep < 40) {
        rightOffset += 4;
      } else {
        rightOffset += 5;
      }
    } else {
      rightOffset = getWidth() / 2 + charWidth;
    }
    // The left strips start only after the right ones have moved more than 2 × charWidth; when the
    // left strips reach their stop, the slide is done and frames slow to 100 ms.
    if (rightOffset > 2 * charWidth) {
      if (leftOffset < getWidth() / 2 - charWidth) {
        if (slideStep < 10) {
          leftOffset += 2;
        } else if (slideStep < 20) {
          leftOffset += 3;
        } else if (slideStep < 40) {
          leftOffset += 4;
        } else {
          leftOffset += 5;
        }
        ++slideStep;
      } else {
        leftOffset = getWidth() / 2 - charWidth;
        slideDone = true;
        frameDelay = 100;
      }
    }
  }

  private void drawScroll(Graphics g) {
    drawScrollingStrips(scrollImage, leftOffset, g);
  }

  private void drawLogo(Graphics g) {
    drawCenteredImage(logoImage, logoY, g);
  }

  private void drawCenteredImage(Image img, int y, Graphics g) {
    g.drawImage(img, getWidth() / 2, y, Graphics.HCENTER | Graphics.VCENTER);
  }

  /**
   * Strip k is drawn with the image top at height / 2 + 5k and clipped to a 30 × 12 box at height
   * / 2 + 17k, so it shows image rows 12k to 12k + 11. Items are therefore 17 px apart; strips 0,
   * 2 and 4 use the right offset and strips 1 and 3 use x.
   */
  private void drawScrollingStrips(Image img, int x, Graphics g) {
    g.setClip(
        getWidth() - rightOffset,
        getHeight() / 2,
        30,
        12);
    g.drawImage(img, (getWidth() - rightOffset), (getHeight() / 2), Graphics.TOP | Graphics.LEFT);
    g.setClip(
        x,
        getHeight() / 2 + 5 + 12,
        30,
        12);
    g.drawImage(img, x, getHeight() / 2 + 5, Graphics.TOP | Graphics.LEFT);
    g.setClip(
        getWidth() - rightOffset,
        getHeight() / 2 + 10 + 24,
        30,
        12);
    g.drawImage(img, (getWidth() - rightOffset), (getHeight() / 2 + 10), Graphics.TOP | Graphics.LEFT);
    g.setClip(
        x,
        getHeight() / 2 + 15 + 36,
        30,
        12);
    g.drawImage(img, x, getHeight() / 2 + 15, Graphics.TOP | Graphics.LEFT);
    g.setClip(
        getWidth() - rightOffset,
        getHeight() / 2 + 20 + 48,
        30,
        12);
    g.drawImage(img, (getWidth() - rightOffset), (getHeight() / 2 + 20), Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, getWidth(), getHeight());
  }

  private void drawHighlight(Graphics g) {
    g.setColor(207, 232, 204);
    // A 42 × 14 box starting 6 px left of and 2 px above the strip at highlightIndex, using the
    // same 17 px spacing as the strips.
    g.fillRect(
        getWidth() - rightOffset - 6,
        getHeight() / 2 + 17 * highlightIndex - 2,
        42,
        14);
  }

  public final void keyPressed(int keyCode) {
    int action = getGameAction(keyCode);
    // Keys are ignored until the slide finishes; fire clears slideDone, so later presses are
    // ignored too.
    if (slideDone) {
      handleGameAction(action);
    }
  }

  private void handleGameAction(int action) {
    switch (action) {
      // Up and down wrap over the five items.
      case DOWN:
        ++highlightIndex;
        if (highlightIndex >= menuCount) {
          highlightIndex -= menuCount;
        }
        break;
      case UP:
        --highlightIndex;
        if (highlightIndex < 0) {
          highlightIndex += menuCount;
        }
        break;
      case FIRE:
        slideDone = false;
        activateMenuItem();
        // After the next screen is set, the music is closed and running is cleared so that the
        // animation thread exits.
        music.close();
        System.gc();
        running = false;
        break;
      default:
        break;
    }
  }

  private void activateMenuItem() {
    switch (highlightIndex) {
      case 0:
        MainMIDlet.setScreen(new RegisterForm());
        break;
      case 1:
        MainMIDlet.setScreen(new LoginForm());
        break;
      case 2:
        MainMIDlet.setScreen(new HelpCanvas(0));
        break;
      case 3:
        MainMIDlet.setScreen(new AboutCanvas(0));
        break;
      case 4:
        MainMIDlet.exitApp();
        break;
      default:
        break;
    }
  }

  public final void run() {
    try {
      music.load("m.mid", -1);
      music.play();
      while (running) {
        if (frameCounter++ > 1024) {
          frameCounter = 0;
        }
        Thread.sleep(frameDelay);
        updateAnimation();
        repaint();
        // Forces the frame to be painted before the next sleep, so each animation step is shown.
        serviceRepaints();
      }
    } catch (Exception e) {
      // Any exception ends the thread without a message; a failed music load only leaves it silent.
      return;
    }
  }
}
