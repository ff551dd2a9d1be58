/*
 * Shows one scripted conversation on a full-screen canvas, picked from two constructor arguments
 * and a random scene. When the last line is confirmed, it reports that scene's six stat changes to
 * the server and applies them locally. The constructor looks up the scene once and keeps its lines
 * in dialogLines and its stat row in statBonuses. After that, only lineIndex and scrollOffset
 * change. paint draws the current line over the main menu's scene background, and keyPressed moves
 * the two counters and repaints. On the last line, keyPressed starts a thread that runs sendStats
 * while the main menu is shown again, so the chosen stat row is read by both the UI thread and
 * that background thread.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas is its own Runnable, so the object that already holds the chosen stat row can be
 * handed straight to a Thread. A thread is started from keyPressed each time key code -6 is
 * handled on the last line, and nowhere else.
 */
public final class DialogCanvas extends Canvas implements Runnable {
    /**
     * Random scene number, always 0 to 4 after the constructor. It is the third index into both
     * dialogues and statTable, and every character in both tables has exactly five scenes, so any
     * value it can take is a valid index.
     */
    private int sceneIndex;
    /**
     * Lines of the chosen scene in speaking order. Each entry is a three-string array, and paint
     * reads entry lineIndex. It is assigned once in the constructor and never replaced, so its
     * length fixes the range that keyPressed keeps lineIndex in.
     */
    private String[][] dialogLines;
    /**
     * Six stat deltas for the chosen scene. sendStats sends them in this order as params[1] to
     * params[6] and then passes them to GameUtil.setPetStats. After construction the field refers
     * to the row inside statTable itself, not to the six-element array created first.
     */
    private int[] statBonuses;
    /**
     * Index of the line on screen. keyPressed only increments it while it is below
     * dialogLines.length - 1 and only decrements it while it is above 0, so it always stays a
     * valid index into dialogLines.
     */
    private int lineIndex;
    /**
     * Scroll position handed to ChatPainter.drawWrappedList for the current line's text.
     * keyPressed never lets it drop below 0, sets no upper limit, and resets it to 0 whenever
     * lineIndex changes.
     */
    private int scrollOffset;
    /**
     * Full stat table indexed [group][character][scene][stat], six ints per row. Only the row
     * picked in the constructor is read afterwards, and that read goes through statBonuses.
     */
    private int[][][][] statTable;
    /**
     * Full dialogue table indexed [group][character][scene][line][field]. Only the scene picked in
     * the constructor is read afterwards, and that read goes through dialogLines.
     */
    private String[][][][][] dialogues;

