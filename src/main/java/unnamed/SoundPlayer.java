package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * 通用声音播放器，通过MIDI格式加载和播放游戏音效与BGM.
 */
public final class SoundPlayer {

    /** 底层媒体播放器实例. */
    private Player player;

    /** 从资源文件加载MIDI音频.
     *
     * @param fileName 音频文件名
     * @param loopCount 循环次数 (-1为无限循环) */
    public final void load(String fileName, int loopCount) {
        // fileName is appended after "/sound/" unchanged, so it must include the extension. If
        // loading fails, player keeps its previous value, which is null when no load has
        // succeeded.
        try {
            player = Manager.createPlayer(
                    getClass().getResourceAsStream(
                            new StringBuffer().append("/sound/")
                                    .append(fileName).toString()),
                    "audio/midi");
            player.prefetch();
            // -1 loops forever. The media API rejects 0 with IllegalArgumentException.
            player.setLoopCount(loopCount);
        } catch (IOException e) {
            // 读取资源失败时忽略
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /** 开始播放已加载的音频. */
    public final void play() {
        // A failed load leaves player null, and then there is nothing to play.
        if (player == null) {
            return;
        }
        try {
            player.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /** 关闭并释放播放器资源. */
    public final void close() {
        // A closed Player cannot be started again, so load must be called before the next play.
        if (player != null) {
            player.close();
        }
    }
}
