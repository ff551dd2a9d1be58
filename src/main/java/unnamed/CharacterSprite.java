package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * CharacterSprite - Character sprite with directional animation.
 *
 * Supports 4 directions with a 4-step frame cycle each. Each direction uses
 * three frames of the image, played in the order [a, b, c, b].
 */
public final class CharacterSprite {

	private Sprite[] sprites = null; // Sprite array, one per direction
	public Sprite sprite = null; // Current direction sprite
	public int speed = 4; // Movement speed (2-8)
	public int direction = 0; // Current direction (0=up, 1=right, 2=down, 3=left)
	private int[][] frameTable; // Frame sequence per direction

	// --- Initialization ---

	public CharacterSprite(Image image, int frameWidth, int frameHeight,
			int paletteId) {
		// Frame sequence table: 4 directions x 4 steps
		frameTable = new int[][] { { 0, 1, 2, 1 }, // Up
				{ 3, 4, 5, 4 }, // Right
				{ 6, 7, 8, 7 }, // Down
				{ 9, 10, 11, 10 } }; // Left

		// If using the alternate frame set, offset all frame indices by 12
		if (paletteId > 0) {
			// Adds 12 to every frame number, so the image must hold 24 frames; up becomes 12, 13,
			// 14, 13.
			for (int row = 0; row < frameTable.length; row++) {
				for (int col = 0; col < frameTable[row].length; col++) {
					frameTable[row][col] += 12;
				}
			}
		}

		// Create a sprite for each direction
		sprites = new Sprite[4];
		// Each direction has its own Sprite over the same image, so changing direction swaps
		// objects and a layer manager must receive the new one.
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new Sprite(image, frameWidth, frameHeight);
			sprites[i].defineReferencePixel(frameWidth / 2, frameHeight / 2);
		}

		sprite = sprites[0]; // Start facing up
		if (speed == 0) {
			speed = 4;
		}
	}

	// --- Core Graphical Operations ---

	public final void setDirection(int dir) {
		// dir must be 0 to 3.
		direction = dir;
		sprite = sprites[direction];
	}

	public final void animate(int step) {
		// Any non-negative step cycles the four-step row; step 5 picks the second entry.
		step = step % frameTable[direction].length;
		sprite.setFrame(frameTable[direction][step]);
	}

	public final void setPosition(int x, int y) {
		sprite.setPosition(x, y);
	}

	// --- Utility Methods ---

	public final void changeSpeed(int delta) {
		speed += delta;
		if (speed < 2) {
			speed = 2;
		}
		if (speed > 8) {
			speed = 8;
		}
	}
}