    /**
     * roleId is the first index (the group) and badgeType the second (the character within it), in
     * both tables. Each must be 0, 1 or 2, or the lookups at the end of the constructor throw
     * ArrayIndexOutOfBoundsException before the canvas can be shown. Example: roleId 1 and
     * badgeType 2 with a random scene of 3 shows dialogues[1][2][3] and will later send
     * statTable[1][2][3], which is {0, 4, 10, 0, 0, 0}.
     */
    public DialogCanvas(int roleId, int badgeType) {
        // Starts as a row of six zeros but is replaced by the looked-up statTable row at the end
        // of the constructor. No other method can read the field before that happens, so this
        // array is never the one sent.
        statBonuses = new int[6];
        // Both counters start at 0, so the first paint shows the top of the first line. sceneIndex
        // and dialogLines are given real values only once the tables below have been built.
        lineIndex = 0;
        scrollOffset = 0;
        sceneIndex = 0;
        dialogLines = null;
        // Stat changes per [group][character][scene], sent to the server once the dialogue ends
        statTable = new int[][][][] {
                {
                        {{0, 1, -2, 0, 0, 0}, {5, 2, -3, 0, 0, 0}, {8, 3, -5, 0, 0, 0}, {10, 4, -8, 0, 0, 0}, {15, 5, -10, 0, 0, 0}},
                        {{0, 1, -2, 0, 0, 0}, {5, 2, -3, 0, 0, 0}, {8, 3, -5, 0, 0, 0}, {10, 4, -8, 0, 0, 0}, {15, 5, -10, 0, 0, 0}},
                        {{0, 1, -2, 0, 0, 0}, {5, 2, -3, 0, 0, 0}, {8, 3, -5, 0, 0, 0}, {10, 4, -8, 0, 0, 0}, {15, 5, -10, 0, 0, 0}},
                },
                {
                        {{0, 1, 0, 0, 0, 0}, {0, 2, 5, 0, 0, 0}, {0, 3, 8, 0, 0, 0}, {0, 4, 10, 0, 0, 0}, {0, 5, 15, 0, 0, 0}},
                        {{0, 1, 0, 0, 0, 0}, {0, 2, 5, 0, 0, 0}, {0, 3, 8, 0, 0, 0}, {0, 4, 10, 0, 0, 0}, {0, 5, 15, 0, 0, 0}},
                        {{0, 1, 0, 0, 0, 0}, {0, 2, 5, 0, 0, 0}, {0, 3, 8, 0, 0, 0}, {0, 4, 10, 0, 0, 0}, {0, 5, 15, 0, 0, 0}},
                },
                {
                        {{0, 1, 0, 0, 0, 0}, {0, 2, 0, 5, 0, 0}, {0, 3, 0, 8, 0, 0}, {0, 4, 0, 10, 0, 0}, {0, 5, 0, 15, 0, 0}},
                        {{0, 1, 0, 0, 0, 0}, {0, 2, 0, 5, 0, 0}, {0, 3, 0, 8, 0, 0}, {0, 4, 0, 10, 0, 0}, {0, 5, 0, 15, 0, 0}},
                        {{0, 1, 0, 0, 0, 0}, {0, 2, 0, 5, 0, 0}, {0, 3, 0, 8, 0, 0}, {0, 4, 0, 10, 0, 0}, {0, 5, 0, 15, 0, 0}},
                },
        };
        // Within each group, all three characters share the same five rows. The non-zero columns
        // grow with the scene. Group 0 raises columns 0 and 1 and lowers column 2, so scene 4
        // gives 15, 5 and -10. Group 1 raises columns 1 and 2, and group 2 raises columns 1 and 3.
        // Column 1 is always the scene index plus one, and columns 4 and 5 are always 0.
        // Dialogue lines per [group][character][scene]; each line is {head image id, speaker, text}
        dialogues = new String[][][][][] {
                {
                        {
                                {
                                        {"1", "\u6768\u8001\u677f", "\u4f60\u4ece\u54ea\u513f\u6765\uff1f"},
                                        {"0", "BB", "\u5bb6"},
                                        {"1", "\u6768\u8001\u677f", "\u6492\u8c0e\uff0c\u4f60\u8eab\u4e0a\u810f\u810f\u7684\uff0c\u53bb\u4e86\u77ff\u4e95\u5427\uff1f\u8fd8\u8bb0\u5f97\u4e0a\u6b21\u6211\u7ed9\u4f60\u7684\u5fe0\u544a\u5417\uff1f"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u8bb0\u5f97\uff0c\u4e0d\u5230\u77ff\u4e95\u6253\u5de5\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u90a3\u4f60\u600e\u4e48\u8fd8\u53bb\uff1f"},
                                        {"0", "BB", "\u6211\uff1f\u5475\u5475\u3002\u77ff\u4e95\u8001\u677f\u7ed9\u6211\u5de5\u94b1\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u4ed6\u7ed9\u6211\u4e0d\u7ed9\u3002"},
                                        {"0", "BB", "\u547c\u547c~~\u771f\u5c0f\u6c14\u3002"}
                                },
                                {
                                        {"1", "\u6768\u8001\u677f", "\u6b22\u8fce\u6765\u5230\u6211\u7684\u6728\u573a\uff0c\u8bf7\u95ee\u9700\u8981\u5e2e\u70b9\u4ec0\u4e48\u5fd9\u5417\uff1f"},
                                        {"0", "BB", "\u6211\u60f3\u5728\u8fd9\u513f\u627e\u4efd\u5de5\u4f5c\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u5bf9\u4e0d\u8d77\uff0c\u6211\u8fd9\u513f\u6682\u65f6\u6ca1\u6709\u5de5\u4f5c\u9700\u8981\u54e6\u3002"},
                                        {"0", "BB", "\u53ef\u662f\u6211\u521a\u521a\u6709\u770b\u89c1\u90a3\u8fb9\u653e\u7740\u4e24\u5806\u6728\u6750\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u597d\u5427\u597d\u5427\uff0c5\u4e2a\u5143\u5b9d\u4f60\u5e2e\u6211\u628a\u5b83\u4eec\u642c\u4e86\u3002"},
                                        {"0", "BB", "\u597d\u7684\uff0c\u8c22\u8c22\u8001\u677f\uff0c\u518d\u89c1\u54e6\u3002"}
                                },
                                {
                                        {"1", "\u6768\u8001\u677f", "\u4e0a\u6b21\u5e72\u6d3b\u628a\u6211\u7684\u65a7\u5934\u653e\u54ea\u513f\u4e86\uff1f"},
                                        {"0", "BB", "\u54ce\u5440\uff0c\u60e8\u4e86\uff0c\u6211\u6254\u5730\u4e0a\u4e86\uff0c\u8fd9\u5c31\u53bb\u62ff\u56de\u6765\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u77a7\u77a7\uff0c\u90fd\u751f\u9508\u4e86\u3002"},
                                        {"0", "BB", "\u563f\u563f\uff0c\u4e0d\u597d\u610f\u601d\u5566\uff0c\u6211\u4e0d\u662f\u6545\u610f\u7684\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u4eca\u5929\u6682\u65f6\u5c31\u7528\u8fd9\u65a7\u5934\u53bb\u5e72\u6d3b\u5427\u3002"},
                                        {"0", "BB", "\u8fd9\u4e2a\u3002\u3002\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u770b\u6765\u6548\u7387\u4e0d\u4f1a\u5f88\u9ad8\uff0c\u6211\u53ea\u80fd\u4ed8\u7ed9\u4f608\u4e2a\u5143\u5b9d\u4e86\u3002"},
                                        {"0", "BB", "\u554a\uff1f\uff01\uff01\uff01"}
                                },
                                {
                                        {"1", "\u6768\u8001\u677f", "\u4f60\u662f\u4ece\u77ff\u573a\u90a3\u8fb9\u8fc7\u6765\u7684\u5427\uff1f"},
                                        {"0", "BB", "\u5bf9\u554a\uff0c\u600e\u4e48\u4e86\uff1f"},
                                        {"1", "\u6768\u8001\u677f", "\u77ff\u573a\u8001\u677f\u4ee5\u524d\u4e5f\u662f\u6211\u6728\u573a\u7684\u5de5\u4eba\uff0c\u540e\u6765\u51fa\u53bb\u81ea\u7acb\u95e8\u6237\u4e86\u3002"},
                                        {"0", "BB", "\u54e6\uff0c\u8fd9\u6837\u554a\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u73b0\u5728\u4ed6\u6bd4\u6211\u8fd8\u5bcc\u6709\uff0c\u90fd\u4e0d\u60e6\u8bb0\u6211\u4ee5\u524d\u662f\u600e\u4e48\u6536\u7559\u4ed6\u7ed9\u4ed6\u996d\u5403\u7ed9\u4ed6\u94b1\u7528\u4e86\u3002"},
                                        {"0", "BB", "\u554a\uff1f\u6c57\uff0c\u54e6~~~"},
                                        {"1", "\u6768\u8001\u677f", "\u4f60\u5982\u679c\u60f3\u8981\u5728\u6211\u8fd9\u513f\u5de5\u4f5c\uff0c\u4ee5\u540e\u5c31\u4e0d\u8bb8\u5230\u77ff\u573a\u90a3\u8fb9\u53bb\u4e86\u3002"},
                                        {"0", "BB", "\u8fd9\u4e2a\uff0c\u8fd9\u4e2a\u3002\u3002\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u600e\u4e48\uff1f\u4e0d\u613f\u610f\u554a\uff1f"},
                                        {"0", "BB", "\u613f\u610f\u5427"},
                                        {"1", "\u6768\u8001\u677f", "\u597d\uff0c\u90a3\u5c31\u53bb\u5de5\u4f5c\u5427\uff0c\u7ed9\u4f6010\u4e2a\u5143\u5b9d\u3002"}
                                },
                                {
                                        {"1", "\u6768\u8001\u677f", "\u4f60\uff0c\u54c8\u54c8\u54c8..."},
                                        {"0", "BB", "\u6211\u600e\u4e48\u4e86\uff1f\u4f60\u7b11\u4ec0\u4e48\uff1f"},
                                        {"1", "\u6768\u8001\u677f", "\u4f60\u5934\u4e0a\u600e\u4e48\u4e00\u4e2a\u5927\u5305\uff1f"},
                                        {"0", "BB", "55555\uff0c\u662f\u5728\u5de5\u5730\u4e0a\u88ab\u7816\u5934\u7838\u5230\u7684\u3002"},
                                        {"1", "\u6768\u8001\u677f", "\u54c8\u54c8\u54c8\u3002\u5de5\u5730\u4e0a\u5c31\u662f\u4e0d\u5b89\u5168\u3002\u4ee5\u540e\u5c31\u5728\u6211\u8fd9\u513f\u5de5\u4f5c\u5427\uff0c15\u4e2a\u5143\u5b9d\u5de5\u94b1\uff0c\u4e0d\u5c11\u4e86\u3002"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u8001\u677f\u4f60\u771f\u597d\uff01"}
                                }
                        },
                        {
                                {
                                        {"1", "\u91d1\u8001\u677f", "\u5728\u6211\u8fd9\u513f\u5de5\u4f5c\u5f88\u8f9b\u82e6\u54e6\uff0c\u4f60\u80fd\u575a\u6301\u5417\uff1f"},
                                        {"0", "BB", "\u90a3\u5f53\u7136\uff0c\u6211\u7684\u610f\u5fd7\u529b\u6700\u575a\u5f3a\u4e86\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u90a3\u597d\uff0c\u4f60\u5f00\u59cb\u53bb\u5e72\u6d3b\u5427\u3002"},
                                        {"0", "BB", "\u54ce\u5440\uff0c\u4e0d\u884c\u4e0d\u884c\uff0c\u597d\u7d2f\u54e6\u3002\u6211\u4e0d\u5e72\u4e86\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u7b49\u7b49\uff0c\u4e0d\u5e72\u5b8c\u4e0d\u7ed9\u5de5\u94b1\u7684\u3002"},
                                        {"0", "BB", "\u4e0d\u7ed9\u62c9\u5012\uff0c\u7d2f\u6b7b\u4e86\uff0c\u6211\u8981\u56de\u5bb6\u53bb\u4e86\u300288"},
                                        {"1", "\u91d1\u8001\u677f", "\u6c57~~~"}
                                },
                                {
                                        {"1", "\u91d1\u8001\u677f", "\u77a7\u4f60\u8fd9\u4e48\u4f53\u5f31\uff0c\u80fd\u5728\u6211\u7684\u77ff\u573a\u5e72\u6d3b\u4e48\uff1f"},
                                        {"0", "BB", "\u8001\u677f\uff0c\u522b\u5c0f\u770b\u6211\uff0c\u6211\u58ee\u7740\u5462\uff0c\u8ba9\u4f60\u77a7\u77a7\u6211\u7684\u808c\u8089\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u9e21\u8089\uff1f\u54ea\u513f\u554a\u54ea\u513f\u554a\uff1f\u6211\u6700\u559c\u6b22\u5403\u9e21\u8089\u4e86\u3002"},
                                        {"0", "BB", "#%*-#"},
                                        {"1", "\u91d1\u8001\u677f", "\u539f\u6765\u4e0d\u662f\u8fd9\u4e2a\u9e21\u554a\uff0c\u6211\u5c31\u5947\u602a\u4f60\u8eab\u4e0a\u9664\u4e86\u957f\u732a\u8089\u600e\u4e48\u8fd8\u4f1a\u6709\u5176\u4ed6\u7684\u8089\u5462\u3002"},
                                        {"0", "BB", "\u4f60\u4f60\u4f60\uff0c\u4f60\u6b3a\u8d1f\u4eba\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u5475\u5475\uff0c\u597d\u5566\uff0c\u4e0d\u8bf4\u62c9\uff0c\u53bb\u5de5\u4f5c\u5427\u3002\u770b\u5728\u4f60\u9e21\u8089\u7684\u4efd\u4e0a\uff0c\u7ed9\u4f605\u4e2a\u5143\u5b9d\u7684\u5de5\u94b1\u3002"},
                                        {"0", "BB", "\u662f\u808c\u8089\u62c9\uff01"},
                                        {"1", "\u91d1\u8001\u677f", "\u5bf9\u5bf9\u5bf9\uff0c\u662f\u808c\u8089\uff0c\u732a\u7684\u808c\u8089\uff0c\u5475\u5475\u3002"}
                                },
                                {
                                        {"1", "\u91d1\u8001\u677f", "\u73b0\u5728\u5f88\u591a\u77ff\u573a\u90fd\u4e0d\u662f\u5f88\u5b89\u5168\uff0c\u968f\u65f6\u90fd\u6709\u584c\u65b9\u7684\u53ef\u80fd\u3002"},
                                        {"0", "BB", "\u662f\u554a\u662f\u554a\uff0c\u90a3\u8001\u677f\u4f60\u7684\u8fd9\u4e2a\u77ff\u573a\u5462\uff1f"},
                                        {"1", "\u91d1\u8001\u677f", "\u6211\u7684\u77ff\u573a\u8fd8\u597d\u62c9\uff0c\u6bcf\u5929\u90fd\u8981\u4f8b\u884c\u68c0\u67e5\u5462\u3002"},
                                        {"0", "BB", "\u90a3\u6211\u5c31\u653e\u5fc3\u4e86\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u4f46\u662f\u4e3a\u4e86\u9884\u9632\u4e07\u4e00\uff0c\u6211\u5f97\u4ece\u4f60\u768410\u4e2a\u5143\u5b9d\u5de5\u94b1\u91cc\u6263\u9664\u4e24\u4e2a\u4e70\u4fdd\u9669\u3002"},
                                        {"0", "BB", "\u54e6\uff0c\u8fd9\u6837\u554a\uff0c\u867d\u7136\u4e0d\u592a\u60c5\u613f\uff0c\u4f46\u4f60\u662f\u8001\u677f\uff0c\u4f60\u8bf4\u4e86\u7b97\u3002"}
                                },
                                {
                                        {"1", "\u91d1\u8001\u677f", "\u600e\u4e48\u53c8\u662f\u4f60\uff0c\u4e0a\u6b21\u5077\u8dd1\u7684\u90a3\u4e2a\uff1f"},
                                        {"0", "BB", "\u662f\u554a\uff0c\u6211\u53c8\u56de\u6765\u4e86\uff0c\u5475\u5475\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u4f60\u8d70\u5427\uff0c\u6211\u4eec\u8fd9\u513f\u4e0d\u9700\u8981\u4f60\u8fd9\u79cd\u5de5\u4f5c\u4e0d\u5b8c\u6210\u5c31\u6492\u624b\u7684\u4eba\u3002"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u8001\u677f\uff0c\u539f\u8c05\u6211\u8ba9\u6211\u5de5\u4f5c\u5427\uff0c\u6211\u8fd9\u6b21\u518d\u4e5f\u4e0d\u9003\u8dd1\u4e86\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u8c01\u76f8\u4fe1\u4f60\u554a\uff1f\u4e0a\u6b21\u4f60\u4e5f\u8bf4\u4f60\u7684\u610f\u5fd7\u529b\u6700\u575a\u5f3a\u4e86\u3002"},
                                        {"0", "BB", "\u54ce\u5440\uff0c\u597d\u8001\u677f\uff0c\u8fd9\u6b21\u6211\u662f\u771f\u7684\u62c9\u3002\u6c42\u6c42\u4f60\u4e86\uff0c\u8ba9\u6211\u5de5\u4f5c\u5427\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u597d\u5427\uff0c\u597d\u5427\uff0c\u8bb0\u5f97\u8bf4\u8bdd\u7b97\u6570\u3002\u5148\u652f\u4ed8\u4f6010\u4e2a\u5143\u5b9d\u3002"},
                                        {"0", "BB", "\u6069\uff0c\u8c22\u8c22\u8001\u677f\uff0c\u4f60\u771f\u597d\u3002"}
                                },
                                {
                                        {"1", "\u91d1\u8001\u677f", "\u4f60\u77e5\u9053\u9644\u8fd1\u6709\u4e00\u4e2a\u4f10\u6728\u573a\u5417\uff1f"},
                                        {"0", "BB", "\u77e5\u9053\u554a\uff0c\u6211\u8fd8\u5728\u90a3\u513f\u6253\u8fc7\u5de5\u5462\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u6211\u4ee5\u524d\u4e5f\u5728\u90a3\u513f\u5de5\u4f5c\u8fc7\uff0c\u540e\u6765\u901a\u8fc7\u81ea\u5df1\u7684\u52aa\u529b\u624d\u5f00\u4e86\u8fd9\u4e2a\u77ff\u4e95\u54e6\u3002"},
                                        {"0", "BB", "\u54c7\uff0c\u8001\u677f\u4f60\u771f\u5389\u5bb3\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u8fc7\u5956\u4e86\uff0c\u5475\u5475\u3002\u6240\u4ee5\u5e74\u8f7b\u4eba\u8981\u597d\u597d\u594b\u6597\uff0c\u4ee5\u540e\u53ef\u4ee5\u4e3a\u81ea\u5df1\u5de5\u4f5c\u3002"},
                                        {"0", "BB", "\u6069\uff0c\u8001\u677f\uff0c\u77e5\u9053\u4e86\u3002"},
                                        {"1", "\u91d1\u8001\u677f", "\u597d\u4e86\uff0c\u5de5\u4f5c\u53bb\u5427\uff0c\u4ed8\u4f6015\u4e2a\u5143\u5b9d\u3002"}
                                }
                        },
                        {
                                {
                                        {"1", "\u94b1\u5de5\u5934", "\u563f\uff0c\u4f60\uff0c\u5feb\u51fa\u53bb\uff0c\u6ca1\u89c1\u8fd9\u662f\u65bd\u5de5\u91cd\u5730\uff0c\u975e\u8bf7\u52ff\u5165\u7684\u4e48\uff1f"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u4e0d\u597d\u610f\u601d\uff0c\u6211\u4e0d\u662f\u6709\u610f\u8981\u4e71\u95ef\u7684\uff0c\u6211\u662f\u5230\u8fd9\u513f\u6765\u627e\u5de5\u4f5c\u7684\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u5148\u51fa\u53bb\uff0c\u8fd9\u513f\u5f88\u5371\u9669\u3002"},
                                        {"0", "BB", "\u4e0d\u884c\uff0c\u4f60\u4e0d\u7ed9\u6211\u5de5\u4f5c\u6211\u5c31\u4e0d\u51fa\u53bb\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u54ce\u5440\uff0c\u5c0f\u5fc3\u7816\u5934\u3002\u3002\u3002"},
                                        {"0", "BB", "\u54ce\u54df\uff0c\u597d\u75bc\uff0c\u597d\u75bc\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u770b\u5427\uff0c\u8fd9\u4e0b\u7838\u5230\u4e86\uff0c\u90fd\u6d41\u8840\u4e86\uff0c\u5feb\u53bb\u533b\u9662\u5305\u624e\u4e0b\uff0c\u4e0b\u6b21\u518d\u6765\u5de5\u4f5c\u5427\u3002"},
                                        {"0", "BB", "55555555555"}
                                },
                                {
                                        {"1", "\u94b1\u5de5\u5934", "\u4f60\u597d\uff0c\u5934\u4e0a\u7684\u4f24\u597d\u4e86\u6ca1\uff1f"},
                                        {"0", "BB", "\u597d\u4e86\uff0c\u8c22\u8c22\uff0c\u5475\u5475\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u8fd9\u6b21\u597d\u8c61\u5b66\u4e56\u4e86\uff0c\u6234\u4e0a\u5b89\u5168\u5e3d\u4e86\u5df2\u7ecf\u3002"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u5b89\u5168\u7b2c\u4e00\u561b\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u53bb\u5de5\u4f5c\u5427\u3002\u73b0\u5728\u8bd5\u7528\u671f\uff0c5\u4e2a\u5143\u5b9d\u7684\u5de5\u94b1\u3002"},
                                        {"0", "BB", "\u54e6\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u5c0f\u5fc3\u70b9\uff0c\u51fa\u610f\u5916\u4e86\u4e0d\u8d1f\u8d23\u7684\u54c8\u3002"},
                                        {"0", "BB", "\u77e5\u9053\u4e86\u3002"}
                                },
                                {
                                        {"1", "\u94b1\u5de5\u5934", "\u6700\u8fd1\u5de5\u5730\u4e0a\u6709\u4e9b\u98ce\u58f0\uff0c\u4f60\u6709\u542c\u89c1\u5417\uff1f"},
                                        {"0", "BB", "\u554a\uff0c\u4ec0\u4e48\u98ce\u58f0\uff1f"},
                                        {"1", "\u94b1\u5de5\u5934", "\u542c\u5de5\u4eba\u4eec\u8bf4\u6211\u6263\u4e86\u4f60\u4eec\u7684\u5de5\u94b1\uff0c\u51c6\u5907\u8054\u5408\u8d77\u6765\u8d77\u8bc9\u6211\uff1f"},
                                        {"0", "BB", "\u554a\uff1f\u6ca1\u5462\uff0c\u6ca1\u542c\u8bf4\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u4f60\u8bf4\uff0c\u6211\u6709\u6263\u4f60\u4eec\u5de5\u94b1\u5417\uff1f"},
                                        {"0", "BB", "\u6ca1\u6263\uff0c\u5934\u513f\u5bf9\u6211\u4eec\u5f88\u597d\u5462\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u6069\uff0c\u8fd9\u5c31\u5bf9\u561b\uff0c\u53bb\u5427\uff0c\u597d\u597d\u7684\u5e72\u6d3b\uff0c\u6211\u7ed9\u4f608\u4e2a\u5143\u5b9d\u7684\u5de5\u94b1\u3002"}
                                },
                                {
                                        {"0", "BB", "\u5934\u513f\uff0c\u6700\u8fd1\u7269\u4ef7\u6da8\u4e86\uff0c\u6211\u4eec\u7684\u5de5\u8d44\u662f\u4e0d\u662f\u4e5f\u8be5\u6da8\u6da8\u554a\uff1f"},
                                        {"1", "\u94b1\u5de5\u5934", "\u6da8\u4f60\u4e2a\u5934\u554a\uff0c\u522b\u8ddf\u6211\u56b7\u56b7\uff0c\u8be5\u5e72\u5565\u5e72\u5565\u53bb\u3002"},
                                        {"0", "BB", "\u5934\u513f\uff0c\u4f60\u8981\u518d\u4e0d\u6da8\uff0c\u4ed6\u4eec\u90fd\u5230\u77ff\u573a\u548c\u4f10\u6728\u573a\u53bb\uff0c\u6ca1\u4eba\u7ed9\u4f60\u5e72\u6d3b\u5566\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u4e0d\u5e72\u5c31\u4e0d\u5e72\uff0c\u6ca1\u4e86\u4f60\u4eec\u6211\u81ea\u5df1\u505a\u3002"},
                                        {"0", "BB", "\u5934\u513f\u4f60\u786e\u5b9a\uff1f\u90a3\u6211\u53ef\u8d70\u4e86\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u7b49\u7b49\uff0c10\u4e2a\u5143\u5b9d\uff0c\u518d\u4e0d\u5e72\u5c31\u81ea\u5df1\u5377\u94fa\u76d6\u8d70\u4eba\u3002"},
                                        {"0", "BB", "\u563f\u563f\uff0c\u5e72\uff0c\u6211\u5e72\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u5c0f\u6ed1\u5934\uff0c\u7adf\u6562\u5a01\u80c1\u6211\uff0c\u6c14\u6b7b\u4e86\u3002"}
                                },
                                {
                                        {"0", "BB", "\u54c7\u5440\uff0c\u5934\u513f\uff0c\u4eca\u5929\u662f\u4e0d\u662f\u53d1\u9519\u5de5\u94b1\u4e86\uff1f"},
                                        {"1", "\u94b1\u5de5\u5934", "\u600e\u4e48\u62c9\uff1f"},
                                        {"0", "BB", "\u6211\u7684\u662f15\u4e2a\u5143\u5b9d\u54e6\uff1f"},
                                        {"1", "\u94b1\u5de5\u5934", "\u600e\u4e48\uff1f\u4e0d\u613f\u610f\uff1f\u4e0d\u613f\u610f\u4f60\u7ed9\u6211\u62ff\u56de\u6765\u3002"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u6ca1\u6709\u5566\u3002\u53ea\u662f\u53d1\u73b0\u4eca\u5929\u8001\u677f\u6709\u70b9\u597d\u54e6\u3002"},
                                        {"1", "\u94b1\u5de5\u5934", "\u597d\uff0c\u597d\u4f60\u4e2a\u5927\u5934\u9b3c\u554a\uff01\u4f60\u4ee5\u4e3a\u6211\u662f\u81ea\u613f\u7684\uff1f\uff01"},
                                        {"0", "BB", "\u6c57\uff0c\u5934\u513f~~~"},
                                        {"1", "\u94b1\u5de5\u5934", "\u4eca\u5929\u4e0a\u9762\u6709\u4eba\u67e5\u62c9\uff0c\u628a\u8be5\u53d1\u4f60\u4eec\u7684\u5de5\u94b1\u53d1\u4f60\u4eec\u3002"},
                                        {"0", "BB", "#$%&$@#$!%&"}
                                }
                        }
                },
                {
                        {
                                {
                                        {"0", "BB", "\u8001\u5e08\u597d\u3002"},
                                        {"0", "BB", "\u54a6\uff1f\u7adf\u7136\u6ca1\u53cd\u5e94\u3002\u8001\u5e08\u597d\uff01"},
                                        {"1", "\u4e91\u8001\u5e08", "\u8c01\uff1f\u8c01\uff1f\u8c01\uff1f\u5e72\u5417\uff1f"},
                                        {"0", "BB", "\u54e6\uff0c\u539f\u6765\u8001\u5e08\u5728\u7761\u89c9\u5462\uff0c\u5475\u5475\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u5207~~\u8c01\u5728\u7761\u89c9\u554a\uff0c\u4f60\u770b\u89c1\u4e86\u5417\uff1f"},
                                        {"0", "BB", "\u563f\u563f\uff0c\u6211\u6ca1\u770b\u89c1\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u6ca1\u770b\u89c1\u4f60\u778e\u56b7\u56b7\u4ec0\u4e48\u5440\u4f60\uff1f\u8bf4\uff0c\u6765\u5e72\u5417\u7684\uff1f"},
                                        {"0", "BB", "\u6211\u662f\u6765\u4e0a\u8bfe\u7684\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u4eca\u5929\u4e0d\u5f00\u8bfe\uff0c\u6ca1\u89c1\u6211\u5728\u7761\u89c9\u5417\uff1f\u8d70\u5566\uff01"},
                                        {"0", "BB", "\u54e6\uff0c\u90a3\u6211\u660e\u5929\u518d\u6765\u5427\u3002\u8001\u5e0888\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u6211\u6765\u4e0a\u8bfe\u4e86\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u6211\u5c4b\u5b50\u5f88\u4e45\u6ca1\u6536\u62fe\u4e86\uff0c\u4f60\u628a\u5730\u62d6\u4e86\uff0c\u628a\u7a97\u6237\u684c\u5b50\u64e6\u5e72\u51c0\u3002"},
                                        {"0", "BB", "\u8001\u5e08\u4f60\u600e\u4e48\u4e0d\u81ea\u5df1\u505a\u5462\uff1f"},
                                        {"1", "\u4e91\u8001\u5e08", "\u56e0\u4e3a\u6211\u8981\u7ed9\u4f60\u8868\u73b0\u7684\u673a\u4f1a\u3002"},
                                        {"0", "BB", "\u6c57\uff0c\u90a3\u4f60\u73b0\u5728\u5e72\u5417\u5462\uff1f"},
                                        {"1", "\u4e91\u8001\u5e08", "\u6211\u505a\u76d1\u5de5\uff0c\u770b\u4f60\u6253\u626b\u5e72\u51c0\u4e86\u6ca1\u3002\u8fd8\u4e0d\u5f00\u59cb\u52a8\u624b\uff1f"},
                                        {"0", "BB", "\u54e6\uff0c\u5728\u6253\u626b\u4e86\u5df2\u7ecf\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u52a8\u4f5c\u6162\u541e\u541e\uff0c\u600e\u4e48\u90a3\u4e48\u61d2\u554a\u4f60\uff1f\u5feb\u70b9\u5b8c\u6210\uff0c5\u70b9\u4f53\u529b\u503c\u3002"},
                                        {"0", "BB", "\u8001\u5e08\u7684\u8bdd\u8fd8\u771f\u591a\u3002"}
                                },
                                {
                                        {"1", "\u4e91\u8001\u5e08", "\u5582\uff0c\u4f60\u600e\u4e48\u56de\u4e8b\uff1f\u8fd9\u4e48\u4e45\u90fd\u6ca1\u6765\u4e86\uff1f"},
                                        {"0", "BB", "\u600e\u4e48\uff1f\u8001\u5e08\u4f60\u60f3\u6211\u5566\uff1f"},
                                        {"1", "\u4e91\u8001\u5e08", "\u5478\uff01\u8c01\u60f3\u4f60\u5462\u3002\u6574\u5929\u4e0d\u5b66\u597d\uff0c\u4e0d\u6765\u953b\u70bc\uff0c\u600e\u4e48\u957f\u554a\u3002"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u8001\u5e08\u4eca\u5929\u4e0a\u4ec0\u4e48\u8bfe\u5462\uff1f"},
                                        {"1", "\u4e91\u8001\u5e08", "\u73a9\u6ce5\u5df4\u3002"},
                                        {"0", "BB", "\u5565\uff1f\u73a9\u6ce5\u5df4\uff1f\u8001\u5e08\u6211\u6ca1\u542c\u9519\u5427\uff1f"},
                                        {"1", "\u4e91\u8001\u5e08", "\u6709\u4ec0\u4e48\u597d\u5947\u602a\u7684\uff1f\u8fd9\u662f\u8bad\u7ec3\u4f60\u7684\u52a8\u624b\u80fd\u529b\uff0c\u4e0d\u77e5\u597d\u6b79\u3002"},
                                        {"0", "BB", "\u54e6\u3002\u9171\u7d2b\u554a\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u5bf9\uff0c\u5c31\u662f\u9171\u7d2b\u3002\u634f\u4e2a\u6709\u6a21\u6709\u6837\u7684\u4e1c\u897f\u6765\uff0c\u7ed9\u4f608\u70b9\u4f53\u529b\u503c\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\u597d\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u6069\uff0c\u6765\u5f97\u6b63\u597d\uff0c\u8ddf\u6211\u4e00\u8d77\u53bb\u505a\u4fee\u6574\u82b1\u56ed\u3002"},
                                        {"0", "BB", "\u54a6\uff1f\u8001\u5e08\u4f60\u6ca1\u82b1\u56ed\u554a\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u662f\u674e\u8001\u5e08\u5bb6\u7684\uff0c\u5979\u8ba9\u6211\u53bb\u5e2e\u5fd9\u3002"},
                                        {"0", "BB", "\u54e6\uff0c\u5c31\u662f\u6211\u7684\u793c\u4eea\u8001\u5e08\u561b\uff0c\u7279\u522b\u6e29\u67d4\u7684\u90a3\u4e2a\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u6069\uff0c\u4fee\u5b8c\u4e86\u4f60\u5c31\u53ef\u4ee5\u83b7\u5f9710\u70b9\u4f53\u529b\u503c\u3002"},
                                        {"0", "BB", "\u597d\u5462\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\uff08\u5077\u5077\u7684\uff09\u50bb\u5c0f\u5b50\uff0c\u674e\u8001\u5e08\u8981\u7ed9\u6211\u56ed\u827a\u8d39\u7684\uff0c\u563f\u563f\u3002"},
                                        {"0", "BB", "\u8001\u5e08\u4f60\u5728\u8bf4\u4ec0\u4e48\uff1f"},
                                        {"1", "\u4e91\u8001\u5e08", "\u6ca1\u4ec0\u4e48\uff0c\u5475\u5475\u3002\u8d70\u5427\uff0c\u51fa\u53d1\u3002"}
                                },
                                {
                                        {"1", "\u4e91\u8001\u5e08", "\u8fc7\u6765\u770b\u770b\uff0c\u8001\u5e08\u505a\u7684\u526a\u7eb8\u600e\u6837\uff1f"},
                                        {"0", "BB", "\u8001\u5e08\u6211\u6ca1\u770b\u61c2\u90a3\u662f\u4ec0\u4e48\u56fe\u6848\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u8bf4\u4f60\u7b28\u4f60\u5c31\u662f\u7b28\uff0c\u8fd9\u4e2a\u90fd\u770b\u4e0d\u61c2\uff0c\u7ed9\u4f60\u89e3\u91ca\u4f60\u4e5f\u4e0d\u4f1a\u660e\u767d\u7684\u3002"},
                                        {"0", "BB", "\u54e6\u3002\u90a3\u600e\u4e48\u529e\uff1f"},
                                        {"1", "\u4e91\u8001\u5e08", "\u8fc7\u6765\u6211\u6559\u4f60\u526a\uff0c\u5c0f\u5fc3\u554a\uff0c\u522b\u526a\u574f\u4e86\u3002"},
                                        {"0", "BB", "\u54e6\u3002"},
                                        {"1", "\u4e91\u8001\u5e08", "\u771f\u662f\uff0c\u7b28\u624b\u7b28\u811a\u7684\u3002\u8fd8\u597d\u78b0\u4e0a\u6211\u8fd9\u4e48\u6709\u8010\u5fc3\u7684\u3002\u4eca\u5929\u7ed9\u4f6015\u70b9\u9b45\u529b\u503c\u5566\u3002"},
                                        {"0", "BB", "\u54e6\u3002"}
                                }
                        },
                        {
                                {
                                        {"2", "\u5c24\u6559\u7ec3", "\u5582\uff1f\u4f60\u7ad9\u5728\u54ea\u513f\u5e72\u5417\u540c\u5b66\uff1f"},
                                        {"0", "BB", "\u6559\u7ec3\u4f60\u7684\u8eab\u4f53\u597d\u597d\u54e6\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u8c22\u8c22\uff0c\u662f\u6765\u8ddf\u6211\u5b66\u4f53\u64cd\u7684\u5427\uff1f"},
                                        {"0", "BB", "\u662f\u554a\u3002\u53ef\u662f\uff0c\u53ef\u662f\u6211\u7684\u8eab\u6750\u597d\u4e11\uff0c\u6211\u597d\u81ea\u5351\u54e6\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u5475\u5475\uff0c\u6ca1\u4e8b\u3002\u953b\u70bc\u4e00\u6bb5\u65f6\u95f4\u5c31\u597d\u4e86\u3002"},
                                        {"0", "BB", "\u4e0d\u884c\uff0c\u6211\u8fd8\u662f\u6ca1\u6709\u52c7\u6c14\uff0c\u5230\u65f6\u5019\u628a\u4f53\u64cd\u827a\u672f\u90fd\u4e11\u5316\u4e86\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u5475\u5475\uff0c\u4f60\u597d\u53ef\u7231\u54e6\u3002\u90a3\u4e0b\u6b21\u60f3\u901a\u4e86\u518d\u6765\u627e\u6211\u5427\u3002"},
                                        {"0", "BB", "\u6069\uff0c\u4e0b\u6b21\u89c1\u8001\u5e08\u3002"}
                                },
                                {
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u6211\u6765\u4e86\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u6069\uff1f\u600e\u4e48\u4eca\u5929\u597d\u8c61\u7626\u4e86\u70b9\u54e6\u3002"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u56e0\u4e3a\u6211\u51e0\u5929\u90fd\u6ca1\u5403\u996d\u5566\uff0c\u90fd\u662f\u4e3a\u4e86\u8bad\u7ec3\u7684\u65f6\u5019\u80fd\u770b\u5230\u6211\u5065\u7f8e\u7684\u8eab\u6750\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", ".......\u6ca1\u5403\u996d\u600e\u4e48\u6709\u529b\u6c14\u8bad\u7ec3\uff1f"},
                                        {"0", "BB", "\u6ca1\u4e8b\uff0c\u6211\u8102\u80aa\u591a\uff0c\u8db3\u591f\u7528\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u90a3\u597d\uff0c\u4eca\u5929\u8ddf\u6211\u4e00\u8d77\u53bb\u8dd1\u6b65\u5427\u3002"},
                                        {"0", "BB", "\u554a\uff1f\u8dd1\u6b65\uff1f"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u662f\u554a\uff0c\u4f53\u64cd\u7b2c\u4e00\u6b65\u561b\uff0c\u8eab\u4f53\u8981\u597d\u3002\u7ed9\u4f605\u70b9\u4f53\u529b\u503c\u3002"},
                                        {"0", "BB", "\u597d\u5427\uff0c\u597d\u5427\uff0c\u53ea\u662f\u8dd1\u6b65\u80fd\u91cf\u6d88\u8017\u5927\uff0c\u53ef\u601c\u6211\u7684\u809a\u5b50\u4e86...."}
                                },
                                {
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u4eca\u5929\u4ec0\u4e48\u8bfe\u7a0b\uff1f"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u5065\u7f8e\u64cd\u3002"},
                                        {"0", "BB", "\u54e6\u8036\uff01\u6211\u592a\u559c\u6b22\u4e86\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u522b\u5f00\u5fc3\u592a\u65e9\u4e86\u3002\u5065\u7f8e\u64cd\u4e5f\u4e0d\u662f\u90a3\u4e48\u7b80\u5355\u54e6\uff0c\u770b\u6211\u7684\u52a8\u4f5c\u3002"},
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u6162\u70b9\uff0c\u6162\u70b9\uff0c\u6211\u8ddf\u4e0d\u4e0a\u4f60\u7684\u52a8\u4f5c\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u8ddf\u7740\u6211\u4e00\u6b65\u4e00\u6b65\u7684\u505a\u3002"},
                                        {"0", "BB", "\u54ce\u54df\uff0c\u6211\u7684\u817f\uff0c\u8e22\u4e0d\u5230\u90a3\u4e48\u9ad8\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u54c8\u54c8\uff0c\u4f60\u672c\u6765\u5c31\u817f\u77ed\uff0c\u8e22\u90a3\u4e48\u9ad8\u5e72\u5417\uff1f\uff01\u4e0d\u8fc7\u8fd8\u662f\u5f88\u6709\u957f\u8fdb\u7684\uff0c\u52a08\u70b9\u4f53\u529b\u503c\u3002"},
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u4f60\u4e0d\u7528\u90a3\u4e48\u8bda\u5b9e\u5427\u2026\u2026"}
                                },
                                {
                                        {"2", "\u5c24\u6559\u7ec3", "\u6709\u6cf3\u8863\u5417\uff1f"},
                                        {"0", "BB", "\u6ca1\u6709\u54e6\uff0c\u6559\u7ec3\u8981\u6cf3\u8863\u5e72\u5417\u7528\uff1f"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u8ddf\u6211\u4e00\u8d77\u53bb\u6e38\u6cf3\u554a\u3002"},
                                        {"0", "BB", "\u554a\uff1f\u6211\u662f\u6765\u5b66\u4f53\u64cd\u7684\uff0c\u600e\u4e48\u53ef\u4ee5\u53bb\u6e38\u6cf3\u5566\uff1f"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u90a3\u4e48\u6b7b\u677f\u5e72\u5417\uff1f\u8fd9\u513f\u6211\u8bf4\u4e86\u7b97\uff0c\u8ba9\u4f60\u53bb\u4f60\u5c31\u53bb\u3002"},
                                        {"0", "BB", "\u53ef\u662f\uff0c\u53ef\u662f...."},
                                        {"2", "\u5c24\u6559\u7ec3", "\u5c11\u7f57\u55e6\uff0c\u90a3\u4e48\u591a\u53ef\u662f\u5e72\u5417\u554a\uff1f\u7ed9\u4f60\u52a010\u70b9\u4f53\u529b\u503c\uff0c\u53bb\u8fd8\u662f\u4e0d\u53bb\uff1f"},
                                        {"0", "BB", "\u53bb\uff0c\u53ef\u662f\u6211\u6ca1\u6cf3\u8863\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u4f60\u672c\u6765\u5c31\u6ca1\u7a7f\u8863\u670d\uff0c\u6015\u4ec0\u4e48\uff1f"},
                                        {"0", "BB", "#$%&$@#$!%&"}
                                },
                                {
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u8fd9\u7ea2\u5e26\u5b50\u624e\u5934\u53d1\u5e94\u8be5\u4f1a\u5f88\u597d\u770b\u7684\u54e6\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u5475\u5475\uff0c\u5f88\u6709\u521b\u610f\u7684\u60f3\u6cd5\uff0c\u53ea\u662f\u8fd9\u4e2a\u53e6\u6709\u7528\u9014\u7684\u54e6\u3002"},
                                        {"0", "BB", "\u90a3\u505a\u4ec0\u4e48\u7684\u8fd9\u4e2a\uff1f"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u4f53\u64cd\u7528\u7684\u9053\u5177\u554a\uff0c\u6211\u821e\u7ed9\u4f60\u770b\u3002"},
                                        {"0", "BB", "\u54c7\uff0c\u6559\u7ec3\uff0c\u90a3\u4e48\u957f\u7684\u5e26\u5b50\u4f60\u90fd\u80fd\u821e\u8d77\u6765\uff0c\u597d\u5389\u5bb3\u54e6\u3002"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u6765\uff0c\u4f60\u8bd5\u8bd5\u3002"},
                                        {"0", "BB", "555\uff0c\u7f20\u4f4f\u5566\uff0c\u8981\u62cc\u5012\u4e86\u3002\u54c7\u5440\uff01"},
                                        {"2", "\u5c24\u6559\u7ec3", "\u54c8\u54c8\u54c8\uff0c\u7b11\u6b7b\u6211\u4e86\u3002\u597d\u597d\u7ec3\uff0c\u7ed9\u4f6015\u70b9\u4f53\u529b\u503c\u3002"}
                                }
                        },
                        {
                                {
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u6211 \u8981 \u8ddf \u4f60 \u5b66 \u6b66 \u672f\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u58f0\u97f3\u8fd8\u86ee\u6d2a\u4eae\u7684\uff0c\u8fc7\u6765\u6211\u770b\u770b\u4f60\u7684\u9aa8\u9abc\u3002"},
                                        {"0", "BB", "\u54ce\u54df\uff0c\u6390\u6211\u5e72\u5417\uff0c\u75bc\uff0c\u75bc\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u9aa8\u9abc\u8fd8\u4e0d\u9519\uff0c\u53ea\u662f\u8981\u5b66\u597d\u6b66\u672f\u8fd8\u662f\u5f97\u591a\u591a\u52aa\u529b\u3002"},
                                        {"0", "BB", "\u6211\u4f1a\u7684\uff0c\u6559\u7ec3\u3002"},
                                        {"1", "\u534e\u6559\u7ec3", "\u8fd9\u6b21\u6536\u4e0b\u4f60\u4e86\uff0c\u8bb0\u5f97\u4e0b\u6b21\u522b\u53eb\u90a3\u4e48\u51f6\uff0c\u75bc\u4e5f\u5f97\u50cf\u4e2a\u7537\u4eba\u3002"},
                                        {"0", "BB", "\u662f\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u597d\uff0c\u4f60\u8d70\u5427\uff0c\u4e0b\u6b21\u6765\u6559\u4f60\u57fa\u672c\u529f\u3002"},
                                        {"0", "BB", "\u662f\uff01"}
                                },
                                {
                                        {"0", "BB", "\u6559\u7ec3\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u6765\u5566\uff1f\u597d\u4e86\uff0c\u5f00\u59cb\u4eca\u5929\u57fa\u672c\u529f\u7684\u8bad\u7ec3\u5427\u3002"},
                                        {"0", "BB", "\u662f\u4e0d\u662f\u624e\u9a6c\u6b65\u554a\uff1f"},
                                        {"1", "\u534e\u6559\u7ec3", "\u5bf9\uff01\u5148\u624e\u534a\u4e2a\u5c0f\u65f6\u3002"},
                                        {"0", "BB", "\u597d\u7684\uff0c\u6ca1\u95ee\u9898\u3002\u5582\u5582\uff0c\u8001\u5e08\u4f60\u5e72\u5417\u554a\uff1f"},
                                        {"1", "\u534e\u6559\u7ec3", "\u4e0d\u5e72\u5417\u554a\uff0c\u5c31\u53ea\u662f\u5728\u6bcf\u53ea\u624b\u4e0a\u6302\u4e24\u4e2a\u7816\u5934\u3002"},
                                        {"0", "BB", "555555555"},
                                        {"1", "\u534e\u6559\u7ec3", "\u575a\u6301\u4f4f\u554a\uff0c\u4e3a\u4e865\u70b9\u4f53\u529b\u503c\u3002"}
                                },
                                {
                                        {"0", "BB", "\u54fc\u54fc\u54c8\u563f\uff0c\u6211\u7528\u7684\u53cc\u8282\u68cd\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u505c\uff01"},
                                        {"0", "BB", "\u54ce\u54df\uff01\u8001\u5e08\u4f60\u4e0d\u8981\u90a3\u4e48\u7a81\u7136\u561b\uff0c\u6253\u5230\u6211\u7684\u5934\u4e86\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u6d3b\u8be5\uff01\u8c01\u6559\u4f60\u7528\u7684\u53cc\u8282\u68cd\uff1f"},
                                        {"0", "BB", "\u6211\u81ea\u5b66\u7684\u554a\uff0c\u8fd8\u4e0d\u9519\u5427\u6559\u7ec3\uff1f"},
                                        {"1", "\u534e\u6559\u7ec3", "\u6b6a\u95e8\u90aa\u9053\uff01\u6574\u5929\u4e0d\u77e5\u9053\u5b66\u597d\u3002\u6254\u4e86\uff0c\u597d\u597d\u8ddf\u6211\u5b66\u5c11\u6797\u68cd\u6cd5\u3002"},
                                        {"0", "BB", "\u54c7\uff0c\u5c11\u6797\u68cd\u6cd5\uff1f\u6211\u68a6\u60f3\u597d\u4e45\u4e86\u6559\u7ec3\u3002"},
                                        {"1", "\u534e\u6559\u7ec3", "\u6069\u3002\u90a3\u5c31\u8981\u597d\u597d\u5b66\u4e60\u3002\u7ed9\u4f608\u70b9\u4f53\u529b\u503c\u3002"},
                                        {"0", "BB", "\u597d\u5462\u6559\u7ec3\u3002"}
                                },
                                {
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u770b\u6211\u7684\u6c34\u67aa\uff0c\u5475\u5475\u3002"},
                                        {"1", "\u534e\u6559\u7ec3", "\u5582\uff0c\u5c0f\u9b3c\u4f60\u5e72\u5417\uff0c\u7adf\u7136\u5bf9\u6211\u4e0d\u656c\uff0c\u62ff\u6c34\u67aa\u5c04\u6211\u3002"},
                                        {"0", "BB", "\u5475\u5475\uff0c\u522b\u8dd1\uff0c\u7ad9\u4f4f\u522b\u8dd1\u3002"},
                                        {"1", "\u534e\u6559\u7ec3", "\u54fc\uff0c\u770b\u6211\u4e0d\u7ed9\u4f60\u70b9\u5389\u5bb3\u3002"},
                                        {"0", "BB", "\u54ce\u54df\uff0c\u75bc\uff0c\u6559\u7ec3\u522b\u6253\u6211\u3002\u54a6\uff0c\u6559\u7ec3\uff0c\u4f60\u7684\u8863\u670d\u7adf\u7136\u6ca1\u6e7f\u54e6\uff0c\u600e\u4e48\u8eb2\u8fc7\u7684\u3002"},
                                        {"1", "\u534e\u6559\u7ec3", "\u51cc\u6ce2\u5fae\u6b65\uff01"},
                                        {"0", "BB", "\u554a\uff0c\u51cc\u6ce2\u5fae\u6b65\uff1f\u6559\u7ec3\uff0c\u6211\u8981\u5b66\uff0c\u6211\u8981\u5b66\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u5c31\u4f60\u90a3\u7b28\u91cd\u7684\u8eab\u4f53\uff0c\u53ea\u80fd\u9886\u609f\u5230\u5b83\u7684\u4e00\u534a\u3002\u5b66\u5427\uff0c\u5dee\u4e0d\u591a\u4e5f\u591f\u4f60\u7528\u4e86\uff0c10\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u8036\uff0c\u53ef\u4ee5\u98de\u6a90\u8d70\u58c1\u4e86\u3002"}
                                },
                                {
                                        {"0", "BB", "\u6559\u7ec3\uff0c\u6211 \u8981 \u8ddf \u4f60 \u5b66 \u6b66 \u672f\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u58f0\u97f3\u8fd8\u86ee\u6d2a\u4eae\u7684\uff0c\u8fc7\u6765\u6211\u770b\u770b\u4f60\u7684\u9aa8\u9abc\u3002"},
                                        {"0", "BB", "\u54ce\u54df\uff0c\u6390\u6211\u5e72\u5417\uff0c\u75bc\uff0c\u75bc\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u9aa8\u9abc\u8fd8\u4e0d\u9519\uff0c\u53ea\u662f\u8981\u5b66\u597d\u6b66\u672f\u8fd8\u662f\u5f97\u591a\u591a\u52aa\u529b\u3002"},
                                        {"0", "BB", "\u6211\u4f1a\u7684\uff0c\u6559\u7ec3\u3002"},
                                        {"1", "\u534e\u6559\u7ec3", "\u8fd9\u6b21\u6536\u4e0b\u4f60\u4e86\uff0c\u8bb0\u5f97\u4e0b\u6b21\u522b\u53eb\u90a3\u4e48\u51f6\uff0c\u75bc\u4e5f\u5f97\u50cf\u4e2a\u7537\u4eba\u3002"},
                                        {"0", "BB", "\u662f\uff01"},
                                        {"1", "\u534e\u6559\u7ec3", "\u597d\uff0c\u4f60\u8d70\u5427\uff0c\u4e0b\u6b21\u6765\u6559\u4f60\u57fa\u672c\u529f\u3002"},
                                        {"0", "BB", "\u662f\uff01"}
                                }
                        }
                },
                {
                        {
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u4f60\u597d\uff01"},
                                        {"2", "\u674e\u8001\u5e08", "\u5618\uff0c\u8bf4\u8bdd\u4e0d\u80fd\u592a\u5927\u58f0\uff0c\u90a3\u662f\u4e0d\u793c\u8c8c\u7684\u3002"},
                                        {"0", "BB", "\u5618~~\uff0c\u5c0f\u58f0\u5475\u5475\uff0c\u8bb0\u4f4f\u4e86\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u627e\u6211\u6709\u4e8b\u5417\uff1f"},
                                        {"0", "BB", "\u662f\u7684\u8001\u5e08\u3002\u6211\u662f\u6765\u8ddf\u4f60\u5b66\u4e60\u793c\u4eea\u7684\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u771f\u4e56\u3002\u53ef\u662f\u5f88\u62b1\u6b49\u6211\u4eca\u5929\u6ca1\u65f6\u95f4\u54e6\u3002\u4e0b\u6b21\u518d\u6765\u597d\u5417\uff1f"},
                                        {"0", "BB", "\u597d\u7684\uff0c\u8001\u5e08\u3002\u4f60\u771f\u6e29\u67d4\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u8c22\u8c22\u3002\u4e0b\u6b21\u518d\u6765\u54e6\u300288"},
                                        {"0", "BB", "\u518d\u89c1\u8001\u5e08\uff01"}
                                },
                                {
                                        {"0", "BB", "\u8ba8\u538c\u7684\u767d\u8001\u5e08\uff0c\u813e\u6c14\u771f\u574f\uff0c\u628a\u6211\u8d76\u51fa\u6765\u4e86\u3002\u8fd8\u662f\u674e\u8001\u5e08\u597d\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u5475\u5475\uff0c\u767d\u8001\u5e08\u813e\u6c14\u662f\u6709\u70b9\u4e0d\u597d\uff0c\u4f46\u5979\u662f\u4f60\u7684\u8001\u5e08\u4f60\u5e94\u8be5\u5c0a\u91cd\u5979\u54e6\u3002"},
                                        {"0", "BB", "\u624d\u4e0d\u5462\u3002\u767d\u8001\u5e08\u662f\u574f\u4eba\uff0c\u6211\u4e0d\u559c\u6b22\u5979\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u6c57\uff0c\u4eca\u5929\u6211\u4eec\u4e0a\u8bfe\u7684\u5185\u5bb9\u5c31\u662f\uff0c\u8981\u5b66\u4f1a\u5c0a\u91cd\u4ed6\u4eba\u3002"},
                                        {"0", "BB", "\u8fd9\u4e2a\uff0c\u6211\u4f1a\u554a\uff0c\u5c31\u50cf\u6211\u5c0a\u91cd\u6211\u7684\u4e3b\u4eba\u4e00\u6837\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u4f46\u6211\u8bf4\u7684\u662f\u6240\u6709\u4eba\u3002\u6bd4\u5982\u767d\u8001\u5e08\u3002"},
                                        {"0", "BB", "\u597d\u7684\uff0c\u6211\u8bd5\u8bd5\u770b\u5427\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u6069\uff0c\u5f88\u597d\u3002\u7ed9\u4f60\u957f5\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u8c22\u8c22\u8001\u5e08\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\u597d\uff01"},
                                        {"2", "\u674e\u8001\u5e08", "\u597d\u3002\u4eca\u5929\u6211\u4eec\u7684\u8bfe\u662f\u5173\u4e8e\u7a7f\u7740\u7684\u3002"},
                                        {"0", "BB", "\u7a7f\u7740\uff1f\u7a7f\u7740\u662f\u4ec0\u4e48\uff1f"},
                                        {"2", "\u674e\u8001\u5e08", "\u7a7f\u7740\u5c31\u662f\u8863\u670d\uff0c\u8981\u770b\u8863\u670d\u7a7f\u7684\u662f\u5426\u5408\u9002\u3002"},
                                        {"0", "BB", "\u54e6\uff0c\u77e5\u9053\u4e86\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u4f60\u8fc7\u6765\uff0c\u6211\u5e2e\u4f60\u8bc4\u4ef7\u4e0b\u4eca\u5929\u7684\u7a7f\u7740\u3002"},
                                        {"0", "BB", "\u4e0d\u8981\uff0c\u6211\u4e0d\u8fc7\u53bb\u3002\u6211\uff0c\u6211\u4ec0\u4e48\u90fd\u6ca1\u7a7f\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u4f60\uff1f\uff01\u6c57~~\u771f\u662f\u5c0f\u5b69\u5b50\u3002"},
                                        {"0", "BB", "\u8001\u5e08\uff0c\u6211\u662f\u732a\u8036\uff0c\u732a\u662f\u4e0d\u7a7f\u8863\u670d\u7684\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u53ef\u662f\u73b0\u5728\u7684\u732a\u90fd\u7a7f\u8863\u670d\u4e86\uff0c\u4f60\u4e5f\u8981\u6253\u626e\u5f97\u5e05\u6c14\u70b9\u3002"},
                                        {"0", "BB", "\u54e6\u3002\u77e5\u9053\u4e86\u8001\u5e08\uff0c\u7b49\u4e0b\u5c31\u8ba9\u4e3b\u4eba\u7ed9\u6211\u4e70\u65b0\u8863\u670d\u53bb\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u6069\uff0c\u4e56\uff0c\u8fd9\u6b21\u7ed9\u4f60\u957f8\u70b9\u9b45\u529b\u503c\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\u597d\uff0c\u8fd9\u675f\u82b1\u662f\u9001\u7ed9\u60a8\u7684\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u771f\u9999\uff0c\u8c22\u8c22\uff01\u8fd9\u662f\u4ec0\u4e48\u82b1\uff1f"},
                                        {"0", "BB", "\u4e0d\u77e5\u9053\u54e6\uff0c\u8fd9\u662f\u6211\u5728\u6765\u7684\u8def\u4e0a\u8e29\u7684\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u6069\uff0c\u5f88\u6f02\u4eae\u7684\u91ce\u82b1\u3002"},
                                        {"0", "BB", "\u8001\u5e08\u559c\u6b22\u5c31\u597d\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u6765\uff0c\u548c\u8001\u5e08\u4e00\u8d77\u628a\u5b83\u63d2\u82b1\u74f6\u91cc\uff0c\u987a\u4fbf\u6559\u4f60\u63d2\u82b1\u7684\u827a\u672f\u3002"},
                                        {"0", "BB", "\u63d2\u82b1\u8fd8\u6709\u5b66\u95ee\u7684\u554a\uff1f"},
                                        {"2", "\u674e\u8001\u5e08", "\u63d2\u82b1\u662f\u5f88\u9700\u8981\u6280\u5de7\u7684\u54e6\u3002\u5b66\u4f1a\u4e86\u7ed9\u4f60\u957f10\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u597d\u7684\uff0c\u8c22\u8c22\u8001\u5e08\u3002"}
                                },
                                {
                                        {"2", "\u674e\u8001\u5e08", "#*@%#...\u4f60\u5c41\u80a1\u626d\u6765\u626d\u53bb\u7684\u5728\u5e72\u5417\uff1f\uff01"},
                                        {"0", "BB", "\u8001\u5e08\uff0c\u6211\u5728\u5b66\u53f0\u6b65\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u600e\u4e48\u50cf\u732b\u8d70\u8def\uff1f"},
                                        {"0", "BB", "\u771f\u7684\u50cf\u554a\uff1f\u90a3\u5c31\u5bf9\u4e86\uff0c\u53f0\u6b65\u7684\u53e6\u4e00\u4e2a\u540d\u79f0\u4e0d\u5c31\u53eb\u732b\u6b65\u5417\uff1f"},
                                        {"2", "\u674e\u8001\u5e08", "\u4f60\u8fd8\u771f\u4f1a\u5f00\u73a9\u7b11\u3002\u770b\u6211\u7ed9\u4f60\u6f14\u793a\u4e0b\u4ec0\u4e48\u53eb\u53f0\u6b65\u3002"},
                                        {"0", "BB", "\u54c7\uff0c\u8001\u5e08\uff0c\u4f60\u592a\u9177\uff0c\u8d70\u5f97\u597d\u597d\u770b\u54e6\u3002"},
                                        {"2", "\u674e\u8001\u5e08", "\u5475\u5475\uff0c\u73b0\u5728\u8ddf\u7740\u6211\u97f3\u4e50\u7684\u8282\u594f\u8d70\u3002\u52a0\u6cb9\uff0c15\u70b9\u9b45\u529b\u503c\u54e6\u3002"},
                                        {"0", "BB", "\u597d\u5462\uff0c123\uff0c123\u2026\u2026"}
                                }
                        },
                        {
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u542c\u8bf4\u4f60\u7684\u97f3\u4e50\u5f88\u6df1\u54e6\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u554a\uff1f\u4ec0\u4e48\u53eb\u97f3\u4e50\u5f88\u6df1\uff1f\u662f\u542c\u4e0d\u61c2\u7684\u610f\u601d\u5417\uff1f"},
                                        {"0", "BB", "\u4e0d\u662f\u5566\uff0c\u5c31\u662f\u90a3\u4e2a\uff0c\u90a3\u4e2a\u97f3\u4e50\u7684\u5b66\u95ee\u5f88\u597d\u7684\u610f\u601d\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u54e6\uff0c\u660e\u767d\u4e86\uff0c\u662f\u97f3\u4e50\u7684\u9020\u8be3\u5f88\u6df1\u5bf9\u5427\uff1f"},
                                        {"0", "BB", "\u6069\uff0c\u5bf9\u5bf9\u5bf9\uff0c\u5c31\u662f\u8fd9\u4e2a\u610f\u601d\u3002\u8001\u5e08\uff0c\u6211\u4e5f\u60f3\u8ddf\u4f60\u5b66\u54e6\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u4f60\u4e3a\u4ec0\u4e48\u60f3\u5b66\u97f3\u4e50\u5462\uff1f"},
                                        {"0", "BB", "\u56e0\u4e3a\uff0c\u56e0\u4e3a\u6211\u8981\u589e\u52a0\u9b45\u529b\u554a\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u6c57\uff0c\u592a\u80a4\u6d45\u4e86\uff0c\u6211\u4e0d\u80fd\u6536\u8fd9\u6837\u7684\u5b66\u751f\u3002"},
                                        {"0", "BB", "\u6211\u6ca1\u8bf4\u9519\u554a\uff0c\u9b45\u529b\u9ad8\u4e86\uff0c\u4ee5\u540e\u624d\u80fd\u53c2\u52a0\u5404\u79cd\u6d3b\u52a8\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u56de\u53bb\u597d\u597d\u60f3\u60f3\u4e3a\u4ec0\u4e48\u8981\u8ddf\u6211\u5b66\u4e60\u5427\uff0c\u60f3\u597d\u4e86\u624d\u6765\u627e\u6211\u3002"},
                                        {"0", "BB", "\u54e6\uff0c\u597d\u5427\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\u6211\u53c8\u6765\u4e86\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u8fd9\u6b21\u60f3\u597d\u4e3a\u4ec0\u4e48\u8981\u8ddf\u6211\u5b66\u4e60\u4e86\u5417\uff1f"},
                                        {"0", "BB", "\u6069\uff0c\u60f3\u597d\u4e86\uff0c\u6211\u8981\u7528\u5fc3\u7075\u53bb\u6f14\u7ece\u97f3\u4e50\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u6069\uff0c\u597d\uff0c\u6709\u5fd7\u6c14\u3002"},
                                        {"0", "BB", "\u5475\u5475"},
                                        {"1", "\u5c39\u8001\u5e08", "\u90a3\u4eca\u5929\u5c31\u5f00\u59cb\u4ece\u57fa\u672c\u7684\u4e50\u5f8b\u5b66\u8d77\u3002"},
                                        {"0", "BB", "\u8001\u5e08\uff0c\u6211\u4f1a\u8bc6\u4e94\u7ebf\u8c31\u5462\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u592a\u597d\u4e86\uff0c\u7ed9\u4f60\u957f5\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u8c22\u8c22\u8001\u5e08\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u521a\u521a\u6211\u6709\u542c\u89c1\u7b1b\u58f0\uff0c\u662f\u4f60\u5728\u5439\u5417\uff1f"},
                                        {"1", "\u5c39\u8001\u5e08", "\u662f\u554a\uff0c\u597d\u542c\u5417\uff1f"},
                                        {"0", "BB", "\u597d\u542c\u3002\u80fd\u6559\u6559\u6211\u5417\uff1f"},
                                        {"1", "\u5c39\u8001\u5e08", "\u597d\uff0c\u53ea\u8981\u4f60\u8ba4\u771f\u5b66\u3002"},
                                        {"0", "BB", "\u6069\uff0c\u6211\u5b66\u4f1a\u4e86\u8981\u5439\u4e00\u66f2\u300a\u6881\u795d\u300b\u7ed9\u6211\u7684\u4e3b\u4eba\u542c\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u5b66\u7b1b\u5b50\u5148\u8981\u5b66\u4f1a\u6362\u6c14\uff0c\u6765\uff0c\u5148\u8ddf\u6211\u5b66\u5438\u6c14...\u547c\u6c14...."},
                                        {"0", "BB", "\u5438\u6c14...\u547c\u6c14...\u6c57\uff0c\u597d\u7d2f\u54e6\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u6069\uff0c\u5c31\u662f\u8fd9\u6837\uff0c\u8981\u575a\u6301\u3002\u8fd9\u6b21\u7ed9\u4f608\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u4ee5\u540e\u6211\u6bcf\u5929\u90fd\u8fd9\u6837\u7ec3\u3002"}
                                },
                                {
                                        {"0", "BB", "\u6765\u6765\u6211\u662f\u4e00\u4e2a\u83e0\u83dc\uff0c\u83dc\u83dc\u83dc\u83dc\u83dc\u83dc\uff0c\u83dc\u83dc~~~ "},
                                        {"1", "\u5c39\u8001\u5e08", "\u505c\uff01STOP\uff01"},
                                        {"0", "BB", "\u600e\u4e48\u4e86\u8001\u5e08\uff1f"},
                                        {"1", "\u5c39\u8001\u5e08", "\u4f60\u8fd9\u6837\u5531\u662f\u4e0d\u5bf9\u7684\u3002"},
                                        {"0", "BB", "\u90a3\u8981\u600e\u4e48\u5531\uff1f"},
                                        {"1", "\u5c39\u8001\u5e08", "\u5e94\u8be5\u662f\uff0c\u6765\u6765\uff0c\u6211\u662f\u4e00\u652f\u9999\u8549\uff0c\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549\u8549"},
                                        {"0", "BB", "\u8001\u5e08\u4f60\u771f\u5e7d\u9ed8\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u8fd8\u597d\uff0c\u4f60\u4e5f\u5531\u5f97\u4e0d\u9519\uff0c\u52a010\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u8c22\u8c22\u8001\u5e08\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u542c\u8bf4\u8fd9\u6b21\u7684\u94a2\u7434\u6f14\u594f\u5927\u8d5b\u4f60\u62ff\u5956\u4e86\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u6c57\uff0c\u9a6c\u9a6c\u4e4e\u4e4e\u62ff\u4e86\u4e2a\u4e00\u7b49\u5956\uff0c\u8fd9\u6b21\u7684\u53c2\u8d5b\u9009\u624b\u6c34\u5e73\u90fd\u4e0d\u662f\u5f88\u9ad8\u3002"},
                                        {"0", "BB", "\u54c7\u585e\uff0c\u8001\u5e08\u4f60\u597d\u5389\u5bb3\u54e6\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u8fc7\u5956\u3002\u5176\u5b9e\u97f3\u4e50\u80fd\u8ba9\u4eba\u4eec\u5f00\u5fc3\u5c31\u884c\uff0c\u4e0d\u5728\u4e4e\u90a3\u4e48\u591a\u540d\u6c14\u3002"},
                                        {"0", "BB", "\u8001\u5e08\u4f60\u8bf4\u7684\u771f\u597d\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u8fc7\u6765\uff0c\u8001\u5e08\u770b\u770b\u4f60\u7684\u624b\u6307\u3002"},
                                        {"0", "BB", "\u6069\uff1f\uff1f\uff1f"},
                                        {"1", "\u5c39\u8001\u5e08", "\u86ee\u7ea4\u7ec6\u7684\uff0c\u5f88\u9002\u5408\u5b66\u94a2\u7434\u3002"},
                                        {"0", "BB", "\u54c7\uff0c\u8001\u5e08\u4f60\u8981\u6559\u6211\u94a2\u7434\uff0c\u592a\u597d\u4e86\u3002"},
                                        {"1", "\u5c39\u8001\u5e08", "\u6069\uff0c\u8fd8\u7ed9\u4f60\u957f15\u70b9\u9b45\u529b\u503c\u5462\u3002"}
                                }
                        },
                        {
                                {
                                        {"0", "BB", "\u8001\u5e08\u597d\uff01"},
                                        {"2", "\u767d\u8001\u5e08", "\u8c01\u8ba9\u4f60\u8fdb\u6765\u7684\uff1f\u4f60\u8fdb\u6765\u5e72\u5417\uff1f"},
                                        {"0", "BB", "\u6211~~~"},
                                        {"2", "\u767d\u8001\u5e08", "\u6211\u4ec0\u4e48\u6211\uff0c\u4f60\u6253\u6270\u5230\u6211\u505a\u753b\u4e86\u3002"},
                                        {"0", "BB", "\u5bf9\u4e0d\u8d77\u8001\u5e08\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u5bf9\u4e0d\u8d77\u6709\u4ec0\u4e48\u7528\uff1f\u6211\u7684\u7075\u611f\u5168\u6ca1\u4e86\uff0c\u53eb\u6211\u600e\u4e48\u753b\u554a\u3002"},
                                        {"0", "BB", "\u6211\u4e0d\u662f\u6545\u610f\u7684\u5566\u3002\u6211\u662f\u6765..."},
                                        {"2", "\u767d\u8001\u5e08", "\u4f60\u662f\u6765\u641e\u7834\u574f\u7684\uff0c\u51fa\u53bb\uff01"},
                                        {"0", "BB", "\u4e0d\u662f\u7684\u8001\u5e08\uff0c\u6211\u662f\u6765\u5b66..."},
                                        {"2", "\u767d\u8001\u5e08", "\u5b66\u4ec0\u4e48\u5b66\uff0c\u53eb\u4f60\u51fa\u53bb\u5566\uff01"},
                                        {"0", "BB", "\u771f\u51f6\uff0c5555555"}
                                },
                                {
                                        {"2", "\u767d\u8001\u5e08", "\u53c8\u662f\u4f60\u554a\uff1f"},
                                        {"0", "BB", "\u662f\u7684\u8001\u5e08\uff0c\u4e0a\u6b21\u6211\u4e0d\u662f\u6545\u610f\u6253\u6270\u5230\u4f60\u753b\u753b\u7684\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u5475\u5475\uff0c\u4e0a\u6b21\u662f\u6211\u4e0d\u5bf9\uff0c\u6211\u4e0d\u5e94\u8be5\u53d1\u90a3\u4e48\u5927\u813e\u6c14\u3002"},
                                        {"0", "BB", "\u54a6\uff1f\u8001\u5e08\uff0c\u4f60\u4eca\u5929\u5f88\u6e29\u67d4\u54e6\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u5475\u5475\u3002\u662f\u6765\u8ddf\u6211\u5b66\u753b\u7684\u5427\uff1f"},
                                        {"0", "BB", "\u662f\u554a\u3002\u6211\u628a\u6211\u7684\u753b\u5939\u90fd\u5e26\u6765\u4e86\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u597d\u7684\uff0c\u8ddf\u6211\u53bb\u753b\u5ba4\u5427\uff0c\u5148\u9009\u4e00\u4e2a\u7269\u54c1\u753b\uff0c\u770b\u770b\u4f60\u7684\u529f\u5e95\u30025\u70b9\u7684\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u6069\uff0c\u6ca1\u95ee\u9898\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u6211\u6709\u6ca1\u6709\u8bf4\u8fc7\u4f60\u5f88\u6f02\u4eae\u7684\u54e6\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u662f\u5417\uff1f\u8c22\u8c22\uff0c\u5475\u5475\u3002"},
                                        {"0", "BB", "\u8001\u5e08\uff0c\u6211\u6709\u6ca1\u6709\u8bf4\u8fc7\u4f60\u7684\u813e\u6c14\u5176\u5b9e\u6709\u70b9\u574f\u54e6\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u73b0\u5728\u662f\u4e0a\u8bfe\u65f6\u95f4\uff0c\u54ea\u513f\u6765\u90a3\u4e48\u591a\u5e9f\u8bdd\uff1f\uff01"},
                                        {"0", "BB", "......"},
                                        {"2", "\u767d\u8001\u5e08", "\u521a\u8ba9\u4f60\u753b\u7684<\u6625\u5929>\u753b\u597d\u4e86\u6ca1\uff1f"},
                                        {"0", "BB", "\u753b\u597d\u4e86\u3002\u8001\u5e08\u6211\u662f\u597d\u5fc3\u7ed9\u4f60\u63d0\u5efa\u8bae\u7684\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u597d\u4e86\u597d\u4e86\uff0c\u4eca\u5929\u7684\u8bfe\u5c31\u5230\u8fd9\u513f\u4e86\uff0c8\u70b9\u9b45\u529b\u503c\uff0c\u518d\u89c1\u3002"},
                                        {"0", "BB", "\u54e6\uff0c88\u8001\u5e08\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u4f60\u770b\u6211\u7684\u8fd9\u5e45\u753b\u600e\u6837\uff1f"},
                                        {"2", "\u767d\u8001\u5e08", "\u54a6\uff1f\u4f60\u753b\u7684\u662f\u4ec0\u4e48\uff1f"},
                                        {"0", "BB", "\u8001\u5e08\uff0c\u8fd9\u662f\u62bd\u8c61\u753b\u3002\u5475\u5475"},
                                        {"2", "\u767d\u8001\u5e08", "\u62bd\u8c61\u753b\uff1f"},
                                        {"0", "BB", "\u6069\u90a3\uff0c\u6240\u4ee5\u8001\u5e08\u4f60\u770b\u4e0d\u61c2\u5462\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u563f\u563f\uff0c\u5c0f\u5b50\u4e0a\u8fdb\u4e86\u54c8\u3002\u53ea\u662f\u4f60\u73b0\u5728\u8fd8\u6ca1\u6709\u753b\u62bd\u8c61\u753b\u7684\u6db5\u517b\u3002"},
                                        {"0", "BB", "\u8c01\u8bf4\u5462\uff1f\u81f3\u5c11\u6211\u81ea\u5df1\u770b\u5f97\u61c2\u6211\u753b\u7684\u4ec0\u4e48\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u4e0d\u9519\uff0c\u5c31\u51b2\u4f60\u8fd9\u80a1\u4e0a\u8fdb\u5fc3\uff0c\u7ed9\u4f60\u957f10\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u597d\u5462\uff0c\u6211\u8fd8\u4f1a\u52a0\u6cb9\u7684\u54e6\u3002"}
                                },
                                {
                                        {"0", "BB", "\u8001\u5e08\uff0c\u4eca\u5929\u7b11\u5f97\u8fd9\u4e48\u5f00\u5fc3\uff0c\u6709\u559c\u4e8b\u5417\uff1f"},
                                        {"2", "\u767d\u8001\u5e08", "\u662f\u554a\uff0c\u4eca\u5929\u6709\u4e2a\u753b\u5c55\u3002"},
                                        {"0", "BB", "\u753b\u5c55\u554a\uff1f\u8001\u5e08\u6211\u8981\u53bb\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u53bb\u4ec0\u4e48\u53bb\uff0c\u597d\u597d\u5f85\u753b\u5ba4\uff0c\u56de\u6765\u4ea4\u4f5c\u4e1a\u3002"},
                                        {"0", "BB", "\u767d\u8001\u5e08\u5e26\u6211\u53bb\u5427\uff0c\u767d\u8001\u5e08\u6700\u597d\u4e86\uff0c\u662f\u5929\u5e95\u4e0b\u6700\u6700\u6f02\u4eae\u7684\u597d\u4eba\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u5475\u5475\uff0c\u597d\u5427\uff0c\u597d\u5427\uff0c\u5e26\u4f60\u53bb\uff0c\u591a\u5b66\u5b66\u4e5f\u597d\u3002"},
                                        {"0", "BB", "\u8036\uff0c\u6211\u5c31\u8bf4\u8fc7\u767d\u8001\u5e08\u6700\u597d\u4e86\u561b\u3002"},
                                        {"2", "\u767d\u8001\u5e08", "\u8d2b\u5634\u3002\u4eca\u5929\u53ef\u662f\u827a\u672f\u5927\u9910\u54e6\uff0c\u8ba4\u771f\u770b\uff0c\u7ed9\u4f6015\u70b9\u9b45\u529b\u503c\u3002"},
                                        {"0", "BB", "\u4e00\u5b9a\u4f1a\u7684\u3002"}
                                }
                        }
                }
        };
        // Each character holds exactly five scenes, each with more than one line, which is what
        // keeps the index ranges used in the constructor valid. Lines whose first field is "0"
        // always carry "BB" as the speaker field, and paint replaces that with
        // AppConfig.petName. The other lines use ids "1" or "2" with the table's own speaker.
        // Full-screen mode is switched on before the canvas is first painted. All the layout in
        // paint is measured from getWidth and getHeight, which in full-screen mode cover the whole
        // display instead of the area left beside a title or ticker.
        setFullScreenMode(true);
        // nextInt can be negative, so the remainder ranges from -4 to 4 and Math.abs folds it into
        // 0 to 4. For example, -7 % 5 is -2, which gives scene 2. Integer.MIN_VALUE % 5 is -3, so
        // abs never receives MIN_VALUE itself. Remainders -4 to -1 and 1 to 4 both land on 1 to 4,
        // so scene 0 comes from a remainder of 0 only.
        sceneIndex = Math.abs(new Random().nextInt() % 5);
        // The scene's lines are picked with the same three indexes as the stat row on the next
        // line, so the text shown and the stats later sent always belong to the same scene.
        dialogLines = dialogues[roleId][badgeType][sceneIndex];
        // This assigns the row inside statTable itself, so statBonuses and
        // statTable[roleId][badgeType][sceneIndex] are the same array. Nothing in this class
        // writes to it afterwards, so the values sent in sendStats are exactly the table values.
        statBonuses = statTable[roleId][badgeType][sceneIndex];
    }

    /**
     * Drawing goes back to front, each step covering the earlier ones: a solid fill, the scene
     * background, a white text box above the bottom bar, the head image, the name, the wrapped
     * text of the current line, then the bar. With lineH = smallBaseline + 2 * padding, the box is
     * 4 * lineH + 2 * padding tall and its top is at getHeight() - barHeight minus that. Example:
     * height 320, barHeight 20, smallBaseline 12 and padding 2 give lineH 16, a 68-pixel box, and
     * a box top at 232.
     */
    public final void paint(Graphics g) {
        int baseX;
        int baseY;
        // The whole canvas is filled with one color first, so any area the background image leaves
        // uncovered shows that color and not whatever the previous screen left behind.
        g.setColor(15728566);
        g.fillRect(0, 0, getWidth(), getHeight());
        // The row heights below are computed from ChatPainter.smallBaseline and
        // ChatPainter.padding, not from this font's own metrics. The four-row text box only fits
        // its text while those values match the font set here.
        g.setFont(ChatPainter.smallFont);
        // Paints the main menu's current scene background from the top-left corner, over the fill.
        // This canvas depends on AppConfig.town and its scene already existing before it is
        // shown, because it reads them on every paint.
        AppConfig.town.cityMap.layers.paint(g, 0, 0);
        // Plain white for the text box drawn next.
        g.setColor(ChatPainter.white);
        // The box spans the full width. Its y is getHeight() - barHeight - 4 * lineH - 2 * padding
        // and its height is 4 * lineH + 2 * padding, so its lower edge sits exactly on the top of
        // the bottom bar. With the example numbers it covers y 232 up to 300, and the bar starts
        // at 300.
        g.fillRect(0, (getHeight() - ChatPainter.barHeight) - ((ChatPainter.smallBaseline + (ChatPainter.padding * 2)) * 4) - (ChatPainter.padding * 2), getWidth(), (ChatPainter.smallBaseline + (ChatPainter.padding * 2)) * 4 + (ChatPainter.padding * 2));
        // The image name is "head" followed by the line's first field, so ids "0", "1" and "2" in
        // the table ask for "head0", "head1" and "head2". loadImage is called on every paint,
        // including repaints caused by scrolling.
        Image head = GameUtil.loadImage("head" + dialogLines[lineIndex][0]);
        // The head is centered on x = 30 with its top edge 2 * padding below the top of the box (236 in the example). The name drawn below
        // uses the same center line.
        g.drawImage(head, 30, (getHeight() - ChatPainter.barHeight) - ((ChatPainter.smallBaseline + (ChatPainter.padding * 2)) * 4), Graphics.TOP | Graphics.HCENTER);
        // 16711680 is 0xFF0000, red, used for the speaker name. The current color stays red for
        // the calls that follow unless they set their own.
        g.setColor(16711680);
        // Lines with id "0" draw AppConfig.petName in place of their stored speaker field,
        // while every other id draws the table's speaker field. Both branches use the same
        // position and anchor, and only the string differs.
        if (!dialogLines[lineIndex][0].equals("0")) {
            baseX = 30;
            // The name's top edge sits one text row plus 2 * padding above the bar: getHeight() -
            // smallBaseline - barHeight - 2 * padding, which is 284 in the example. That places it
            // below the head image and inside the box.
            baseY = getHeight() - ChatPainter.smallBaseline - ChatPainter.barHeight - (ChatPainter.padding * 2);
            // The name is centered under the head on x = 30.
            g.drawString(dialogLines[lineIndex][1], baseX, baseY, Graphics.TOP | Graphics.HCENTER);
        } else {
            baseX = 30;
            baseY = getHeight() - ChatPainter.smallBaseline - ChatPainter.barHeight - (ChatPainter.padding * 2);
            // Same position and anchor as the other branch, and the same red color. Only the
            // string differs: it comes from AppConfig.petName instead of
            // dialogLines[lineIndex][1].
            g.drawString(AppConfig.petName, baseX, baseY, Graphics.TOP | Graphics.HCENTER);
        }
        // The text area starts at x = 60, to the right of the head and name column centered on x =
        // 30. Wide heads or names can overlap it, because nothing here measures them.
        baseX = 60;
        // The text area's top is padding pixels below the box top: getHeight() - barHeight - 4 *
        // lineH - padding, which is 234 in the example.
        baseY = (getHeight() - ChatPainter.barHeight) - ((ChatPainter.smallBaseline + (ChatPainter.padding * 2)) * 4) - ChatPainter.padding;
        // The area's width runs from x = 60 to padding pixels short of the right edge. On a
        // 240-pixel-wide screen with padding 2, that is 240 - 60 - 2 = 178.
        int width = getWidth() - 60 - ChatPainter.padding;
        // The area is exactly four text rows tall (64 in the example). The box's extra 2 * padding
        // gives the margin above and below these rows.
        int height = (ChatPainter.smallBaseline + (ChatPainter.padding * 2)) * 4;
        // Text is taken from the third field of the current line and drawn into the area computed
        // above. scrollOffset is handed over unchanged from keyPressed, which raises it on key
        // code -2 and lowers it on -1.
        ChatPainter.drawWrappedList(g, baseX, baseY, width, height, scrollOffset, dialogLines[lineIndex][2]);
        // The last-line test runs first, so a scene with a single line would get the last-line bar
        // rather than the first-line one. On the last line keyPressed ignores -7, which matches
        // showing only one label here.
        if (lineIndex >= dialogLines.length - 1) {
            // One label for the last line, where -6 starts sendStats and returns to the main menu.
            ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "\u786e\u5b9a", "", "", false);
        } else if (lineIndex > 0) {
            // Middle lines show two labels, one for each move keyPressed allows there: forward on
            // -6 and back on -7.
            ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "\u7ee7\u7eed", "\u540e\u9000", "", false);
        } else {
            // The first line shows only one label because -7 does nothing while lineIndex is 0.
            ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "\u7ee7\u7eed", "", "", false);
        }
    }

    /**
     * Works on raw key codes, not game actions. -6 advances or finishes, -7 steps back, -2 and -1
     * change the scroll of the current text, and every other key is ignored. Every change
     * repaints, and the only way off this screen is -6 on the last line.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Step back one line.
            case -7:
                // Stepping back is allowed only strictly between the first and the last line, so
                // on the last line the user can only confirm. With 8 lines, indexes 1 to 6 go
                // back, while 0 and 7 do not.
                if (lineIndex > 0 && lineIndex < dialogLines.length - 1) {
                    lineIndex--;
                    // Scroll resets so the earlier line is shown from its top, not at the offset
                    // the current line was scrolled to.
                    scrollOffset = 0;
                    // repaint only queues a paint request, so paint runs later and reads the
                    // updated lineIndex and scrollOffset.
                    repaint();
                    return;
                }
                // Leaves the switch without repainting, so an ignored -7 changes nothing on
                // screen.
                break;
            // Advance one line, or finish the scene on the last line.
            case -6:
                // Below the last index, -6 only advances. With 8 lines, indexes 0 to 6 move to the
                // next line and index 7 skips this block to the sending code.
                if (lineIndex < dialogLines.length - 1) {
                    lineIndex++;
                    scrollOffset = 0;
                    // Returning here means the sending code below runs only when lineIndex is
                    // already the last index.
                    repaint();
                    return;
                }
                // Last line confirmed: report the stat changes in the background and go back
                Thread sendThread = new Thread(this);
                // The request runs on its own thread, so sendStats does not run on the thread that
                // delivered this key event. The screen switch below happens straight away without
                // waiting for the reply.
                sendThread.start();
                // refresh is called on the main menu before it becomes current again. This can
                // happen while sendStats is still waiting on the server, before
                // GameUtil.setPetStats has applied the new values.
                AppConfig.town.start();
                MainMIDlet.setScreen(AppConfig.town);
                // Without this return, the -6 case would fall through into the -2 case, adding to
                // scrollOffset and repainting a canvas that is no longer shown.
                return;
            // Scroll the current text one step down.
            case -2:
                // There is no upper limit here: each press adds one and the value goes to
                // drawWrappedList as it is.
                scrollOffset++;
                repaint();
                // Leaving via break is the same as returning, since nothing follows the switch.
                break;
            // Scroll the current text one step up.
            case -1:
                scrollOffset--;
                // Clamping to 0 means pressing -1 at the top leaves the offset at 0 instead of
                // going negative. For example, offset 0 becomes -1 and is then set back to 0.
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                repaint();
                return;
            // Any other key is ignored without a repaint.
            default:
                return;
        }
    }

    /**
     * Thread entry point. It is started only from keyPressed after the last line has been
     * confirmed, so it always sends the full stat row of a scene the user reached the end of.
     */
    public final void run() {
        // There is no try block here, so anything sendStats throws ends this thread. Nothing
        // reaches the UI, which has already moved on to the main menu.
        sendStats();
    }

    /**
     * Builds a request from the user name and the six deltas as decimal strings, sends it, and
     * hands the reply to ServerResponse.dispatch. Afterwards it applies the same deltas locally
     * through GameUtil.setPetStats. It runs on the background thread after the main menu has
     * already replaced this canvas. Nothing in this method checks the reply before the local
     * update; the local update is skipped only if something earlier throws.
     */
    private void sendStats() {
        // The array size follows RequestTemplates.statUpdateFields, so field names and values pair
        // up by position. That array needs at least seven entries, because params[6] is written
        // below.
        String[] params = new String[RequestTemplates.statUpdateFields.length];
        // The user name from AppConfig goes in the first slot, followed by the six stats in table
        // order.
        params[0] = AppConfig.userName;
        // Each int becomes its decimal string by concatenation with "". For example, the row {15,
        // 5, -10, 0, 0, 0} fills params[1] to params[6] with "15", "5", "-10", "0", "0" and "0".
        params[1] = statBonuses[0] + "";
        params[2] = statBonuses[1] + "";
        params[3] = statBonuses[2] + "";
        params[4] = statBonuses[3] + "";
        params[5] = statBonuses[4] + "";
        params[6] = statBonuses[5] + "";
        // Builds the request XML from the fixed request code "1203", pairing each field name with
        // the param at the same position.
        String xml = XmlBuilder.buildRequestXml("1203", RequestTemplates.statUpdateFields, params);
        // Sends with the connection type held in AppConfig.connType.
        String response = new NetClient().send(xml, AppConfig.connType);
        // dispatch handles the reply before the local stats are changed below.
        new ServerResponse(response).dispatch();
        // Applies the same six deltas locally in the order they were sent, with a fixed first
        // argument of 1. It runs only after send has returned and dispatch has run, so the local
        // values never change before the request completes.
        GameUtil.setPetStats(1, statBonuses[0], statBonuses[1], statBonuses[2],
                statBonuses[3], statBonuses[4], statBonuses[5]);
    }
}
