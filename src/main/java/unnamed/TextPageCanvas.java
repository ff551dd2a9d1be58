/*
 * Shows a text one character at a time inside a rounded box, with an animated face sprite in the
 * bottom-right corner. Each paint call draws the current state, then adds one character and one
 * face frame and requests another repaint. This keeps the animation going until the running flag
 * is cleared. Once it is cleared, the next paint replaces this screen with a canvas chosen by
 * AppConfig.screenType. Key presses only change the shared fields that paint reads.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * 文本页展示画布 - 逐字显示文字动画
 */
public final class TextPageCanvas extends Canvas
{
	private boolean running = true;
	
	private FaceSprite face;
	private LayerManager layers;
	private int faceWidth = 64;
	private int faceHeight = 64;
	private int faceX = 0;
	private int faceY = 0;
	private int frame = 0;
	private int charCount = 0;
	
	private String fullText = null;
	private String visibleText = "";
	private String initialText = "";
	
	/**
	 * 创建文本页面，带指定的内容文本
	 */
	public TextPageCanvas(String content)
	{
		this.setFullScreenMode(true);
		this.initialText = content;
		
		initFace();
		// Sets the position within the layer manager. The sprite's place on screen comes from the
		// offset passed to layers.paint.
		this.face.setPosition(faceX, faceY);
		
		layers = new LayerManager();
		// The view window covers the whole screen, so the paint offsets fully decide where the
		// sprite appears.
		layers.setViewWindow(0, 0, this.getWidth(), this.getHeight());
		layers.append(this.face);
	}
	
	/**
	 * 初始化人脸动画精灵
	 */
	private void initFace()
	{
		fullText = initialText;
		visibleText = fullText;
		// Same sequence as AppConfig.animationFrames[0].
		int[] frames = {0, 1, 2, 1, 0, 3, 4, 3, 4, 3, 4};
		Image img = GameUtil.loadImage("face10");
		this.face = new FaceSprite(img, this.faceWidth, this.faceHeight, frames);
	}

	public final void paint(Graphics g)
	{
		int i;
		g.setColor(0x9DD300);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setFont(ChatPainter.smallFont);
		int spacing = ChatPainter.padding;
		int lineH = spacing * 2 + ChatPainter.mediumBaseline;
		int textAreaTop = 0;
		int padH = 1;
		// Gives characters per row: the screen width divided by one Han character's width, minus
		// two. For example, 176/12 gives 14, then 12 after subtracting two.
		int textWidth = this.getWidth() / ChatPainter.smallHanWidth - 2;
		// Gives the row count from the height left after the bottom bar and the face, minus two
		// rows.
		int textHeight = (this.getHeight() - textAreaTop - ChatPainter.barHeight - this.faceHeight) / lineH - 2;
		int xEdge = (this.getWidth() - textWidth * ChatPainter.smallHanWidth) / 2;
		int yEdge = textAreaTop + (this.getHeight() - textAreaTop - ChatPainter.barHeight - this.faceHeight - textHeight * lineH) / 2;
		g.setColor(0xD5FF5A);
		g.fillRoundRect(xEdge - ChatPainter.smallHanWidth / 2, yEdge - ChatPainter.mediumBaseline / 2,
				ChatPainter.mediumBaseline * (textWidth + padH), lineH * (textHeight + padH),
				ChatPainter.smallHanWidth, ChatPainter.mediumBaseline);

		// Scrolls by dropping the first row once the count exceeds the box. For example, with 12
		// columns and 4 rows, a count of 49 drops 12 characters and sets the count to 36, so the
		// last row is blank again.
		if(this.charCount > textWidth * textHeight)
		{
			this.visibleText = this.visibleText.substring(textWidth, this.visibleText.length());
			this.charCount = textWidth * (textHeight - 1);
		}

		// Stops the count at the text's length once everything is shown, so substring cannot
		// overrun and the text stays still.
		if(this.charCount > this.visibleText.length())
		{
			this.charCount = this.visibleText.length();
		}


		String shown = this.visibleText.substring(0, this.charCount);
		g.setColor(ChatPainter.black);
		// Splits the text into full rows of textWidth characters, then draws any shorter remainder
		// on the next row.
		if(shown.length() > textWidth)
		{
			for(i = 0; i < shown.length() / textWidth; i++)
			{
				g.drawString(shown.substring(i * textWidth, (i + 1) * textWidth), xEdge, yEdge + i * lineH, Graphics.TOP | Graphics.LEFT);
			}

			if(shown.length() % textWidth > 0)
			{
				g.drawString(shown.substring(i * textWidth, shown.length()), xEdge, yEdge + i * lineH, Graphics.TOP | Graphics.LEFT);
			}

		}
		else
		{
			g.drawString(shown, xEdge, yEdge, Graphics.TOP | Graphics.LEFT);
		}


		// Offsets the face layer to sit 2 pixels from the right edge and 22 pixels above the
		// bottom, clear of the bottom bar.
		this.layers.paint(g, this.getWidth() - this.faceWidth - 2, this.getHeight() 
				- this.faceHeight - 22);
		ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(),
				null, "", "\u8fd4\u56de", "", false);
		// Each paint advances one step and schedules the next paint, so repainting itself drives
		// the animation.
		if(this.running)
		{
			this.frame++;
			this.charCount++;
			this.face.showFrame(this.frame);
			this.repaint();

			try
			{
				// Sleeps inside paint to set the pace at about one step every 150 ms. An interrupt
				// ends the animation.
				Thread.sleep(150L);
			}
			catch(InterruptedException e)
			{
				this.running = false;
			}

		}
		else
		{
			// A value of 1 or 2 picks a specific list screen. Any other value falls through to
			// InventoryCanvas.
			if(AppConfig.screenType == 1)
			{
				MainMIDlet.setScreen(new MedicineShopCanvas());
			}
			else if(AppConfig.screenType == 2)
			{
				MainMIDlet.setScreen(new ItemListCanvas());
			}
			else
			{
				MainMIDlet.setScreen(new InventoryCanvas());
			}
		}

	}

	public final void keyPressed(int key)
	{
		switch(key)
		{
		// Key code -7 stops the animation, and the next paint then moves to the next screen.
		case -7: 
			this.running = false;
			break;
		// Key code -5 restores any rows dropped by scrolling. The count is left unchanged, so the
		// next paint shows that many characters from the start of the full text and scrolls again
		// if they overflow the box.
		case -5: 
			this.visibleText = this.fullText;
			return;
		}

	}
}
