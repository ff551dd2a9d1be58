/*
 * Runs a three-reel slot game driven by state. State 0 fetches the prize pool (code 1501), state 1
 * is play, and state 2 uploads the final points (code 1502) after the player leaves. One run
 * method serves all three, each started on its own thread: construction starts the fetch, each
 * spin starts the animation loop, and leaving starts the upload. A spin takes 10 points and picks
 * a random starting symbol per reel. The reels then slow on a fixed tick schedule until each stops
 * on a symbol boundary, and settleRound scores the symbols against prizePool.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlotMachineCanvas extends Canvas implements Runnable {
	/**
	 * 0 while loading, 1 while playing, and 2 after leaving. paint shows the game only in state 1.
	 */
	private int state = 0;
	/**
	 * True while the animation loop runs; it blocks new spins and the -7 key.
	 */
	private boolean spinning = false;
	/**
	 * Animation frame count, capped at 110. It selects the speed table row and is also the sleep
	 * in milliseconds, so frames lengthen as the spin slows.
	 */
	private int spinTicks = 0;
	private int reelTop = 0;
	/**
	 * Per-reel drawing offset in pixels, wrapped to stay within the strip image.
	 */
	private int[] reelOffsets = new int[3];
	/**
	 * Unwrapped total scroll per reel; settleRound divides it by the 32-pixel symbol height to
	 * find the landed symbol.
	 */
	private int[] reelScrolls = new int[3];
	private int[] reelSpeeds = { 8, 8, 8 };
	private Random random = new Random();
	private int[] symbolIndexes = new int[3];
	private Image boxImage;
	private Image bgImage;

	public final void paint(final Graphics g) {
		// ==========绘制背景画面==========
		g.setColor(ChatPainter.black);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setFont(ChatPainter.smallFont);
		if (this.state == 1) {
			g.setColor(ChatPainter.white);
			g.fillRect(this.getWidth() / 2 - 55, this.getHeight() / 2 - 20 - 6, 110, 40);
			// The three reels are drawn 35 pixels apart, each at reelTop plus its own offset.
			g.drawImage(this.boxImage, this.getWidth() / 2 - 35, this.reelTop + this.reelOffsets[0] - 6, Graphics.TOP | Graphics.HCENTER); // reel1
			g.drawImage(this.boxImage, this.getWidth() / 2, this.reelTop + this.reelOffsets[1] - 6, Graphics.TOP | Graphics.HCENTER); // reel2
			g.drawImage(this.boxImage, this.getWidth() / 2 + 35, this.reelTop + this.reelOffsets[2] - 6, Graphics.TOP | Graphics.HCENTER); // reel3
			g.drawImage(this.bgImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(ChatPainter.white);
			// The prize pool is drawn left of centre and the player's points right of centre.
			g.drawString(String.valueOf(this.prizePool), this.getWidth() / 2 - 39, this.getHeight() / 2 + 56 - ChatPainter.smallBaseline / 2 - 6, Graphics.TOP | Graphics.HCENTER);
			g.drawString(String.valueOf(this.points), this.getWidth() / 2 + 39, this.getHeight() / 2 + 56 - ChatPainter.smallBaseline / 2 - 6, Graphics.TOP | Graphics.HCENTER);
			g.setColor(ChatPainter.black);
			g.drawString(this.message, this.getWidth() / 2, this.getHeight() / 2 + 70, Graphics.TOP | Graphics.HCENTER);
			if (!this.spinning) {
				ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), this.canvasBg, "开始", "返回", "", true);
			} else {
				ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), this.canvasBg, "", "", "处理中，请稍候...", false);
			}
		} else {
			g.setColor(ChatPainter.white);
			g.drawString("数据更新中，请稍候...", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			ChatPainter.drawBottomBar(g, this.getWidth(), this.getHeight(), this.canvasBg, "", "取消", "", true);
		}
	}

	/**
	 * The pool as first read from the server, sent back unchanged in the state 2 upload.
	 */
	private int serverTotal = 0;
	/**
	 * The local pool that wins are paid from; it starts at the server value and changes in
	 * settleRound.
	 */
	private int prizePool = 0;
	private int points = 0;
	private String message = "[1分等于1个元宝]";
	private Image canvasBg;

	public SlotMachineCanvas() {
		this.setFullScreenMode(true);
		this.canvasBg = GameUtil.createColorImage(this.getWidth(), ChatPainter.barHeight, 160, 0);
		this.bgImage = GameUtil.loadImage("tigerBoxBg");
		this.boxImage = GameUtil.loadImage("tigerBox");
		this.reelTop = this.getHeight() / 2 - this.boxImage.getHeight() + 16;
		// The state is still 0 here, so this thread performs the pool fetch.
		new Thread(this).start();
	}

	// 每轮游戏重置一些状态量
	private void resetRound() {
		this.spinning = false;
		this.spinTicks = 0;
		this.reelTop = this.getHeight() / 2 - this.boxImage.getHeight() + 16;
		this.message = "[投注先减10分]";
		// The stake is taken before any result is known, so points can go negative.
		this.points -= 10;
		for (int i = 0; i < 3; ++i) {
			this.reelSpeeds[i] = 8;
			this.reelOffsets[i] = 0;
			this.reelScrolls[i] = 0;
			this.symbolIndexes[i] = 0;
		}
	}

	public final void keyPressed(final int keyCode) {
		switch (keyCode) {
			case -7: {
				if (!this.spinning) {
					// Leaving works in any state while no spin runs. state is set to 2 before the
					// thread starts, so run performs the upload.
					AppConfig.town.start();
					MainMIDlet.setScreen(AppConfig.town);
					this.state = 2;
					new Thread(this).start();
					break;
				}
				break;
			}
			case -6: { // 左软
				if ((this.state != 1) || this.spinning) {
					break;
				}
				this.resetRound();
				for (int j = 0; j < 3; ++j) {
					// Math.abs followed by % 6 maps the random int to a symbol from 0 to 5; for
					// example, -13 gives 13 and then 1. A symbol is 32 pixels, so symbol 1 starts
					// at offset 32.
					this.symbolIndexes[j] = this.random.nextInt();
					this.symbolIndexes[j] = Math.abs(this.symbolIndexes[j]);
					this.symbolIndexes[j] %= 6;
					this.reelOffsets[j] = 32 * this.symbolIndexes[j];
					this.reelScrolls[j] = 32 * this.symbolIndexes[j];
				}
				this.spinning = true;
				new Thread(this).start();
				break;
			}
			case -5: { // 确认键
				if ((this.state != 1) || this.spinning) {
					break;
				}
				// Same as the -6 case.
				this.resetRound();
				for (int j = 0; j < 3; ++j) {
					this.symbolIndexes[j] = this.random.nextInt();
					this.symbolIndexes[j] = Math.abs(this.symbolIndexes[j]);
					this.symbolIndexes[j] %= 6;
					this.reelOffsets[j] = 32 * this.symbolIndexes[j];
					this.reelScrolls[j] = 32 * this.symbolIndexes[j];
				}
				this.spinning = true;
				new Thread(this).start();
				break;
			}
		}
	}

	public final void run() {
		if (this.state == 1) {
			while (this.spinning) {
				++this.spinTicks;
				if (this.spinTicks > 110) {
					this.spinTicks = 110;
				}
				// Speed table: the reels slow in steps as spinTicks rises; for example, ticks 61
				// to 70 move 5, 6 and 7 pixels per frame.
				if (this.spinTicks <= 50) {
					this.reelSpeeds[0] = 7;
					this.reelSpeeds[1] = 8;
					this.reelSpeeds[2] = 9;
				} else if ((this.spinTicks > 50) && (this.spinTicks <= 60)) {
					this.reelSpeeds[0] = 6;
					this.reelSpeeds[1] = 7;
					this.reelSpeeds[2] = 7;
				} else if ((this.spinTicks > 60) && (this.spinTicks <= 70)) {
					this.reelSpeeds[0] = 5;
					this.reelSpeeds[1] = 6;
					this.reelSpeeds[2] = 7;
				} else if ((this.spinTicks > 70) && (this.spinTicks <= 80)) {
					this.reelSpeeds[0] = 4;
					this.reelSpeeds[1] = 5;
					this.reelSpeeds[2] = 6;
				} else if ((this.spinTicks > 80) && (this.spinTicks <= 88)) {
					this.reelSpeeds[0] = 3;
					this.reelSpeeds[1] = 4;
					this.reelSpeeds[2] = 5;
				} else if ((this.spinTicks > 88) && (this.spinTicks <= 94)) {
					this.reelSpeeds[0] = 2;
					this.reelSpeeds[1] = 3;
					this.reelSpeeds[2] = 4;
				} else if ((this.spinTicks > 94) && (this.spinTicks <= 98)) {
					this.reelSpeeds[0] = 1;
					this.reelSpeeds[1] = 2;
					this.reelSpeeds[2] = 3;
				} else if ((this.spinTicks > 98) && (this.spinTicks <= 100)) {
					// From tick 99 on, reel 0 keeps whatever speed it last had, and from tick 101
					// reel 1 does too.
					this.reelSpeeds[1] = 1;
					this.reelSpeeds[2] = 2;
				} else if (this.spinTicks > 100) {
					this.reelSpeeds[2] = 1;
				}
				// Checked after the speed table and before the move, so a stopped reel stays stopped.
				if ((this.spinTicks > 88) && (this.reelOffsets[0] % 32 == 0)) {
					// A reel stops only when its offset is a multiple of 32, that is, aligned with
					// a symbol. At speed 1 it reaches the next boundary within 32 frames; for
					// example, offset 70 at speed 2 lands on 96 after 13 frames.
					this.reelSpeeds[0] = 0;
				}
				if ((this.spinTicks > 94) && (this.reelOffsets[1] % 32 == 0)) {
					this.reelSpeeds[1] = 0;
				}
				if ((this.spinTicks > 98) && (this.reelOffsets[2] % 32 == 0)) {
					this.reelSpeeds[2] = 0;
				}
				for (int j = 0; j < 3; ++j) {
					this.reelOffsets[j] += this.reelSpeeds[j];
					this.reelScrolls[j] += this.reelSpeeds[j];
					// Offsets wrap past the image height minus one symbol; for example, with a
					// 224-pixel image, 195 becomes 195 % 192 = 3. reelScrolls keeps counting
					// without wrapping.
					if (this.reelOffsets[j] > this.boxImage.getHeight() - 32) {
						this.reelOffsets[j] %= this.boxImage.getHeight() - 32;
					}
				}
				if ((this.reelSpeeds[0] == 0) && (this.reelSpeeds[1] == 0) && (this.reelSpeeds[2] == 0)) {
					// spinning is cleared before scoring, so the repaint shows the start key again
					// together with the result message.
					this.spinning = false;
					this.settleRound();
					this.repaint();
					return;
				}
				this.repaint();
				try {
					// The sleep equals spinTicks, so it grows from 1 ms up to 110 ms as the spin
					// runs.
					Thread.sleep(this.spinTicks);
				} catch (InterruptedException e) {
				}
			}
			return;
		}
		if (this.state == 0) {
			final String[] values = new String[RequestTemplates.tigerBoxInfoParams.length];
			values[0] = AppConfig.userName;
			final String requestXml = XmlBuilder.buildRequestXml("1501", RequestTemplates.tigerBoxInfoParams, values);
			final String responseXml = new NetClient().send(requestXml, AppConfig.connType);
			final ServerResponse response = new ServerResponse(responseXml);
			final String[] info = response.getTigerBoxInfo();
			try {
				// A reply that is not numeric leaves both values at 0.
				this.serverTotal = Integer.parseInt(info[0]);
				this.prizePool = Integer.parseInt(info[1]);
			} catch (NumberFormatException e) {
				this.serverTotal = 0;
				this.prizePool = 0;
			}
			// Moving to state 1 enables spins and switches paint to the game view.
			this.state = 1;
			this.repaint();
		} else if (this.state == 2) {
			final String[] values = new String[RequestTemplates.tigerBoxPlayParams.length];
			values[0] = AppConfig.userName;
			values[1] = String.valueOf(this.serverTotal); // 服务器的彩池元宝=跟服务器开始拉霸响应值
			values[2] = String.valueOf(this.points); // 用户获得的积分=上传用户最终值
			final String requestXml = XmlBuilder.buildRequestXml("1502", RequestTemplates.tigerBoxPlayParams, values);
			// The reply to the upload is not read.
			new NetClient().send(requestXml, AppConfig.connType);
		}
	}

	private void settleRound() {
		for (int i = 0; i < 3; ++i) {
			// Converts total scroll to a symbol; for example, 200 / 32 = 6 and 6 % 6 = 0.
			this.symbolIndexes[i] = this.reelScrolls[i] / 32 % 6;
		}
		// Three equal symbols pay part of the pool: symbol 0 pays 9/10, symbol 2 pays 1/3, and any
		// other pays 1/10. For example, a pool of 100 with three 0s pays 90 and leaves 10.
		if ((this.symbolIndexes[0] == this.symbolIndexes[1]) && (this.symbolIndexes[1] == this.symbolIndexes[2])) {
			if (this.symbolIndexes[0] == 0) {
				this.points += this.prizePool * 9 / 10;
				this.message = new StringBuffer("特等奖：赢得").append(this.prizePool * 9 / 10).append("分!").toString();
				this.prizePool -= this.prizePool * 9 / 10;
			} else if (this.symbolIndexes[0] == 2) {
				this.points += this.prizePool / 3;
				this.message = new StringBuffer("一等奖：赢得").append(this.prizePool / 3).append("分!").toString();
				this.prizePool -= this.prizePool / 3;
			} else {
				this.points += this.prizePool / 10;
				this.message = new StringBuffer("二等奖：赢得").append(this.prizePool / 10).append("分!").toString();
				this.prizePool -= this.prizePool / 10;
			}
		} else if ((this.symbolIndexes[0] != this.symbolIndexes[1]) && (this.symbolIndexes[1] != this.symbolIndexes[2])) {
			if (this.symbolIndexes[0] == this.symbolIndexes[2]) {
				this.points += 5;
				this.message = "鼓励奖：赢得5分!";
				this.prizePool -= 5;
			} else {
				this.message = "真遗憾，奖品擦肩而过!";
			}
		} else {
			// Otherwise exactly one adjacent pair matches, which pays 10.
			this.points += 10;
			this.message = "三等奖：赢得10分!";
			this.prizePool -= 10;
		}
		// The round's 10-point stake is added to the pool after paying; for example, a pool of 100
		// with a 10-point prize ends at 100.
		this.prizePool += 10;
	}
}
