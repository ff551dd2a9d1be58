/*
 * Wraps a Sprite in a four-step frame cycle, so a caller passes a running counter to showFrame and
 * the sprite loops through frames 3, 4, 5, 4.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 动画精灵类 - 根据图片创建动画序列，通过帧号显示不同动画
 */
public final class ItemSprite
{
	public Sprite sprite = null;
	public int variant = 0;
	private int[] frames = {
		0, 1, 2, 1
	};

	public ItemSprite(Image image, int frameW, int frameH, int variant)
	{
		this.variant = variant;
		for(int i = 0; i < frames.length; i++)
		{
			// Each instance starts from its own 0, 1, 2, 1, so the shift always gives 3, 4, 5, 4.
			frames[i] += 3;
		}

		this.sprite = new Sprite(image, frameW, frameH);
		this.sprite.defineReferencePixel(frameW / 2, frameH / 2);
	}

	public final void showFrame(int frameNum)
	{
		// The counter wraps over the four steps; for example, 6 shows frame 5.
		this.sprite.setFrame(frames[frameNum % frames.length]);
	}
}
