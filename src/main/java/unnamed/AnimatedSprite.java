package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * AnimatedSprite - Simple animated sprite with frame cycling.
 *
 * Cycles through a fixed set of frames in order.
 */
public final class AnimatedSprite extends Sprite {

	private int[] frames = null; // Frame cycle sequence

	// --- Initialization ---

	public AnimatedSprite(Image image, int frameWidth, int frameHeight,
			int[] frameSequence) {
		super(image, frameWidth, frameHeight);
		frames = frameSequence;
		defineReferencePixel(frameWidth / 2, frameHeight / 2);
	}

	// --- Core Graphical Operations ---

	public final void setFrameByIndex(int index) {
		// index must not be negative; with four frames, index 9 shows frames[1].
		index = index % frames.length;
		setFrame(frames[index]);
	}
}
