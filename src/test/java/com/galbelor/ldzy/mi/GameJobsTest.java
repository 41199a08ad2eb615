/*
 * Drives the whole game under Robolectric as a player would. launch() builds and resumes a fresh
 * GameActivity with billing answering unpaid, then takes its view and that view's MyGameCanvas.
 * The game only advances when a test calls view.tick(), so every step is counted. Touches go
 * through the view's dispatchTouchEvent, digits through its key handlers and back through the
 * activity. idle() runs the main looper so that posted messages, such as purchase dialogs, appear.
 * Private MyGameCanvas members are reached by reflection; gameState 2 is the menu and 8 is play.
 */
package com.galbelor.ldzy.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import billing.BillingService;

/**
 * The game's jobs as a player meets them: GameActivity started by the host, touches and keys given
 * to its GameSurfaceView, and the view's own tick (a loop step and a frame) run by hand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameJobsTest {
	private ActivityController<GameActivity> controller;
	private GameSurfaceView view;
	private MyGameCanvas game;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Every test starts with billing answering unpaid, and single tests switch it.
		BillingService.answerPaid(false);
		// a new process starts with these off
		MyGameCanvas.bSound = false;
		MyGameCanvas.bsp = false;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		view = controller.get().gameView;
		game = view.myGameCanvas;
	}

	private void restart() {
		// The test application's SharedPreferences outlive the destroyed activity, and the restart
		// tests read them back.
		controller.pause().stop().destroy();
		launch();
	}

	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			view.tick();
		}
	}

	private void tickUntil(int state, int most) {
		// Stops as soon as the state is reached, after at most the given number of ticks, and then
		// requires that state.
		for (int i = 0; i < most && game.gameState != state; i++) {
			view.tick();
		}
		assertEquals(state, game.gameState);
	}

	private void touch(int action, int x, int y) {
		// The arguments are downTime, eventTime, action, x, y and metaState. Dispatching reaches
		// GameSurfaceView.onTouchEvent, which scales x and y to the game's 480x800.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Running the looper lets a dialog posted by the tap show up before the next step.
		idle();
	}

	/** The back zone's corner that the right soft key's zone does not cover. */
	private void tapBackZone() {
		tap(410, 730);
	}

	private void key(int keyCode) {
		view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	private void type(int... digits) {
		for (int digit : digits) {
			key(KeyEvent.KEYCODE_0 + digit);
		}
	}

	private void back() {
		// The back key goes through the activity, which passes it to MyGameCanvas.doKeyDown.
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Answers the dialog on screen, which must say the given text. */
	private static void answer(String text, int button) {
		idle();
		AlertDialog dialog = dialog();
		assertTrue(dialog.isShowing());
		assertEquals(text, message(dialog));
		// The click runs the button's listener, and the idle after it lets whatever that posted
		// run.
		dialog.getButton(button).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	private Object field(String name) throws Exception {
		Field f = MyGameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(game);
	}

	private int intField(String name) throws Exception {
		return (Integer) field(name);
	}

	private void setField(String name, Object value) throws Exception {
		Field f = MyGameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, value);
	}

	/**
	 * Every parameter is looked up as int, so only methods that take ints can be called.
	 */
	private void call(String name, int... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = int.class;
			values[i] = args[i];
		}
		Method m = MyGameCanvas.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		m.invoke(game, values);
	}

	private void toMenu() {
		tickUntil(2, 35);
	}

	private void newGame() {
		toMenu();
		// The new-game button moves to state 14 first, and play (8) follows within 60 ticks.
		tap(130, 410);
		assertEquals(14, game.gameState);
		tickUntil(8, 60);
	}

	/** Waits until the hero is up and unprotected, then an enemy bullet with this much blood left hits it. */
	private void hitHero(int blood) throws Exception {
		for (int i = 0; i < 200 && !((Boolean) field("isHeroAlive") && intField("baohuTime") <= 0); i++) {
			view.tick();
		}
		game.blood = blood;
		// The bullet is created on the hero's own position, so the next tick's collision check
		// finds it.
		game.createBullide1(5, MyGameCanvas.getPlayerX(game), MyGameCanvas.getPlayerY(game), 0, 0);
		view.tick();
	}

	@Test
	public void splashGivesWayToTheMenuSoonerOnATapWithMusicAndNoKeepsTheGame() {
		// A tap shortens the splash: 15 ticks reach the menu, where toMenu allows up to 35.
		tap(20, 780);
		tick(15);
		assertEquals(2, game.gameState);
		tick(1);
		assertTrue(MyGameCanvas.mp.isPlaying());

		back();
		answer("是否退出游戏?", DialogInterface.BUTTON_NEGATIVE);
		tick(1);
		assertEquals(2, game.gameState);
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void helpCodeSwitchesInfiniteLivesOnAndAHitCostsNoLife() throws Exception {
		toMenu();
		tap(130, 510);
		assertEquals(10, game.gameState);
		// Typed on the help screen, this nine-digit sequence turns infiniteLife on.
		type(2, 2, 8, 8, 4, 6, 4, 6, 5);
		assertTrue((Boolean) field("infiniteLife"));
		tapBackZone();
		tap(130, 410);
		tickUntil(8, 60);

		int lives = intField("iLife");
		// With no blood left the hit kills the hero, yet iLife stays the same.
		hitHero(0);
		assertFalse((Boolean) field("isHeroAlive"));
		assertEquals(lives, intField("iLife"));
	}

	@Test
	public void wrongKeyOnHelpStartsTheCodeAgain() throws Exception {
		toMenu();
		tap(130, 510);
		// The 7 after 2, 2, 8 breaks the sequence, and the digits that follow do not complete it
		// from the start again.
		type(2, 2, 8, 7, 8, 4, 6, 4, 6, 5);
		assertFalse((Boolean) field("infiniteLife"));
	}

	@Test
	public void helpAndAboutGoBackToTheMenuByKeyOrBackZone() {
		toMenu();
		tap(130, 510);
		assertEquals(10, game.gameState);
		back();
		assertEquals(2, game.gameState);
		tap(130, 610);
		assertEquals(3, game.gameState);
		tapBackZone();
		assertEquals(2, game.gameState);
	}

	@Test
	public void settingsSwitchMusicAndSoundEffects() {
		toMenu();
		tick(1);
		assertTrue(MyGameCanvas.mp.isPlaying());
		// (350, 410) on the menu opens settings, state 89. There, (240, 330) switches music and
		// (240, 430) switches sound effects.
		tap(350, 410);
		assertEquals(89, game.gameState);

		tap(240, 330);
		tick(1);
		assertFalse(MyGameCanvas.mp.isPlaying());
		tap(240, 330);
		tick(1);
		assertTrue(MyGameCanvas.mp.isPlaying());

		tapBackZone();
		tap(130, 510);
		// With bsp false from launch, opening help plays no effect. Once (240, 430) switches
		// effects on, help plays mainmenuback.
		assertFalse(shadowOf(MyGameCanvas.sp).wasResourcePlayed(R.raw.mainmenuback));
		back();
		tap(350, 410);
		tap(240, 430);
		tapBackZone();
		tap(130, 510);
		assertTrue(shadowOf(MyGameCanvas.sp).wasResourcePlayed(R.raw.mainmenuback));
	}

	@Test
	public void newGamePlaysStageOne() throws Exception {
		newGame();
		assertEquals(1, MyGameCanvas.getStage(game));

		int lives = intField("iLife");
		// The finger is held at (160, 700), and 40 ticks later the hero stands at (160, 600), 100
		// above it.
		touch(MotionEvent.ACTION_DOWN, 160, 700);
		touch(MotionEvent.ACTION_MOVE, 160, 700);
		tick(40);
		assertEquals(160, MyGameCanvas.getPlayerX(game));
		assertEquals(600, MyGameCanvas.getPlayerY(game));

		for (int i = 0; i < 400 && intField("iScore") == 0; i++) {
			view.tick();
		}
		assertTrue(intField("iScore") > 0);
		touch(MotionEvent.ACTION_UP, 160, 700);

		// A hit at full blood only lowers blood, while a hit with blood 0 costs one life.
		hitHero(game.bloods);
		assertTrue(game.blood < game.bloods);
		hitHero(0);
		assertEquals(lives - 1, intField("iLife"));
		// Within 41 ticks the hero is back with full blood.
		tick(41);
		assertTrue((Boolean) field("isHeroAlive"));
		assertEquals(game.bloods, game.blood);
	}

	@Test
	public void playLoadsItsSoundsOnceHoweverOftenItIsEntered() {
		newGame();
		int click = MyGameCanvas.sp_click;
		// Pause (450, 40), menu (220, 580) and new game (130, 410) enter play a second time.
		// sp_click keeping its value shows the sounds were not loaded again.
		tap(450, 40);
		tap(220, 580);
		tap(130, 410);
		tickUntil(8, 60);
		assertEquals(click, MyGameCanvas.sp_click);
	}

	@Test
	public void enemyBulletsPastTheBottomLeavePlay() throws Exception {
		newGame();
		boolean[] active = (boolean[]) field("bulletActive");
		int slot = 0;
		while (active[slot]) {
			slot++;
		}
		// At y 770, near the bottom, one tick takes the bullet past the edge and frees its slot.
		game.createBullide1(5, 40, 770, 0, 0);
		assertTrue(active[slot]);
		tick(1);
		assertFalse(active[slot]);
	}

	@Test
	public void itemsRaiseTheGunAndSwitchTheWeapon() throws Exception {
		newGame();
		int x = MyGameCanvas.getPlayerX(game), y = MyGameCanvas.getPlayerY(game);
		// An item dropped on the hero is collected on the next tick.
		call("dropItem", 0, x, y);
		tick(1);
		assertEquals(2, intField("bullet_LV"));
		call("dropItem", 2, x, y);
		tick(1);
		assertEquals(1, intField("skillType"));
		assertEquals(2, intField("bullet_LV"));
		// Two items collected in one tick leave bullet_LV at 4. At 4, a further item 0 adds 1000
		// points and keeps the level.
		call("dropItem", 2, x, y);
		call("dropItem", 0, x, y);
		tick(1);
		assertEquals(4, intField("bullet_LV"));
		int score = intField("iScore");
		call("dropItem", 0, x, y);
		tick(1);
		assertEquals(score + 1000, intField("iScore"));
		assertEquals(4, intField("bullet_LV"));
	}

	@Test
	public void laserHurtsWhatStandsInItsColumn() throws Exception {
		newGame();
		int x = MyGameCanvas.getPlayerX(game);
		// Item 3 switches skillType to 2.
		call("dropItem", 3, x, MyGameCanvas.getPlayerY(game));
		tick(1);
		assertEquals(2, intField("skillType"));
		// Two enemies with 99 HP, one in the hero's column and one at x 40. After 3 ticks only the
		// first has lost HP.
		call("createEnemy", 4, x, 60, 2, 99);
		call("createEnemy", 4, 40, 60, 2, 99);
		tick(3);
		int[] hp = (int[]) field("enemy_HP");
		assertTrue(hp[0] < 99);
		assertEquals(99, hp[1]);
	}

	@Test
	public void bombClearsBulletsProtectsAndOpensPurchase3WhenNoneLeft() throws Exception {
		newGame();
		tick(70);
		game.createBullide1(5, 50, 50, 0, 0);
		// Key 0 sets off a bomb. It leaves iSkill at 2 and baohuTime at 30, removes every enemy
		// bullet and adds 8 live hero bullets of kind 3.
		key(KeyEvent.KEYCODE_0);
		assertEquals(2, intField("iSkill"));
		assertEquals(30, intField("baohuTime"));
		for (boolean active : (boolean[]) field("bulletActive")) {
			assertFalse(active);
		}
		int[] kinds = (int[]) field("heroBulletKind");
		boolean[] live = (boolean[]) field("ishbA_c");
		int shards = 0;
		for (int i = 0; i < kinds.length; i++) {
			if (live[i] && kinds[i] == 3) {
				shards++;
			}
		}
		assertEquals(8, shards);

		// The button at (430, 760) and key 0 spend the last two bombs. With none left, the next
		// key 0 sets m_nPayIdx to 3 and shows that prompt.
		tap(430, 760);
		key(KeyEvent.KEYCODE_0);
		assertEquals(0, intField("iSkill"));
		assertNull(dialog());
		key(KeyEvent.KEYCODE_0);
		assertEquals(3, MyGameCanvas.m_nPayIdx);
		answer(Constant.TIP[3], DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void laserBombSweepHurtsTheBossThreeEveryFifthTick() throws Exception {
		newGame();
		// waveFinished lets the boss appear on the next tick. Setting boss_Y to 50 brings it into
		// place, where it becomes attackable.
		setField("waveFinished", true);
		tick(1);
		enemy boss = MyGameCanvas.getBoss(game);
		boss.boss_Y = 50;
		tick(1);
		assertTrue(boss.attackable);
		boolean[] live = (boolean[]) field("ishbA_c");
		Arrays.fill(live, false);
		int hp = boss.boss_HP;
		// Starts the sweep at the boss's position.
		call("create_hZDA", 5, 0, 0, 240, boss.boss_Y);
		for (int i = 0; i < 5; i++) {
			// only the sweep stays; the hero's own shots are taken away before they reach the boss
			Arrays.fill(live, 1, live.length, false);
			view.tick();
		}
		// Over 5 ticks the sweep hits once, for 3.
		assertEquals(hp - 3, boss.boss_HP);
	}

	@Test
	public void invincibilitySpendsAChargeOrOpensPurchase2() throws Exception {
		newGame();
		tick(70);
		// Each tap on (250, 760) spends one of three charges, leaving 2, 1 and then 0, and sets
		// bwudi and baohuTime 30. A fourth tap opens purchase 2.
		for (int charge = 2; charge >= 0; charge--) {
			tap(250, 760);
			assertEquals(charge, intField("bwudic"));
			assertEquals(30, intField("baohuTime"));
			assertTrue((Boolean) field("bwudi"));
		}
		assertNull(dialog());
		tap(250, 760);
		answer(Constant.TIP[2], DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void blinkModeMovesTheHeroOnATouchOrOpensPurchase1() throws Exception {
		newGame();
		tick(30);
		// (340, 760) switches blink mode on. A tap then moves the hero to 50 pixels above it,
		// (200, 350), spending one shunyi.
		tap(340, 760);
		assertTrue((Boolean) field("bshunyi"));
		tap(200, 400);
		assertEquals(200, MyGameCanvas.getPlayerX(game));
		assertEquals(350, MyGameCanvas.getPlayerY(game));
		assertEquals(2, intField("shunyi"));
		tap(100, 500);
		tap(300, 500);
		assertEquals(0, intField("shunyi"));
		assertNull(dialog());
		// With shunyi at 0, the button turns the mode off and opens purchase 1.
		tap(340, 760);
		assertFalse((Boolean) field("bshunyi"));
		answer(Constant.TIP[1], DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void pauseStopsPlayAndTheBackKeyAsksForTheMenu() throws Exception {
		newGame();
		tap(450, 40);
		// getMoveTick stands still while paused, whether by the pause button or by onPause through
		// hideNotify.
		int frame = MyGameCanvas.getMoveTick(game);
		tick(5);
		assertEquals(frame, MyGameCanvas.getMoveTick(game));
		tap(220, 440);
		tick(5);
		assertEquals(frame + 5, MyGameCanvas.getMoveTick(game));

		controller.pause();
		tick(5);
		assertEquals(frame + 5, MyGameCanvas.getMoveTick(game));
		controller.resume();
		tap(220, 440);
		tick(1);
		assertEquals(frame + 6, MyGameCanvas.getMoveTick(game));

		back();
		// The negative button on the return-to-menu prompt stays in play; the positive one goes to
		// the menu.
		answer("返回主菜单", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(8, game.gameState);
		back();
		answer("返回主菜单", DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, game.gameState);
	}

	@Test
	public void pausePanelLeadsBackToTheMenu() {
		newGame();
		tap(450, 40);
		tap(220, 580);
		assertEquals(2, game.gameState);
	}

	@Test
	public void shopOpensItsFourPurchasesAndGoesBackToPlay() {
		newGame();
		tap(450, 160);
		assertEquals(16, game.gameState);
		// Each entry is x, y and the purchase index that the tap opens.
		int[][] items = {{119, 362, 2}, {344, 362, 3}, {117, 597, 1}, {344, 597, 4}};
		for (int[] item : items) {
			tap(item[0], item[1]);
			assertEquals(item[2], MyGameCanvas.m_nPayIdx);
			answer(Constant.TIP[item[2]], DialogInterface.BUTTON_NEGATIVE);
		}
		tapBackZone();
		assertEquals(8, game.gameState);
		tap(450, 160);
		back();
		assertEquals(8, game.gameState);
	}

	@Test
	public void purchaseUnpaidGrantsNothingPaidGrantsAndSaves() throws Exception {
		newGame();
		// Indexed by purchase: the field each one raises and by how much. Index 0 is padding.
		String[] fields = {"", "shunyi", "bwudic", "iSkill", "iLife"};
		int[] grants = {0, 12, 8, 12, 10};
		int[][] items = {{}, {117, 597}, {119, 362}, {344, 362}, {344, 597}};
		SharedPreferences prefs = MyGameCanvas.spf;
		for (int idx = 1; idx <= 4; idx++) {
			int before = intField(fields[idx]);
			BillingService.answerPaid(false);
			tap(450, 160);
			tap(items[idx][0], items[idx][1]);
			// The positive button while unpaid still sends FREE_CODE[idx] to billing. It grants
			// nothing and leaves the shop open for the second tap.
			answer(Constant.TIP[idx], DialogInterface.BUTTON_POSITIVE);
			assertEquals(Constant.FREE_CODE[idx], BillingService.lastCode());
			assertEquals(before, intField(fields[idx]));

			BillingService.answerPaid(true);
			tap(items[idx][0], items[idx][1]);
			answer(Constant.TIP[idx], DialogInterface.BUTTON_POSITIVE);
			// A paid answer adds the grant, saves it in spf under the field's name, and returns to
			// play.
			assertEquals(before + grants[idx], intField(fields[idx]));
			assertEquals(before + grants[idx], prefs.getInt(fields[idx], -1));
			assertEquals(8, game.gameState);
		}
	}

	@Test
	public void bossesFallStageByStageToTheWinScreen() throws Exception {
		toMenu();
		tap(130, 510);
		// The help code makes the hero immortal first, so the long run to each boss cannot end the
		// game.
		type(2, 2, 8, 8, 4, 6, 4, 6, 5);
		back();
		tap(130, 410);
		tickUntil(8, 60);
		for (int stage = 1; stage <= 4; stage++) {
			assertEquals(stage, MyGameCanvas.getStage(game));
			for (int i = 0; i < 4000 && (MyGameCanvas.getBoss(game) == null || !MyGameCanvas.getBoss(game).attackable); i++) {
				view.tick();
			}
			enemy boss = MyGameCanvas.getBoss(game);
			assertTrue(boss.attackable);
			int score = intField("iScore");
			// HP below zero lets the next tick kill the boss and add at least 10000 points per
			// stage number.
			boss.boss_HP = -1;
			tick(1);
			assertFalse(boss.alive);
			assertTrue(intField("iScore") >= score + 10000 * stage);
			for (int i = 0; i < 60 && !(Boolean) field("isbossDie"); i++) {
				view.tick();
			}
			assertTrue((Boolean) field("isbossDie"));
			// After isbossDie, play lasts 98 more ticks. The next tick moves to state 12 after
			// stages 1 to 3 and to 13 after stage 4.
			tick(98);
			assertEquals(8, game.gameState);
			tick(1);
			if (stage < 4) {
				assertEquals(12, game.gameState);
				tapBackZone();
				tickUntil(8, 60);
			}
		}
		assertEquals(13, game.gameState);
		back();
		assertEquals(2, game.gameState);
	}

	@Test
	public void gameOverRanksTheScoreAndTheRankingSurvivesARestart() throws Exception {
		newGame();
		MyGameCanvas.addScore(game, 123450);
		for (int i = 0; i < 4; i++) {
			hitHero(0);
		}
		assertEquals(0, intField("iLife"));
		tick(1);
		// With no life left, game over opens purchase 5. After the positive button (still unpaid),
		// state 99 follows within 40 ticks with the score first in ranking.
		assertEquals(5, MyGameCanvas.m_nPayIdx);
		answer(Constant.TIP[5], DialogInterface.BUTTON_POSITIVE);
		tickUntil(99, 40);
		int score = intField("iScore");
		assertTrue(score >= 123450);
		assertEquals(score, game.ranking[0]);
		tapBackZone();
		tick(1);
		assertEquals(2, game.gameState);

		restart();
		// The ranking is read back after the activity is rebuilt, and (350, 510) on the menu shows
		// it as state 17.
		assertEquals(score, game.ranking[0]);
		toMenu();
		tap(350, 510);
		assertEquals(17, game.gameState);
		tapBackZone();
		assertEquals(2, game.gameState);
	}

	@Test
	public void savedCountersFirstRunGrantsThenAStartRestores() throws Exception {
		// A first run starts with three shunyi and three bwudic.
		assertEquals(3, intField("shunyi"));
		assertEquals(3, intField("bwudic"));
		newGame();
		tick(70);
		key(KeyEvent.KEYCODE_0);
		tap(340, 760);
		tap(200, 400);
		call("dropItem", 0, MyGameCanvas.getPlayerX(game), MyGameCanvas.getPlayerY(game));
		tick(1);
		// write_data saves a spent bomb, a spent blink and a gained gun level. The rebuilt game
		// restores shunyi 2, iSkill 2, bullet_LV 2 and iLife 4.
		game.write_data();

		restart();
		assertEquals(2, intField("shunyi"));
		assertEquals(2, intField("iSkill"));
		assertEquals(2, intField("bullet_LV"));
		assertEquals(4, intField("iLife"));
	}

	@Test
	public void moreGamesReachTheStore() {
		int calls = BillingService.moreGamesCalls();
		game.openWap();
		// idle lets any message that openWap posted to GameActivity's handler run before the count
		// is read.
		idle();
		assertEquals(calls + 1, BillingService.moreGamesCalls());
	}
}
