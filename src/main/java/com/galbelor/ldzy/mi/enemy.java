/*
 * A stage boss: the constructor picks HP, score, start position and fire interval by the canvas's
 * current stage and loads the sprite sheet for that stage. Each tick, boss_move first slides the
 * boss down into view, then sets attackable and runs the stage's bounce pattern. create_bbullide
 * spawns bullets through the canvas, choosing a pattern by its type argument and timing it against
 * frame and the HP fraction left. boss_hit only takes HP while alive and attackable, and bossdie
 * scores the kill once, then waits for Ebomb_time to reach 39 before flagging stage clear. draw
 * and boss_bomb render the living sprite, or the dying sprite and its explosion, using the same
 * Ebomb_time.
 */
package com.galbelor.ldzy.mi;

import android.api.lcdui.Graphics;
import android.api.lcdui.Image;

/**
 * One stage boss. Position, HP, score and fire interval come from the stage number at
 * construction. attackable turns on only once the entry move is done.
 */
final class enemy {
	/**
	 * boss_X and boss_Y are the sprite's centre; draw subtracts half the clip size from them to
	 * get the top-left corner.
	 */
	int boss_X = 0;
	int boss_Y = 0;
	/**
	 * Speeds are only added every third move tick in boss_move. Stages 1 and 3 never set
	 * boss_speedX, so those bosses move only vertically.
	 */
	private int boss_speedX = 0;
	private int boss_speedY = 0;
	int boss_HP = 0;
	/**
	 * Attack phases compare boss_HP with fractions of this value: half for pattern types 2, 3, 4,
	 * 5 and 8, thirds for types 10 and 11. For example, 5400 gives a half of 2700.
	 */
	private int boss_MaxHP = 0;
	private int gkScore = 0; //此boss给分数
	boolean alive = false;
	boolean attackable = false; //入场完成后才可受到伤害
	boolean dying = false; //死亡处理是否已执行
	public Image img_boss = null;
	/**
	 * Explosion timer read by draw, boss_bomb and bossdie. Below 20, boss_bomb draws the
	 * three-point burst; from 20 it draws the eight-way spread. At exactly 39, bossdie clears the
	 * stage.
	 */
	int Ebomb_time = 0;
	/**
	 * Firing windows in create_bbullide are matched against this counter. The constructor sets it
	 * to 0, and no method in this class advances it.
	 */
	int frame = 0;
	/**
	 * Set true to show the hit frame. draw clears it after each living draw, so a hit shows for
	 * one drawn frame unless it is set again.
	 */
	boolean is_hit = false;
	/**
	 * Per-stage value of 140, 200, 210 or 372 for stages 1 to 4. It stays 0 for stage 0 or any
	 * stage the switch does not match.
	 */
	int shotInterval = 0;
	/**
	 * Size of the on-screen box that draw clips the sprite sheet to, read from canvas tables
	 * indexed by stage.
	 */
	private int clip_W = 0;
	private int clip_H = 0;
	/**
	 * Chooses the branch in stage 3's draw. create_bbullide type 6 sets it to 8.
	 */
	int phase = 0;
	/**
	 * Owning canvas; every stage lookup, tick, random number and bullet spawn goes through it.
	 */
	private final MyGameCanvas gamecanvas;

	/**
	 * The boss starts alive but not attackable; boss_move enables damage only once the entry slide
	 * ends.
	 */
	enemy(MyGameCanvas gcanvas) {
		gamecanvas = gcanvas;
		alive = true;
		attackable = false;
		dying = false;// 死亡标志
		Ebomb_time = 0;
		frame = 0;
		is_hit = false;
		phase = 0;

		// Stage 0, or any stage outside 1 to 4, keeps the zeroed defaults: position (0,0), HP 0
		// and score 0.
		switch (MyGameCanvas.getStage(gcanvas)) {
		case 0:
			break;
		case 1:
			// Stage 1 starts at (240,-80), above the screen. boss_move adds 1 to Y per call while
			// it is below 50, so the entry takes 130 calls.
			boss_X = 240;
			boss_Y = -80;
			boss_HP = 5400;
			boss_MaxHP = 5400;
			gkScore = 10000;
			shotInterval = 140;
			break;

		case 2:
			boss_X = 240;
			boss_Y = -80;
			// Stages 2 and 4 start with both speeds at 1, which holds until their bounds in
			// boss_move flip them.
			boss_speedX = 1;
			boss_speedY = 1;
			boss_HP = 6600;
			boss_MaxHP = 6600;
			gkScore = 20000;
			shotInterval = 200;
			break;
		case 3:
			boss_X = 240;
			boss_Y = -80;
			boss_HP = 7800;
			boss_MaxHP = 7800;
			gkScore = 30000;
			shotInterval = 210;
			break;
		case 4:
			boss_X = 240;
			boss_Y = -80;
			boss_speedX = 1;
			boss_speedY = 1;
			boss_HP = 9000;
			boss_MaxHP = 9000;
			gkScore = 40000;
			shotInterval = 372;
			break;
		}

		// 加载敌机图像
		clip_W = MyGameCanvas.getBossClipW(gcanvas)[MyGameCanvas
				.getStage(gcanvas)];
		// Both clip tables are indexed by the same stage, so each must have an entry for every
		// stage the constructor can see.
		clip_H = MyGameCanvas.getBossClipH(gcanvas)[MyGameCanvas
				.getStage(gcanvas)];
		// The resource name comes from the stage number, for example "boss_3" for stage 3.
		img_boss = MyGameCanvas.loadPNG("boss_" + MyGameCanvas.getStage(gcanvas));
	}

