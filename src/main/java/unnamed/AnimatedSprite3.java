package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 动画精灵类 - 根据图片创建动画序列，通过帧号显示不同动画
 */
public final class AnimatedSprite3
{
	public Sprite sprite = null;
	public int speed = 0;
	private int[] frames = {
		0, 1, 2, 1
	};

	public AnimatedSprite3(Image image, int frameW, int frameH, int speed)
	{
		this.speed = speed;
		int limit = frames.length;
		for(int i = 0; i < limit; i++)
		{
			frames[i] += 3;
		}

		this.sprite = new Sprite(image, frameW, frameH);
		this.sprite.defineReferencePixel(frameW / 2, frameH / 2);
	}

	public final void showFrame(int frameNum)
	{
		int idx = frameNum % frames.length;
		int f = frames[idx];
		this.sprite.setFrame(f);
	}
}
