/*
 * Wraps a Sprite and maps any frame counter onto the cycle 0,1,2,1, or onto 3,4,5,4 when variant
 * is positive.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class NpcSprite {
	public Sprite sprite = null;
	public int variant = 0;
	private int[] frameTable = new int[] { 0, 1, 2, 1 };

	public NpcSprite(final Image image, final int frameWidth, final int frameHeight, final int variant) {
		this.variant = variant;
		if (variant > 0) {
			for (int i = 0; i < this.frameTable.length; i++) {
				this.frameTable[i] += 3;
			}
		}
		this.sprite = new Sprite(image, frameWidth, frameHeight);
	}

	public final void showFrame(final int frameIndex) {
		// Wraps the counter onto the table: 6 % 4 = 2 selects frame 2, or 5.
		final int index = frameIndex % this.frameTable.length;
		this.sprite.setFrame(this.frameTable[index]);
	}
}