	/**
	 * Clipping to a box of one clip size around the centre shows one cell of the sprite sheet. The
	 * hit frame is shown by shifting the image one more clip width to the left, so the next cell
	 * falls inside the clip.
	 */
	protected final void draw(Graphics graphics) {
		// Clip is set before drawing and reset at the end, so drawing by other code is not cut to
		// the boss box.
		graphics.setClip(boss_X - clip_W / 2, boss_Y - clip_H / 2, clip_W, clip_H);
		if (alive) {
			switch (MyGameCanvas.getStage(gamecanvas)) {
			case 1:
				if ((MyGameCanvas.getAnimTick(gamecanvas) % 8) < 4) {
					if (!is_hit) {
						// The image's top-left corner sits at the clip's top-left corner.
						graphics.drawImage(img_boss, boss_X - clip_W / 2, boss_Y - clip_H / 2, Constant.TL);
					}
					else {
						// The offset is clip_W / 2 * 3 with integer division. For clip_W 100 it is
						// 150, the same as 50 + 100 in the other stages. For clip_W 101 it is 150
						// rather than 151.
						graphics.drawImage(img_boss, boss_X - clip_W / 2 * 3, boss_Y - clip_H / 2, Constant.TL);
					}
					// The canvas is told after each living draw.
					MyGameCanvas.onBossDrawn(gamecanvas);

				}
				else if ((MyGameCanvas.getAnimTick(gamecanvas) % 8) >= 4) {
					if (!is_hit) {
						graphics.drawImage(img_boss, boss_X - clip_W / 2, boss_Y - clip_H / 2, Constant.TL);
					}
					else {
						graphics.drawImage(img_boss, boss_X - clip_W / 2 * 3, boss_Y - clip_H / 2, Constant.TL);
					}
					MyGameCanvas.onBossDrawn(gamecanvas);

				}
				is_hit = false;
				break;
			case 2:
			case 4:
				// For stages 2 and 4, the normal cell is always drawn and the hit cell is drawn
				// over it inside the same clip.
				graphics.drawImage(img_boss, boss_X - clip_W / 2, boss_Y - clip_H / 2, Constant.TL);
				if (is_hit) {
					graphics.drawImage(img_boss, boss_X - clip_W / 2 - clip_W, boss_Y - clip_H / 2, Constant.TL);
				}
				MyGameCanvas.onBossDrawn(gamecanvas);
				break;
			case 3:
				if (phase == 0) {
					graphics.drawImage(img_boss, boss_X - clip_W / 2, boss_Y - clip_H / 2, Constant.TL);
					if (is_hit) {
						graphics.drawImage(img_boss, boss_X - clip_W / 2 - clip_W, boss_Y - clip_H / 2, Constant.TL);
					}
					MyGameCanvas.onBossDrawn(gamecanvas);
				}
				else {
					graphics.drawImage(img_boss, boss_X - clip_W / 2, boss_Y - clip_H / 2, Constant.TL);
					if (is_hit) {
						graphics.drawImage(img_boss, boss_X - clip_W / 2 - clip_W, boss_Y - clip_H / 2, Constant.TL);
					}
					MyGameCanvas.onBossDrawn(gamecanvas);
				}
				break;
			}
			// Clearing here makes a hit last one drawn frame for every stage.
			is_hit = false;
		}
		else {
			// After death the still sprite stays visible only while Ebomb_time is 1 to 19. It is
			// hidden at 0 and from 20 onward, when the spread explosion takes over.
			if ((Ebomb_time > 0) && (Ebomb_time < 20)) {
				graphics.drawImage(img_boss, boss_X - clip_W / 2, boss_Y - clip_H / 2, Constant.TL);
			}
		}
		// Restores a full-screen clip so later drawing is not cut to the boss box.
		graphics.setClip(0, 0, MyGameCanvas.getSWidth(), MyGameCanvas.getSHeight());
	}

