/*
 * Previews a message before sending. It shows an animated face sprite and, when messageValues[2]
 * holds text, a speech box that reveals one more character each frame. paint drives the animation
 * itself: it advances the frame and text offset, requests another repaint and sleeps 150 ms. It
 * keeps redrawing until a key clears animating, and the next paint then leaves the screen.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class MessagePreviewCanvas extends Canvas {
	private boolean animating = true;

	private FaceSprite faceSprite;

	private LayerManager layerManager;

	private int frame = 0;

	private int faceWidth = 64;

	private int faceHeight = 64;

	private int layerX = 0;

	private int layerY = 0;

	private int textOffset = 0;

	private int exitMode = 0;

	private String message = null;

	/**
	 * False when the message is empty; the screen then shows a timestamp header and centres the
	 * face instead of drawing the text box.
	 */
	private boolean textMode = true;

	private EmotionPickerCanvas parentScreen = null;

	public MessagePreviewCanvas(EmotionPickerCanvas parentScreen) {
		setFullScreenMode(true);

		this.parentScreen = parentScreen;

		message = AppConfig.messageValues[2];

		if ("".equals(message)) {
			textMode = false;
		}

		loadFace();

		faceSprite.setPosition(layerX, layerY);

		layerManager = new LayerManager();
		layerManager.setViewWindow(0, 0, getWidth(), getHeight());
		layerManager.append(faceSprite);
	}

	/**
	 * 加载头像
	 */
	private void loadFace() {
		// messageValues[4] forms part of the image name and also indexes the frame tables for pet
		// types "1" and "2". It must parse as an int within those tables, or construction throws.
		String url = "face" + AppConfig.petGender + AppConfig.messageValues[4];

		Image image = GameUtil.loadImage(url);

		if ("1".equals(AppConfig.petGender)) {
			faceSprite = new FaceSprite(image, faceWidth, faceHeight,
					AppConfig.animationFrames[Integer
							.parseInt(AppConfig.messageValues[4])]);
		} else if ("2".equals(AppConfig.petGender)) {
			faceSprite = new FaceSprite(image, faceWidth, faceHeight,
					AppConfig.effectFrames[Integer
							.parseInt(AppConfig.messageValues[4])]);
		} else {
			faceSprite = new FaceSprite(image, faceWidth, faceHeight,
					new int[] { 0, 1 });
		}
	}

	/**
	 * 画
	 */
	public final void paint(Graphics g) {
		g.setColor(10343168);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setFont(ChatPainter.smallFont);

		if (textMode) {
			int h = (ChatPainter.smallBaseline + ChatPainter.padding * 2);
			// lineCount is characters per line and rowCount is lines per box, each leaving a
			// margin of two cells.
			int lineCount = (getWidth() / ChatPainter.smallHanWidth) - 2;
			int rowCount = ((getHeight() - 0 - ChatPainter.barHeight - faceHeight) / h) - 2;

			int subX = (getWidth() - ChatPainter.smallHanWidth
					* lineCount)
					/ 2;
			int subY = 0
					+ (getHeight() - 0 - ChatPainter.barHeight
							- faceHeight - (h * rowCount)) / 2;

			g.setColor(14024538);
			g.fillRoundRect(subX - ChatPainter.smallHanWidth / 2,
					subY - ChatPainter.smallBaseline / 2,
					ChatPainter.smallHanWidth * (lineCount + 1),
					h * (rowCount + 1), ChatPainter.smallHanWidth,
					ChatPainter.smallBaseline);

			// Once the reveal passes a full box, the first line is cut from the message and the
			// offset is set one line short of full, so the text scrolls up a line. With 10
			// characters and 4 rows, offset 41 drops 10 characters and becomes 30.
			if (this.textOffset > (lineCount * rowCount)) {
				message = message.substring(lineCount, message.length());
				this.textOffset = (lineCount * (rowCount - 1));
			}

			// The offset stops at the end of the message, so the whole text stays shown while the
			// face keeps animating.
			if (this.textOffset > message.length()) {
				this.textOffset = message.length();
			}

			String showText = message.substring(0, this.textOffset);

			int i = 0;

			g.setColor(ChatPainter.black);

			// Draws as many full lines as fit, then any remainder on the next line; 25 characters
			// at 10 per line give two full lines and 5 on the third.
			if (showText.length() > lineCount) {
				for (i = 0; i < showText.length() / lineCount; i++) {
					g.drawString(showText.substring(i * lineCount, (i + 1)
							* lineCount), subX, subY + (i * h),
							Graphics.TOP | Graphics.LEFT);
				}

				if (showText.length() % lineCount > 0) {
					g.drawString(showText.substring(i * lineCount, showText
							.length()), subX, subY + (i * h), Graphics.TOP
							| Graphics.LEFT);
				}
			} else {
				g.drawString(showText, subX, subY, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			g.setColor(ChatPainter.black);
			g.fillRect(0, 0, getWidth(), 16);
			g.setColor(ChatPainter.white);

			g.drawString(TimestampFormatter
					.formatTemplate("yyyy-mm-dd hh:mi:ss"), getWidth() / 2, 2,
					Graphics.TOP | Graphics.HCENTER);
		}

		ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null,
				"发送", "返回", "", false);

		if (textMode) {
			layerManager.paint(g, getWidth() - faceWidth - 2, getHeight()
					- faceHeight - ChatPainter.barHeight
					- ChatPainter.padding);
		} else {
			layerManager.paint(g, (getWidth() - faceWidth) / 2,
					(getHeight() - faceHeight) / 2);
		}

		if (animating) {
			frame++;
			textOffset++;

			faceSprite.showFrame(frame);

			repaint();

			try {
				// An interrupt during the pause ends the animation, so the next paint takes the
				// exit branch with the current exitMode.
				Thread.sleep(150L);
			} catch (InterruptedException ex) {
				animating = false;
			}

			return;
		}

		// Runs only once animating is false. Mode 0 returns to the parent screen; otherwise the
		// parent is dropped and a ChatMessageSender is created.
		if (exitMode == 0) {
			MainMIDlet.setScreen(this.parentScreen);
		} else {
			this.parentScreen = null;
			new ChatMessageSender();
		}
	}

	/**
	 * 按键
	 */
	public final void keyPressed(int keyCode) {
		// The keys only set the exit mode and stop the animation; the paint loop already running
		// makes the move on its next pass.
		switch (keyCode) {
		case -6: // left soft key
			exitMode = 1;
			animating = false;
			break;
		case -7: // right soft key
			exitMode = 0;
			animating = false;
			break;
		case -5: // select key
			exitMode = 1;
			animating = false;
			break;
		default: {
		}
		}
	}
}
