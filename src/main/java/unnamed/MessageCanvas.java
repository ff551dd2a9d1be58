/*
 * Shows one message full screen: a typewriter effect reveals its text one character per frame
 * inside a rounded box, an animated face sprite sits below it, and the sender and time lines sit
 * above the bottom bar. The canvas drives itself: while running is true, each paint advances
 * animFrame and charIndex, queues another repaint and sleeps 100 ms. Key presses only record
 * pendingAction and clear running, and the next paint then takes the exit branch and switches
 * screens. The int constructor opens the current entry of the shared item list and also updates
 * and trims that list, while the array constructor only displays the fields it is given.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.game.LayerManager;

public final class MessageCanvas extends Canvas {
    /**
     * A nonzero mode makes a plain exit go to the friend list, and mode 0 leaves the screen as it
     * is; the array constructor keeps the default 1.
     */
    private int mode = 1;
    private boolean running = true;
    private FaceSprite face;
    private LayerManager layers;
    private int animFrame = 0;
    private int faceWidth = 64;
    private int faceHeight = 64;
    private int faceX = 0;
    private int faceY = 0;
    /**
     * Number of content characters shown so far; paint clamps it to the content length, so once
     * the whole text is out it stays there.
     */
    private int charIndex = 0;
    /**
     * 0 is a plain exit, 1 replies to the sender, and 2 opens the input box filled from this
     * message; it is acted on only once running is false.
     */
    private int pendingAction = 0;

    /**
     * Fields as used here: [0] read flag, [1] sender user name, [2] sender name shown, [3] text,
     * [4] face type, [5] face index, [6] time text, [7] message type, where "6" hides the reply
     * option.
     */
    private String[] msgFields = null;
    private String content = null;
    private boolean hasContent = true;

    public MessageCanvas(int mode) {
        setFullScreenMode(true);
        this.mode = mode;

        // The entry at AppConfig.messageIndex is the array object the list itself holds, so edits
        // made through msgFields, such as the trimmed time text, are seen in the list too.
        this.msgFields = (String[]) AppConfig.messageList.elementAt(AppConfig.messageIndex);

        this.content = this.msgFields[3];

        if("".equals(this.content)) {
            hasContent = false;
        }

        buildFace();

        this.face.setPosition(this.faceX, faceY);

        layers = new LayerManager();
        layers.setViewWindow(0, 0, getWidth(), getHeight());
        layers.append(face);

        String[] msg = (String[]) AppConfig.messageList.elementAt(AppConfig.messageIndex);

        // Mark the message as read
        if(!"0".equals(msg[0])) {
            msg[0] = "0";
            AppConfig.messageList.setElementAt(msg, AppConfig.messageIndex);
            // unreadCount drops only when the flag actually changes, so opening an entry already
            // marked "0" leaves it alone.
            AppConfig.unreadCount--;
        }

        // len follows the removals, so entries not flagged "1" are removed from the end only until
        // the list is down to maxItems; walking from the end keeps the indices still to be visited
        // valid after a removal.
        int len = AppConfig.messageList.size();

        for (int i = len - 1; i >= 0 && len > AppConfig.maxItems ; i--) {
            if (len > AppConfig.maxItems && !"1".equals(((String[]) AppConfig.messageList.elementAt(i))[0])) {
                AppConfig.messageList.removeElementAt(i);
                len--;
            }
        }
        
        // messageIndex goes back to 0 once the entry has been read out of the list.
        AppConfig.messageIndex = 0;
    }

    /**
     * Shows a given message without touching the item list, so nothing is marked read or removed.
     */
    public MessageCanvas(String[] msgFields) {
        setFullScreenMode(true);
        this.msgFields = msgFields;

        this.content = this.msgFields[3];

        if("".equals(this.content)) {
            hasContent = false;
        }

        buildFace();

        this.face.setPosition(this.faceX, this.faceY);

        layers = new LayerManager();
        layers.setViewWindow(0, 0, getWidth(), getHeight());
        layers.append(this.face);
    }

    // Builds the face animation from the message's face fields
    private void buildFace() {
        // The image name joins "face" with the type and index fields, so type "1" and index "3"
        // load /image/face13.png through GameUtil.loadImage.
        Image buildFace = GameUtil.loadImage(new StringBuffer("face").append(this.msgFields[4]).append(this.msgFields[5]).toString());

        // Type "1" takes a frame sequence from animationFrames and type "2" from effectFrames,
        // both indexed by field [5], and a non-numeric index throws NumberFormatException; any
        // other type alternates frames 0 and 1.
        if ("1".equals(this.msgFields[4])) {
            this.face = new FaceSprite(buildFace, this.faceWidth, this.faceHeight,
                    AppConfig.animationFrames[Integer.parseInt(this.msgFields[5])]);
        } else if ("2".equals(this.msgFields[4])) {
            this.face = new FaceSprite(buildFace, this.faceWidth, this.faceHeight,
                    AppConfig.effectFrames[Integer.parseInt(this.msgFields[5])]);
        } else {
            this.face = new FaceSprite(buildFace, this.faceWidth, this.faceHeight, new int[]{0, 1});
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x9dd300);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(ChatPainter.smallFont);
        String showText;

        if (this.hasContent) {
            // Each text line takes MEDIUM_BASELINE plus twice PADDING; the box leaves two glyph
            // widths free across, and two lines plus the face and bottom bar free down.
            int boxPadding = ChatPainter.padding * 2;
            int lineSpacing = ChatPainter.mediumBaseline + boxPadding;
            // For example, a 176-pixel width with a 12-pixel MEDIUM_HAN_WIDTH gives 176 / 12 - 2 =
            // 12 characters per line, and boxX centres those 144 pixels at 16.
            int boxCharsPerLine = getWidth() / ChatPainter.mediumHanWidth - 2;
            int boxLines = (getHeight() - 0 - ChatPainter.barHeight - this.faceHeight) / lineSpacing - 2;
            int boxX = (getWidth() - ChatPainter.mediumHanWidth * boxCharsPerLine) / 2;
            int boxY = 0 + (getHeight() - 0 - ChatPainter.barHeight - this.faceHeight - lineSpacing * boxLines) / 2;

            g.setColor(0xd5ff5a);
            // The background reaches half a glyph and half a baseline beyond the text origin and
            // is one glyph wider and one line taller than the text area.
            g.fillRoundRect(boxX - ChatPainter.mediumHanWidth / 2, boxY - ChatPainter.mediumBaseline / 2, ChatPainter.mediumHanWidth * (boxCharsPerLine + 1), lineSpacing * (boxLines + 1), ChatPainter.mediumHanWidth, ChatPainter.mediumBaseline);

            // Scroll the text up one line once the box is full
            if (this.charIndex > boxCharsPerLine * boxLines) {
                // Content itself is shortened, so the dropped line stays gone until the select key
                // reloads it. With 12 per line and 5 lines, charIndex 61 drops the first 12
                // characters and restarts at 48, which fills the first four lines.
                this.content = this.content.substring(boxCharsPerLine, this.content.length());
                this.charIndex = boxCharsPerLine * (boxLines - 1);
            }

            if (this.charIndex > this.content.length()) {
                this.charIndex = this.content.length();
            }

            showText = this.content.substring(0, this.charIndex);
            int numLines = 0;

            g.setColor(ChatPainter.black);
            // Lines are cut by character count, not by measured width: 30 characters at 12 per
            // line draw two full lines and a third line with the remaining 6.
            if (showText.length() > boxCharsPerLine) {
                numLines = showText.length() / boxCharsPerLine;
                for (int i = 0; i < numLines; i++) {
                    g.drawString(showText.substring(i * boxCharsPerLine, (i + 1) * boxCharsPerLine), boxX, boxY + i * lineSpacing, Graphics.TOP | Graphics.LEFT);
                }

                int remaining = showText.length() % boxCharsPerLine;
                if (remaining > 0) {
                    g.drawString(showText.substring(numLines * boxCharsPerLine, showText.length()), boxX, boxY + numLines * lineSpacing, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                g.drawString(showText, boxX, boxY, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            // With no text the box is skipped; a black strip at the top shows the current time
            // from TimestampFormatter, and the face is drawn in the middle of the screen.
            g.setColor(ChatPainter.black);
            g.fillRect(0, 0, getWidth(), 16);
            g.setColor(ChatPainter.white);
            g.drawString(TimestampFormatter.formatTemplate("yyyy-mm-dd hh:mi:ss"), getWidth() / 2, 2, Graphics.TOP | Graphics.HCENTER);
        }

        g.setColor(ChatPainter.black);
        // Type "6" messages show AppConfig.petName instead of the sender and time, and the
        // bottom bar offers only the back label.
        if (!"6".equals(this.msgFields[7])) {
            // When the sender user name equals the logged-in user, the sender line reads "你"
            // instead of field [2].
            if (AppConfig.userName.equals(this.msgFields[1])) {
                g.drawString("发信人:你", ChatPainter.mediumHanWidth, getHeight() - ChatPainter.barHeight - (ChatPainter.mediumBaseline + ChatPainter.padding * 2) * 2, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawString(new StringBuffer("发信人:").append(this.msgFields[2]).toString(), ChatPainter.mediumHanWidth, getHeight() - ChatPainter.barHeight - (ChatPainter.mediumBaseline + ChatPainter.padding * 2) * 2, Graphics.TOP | Graphics.LEFT);
            }

            // A time text of at least 19 characters is cut to positions 5 to 18, so "yyyy-mm-dd
            // hh:mi:ss" becomes "mm-dd hh:mi:ss". The field is overwritten, so later paints see 14
            // characters and skip this step.
            if (this.msgFields[6].length() >= 19) {
                this.msgFields[6] = this.msgFields[6].substring(5, 19);
            }

            g.drawString(this.msgFields[6], ChatPainter.mediumHanWidth, getHeight() - ChatPainter.barHeight - (ChatPainter.mediumBaseline + ChatPainter.padding * 2), Graphics.TOP | Graphics.LEFT);
            ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "回复", "返回", "", false);
        } else {
            g.drawString(AppConfig.petName, ChatPainter.mediumHanWidth, getHeight() - ChatPainter.barHeight - (ChatPainter.mediumBaseline + ChatPainter.padding * 2), Graphics.TOP | Graphics.LEFT);
            ChatPainter.drawBottomBar(g, getWidth(), getHeight(), null, "", "返回", "", false);
        }

        if (this.hasContent) {
            // With text, the face sits at the right just above the bottom bar; without text it is
            // centred on the screen.
            this.layers.paint(g, getWidth() - this.faceWidth - 2, getHeight() - this.faceHeight - ChatPainter.barHeight - ChatPainter.padding * 2);
        } else {
            this.layers.paint(g, (getWidth() - this.faceWidth) / 2, (getHeight() - this.faceHeight) / 2);
        }

        // Each frame moves the sprite and the typewriter one step, then requests the next paint.
        // An interrupt during the sleep stops the loop just as a key would, using whatever
        // pendingAction holds.
        if (this.running) {
            ++this.animFrame;
            ++this.charIndex;
            this.face.showFrame(this.animFrame);
            repaint();

            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                this.running = false;
            }
        } else {
            // This branch runs on the paint after a key has cleared running, and it queues no
            // further repaint.
            if (this.pendingAction == 1) {
                // Reply to the sender
                AppConfig.messageValues[0] = AppConfig.userName;
                AppConfig.messageValues[1] = this.msgFields[1];

                if (AppConfig.currentDialog == null) {
                    AppConfig.currentDialog = new ChatInputBox();
                }

                ((TextBox) AppConfig.currentDialog).setString(AppConfig.messageValues[2]);
                MainMIDlet.setScreen(AppConfig.currentDialog);
            } else if (this.pendingAction == 2) {
                // Action 2 clears the recipient and copies this message's text and face fields
                // into messageValues, so the input box opens holding this message's text.
                AppConfig.messageValues[1] = "";
                AppConfig.messageValues[2] = this.msgFields[3];
                AppConfig.messageValues[3] = this.msgFields[4];
                AppConfig.messageValues[4] = this.msgFields[5];

                if (AppConfig.currentDialog == null) {
                    AppConfig.currentDialog = new ChatInputBox();
                }

                ((TextBox) AppConfig.currentDialog).setString(AppConfig.messageValues[2]);
                MainMIDlet.setScreen(AppConfig.currentDialog);
            } else if (this.mode != 0) {
                MainMIDlet.setScreen(new FriendListCanvas());
            }
        }

    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7: // right soft key
                this.pendingAction = 0;
                this.running = false;
                break;
            case -6: { // left soft key
                // Reply is ignored for type "6" and for the user's own messages; in both cases the
                // animation keeps running.
                if (!"6".equals(this.msgFields[7])) {
                    if (AppConfig.userName.equals(this.msgFields[1])) {
                        return;
                    }

                    this.pendingAction = 1;
                    this.running = false;
                }
                break;
            }

            case 48: // '0' key
                this.pendingAction = 2;
                this.running = false;
                break;
            case -5: // select key: replay the text
                // Restores the full text, which scrolling may have shortened, and restarts the
                // reveal from the first character; running is left unchanged.
                this.content = this.msgFields[3];
                this.charIndex = 0;
        }

    }
}