	/**
	 * Draws the death explosion in two steps chosen by Ebomb_time. Below 20, three bursts sit in a
	 * triangle around the centre. From 20, eight bursts move outward around a 3x3 grid, leaving
	 * the centre empty.
	 */
	protected final void boss_bomb(Graphics g) {
		if (Ebomb_time < 20) {
			gamecanvas.drawbomb_boss(g, Ebomb_time, boss_X - 20, boss_Y - 20);
			gamecanvas.drawbomb_boss(g, Ebomb_time, boss_X + 20, boss_Y - 20);
			gamecanvas.drawbomb_boss(g, Ebomb_time, boss_X, boss_Y);
		}
		else {
			// i counts from 0 at Ebomb_time 20, and i << 1 doubles it, so the ring grows 2 px per
			// tick. At Ebomb_time 30, i is 10 and each burst sits 20 px from the centre.
			int i = Ebomb_time - 20;
			gamecanvas.drawbomb_p(g, i, boss_X - (i << 1), boss_Y - (i << 1));
			gamecanvas.drawbomb_p(g, i, boss_X, boss_Y - (i << 1));
			gamecanvas.drawbomb_p(g, i, boss_X + (i << 1), boss_Y - (i << 1));

			gamecanvas.drawbomb_p(g, i, boss_X - (i << 1), boss_Y);
			gamecanvas.drawbomb_p(g, i, boss_X + (i << 1), boss_Y);

			gamecanvas.drawbomb_p(g, i, boss_X - (i << 1), boss_Y + (i << 1));
			gamecanvas.drawbomb_p(g, i, boss_X, boss_Y + (i << 1));
			gamecanvas.drawbomb_p(g, i, boss_X + (i << 1), boss_Y + (i << 1));
		}
	}

	/**
	 * Each call either moves the entering boss down one pixel, or marks it attackable and runs the
	 * stage's bounce rules before the throttled speed step.
	 */
	protected final void boss_move() {
		if (alive) {
			// The entry moves 1 px per call whatever the move tick, and attackable stays false
			// until Y reaches 50.
			if (boss_Y < 50) {
				boss_Y++;
			}
			else {
				if (boss_Y >= 50) {
					// Once set, attackable is never cleared here, even if the boss later drifts
					// above 50 again.
					attackable = true; //进入可受击状态
					switch (MyGameCanvas.getStage(gamecanvas)) {
					case 1:
						// Stages 1 and 3 bounce vertically: speed 1 down from Y 50 and -2 up from
						// half the screen height. If a -2 step goes past 50, the entry branch
						// above steps Y back up 1 px at a time until it equals 50 and the speed
						// flips again.
						if (boss_Y == 50) {
							boss_speedY = 1;
						}
						if (boss_Y == (MyGameCanvas.getSHeight() / 2)) {
							boss_speedY = -2;
						}
						break;
					case 2:
						// Stage 2 sweeps between X 80 and 400 at 3, and bobs between Y 53 and 56.
						if (boss_X >= 400) {
							boss_speedX = -3;
						}
						if (boss_X <= 80) {
							boss_speedX = 3;
						}
						if (boss_Y == 53) {
							boss_speedY = 1;
						}
						if (boss_Y == 56) {
							boss_speedY = -1;
						}
						break;
					case 3:
						if (boss_Y == 50) {
							boss_speedY = 1;
						}
						if (boss_Y == (MyGameCanvas.getSHeight() / 2)) {
							boss_speedY = -2;
						}
						break;
					case 4:
						// Stage 4 sweeps between X 26 and 150 at 1. Since it starts at X 240, the
						// first check turns it left at once.
						if (boss_X >= 150) {
							boss_speedX = -1;
						}
						if (boss_X <= 26) {
							boss_speedX = 1;
						}
						if (boss_Y == 53) {
							boss_speedY = 1;
						}
						if (boss_Y == 56) {
							boss_speedY = -1;
						}
						break;
					}
					// Speeds apply only on move ticks divisible by 3, so a speed of 3 averages 1
					// px per tick.
					if (MyGameCanvas.getMoveTick(gamecanvas) % 3 == 0) {
						boss_X += boss_speedX;
						boss_Y += boss_speedY;
					}
				}
			}
		}
	}

