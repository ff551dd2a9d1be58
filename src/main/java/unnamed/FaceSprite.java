/*
 * A Sprite that plays a caller-supplied frame sequence: showFrame maps a running counter onto
 * frames and shows that frame, using the frame centre as the reference pixel.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * FaceSprite - 表情动画精灵
 * 基于 Sprite 扩展，支持逐帧动画显示
 */
public final class FaceSprite extends Sprite {

    private int[] frames = null;

    public FaceSprite(Image image, int frameWidth, int frameHeight, int[] frames) {
        super(image, frameWidth, frameHeight);
        this.frames = frames;
        defineReferencePixel(frameWidth / 2, frameHeight / 2);
    }

    /**
     * 显示指定帧动画
     * frameIndex = index % frames.length
     */
    public final void showFrame(int index) {
        // For example, 4 frames and index 9 give slot 1. The index must be non-negative, or the
        // remainder goes negative.
        int frameIndex = index % frames.length;
        setFrame(frames[frameIndex]);
    }
}