	/**
	 * Etype picks the pattern, and frame and the HP fraction choose when and which bullets fire.
	 * In every createBullide1 call, the last two arguments take an x and y component pair built
	 * here from literals, the direction tables or aimAt.
	 */
	protected final void create_bbullide(int Etype) {
		// A dead boss fires nothing, whatever the pattern type.
		if (alive) {
			switch (Etype) {
			case 0: {
				if (frame % 3 == 4) {
					gamecanvas.createBullide1(5, boss_X, boss_Y - 5, -16, 30);
					gamecanvas.createBullide1(5, boss_X, boss_Y - 3, -8, 30);
					gamecanvas.createBullide1(5, boss_X, boss_Y - 1, 0, 30);
					gamecanvas.createBullide1(5, boss_X, boss_Y - 3, 8, 30);
					gamecanvas.createBullide1(5, boss_X, boss_Y - 5, 16, 30);
				}
				else if (frame % 3 == 0) {
					gamecanvas.createBullide1(5, boss_X, boss_Y - 4, -12, 30);
					gamecanvas.createBullide1(5, boss_X, boss_Y - 2, -4, 30);
					gamecanvas.createBullide1(5, boss_X, boss_Y - 2, 4, 30);
					gamecanvas.createBullide1(5, boss_X, boss_Y - 4, 12, 30);
				}
			}
				break;
			//1三连发
			case 1: {
				if (frame % 4 == 0) {
					gamecanvas.createBullide1(1, boss_X, boss_Y, 0, 70);
					gamecanvas.createBullide1(1, boss_X - 10, boss_Y, -10, 70);
					gamecanvas.createBullide1(1, boss_X + 10, boss_Y, 10, 70);
				}
				else if (frame % 4 == 5) {
					gamecanvas.createBullide1(1, boss_X - 5, boss_Y, -10, 70);
					gamecanvas.createBullide1(1, boss_X + 5, boss_Y, 10, 70);
				}
			}
				break;
			case 2: {
				int a1 = 0;
				// Above half HP, the ring fires during frames 100 to 105, with a1 running 0 to 5
				// to turn eight bullets. At a1 3, the first bullet gets (-30,-60).
				if (boss_HP >= (boss_MaxHP / 2)) {
					if ((MyGameCanvas.getBoss(gamecanvas).frame >= 100) && (MyGameCanvas.getBoss(gamecanvas).frame < 106)) {
						a1 = frame - 100;
						gamecanvas.createBullide1(1, boss_X, boss_Y, -a1 * 10, -60);
						gamecanvas.createBullide1(1, boss_X, boss_Y, a1 * 10, 60);
						gamecanvas.createBullide1(1, boss_X, boss_Y, -60, a1 * 10);
						gamecanvas.createBullide1(1, boss_X, boss_Y, 60, -a1 * 10);
						gamecanvas.createBullide1(1, boss_X, boss_Y, -60 - a1 * 7, a1 * 7 - 60);
						gamecanvas.createBullide1(1, boss_X, boss_Y, a1 * 7 - 60, a1 * 7 + 60);
						gamecanvas.createBullide1(1, boss_X, boss_Y, 60 - a1 * 7, -60 - a1 * 7);
						gamecanvas.createBullide1(1, boss_X, boss_Y, a1 * 7 + 60, 60 - a1 * 7);
					}
				}
				else {
					if ((MyGameCanvas.getBoss(gamecanvas).frame >= 100) && (MyGameCanvas.getBoss(gamecanvas).frame < 120)) {
						// nextInt() % 16 lies in -15 to 15, so abs plus 16 gives a random table
						// index from 16 to 31.
						a1 = Math.abs(MyGameCanvas.getRandom(gamecanvas).nextInt() % 16) + 16;
						gamecanvas.createBullide1(0, boss_X - 12, boss_Y + 12, MyGameCanvas.getDirX(gamecanvas)[a1] * 3, MyGameCanvas.getDirY(gamecanvas)[a1] * 3);
						a1 = Math.abs(MyGameCanvas.getRandom(gamecanvas).nextInt() % 16) + 16;
						gamecanvas.createBullide1(0, boss_X, boss_Y + 6, MyGameCanvas.getDirX(gamecanvas)[a1] * 3, MyGameCanvas.getDirY(gamecanvas)[a1] * 3);
						a1 = Math.abs(MyGameCanvas.getRandom(gamecanvas).nextInt() % 16) + 16;
						gamecanvas.createBullide1(0, boss_X + 12, boss_Y + 12, MyGameCanvas.getDirX(gamecanvas)[a1] * 3, MyGameCanvas.getDirY(gamecanvas)[a1] * 3);
					}
				}
			}
				break;
			case 3: {
				int n = 0;
				// n is frame / 2 over 0 to 19, (frame - 20) / 2 over 20 to 39, and 0 otherwise.
				// Frame 25 gives n 2 and index 20. The largest index, 16 + 18 = 34, needs
				// direction tables of at least 35 entries.
				if (frame >= 0 && frame < 20) {
					n = frame >> 1;
				}
				else if (frame >= 20 && frame < 40) {
					n = (frame - 20) >> 1;
				}
				if (boss_HP >= (boss_MaxHP / 2)) {
					// The second bullet negates only the x component, mirroring the first. << 2
					// scales the component by 4, so 3 becomes 12.
					gamecanvas.createBullide1(5, boss_X, boss_Y, (MyGameCanvas.getDirX(gamecanvas)[16 + (n << 1)] << 2), (MyGameCanvas.getDirY(gamecanvas)[16 + (n << 1)] << 2));
					gamecanvas.createBullide1(5, boss_X, boss_Y, (-MyGameCanvas.getDirX(gamecanvas)[16 + (n << 1)] << 2), (MyGameCanvas.getDirY(gamecanvas)[16 + (n << 1)] << 2));
				}
				else {
					// Below half HP, two emitters at 22 px either side fire mirrored pairs scaled
					// by 6.
					gamecanvas.createBullide1(5, boss_X - 22,boss_Y + 20, MyGameCanvas.getDirX(gamecanvas)[16 + (n << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (n << 1)] * 6);
					gamecanvas.createBullide1(5, boss_X - 22,boss_Y + 20, -MyGameCanvas.getDirX(gamecanvas)[16 + (n << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (n << 1)] * 6);
					gamecanvas.createBullide1(5, boss_X + 22,boss_Y + 20, MyGameCanvas.getDirX(gamecanvas)[16 + (n << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (n << 1)] * 6);
					gamecanvas.createBullide1(5, boss_X + 22,boss_Y + 20, -MyGameCanvas.getDirX(gamecanvas)[16 + (n << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (n << 1)] * 6);
				}
			}
				break;
			case 4: {
				int k = 0;
				if (boss_HP >= (boss_MaxHP / 2)) {
					// Above half HP, every sixth frame fires six mirrored pairs (k = 2, 4, ...,
					// 12), 12 bullets in all. Below half HP, the same fan fires on every call,
					// scaled by 8.
					if (frame % 6 == 0) {
						for (k = 2; k <= 12; k += 2) {
							gamecanvas.createBullide1(0, boss_X - 9, boss_Y - 4, MyGameCanvas.getDirX(gamecanvas)[16 + k] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + k] * 6);
							gamecanvas.createBullide1(0, boss_X + 9, boss_Y - 4, -MyGameCanvas.getDirX(gamecanvas)[16 + k] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + k] * 6);
						}
					}
				}
				else {
					if (boss_HP < (boss_MaxHP / 2)) {
						for (k = 2; k <= 12; k += 2) {
							gamecanvas.createBullide1(1, boss_X - 9, boss_Y - 4, (MyGameCanvas.getDirX(gamecanvas)[16 + k] << 3), (MyGameCanvas.getDirY(gamecanvas)[16 + k] << 3));
							gamecanvas.createBullide1(1, boss_X + 9, boss_Y - 4, (-MyGameCanvas.getDirX(gamecanvas)[16 + k] << 3), (MyGameCanvas.getDirY(gamecanvas)[16 + k] << 3));
						}
					}
				}
			}
				break;
			case 5: {
				if (boss_HP >= (boss_MaxHP / 2)) {
					// Over frames 130 to 169, (frame - 130) % 9 walks a nine-step sweep of
					// three-bullet fans. Frame 141 gives 11 % 9 = 2, the leftmost fan.
					if (frame >= 130 && frame < 170) {
						switch ((frame - 130) % 9) {
						case 0: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -20, 90);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 0, 100);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 20, 90);
						}
							break;
						case 1: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -40, 80);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -20, 90);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 0, 100);
						}
							break;
						case 2: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -60, 70);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -40, 80);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -20, 90);
						}
							break;
						case 3: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -40, 80);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -20, 90);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 0, 100);
						}
							break;
						case 4: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -20, 90);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 0, 100);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 20, 90);
						}
							break;
						case 5: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 40, 80);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 20, 90);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 0, 100);
						}
							break;
						case 6: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 60, 70);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 40, 80);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 20, 90);
						}
							break;
						case 7: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 40, 80);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 20, 90);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 0, 100);
						}
							break;
						case 8: {
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, -20, 90);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 0, 100);
							gamecanvas.createBullide1(5, boss_X, boss_Y + 15, 20, 90);
						}
							break;
						}
					}
				}
				else {
					// Below half HP, frame % 32 walks table indices 0 to 31 and fires a mirrored
					// pair scaled by 4.
					int i = frame % 32;
					gamecanvas.createBullide1(1, boss_X, boss_Y, MyGameCanvas.getDirX(gamecanvas)[i] << 2, MyGameCanvas.getDirY(gamecanvas)[i] << 2);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -MyGameCanvas.getDirX(gamecanvas)[i] << 2, MyGameCanvas.getDirY(gamecanvas)[i] << 2);
				}
			}
				break;
			case 6: {
				// On frames 15, 35 and 55 this sets phase to 8, fires one kind-7 bullet straight
				// down from 50 px below, and fires nine pairs from 32 px either side.
				if (frame == 15 || frame == 35 || frame == 55) {
					phase = 8;
					gamecanvas.createBullide1(7, boss_X, boss_Y + 50, 0, 40);
					for (int i = 0; i < 9; i++) {
						gamecanvas.createBullide1(5, boss_X - 32, boss_Y, -MyGameCanvas.getDirX(gamecanvas)[16 + (i << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (i << 1)] * 6);
						gamecanvas.createBullide1(5, boss_X + 32, boss_Y, -MyGameCanvas.getDirX(gamecanvas)[16 + (i << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (i << 1)] * 6);
					}
				}
			}
				break;
			case 7: {
				int b1 = 0;
				// Four 6-frame windows start at 80, 90, 100 and 110, and their rings turn in
				// alternating directions. b1 is the offset into the window, 0 to 5.
				if ((MyGameCanvas.getBoss(gamecanvas).frame >= 80) && (MyGameCanvas.getBoss(gamecanvas).frame < 86)) {
					b1 = frame - 80;
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 10, -60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -b1 * 10, 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60, b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60, -b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 + 60, b1 * 7 - 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60 - b1 * 7, b1 * 7 + 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 - 60, -60 - b1 * 7);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60 - b1 * 7, 60 - b1 * 7);
				}
				else if ((MyGameCanvas.getBoss(gamecanvas).frame >= 90) && (MyGameCanvas.getBoss(gamecanvas).frame < 96)) {
					b1 = frame - 90;
					gamecanvas.createBullide1(1, boss_X, boss_Y, -b1 * 10, -60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 10, 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60, b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60, -b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60 - b1 * 7, b1 * 7 - 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 - 60, b1 * 7 + 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60 - b1 * 7, -60 - b1 * 7);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 + 60, 60 - b1 * 7);
				}
				else if ((MyGameCanvas.getBoss(gamecanvas).frame >= 100) && (MyGameCanvas.getBoss(gamecanvas).frame < 106)) {
					b1 = frame - 100;
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 10, -60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -b1 * 10, 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60, b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60, -b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 + 60, b1 * 7 - 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60 - b1 * 7, b1 * 7 + 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 - 60, -60 - b1 * 7);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60 - b1 * 7, 60 - b1 * 7);
				}
				else if ((MyGameCanvas.getBoss(gamecanvas).frame >= 110) && (MyGameCanvas.getBoss(gamecanvas).frame < 116)) {
					b1 = frame - 110;
					gamecanvas.createBullide1(1, boss_X, boss_Y, -b1 * 10, -60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 10, 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60, b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60, -b1 * 10);
					gamecanvas.createBullide1(1, boss_X, boss_Y, -60 - b1 * 7, b1 * 7 - 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 - 60, b1 * 7 + 60);
					gamecanvas.createBullide1(1, boss_X, boss_Y, 60 - b1 * 7, -60 - b1 * 7);
					gamecanvas.createBullide1(1, boss_X, boss_Y, b1 * 7 + 60, 60 - b1 * 7);
				}
			}
				break;
			case 8: {
				int m = 0;
				if (boss_HP >= (boss_MaxHP / 2)) {
					// Four 10-frame windows from 150 to 189 fire one bullet a frame, alternating
					// the sign of the x component between windows. m runs 0 to 9.
					if (frame >= 150 && frame < 160) {
						m = frame - 150;
						gamecanvas.createBullide1(1, boss_X, boss_Y, -MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
					if (frame >= 160 && frame < 170) {
						m = frame - 160;
						gamecanvas.createBullide1(1, boss_X, boss_Y, MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
					if (frame >= 170 && frame < 180) {
						m = frame - 170;
						gamecanvas.createBullide1(1, boss_X, boss_Y, -MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
					if (frame >= 180 && frame < 190) {
						m = frame - 180;
						gamecanvas.createBullide1(1, boss_X, boss_Y, MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
				}
				else {
					// Below half HP, emitters 25 px left and right fire mirrored bullets in each
					// window.
					if (frame >= 150 && frame < 160) {
						m = frame - 150;
						gamecanvas.createBullide1(1, boss_X - 25, boss_Y + 25, -MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
						gamecanvas.createBullide1(1, boss_X + 25, boss_Y + 25, MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
					if (frame >= 160 && frame < 170) {
						m = frame - 160;
						gamecanvas.createBullide1(1, boss_X - 25, boss_Y + 25, MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
						gamecanvas.createBullide1(1, boss_X + 25, boss_Y + 25, -MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
					if (frame >= 170 && frame < 180) {
						m = frame - 170;
						gamecanvas.createBullide1(1, boss_X - 25, boss_Y + 25, -MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
						gamecanvas.createBullide1(1, boss_X + 25, boss_Y + 25, MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
					if (frame >= 180 && frame < 190) {
						m = frame - 180;
						gamecanvas.createBullide1(1, boss_X - 25, boss_Y + 25, MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
						gamecanvas.createBullide1(1, boss_X + 25, boss_Y + 25, -MyGameCanvas.getDirX(gamecanvas)[16 + (m << 1)] * 6, MyGameCanvas.getDirY(gamecanvas)[16 + (m << 1)] * 6);
					}
				}
			}
				break;
			case 9: {
				int m = 0;
				// Three random-direction bullets fire on every call, scaled by 8.
				m = Math.abs(MyGameCanvas.getRandom(gamecanvas).nextInt() % 16) + 16;
				gamecanvas.createBullide1(6, boss_X, boss_Y, MyGameCanvas.getDirX(gamecanvas)[m] << 3, MyGameCanvas.getDirY(gamecanvas)[m] << 3);
				m = Math.abs(MyGameCanvas.getRandom(gamecanvas).nextInt() % 16) + 16;
				gamecanvas.createBullide1(6, boss_X, boss_Y, MyGameCanvas.getDirX(gamecanvas)[m] << 3, MyGameCanvas.getDirY(gamecanvas)[m] << 3);
				m = Math.abs(MyGameCanvas.getRandom(gamecanvas).nextInt() % 16) + 16;
				gamecanvas.createBullide1(6, boss_X, boss_Y, MyGameCanvas.getDirX(gamecanvas)[m] << 3, MyGameCanvas.getDirY(gamecanvas)[m] << 3);
			}
				break;
			//10全方位
			case 10: {
				int k = 0;
				int ef = 0;
				// Thresholds are thirds of max HP; for 9000 they are 3000 and 6000. Above two
				// thirds, one random bullet fires every call, plus an eight-bullet ring in each
				// 6-frame window after frames 40, 70, 120 and 150. Even windows turn one way and
				// odd windows the other.
				if (boss_HP >= ((boss_MaxHP / 3) << 1)) {
					k = Math.abs(MyGameCanvas.getRandom(gamecanvas).nextInt() % 16) + 16;
					gamecanvas.createBullide1(5, boss_X, boss_Y, MyGameCanvas.getDirX(gamecanvas)[k] << 2, MyGameCanvas.getDirY(gamecanvas)[k] << 2);
					int[] ef1 = {frame - 40, frame - 70, frame - 120, frame - 150};
					for (int e = 0; e < 4; e++) {
						if (ef1[e] < 6 && ef1[e] >= 0) {
							if (e % 2 == 0) {
								gamecanvas.createBullide1(1, boss_X, boss_Y, ef1[e] * 10, -60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, -ef1[e] * 10, 60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, 60, ef1[e] * 10);
								gamecanvas.createBullide1(1, boss_X, boss_Y, -60, -ef1[e] * 10);
								gamecanvas.createBullide1(1, boss_X, boss_Y, ef1[e] * 7 + 60, ef1[e] * 7 - 60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, 60 - ef1[e] * 7, ef1[e] * 7 + 60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, ef1[e] * 7 - 60, -60 - ef1[e] * 7);
								gamecanvas.createBullide1(1, boss_X, boss_Y, -60 - ef1[e] * 7, 60 - ef1[e] * 7);
							}
							else {
								gamecanvas.createBullide1(1, boss_X, boss_Y, -ef1[e] * 10, -60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, ef1[e] * 10, 60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, -60, ef1[e] * 10);
								gamecanvas.createBullide1(1, boss_X, boss_Y, 60, -ef1[e] * 10);
								gamecanvas.createBullide1(1, boss_X, boss_Y, -60 - ef1[e] * 7, ef1[e] * 7 - 60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, ef1[e] * 7 - 60, ef1[e] * 7 + 60);
								gamecanvas.createBullide1(1, boss_X, boss_Y, 60 - ef1[e] * 7, -60 - ef1[e] * 7);
								gamecanvas.createBullide1(1, boss_X, boss_Y, ef1[e] * 7 + 60, 60 - ef1[e] * 7);
							}
						}
					}
				}
				// Fires one shot aimed at the player whenever (frame - 40) % 20 is 0. Java's
				// remainder keeps the sign, so frames 0 and 20 also give 0, for example -20 % 20 =
				// 0.
				if (boss_HP >= (boss_MaxHP / 3) && boss_HP < ((boss_MaxHP / 3) << 1)) {
					ef = (frame - 40) % 20;
					if (ef == 0) {
						// aimAt's result is stored on the canvas and read straight back, so
						// setAimSpeed must come before each createBullide1.
						MyGameCanvas.setAimSpeed(gamecanvas, MyGameCanvas.aimAt(boss_X, boss_Y, MyGameCanvas.getPlayerX(gamecanvas), MyGameCanvas.getPlayerY(gamecanvas), 4));
						gamecanvas.createBullide1(3, boss_X, boss_Y, MyGameCanvas.getAimSpeed(gamecanvas)[0], MyGameCanvas.getAimSpeed(gamecanvas)[1]);
					}
				}
				// At exactly a third of max HP, both this test and the one above pass. For 9000
				// HP, at 3000 the aimed shot and both corner shots fire.
				if (boss_HP <= (boss_MaxHP / 3)) {
					ef = (frame - 40) % 20;
					if (ef == 0) {
						// The two shots aim at the bottom-left and bottom-right corners, 40 px
						// above the bottom edge.
						MyGameCanvas.setAimSpeed(gamecanvas, MyGameCanvas.aimAt(boss_X, boss_Y, 0, (MyGameCanvas.getSHeight() - 40), 4));
						gamecanvas.createBullide1(3, boss_X, boss_Y, MyGameCanvas.getAimSpeed(gamecanvas)[0], MyGameCanvas.getAimSpeed(gamecanvas)[1]);
						MyGameCanvas.setAimSpeed(gamecanvas, MyGameCanvas.aimAt(boss_X, boss_Y, MyGameCanvas.getSWidth(), (MyGameCanvas.getSHeight() - 40), 4));
						gamecanvas.createBullide1(3, boss_X, boss_Y, MyGameCanvas.getAimSpeed(gamecanvas)[0], MyGameCanvas.getAimSpeed(gamecanvas)[1]);
					}
				}
			}
				break;
			case 11:
				// At a third of max HP or more, every 10 frames one shot aims at the bottom edge:
				// a third of the way across when the player is at or right of the boss, two thirds
				// across otherwise. Below a third, two kind-2 bullets fire sideways instead.
				if (boss_HP >= (boss_MaxHP / 3)) {
					if ((frame - 120) % 10 == 0) {
						if (MyGameCanvas.getPlayerX(gamecanvas) >= boss_X) {
							MyGameCanvas.setAimSpeed(gamecanvas, MyGameCanvas.aimAt(boss_X, boss_Y, (MyGameCanvas.getSWidth() / 3), MyGameCanvas.getSHeight(), 4));
							gamecanvas.createBullide1(4, boss_X, boss_Y, MyGameCanvas.getAimSpeed(gamecanvas)[0], MyGameCanvas.getAimSpeed(gamecanvas)[1]);
						}
						else {
							MyGameCanvas.setAimSpeed(gamecanvas, MyGameCanvas.aimAt(boss_X, boss_Y, ((MyGameCanvas.getSWidth()/3) << 1), MyGameCanvas.getSHeight(), 4));
							gamecanvas.createBullide1(4, boss_X, boss_Y, MyGameCanvas.getAimSpeed(gamecanvas)[0], MyGameCanvas.getAimSpeed(gamecanvas)[1]);
						}
					}
				}
				else {
					if ((frame - 120) % 10 == 0) {
						gamecanvas.createBullide1(2, boss_X, boss_Y, -60, 20);
						gamecanvas.createBullide1(2, boss_X, boss_Y, 60, 20);
					}
				}
				break;
			}
		}
	}

	/**
	 * Damage is ignored during the entry slide and after death. HP may drop below zero, and
	 * nothing here checks for death.
	 */
	protected final void boss_hit(int gongJi) {
		if (alive) {
			if (attackable) {
				boss_HP -= gongJi; 
			}
		}
	}

	/**
	 * The first call scores the kill, marks the boss dead on the canvas and starts a 40-tick death
	 * explosion. Later calls only watch Ebomb_time.
	 */
	protected final void bossdie() {
		if (!dying) { //第一次判断死亡
			alive = false;
			MyGameCanvas.addScore(gamecanvas, gkScore); //得分
			MyGameCanvas.setBossDead(gamecanvas, true); //标记boss死亡
			MyGameCanvas.setBossBombTime(gamecanvas, 40); //死亡爆炸
		}
		dying = true;// 执行死亡
		// This needs an exact match, so the stage clears only on a call made while Ebomb_time is
		// 39, then waits 100 on the canvas's clear delay.
		if (Ebomb_time==39) { //当爆炸完成时
			MyGameCanvas.setStageClear(gamecanvas, true); // 进入下一 关
			MyGameCanvas.setClearDelay(gamecanvas, 100);
		}
	}
}
