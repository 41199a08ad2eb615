/*
 * Runs a vertical scrolling shooter as a state machine on gameState: run() advances one tick,
 * androidPaint and paint draw the current screen, and the pointer and key methods switch screens
 * and steer the hero. setState loads each screen's images on entry, and NULLState releases the
 * images of the screen being left. Hero bullets, enemies, enemy bullets and items live in
 * fixed-size parallel arrays whose slots are claimed first-free, and bullet positions are kept in
 * tenths of a pixel. In play, run() spawns one entry of a per-stage table every 30 frames, hands
 * over to the boss when the table ends, and handles movement, pickups and contact damage, while
 * drawPlay applies bullet and laser hits and advances the explosion and respawn timers, so both
 * must run each frame. Stock counts, lives and the ranking persist in SharedPreferences, and
 * purchases go out through Pay and come back through paySuccess.
 */
package com.galbelor.ldzy.mi;

import android.api.lcdui.Graphics;
import android.api.lcdui.Image;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Message;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.Random;

/**
 * Entity state is held per slot in parallel arrays of fixed capacity: 80 hero bullets, 20 enemies,
 * 100 enemy bullets and 10 items. A spawn scans for the first free index and is silently dropped
 * when none is free.
 */
public final class MyGameCanvas implements Constant,Runnable{
	/**
	 * paint_Status takes the values 1 and 2 from pointer events, the same values as MOVE and DOWN,
	 * and UP.
	 */
	public static final int DOWN =1;
	public static final int MOVE =1;
	public static final int UP=2;
	public static int m_nPayIdx;
	public static MyGameCanvas myGameCanvas;
	/**
	 * paintX and paintY hold the latest touch point in screen pixels. paint_Status is 1 after a
	 * press or drag and 2 after a release, and run() steers the hero toward the touch only while
	 * it is 1.
	 */
	static float paintX;
	static float paintY;
	static int paint_Status;
	public static PayScreen payScreen;
	/**
	 * Effect player. The sp_* ints hold the sound ids returned by load() and are only played
	 * through sp(), which checks bsp.
	 */
	public static SoundPool sp;
	public static int sp_back, sp_click, sp_menuback;
	public static int sp_over, sp_shoot, sp_shunyi;
	public static int endType=2;
	public static boolean debugMode = false;
	private static Image img_title  = null;
	/**
	 * Menu text images. Indexes 1, 3 and 5 form the left column of the main menu, 2, 4 and 6 form
	 * the right column, and 8 to 11 are the two toggle states drawn on the settings screen. Index
	 * 0 is never loaded.
	 */
	private static Image[] img_menu = new Image[12];
	private static Image img_pauseui= null;
	private static Image img_p      = null;
	private static Image img_stage  = null;
	private static Image img_lifeicon=null;
	private static Image img_cheng  = null;
	private static Image img_number = null;
	private static Image img_wudi   = null;
	private static Image img_shunyik= null;
	private static Image img_shunyig= null;
	private static Image img_dazhao = null;
	private static Image img_shop   = null;
	private static Image img_pause  = null;
	private static Image img_num3   = null;
	private static Image img_num    = null;
	private static Image img_bombicon=null;
	private static Image img_tshot  = null;
	private static Image img_subShot= null;
	/**
	 * One laser strip per weapon level; drawPlay uses img_jg[bullet_LV - 1].
	 */
	private static Image[] img_jg   = new Image[4];
	private static Image img_lazerHit=null;
	private static Image img_sa1    = null;
	private static Image img_sa2    = null;
	private static Image img_sa3    = null;
	private static Image img_blood1 = null;
	private static Image img_blood2 = null;
	
	private static Image img_setMusic=null;
	private static Image img_shopBj    =null;
	private static Image img_yes       =null;
	private static Image img_topbj     =null;
	
	private static Image  img_help     =null;
	private static Image  img_about    =null;
	private static Image  img_win      =null;
	private static Image  img_qd       =null;
	private static Image  img_qx       =null;
	/**
	 * Enemy sprite sheets are loaded into indexes 1..8, and enemy types 2 to 6, 8 and 9 draw
	 * img_e[type - 1] in drawPlay.
	 */
	private static Image[]img_e =new Image[9];
	private static Image img_bomb_p = null;
	private static Image img_ebomb2 = null;
	private static Image img_item   = null;
	private static Image img_bomb_boss = null;
	private static Image logo1 = null;
	/**
	 * Music switch. startMid starts the looping MediaPlayer while this is true and pauses it while
	 * it is false. togglePause clears it for the length of a pause and restores it afterwards.
	 */
	static boolean bSound = false;
	/**
	 * While true, run() calls startMid on every tick, paused or not. hideNotify clears it and
	 * showNotify sets it.
	 */
	public static boolean bmid = false;
	public static SharedPreferences spf=null;
	/**
	 * First-run marker saved under the same key; Read_data seeds the starting stock only when the
	 * marker is missing.
	 */
	public static boolean Record=false;
	public static boolean zhuce=false;
	/**
	 * Sound-effect switch checked by sp() and toggled on the settings screen.
	 */
	public static boolean bsp = false;
	public  static MediaPlayer mp = null;
	boolean bdie;
	/**
	 * When true during play, any touch inside the play field teleports the hero and spends one
	 * shunyi charge.
	 */
	boolean bshunyi;
	/**
	 * Graphics wrapper built from the first Canvas handed to androidPaint and reused for every
	 * later frame.
	 */
	Graphics gg;
	private Image img_iSkil;
	/**
	 * Soft-key code found by text_soft on press; pointerReleased passes the same code to
	 * keyReleased.
	 */
	int key;
	int move;
	String[] pass_str;
	/**
	 * State in force before the latest setState call; paySuccess returns to it.
	 */
	int preGameState;
	int shunyi;
	String string1;
	/**
	 * Loading progress. It grows by 5 each tick in ST_LOAD and doubles as the clip width of the
	 * progress bar in drawLoad.
	 */
	int time;
	private Random random = null;
	/**
	 * Boss built for the current stage. updateBoss moves it into enemyA once the wave table is
	 * used up and then clears this reference.
	 */
	private enemy pendingBoss = null;
	/**
	 * Active boss. It is null before the boss phase and null again once its death explosion
	 * reaches Ebomb_time 40.
	 */
	private enemy enemyA =null;
	/**
	 * Despite its name, true while the game is running and false while paused. While false, run()
	 * skips all state updates and paint draws only the pause panel.
	 */
	private boolean bPause  = false;
	public int gameState = 0;
	/**
	 * Counter reached only through getAnimTick and onBossDrawn.
	 */
	private int spareCounter = 0;
	/**
	 * Counts ST_PLAY ticks and is not reset between stages. Spawn timing, firing rhythms and
	 * sprite animation all read it modulo small periods.
	 */
	private int frameCount = 0;
	/**
	 * Ticks left before a cleared stage ends. It is set through setClearDelay and counted down in
	 * run() once isbossDie is true.
	 */
	private int bossExitTimer = 0;
	private Image img_l1=null,img_l2=null,img_guo=null,img_si=null,img_iscore=null;
	private int highScore = 0;
	/**
	 * Written through setBossDead and setBossBombTime. While both allow it, drawPlay draws the
	 * boss explosion and advances the boss's Ebomb_time by one per frame.
	 */
	private boolean bossBombOn = false;
	private int bossBombTimer = 0;
	/**
	 * Direction table of 40 (x, y) pairs with components up to 10. Index 0 is (10, 0), 8 is (0,
	 * -10), 16 is (-10, 0) and 24 is (0, 10), so 32 entries make one full turn and the last 8
	 * repeat the start.
	 */
	private final int bspeed_X[] = {10,10,9,8,7,6, 3, 2,0,-2,-3,-6,-7,-8,-9,-10,-10,-10,-9,-8,-7,-6,-3, -2,0,2, 3, 6,7,8,9,10,10,10,9,8,7,6,3,2};
    private final int bspeed_Y[] = {0,-2,-3,-6,-7,-8,-9,-10,-10,-10,-9,-8,-7,-6,-3,-2, 0, 2, 3, 6, 7, 8, 9,10,10,10,9,8,7,6,3,2,0,-2,-3,-6,-7,-8,-9,-10,};
	/**
	 * Boss sizes per stage, indexed by iStage 1..4 with index 0 unused. boss_CW and boss_CH are
	 * exposed through getBossClipW and getBossClipH.
	 */
	private final int[] boss_CW={0,176,251,194,300,};
	private final int[] boss_CH={0,142, 120,252,154};
	/**
	 * Used as half-extents in hit tests. For example, a hero bullet hits the stage 1 boss when it
	 * is within 54 px horizontally and 20 px vertically of boss_X, boss_Y.
	 */
	private final int[] bossRect_W={0,54  ,148 ,194,  150,};
	private final int[] bossRect_H ={0,20,26,60, 70,};
	/**
	 * Menu cursor value. With 1 the next Start from the menu begins a new game, and any other
	 * value resumes ST_PLAY. initgame1 sets it to 7 and keyReleased cycles it.
	 */
	public int iMenu = 0;
	/**
	 * Stays 0 until a bomb is used, then counts up from 1 each tick. It drives the screen flash in
	 * drawPlay and the zigzag of kind 3 bomb shots.
	 */
	private int bombFlashTimer = 0;
	private int hero_X = 0;
	private int hero_Y = 0;
	/**
	 * Two gun points, 7 px left and right of the hero and 15 px above it. Side shots spawn from
	 * them, and drawBullide tests enemy bullets against them as extra hit points.
	 */
	private int[] heroGunX = null;
	private int[] heroGunY = null;
	private boolean isHeroAlive = false;
	/**
	 * Frames since the hero was destroyed, counted up in drawPlay. run() respawns the hero when it
	 * reaches 40 and lives remain.
	 */
	private int respawnTimer = 0;
	/**
	 * Ticks of automatic upward movement after a spawn, at 4 px per tick. Touch steering in run()
	 * waits until it reaches 0.
	 */
	private int riseTimer = 0;
	private int iLife = 0;
	private int iSkill= 0;
	private int iScore = 0;
	/**
	 * Protection ticks. While above 0, contact and bullet damage are skipped and killHero does
	 * nothing, and the hero sprite is drawn only on every fourth value, which makes it blink.
	 */
	private int baohuTime =0;
    /**
     * Protection ticks granted by the protection button.
     */
    private int tempau=30;
    /**
     * Stock of protection uses. One is spent per button press, and paySuccess adds 8.
     */
    private int bwudic = 0;
    private boolean bwudi = false;
    /**
     * Main weapon: 0 fires straight shots, 1 fires spread shots and 2 fires the laser. It also
     * picks the bomb pattern and the flash colour.
     */
    private int skillType = 0;
    /**
     * Weapon level from 1 to 4, raised by pickups and reset to 1 by killHero.
     */
    private int bullet_LV = 0;
	/**
	 * Only its length (80) is read, as the capacity of the hero bullet arrays.
	 */
	private int[] heroBulletSlots = null;
	/**
	 * Hero bullet positions are in tenths of a pixel. run() adds twice the move value each tick,
	 * so a move of -80 climbs 16 px per tick.
	 */
	private int[] hbA_X = null;
	private int[] hbA_Y = null;
	private int[] hbA_moveX=null;
	private int[] hbA_moveY=null;
	private boolean[] ishbA_c = null;
	private int[] heroBulletKind = null;
    /**
     * shotCooldown gates the main weapon, subShotCooldown gates the side guns, and laserLength is
     * the drawn laser height in pixels.
     */
    private int shotCooldown = 0, subShotCooldown = 0, laserLength = 0;
    /**
     * Background scroll offset in pixels, from 0 to the stage image height.
     */
    private int iMapY =0;
	/**
	 * Banking flags that shift the hero sprite by one frame in drawPlay.
	 */
	private boolean Hero_Left  = false;
    private boolean Hero_Right = false;
    /**
     * A slot can be reused only when enemy_Type is 0 and enemyExplodeTimer has reached 18.
     */
    private boolean[] isEnemyAlive = null;
    private int[] enemy_Type = null;
    private int[] enemy_X   = null;
    private int[] enemy_Y   = null;
    /**
     * Per-enemy movement phase. yidong advances it through a type-specific sequence, and drawPlay
     * uses it to pick the sprite frame.
     */
    private int[] move_Type = null;
    private int[] e_speedX = null;
    private int[] e_speedY = null;
    /**
     * Full collision width and height, halved in every hit test.
     */
    private int[] enemy_pzW = null;
    private int[] enemy_pzH = null;
    private int[] enemy_HP  = null;
    /**
     * Points added to iScore when the enemy is destroyed.
     */
    private int[] E_JiFen   = null;
    /**
     * Item dropped on destruction. Values 0..3 match an item type in getScore_e, and 99 drops
     * nothing.
     */
    private int[] prop_Type = null;
    /**
     * 0..17 while the explosion animation is drawn. 18 or more marks a finished explosion, and 99
     * marks an idle slot.
     */
    private int[] enemyExplodeTimer = null;
    /**
     * Ticks since spawn; several types fire or hold still at specific ages.
     */
    private int[] enemyAge = null;
    private Image[] img_eshot = null;
    /**
     * Enemy bullets, 100 slots, with positions in tenths of a pixel. createBullide1 stores a third
     * of the requested move and run() adds ten times the stored move each tick, so the stored move
     * is in pixels per tick.
     */
    private boolean[] bulletActive = null;
    private int[] bullide_Type = null;
    private int[] bullide_X = null;
	private int[] bullide_Y = null;
	private int[] bullide_moveX = null;
	private int[] bullide_moveY = null;
	/**
	 * Scratch result of aimAt, shared by all aiming code and exposed through getAimSpeed and
	 * setAimSpeed.
	 */
	private int[] aimResult = null;
	/**
	 * Pickup items, 10 slots. itemState and itemTimer drive the looping path in baq.
	 */
	private boolean[] itemActive = null;
	private int[] itemType = null;
	private int[] itemX = null;
	private int[] itemY = null;
	private int[] itemState = null;
	private int[] itemVX  = null;
	private int[] itemVY = null;
	private int[] itemTimer = null;
	/**
	 * Logo screen tick counter.
	 */
	private int ijsj = 0;
	/**
	 * Current stage, 1 to 4. It selects the wave table, boss image, boss patterns and boss hit
	 * rectangle.
	 */
	private int iStage = 0;
    /**
     * Marks that enemy_type holds the stage table; eType_Index is the next entry to spawn.
     */
    private boolean waveLoaded = false;
    private int[] enemy_type = null;
    private int eType_Index = 0;
    /**
     * Set when the last table entry has been reached with no boss yet; it starts the boss phase.
     */
    private boolean waveFinished = false;
    /**
     * Keeps updateBoss from taking pendingBoss more than once per stage.
     */
    private boolean bossTaken = false;
    /**
     * Ticks counted after a continue is declined or fails. The game-over overlay shows from 30 and
     * the state changes at 35.
     */
    private int dieTime=0;
    /**
     * Set through setStageClear; it starts the bossExitTimer countdown that ends the stage.
     */
    private boolean isbossDie = false;
    /**
     * True once a game has been started from the menu; keyReleased uses it to choose cursor
     * positions.
     */
    private boolean inGame = false;
    /**
     * run() does nothing while this is false.
     */
    boolean running = false;
    /**
     * 1 while togglePause has muted music that should come back on resume.
     */
    private int pauseSoundFlag = 0;
    /**
     * Keys entered on the help screen are matched against this array starting at index 1. Index 0
     * is never matched because a K_NUM2 press jumps straight to index 1.
     */
    private final int secretCode[]={0, K_NUM2, K_NUM2, K_NUM8, K_NUM8, K_NUM4, K_NUM6, K_NUM4, K_NUM6, K_NUM5, 0, };
	/**
	 * Position in secretCode of the next expected key.
	 */
	private int codeIndex = 0;
    /**
     * When true, killHero keeps the life count and the HUD shows an infinity mark instead of
     * lives.
     */
    private boolean infiniteLife = false;
    private int infiniteTimer = 0;    
    /**
     * Set on the lose screen by touch or key; the next paint returns to the menu and clears it.
     */
    private boolean exitRequested = false;
    int shop = 0;
    int ci = 0;	
    int GTime=0;
    /**
     * Top-ten scores in descending order, saved under pai0..pai9.
     */
    public int[] ranking = new int[10];
    /**
     * Hero health, refilled to bloods (50) on respawn. Contact and bullets reduce it, and the hero
     * is destroyed only by a hit taken when health is already 0 or less.
     */
    public  int blood = 0;
    public  int bloods = 50;
    /**
     * paint draws nothing while this is false; setState clears it while images are being swapped.
     */
    boolean bdraw=false;
    boolean bdddd=false;
    int tempx0 = 0;
    int tempx1 = 0;
    int tempy0 = 0;
    int tempy1 = 0;
    /**
     * Last state seen by paint.
     */
    int bbb = -99;
    int yidongX = 300;
    boolean bpoint = false;
    short jianju = 15;
    boolean bzhuceyouxi = false;
    /**
     * Set when a continue purchase has been requested, so die() asks only once until paySuccess
     * clears it.
     */
    boolean bfuhuoyouxi = false;
    /**
     * Set when a continue is declined or fails to be bought; die() then counts toward game over.
     */
    boolean si = false;

    /**
     * Creates the audio players, allocates every slot array at fixed capacity, enters the logo
     * screen and restores saved data. Read_data runs last, so saved lives, bombs, teleports and
     * weapon level replace the defaults set above.
     */
    public MyGameCanvas(Context context) {
		myGameCanvas=this;
		// Music is created looping but not started; startMid starts it once bSound is true.
		mp=MediaPlayer.create(GameActivity.gameActivity, R.raw.music);
		mp.setLooping(true);		
		// Allows up to 10 effect streams at once.
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		sp_menuback = sp.load(GameActivity.gameActivity, R.raw.mainmenuback, 1);
		sp_back = sp.load(GameActivity.gameActivity, R.raw.back, 1);
		sp_click    = sp.load(GameActivity.gameActivity, R.raw.click, 1);
		sp_shoot    = sp.load(GameActivity.gameActivity, R.raw.shoot, 1);
		sp_shunyi = sp.load(GameActivity.gameActivity, R.raw.shunyi, 1);
		this.bPause= true;
		this.gameState =0;
		this.spareCounter =0;		
		this.frameCount  = 0;
		this.bossExitTimer=0;
		this.highScore=0;
		this.iMenu  = 1;
		this.bombFlashTimer = 0;
		this.heroGunX       = new int[2];
		this.heroGunY       = new int[2];
		// killHero sets it to false.
		this.isHeroAlive    = true;
		this.respawnTimer   = 0;
		this.riseTimer      = 0;
		this.iLife          = 4;
		this.iSkill         = 3;
		this.iScore         = 0;
		this.baohuTime      = 0;
		this.bullet_LV=1;
		// 80 hero bullet slots; every other hero bullet array is sized from this one.
		this.heroBulletSlots   =new int[80];
		this.hbA_X       = new int[heroBulletSlots.length];
		this.hbA_Y       = new int[heroBulletSlots.length];
		this.hbA_moveX      = new int[heroBulletSlots.length];
		this.hbA_moveY      = new int[heroBulletSlots.length];
		this.ishbA_c  =new boolean[heroBulletSlots.length];
		this.heroBulletKind    = new int[heroBulletSlots.length];
		this.Hero_Left      = false;
		this.Hero_Right     = false;
		// 20 enemy slots, 100 enemy bullet slots and 10 item slots follow.
		this.isEnemyAlive   = new boolean[20];
		this.enemy_Type     = new int[20];
		this.enemy_X        = new int[20];
		this.enemy_Y        = new int[20];
		this.move_Type      = new int[20];
		this.e_speedX       = new int[20];
		this.e_speedY       = new int[20];
		this.enemy_pzW      = new int[20];
		this.enemy_pzH      = new int[20];
		this.enemy_HP       = new int[20];
		this.E_JiFen        = new int[20];
		this.prop_Type      = new int[20];
		this.enemyExplodeTimer  = new int[20];
		this.enemyAge       = new int[20];
		this.img_eshot      = new Image[8];
		this.bulletActive   = new boolean[100];
		this.bullide_Type   = new int[100];
		this.bullide_X      = new int[100];
		this.bullide_Y      = new int[100];
		this.bullide_moveX  = new int[100];
		this.bullide_moveY  = new int[100];
		this.aimResult      = new int[2];
		this.itemActive     = new boolean[10];
		this.itemType       = new int[10];
		this.itemX          = new int[10];
		this.itemY          = new int[10];
		this.itemState      = new int[10];
		this.itemVX         = new int[10];
		this.itemVY         = new int[10];
		this.itemTimer      = new int[10];
		this.ijsj           = 0;
		this.iStage         = 1;
		this.waveLoaded     = false;
		this.enemy_type     = null;
		this.waveFinished   = false;
		this.bossTaken      = false;
		this.dieTime        = 0;
		this.isbossDie      = false;
		this.inGame         = false;
		this.running        = true;
		bmid                = false;
		this.pauseSoundFlag = 0;
		this.codeIndex      = 0;
		this.infiniteLife   = false;
		this.infiniteTimer  = 0;
		this.exitRequested  = false;
		random = new Random();
		// Hero start point. initgame2 later places the hero at (240, 820) for each stage.
		this.hero_X = 240;
		this.hero_Y = 640;
		initLoadingScreen();
		this.bdraw = true;
		spf = GameActivity.gameActivity.getSharedPreferences("frist", 0);
		Read_data();
	}
    
	/**
	 * Enters ST_LOGO without setState, so NULLState is not called for any earlier state. It also
	 * sets the default hero bullet motion and marks all enemy slots idle.
	 */
	private void initLoadingScreen() {
		System.out.println("------     aaaa    0000       -----");
		this.gameState = ST_LOGO;
		for (int i = 0; i < this.heroBulletSlots.length; i++)
		{
			this.hbA_moveX[i] = 0;
			this.hbA_moveY[i] = -24;
		}
		for (int i = 0; i < 20; i++) {
			// 99 is at least 18, so createEnemy treats the slot as free, and it is not below 18,
			// so drawPlay draws no explosion for it.
			this.enemyExplodeTimer[i] = 99;
		}
		
		if(logo1 ==null)       logo1  =loadPNG("cp");
		if(this.img_l1 ==null) this.img_l1  =loadPNG("l1");			
		if(this.img_l2 ==null) this.img_l2  =loadPNG("l2");
	}
	
	/**
	 * Plays an effect once at the given id, only when effects are switched on.
	 */
	public void sp(int musicId) {
		if (bsp) {
			sp.play(musicId, 100, 100, 1, 0, 1.0f);
		}
	}
	
	/**
	 * Switches screens in a fixed order: it blocks painting, records the old state, frees the old
	 * screen's images through NULLState, loads the new screen's images where they are still null,
	 * then re-enables painting. Images that NULLState never releases, such as the in-play sprites,
	 * stay loaded across visits.
	 */
	public void setState(int st) {
		this.bdraw = false;
		
		preGameState = gameState;
		gameState    = st;
		NULLState(preGameState);
		switch(st){
			case ST_MENU:
				// Leaving the logo switches music on.
				if (preGameState == ST_LOGO) bSound = true;
				if(img_title ==null) img_title  =loadPNG("title1");				
				
				// A fresh array is made on each menu entry because entering ST_PLAY sets img_menu
				// to null.
				img_menu = new Image[12];
				for(int i=1;i<img_menu.length;i++){
					if (img_menu[i] == null) {
						img_menu[i] = loadPNG("menu_zi" + i);
					}
				}
				if (img_pauseui == null)img_pauseui = loadPNG("ui_0");
				break;
			case ST_ABOUT:				
				if(img_about==null) img_about=loadPNG("about");
				break;	
			case ST_PLAY:
				// Menu art is released while playing.
				img_title=null;
				img_menu =null;
				// The stage background is keyed by iStage. run() nulls it when a stage ends, so
				// the next entry loads the new stage's image.
				if(img_stage ==null)img_stage =loadPNG("stage"+this.iStage);	
				if (img_p == null)       img_p         = loadPNG("p");
				if (img_tshot == null)img_tshot=loadPNG("tshot");
				if (img_subShot == null) img_subShot = loadPNG("subShot");
				if (img_lifeicon == null)img_lifeicon=loadPNG("lifeicon");
				if (this.img_iscore == null)this.img_iscore=loadPNG("iscore");
				if (img_num == null)img_num=loadPNG("num");
				if (img_cheng == null)img_cheng=loadPNG("cheng");
				if (img_number == null)img_number=loadPNG("number");

				if (img_bombicon == null) img_bombicon= loadPNG("bombicon");
				if (img_bomb_p == null)img_bomb_p=loadPNG("bomb_p");
				if(img_sa1==null)img_sa1=loadPNG("sa1");
				if(img_sa2==null)img_sa2=loadPNG("sa2");
				if(img_sa3==null)img_sa3=loadPNG("sa3");
				if(img_ebomb2 ==null)img_ebomb2 =loadPNG("ebomb2");
				
				// The boss and its sheet are created lazily. resetStage nulls pendingBoss, so a
				// new game starts with a fresh boss.
				if(this.pendingBoss ==null) pendingBoss =new enemy(this);  
				if(this.pendingBoss.img_boss  ==null) this.pendingBoss.img_boss =loadPNG("boss_"+this.iStage);
				if (img_bomb_boss == null) img_bomb_boss= loadPNG("bomb_boss");	   

				for (int i = 0; i < 4; i++) {
					if(img_jg[i]==null) img_jg[i]=loadPNG("jg_"+i);
				}
				if(img_lazerHit==null) img_lazerHit=loadPNG("lazerHit");	    
				for (int i = 1; i < 9; i++) {
					if (img_e[i] == null)  img_e[i] = loadPNG("e" + i);
				}
				if(img_dazhao ==null) img_dazhao =loadPNG("dz");
				if(img_wudi ==null) img_wudi =loadPNG("wd");
				if(img_shunyik ==null) img_shunyik =loadPNG("syk");
				if(img_shunyig ==null) img_shunyig =loadPNG("syg");
				if(img_pause ==null) img_pause=loadPNG("zt");
				if(img_shop ==null) img_shop=loadPNG("shop");

				if (img_num3 == null)		    img_num3 = loadPNG("num3");
				if (this.img_iSkil == null)this.img_iSkil=loadPNG("iSkil");
		
				if(img_blood1 ==null) img_blood1 =loadPNG("blood1");
				if(img_blood2 ==null) img_blood2 =loadPNG("blood2");
				
				// Enemy bullet sheets are reloaded on every entry to ST_PLAY, unlike the
				// null-guarded images above.
				for(int i=0;i<8;i++){
					img_eshot[i]=loadPNG("eshot"+i);
				}
				if(img_item==null) img_item=loadPNG("item");				
				break;
			case ST_HELP:
				if(img_help ==null) img_help =loadPNG("help");				
				break;	
		    case ST_PASS:
		    	if(this.img_guo ==null) this.img_guo  =loadPNG("guo1");
		    	break; 		    
		    case ST_WIN:
		    	if(img_win ==null) img_win  =loadPNG("win");
		    	break;
		    case ST_LOAD:
		    	if(this.img_l1 ==null)  this.img_l1  =loadPNG("l1");			
		    	if(this.img_l2 ==null)  this.img_l2  =loadPNG("l2");		      			
			    break;
			case ST_SHOP:
				if(img_shopBj ==null) img_shopBj  =loadPNG("shopbj");			
				if(img_yes==null)     img_yes     =loadPNG("yes");
				break;	
		    case ST_TOPLIST:
		    	if(img_topbj ==null)  img_topbj=loadPNG("topbj");	
		    	if(img_num3 ==null)   img_num3=loadPNG("num3");	
		    	break;   
		    case ST_SET:
		    	if(img_setMusic==null)img_setMusic=loadPNG("setMusic");
		    	break;
		    case ST_LOSE:
		    	if(this.img_si ==null) this.img_si  =loadPNG("si");
		    	break; 
			default:
					break;	
		}
		gameState = st;
    	this.bdraw = true;
	}

	/**
	 * Frees images that belong only to the screen being left, so they are reloaded on the next
	 * visit.
	 */
	private void NULLState(int st) {
		switch(st){
			case ST_LOGO:
				logo1=null;this.img_l1=null;this.img_l2=null;
				break;
			case ST_MENU:
				img_title=null;
				break;
			case ST_PASS:
				this.img_guo =null;
				break;
			case ST_WIN:
				this.pass_str=null;
				break;
			case ST_LOAD:
				this.img_l1=null;this.img_l2=null;
				break;
			case ST_SHOP:
				img_shopBj  =null;img_yes     =null;
				break;
			case ST_LOSE:
				this.img_si =null;
				break;
			default:
				break;
		}
	}
	
	@Override
	public final void run() {
		if (running) {
			if (this.bPause) {
				switch (this.gameState) {
					case ST_LOGO:
						// The logo lasts 35 ticks unless keyPressed pushes ijsj forward.
						ijsj++;
						if (ijsj >= 35) {
							setState(ST_MENU);
							bmid = true;
						}
						break;
					case ST_MENU:
						bdddd = true;
						if (bdddd)
						{
							bdddd = false;
						}
						break;	
					case ST_PLAY:		
						// Order of a play tick: scroll, respawn, timers, firing, hero bullet
						// motion, touch steering, wave spawning, enemy culling and motion, enemy
						// fire, enemy bullet motion, boss, items, death check, contact damage,
						// stage end.
						this.frameCount++;		
						// Bought protection ends together with the protection ticks.
						if (bwudi && this.baohuTime <= 0) bwudi = false;
						// Scrolls the background 5 px per tick and wraps once a whole image height
						// has passed. drawPlay tiles four copies so the wrap is seamless.
						if(img_stage !=null){
							if(this.iMapY>=img_stage.getHeight())
								this.iMapY=0;
							else
								this.iMapY+=5;
						}
						// Respawn. respawnTimer is counted up by the explosion drawing in
						// drawPlay. After 40 frames of the death animation, the hero reappears at
						// y=820 with full blood, 60 ticks of protection and 20 ticks of rising,
						// which gives 80 px at 4 px per tick.
						if ((!this.isHeroAlive)&&this.respawnTimer>=40&&this.iLife>0) {
							this.isHeroAlive=true;
							this.respawnTimer = 0;
						    this.blood        = this.bloods;
							this.baohuTime    = 60;
							this.riseTimer    = 20;
							this.hero_X       = 240;
							this.hero_Y       = 820;
						}						
						if (this.riseTimer > 0)	this.riseTimer--;					
						if (this.baohuTime > 0)	this.baohuTime--;						
						// The main gun fires when the cooldown drops below 0. A cooldown of 2
						// therefore gives a volley every third tick (2, 1, 0, -1), and a cooldown
						// of 1 gives one every second tick.
						this.shotCooldown--;								
						if (this.shotCooldown<0) {
							switch (this.skillType) {
							
								case 0:
								{
									switch (this.bullet_LV) {
										case 1:
											// Straight shot from just above the hero. With run()'s
											// doubling, a move of -80 tenths climbs 16 px per
											// tick.
											create_hZDA(0, 0, -80, this.hero_X, this.hero_Y-6);
											this.shotCooldown = 2;
											break;
										case 2:
											create_hZDA(0, 0, -80, this.hero_X-9, this.hero_Y-6);
											create_hZDA(0, 0, -80, this.hero_X+9, this.hero_Y-6);
											this.shotCooldown = 2;
											break;
										case 3:
											create_hZDA(0, 0, -80, this.hero_X, this.hero_Y-6);
											create_hZDA(0, 0, -80, this.hero_X-12, this.hero_Y-6);
											create_hZDA(0, 0, -80, this.hero_X+12, this.hero_Y-6);
											this.shotCooldown = 2;
											break;
										case 4:
											// Level 4 shots climb 18 px per tick and fire every
											// second tick.
											create_hZDA(0, 0, -90, this.hero_X, this.hero_Y-6);
											create_hZDA(0, 0, -90, this.hero_X-12, this.hero_Y-4);
											create_hZDA(0, 0, -90, this.hero_X+12, this.hero_Y-4);
											this.shotCooldown = 1;
											break;
									}
								}
								break;

								case 1:
								{
									switch (this.bullet_LV) {
										case 1:
											// create_hZDB always spawns kind 1 at the hero
											// position, and the two arguments are the per-tick
											// move. For example, (-10, -110) drifts 2 px left
											// while climbing 22 px per tick.
											create_hZDB(1, -10, -110);
											create_hZDB(1, 10, -110);
											break;
										case 2:
											create_hZDB(1, 0, -120);
											create_hZDB(1, -20, -110);
											create_hZDB(1, 20, -110);
											break;
										case 3:
											create_hZDB(1, -10, -110);
											create_hZDB(1, 10, -110);
											create_hZDB(1, -30, -100);
											create_hZDB(1, 30, -100);
											break;
										case 4:
											create_hZDB(1, 0, -120);
											create_hZDB(1, -20, -110);
											create_hZDB(1, 20, -110);
											create_hZDB(1, -40, -100);
											create_hZDB(1, 40, -100);
											break;
									}
								}
								this.shotCooldown=2;
								break;

								case 2:
									// The laser has no bullet objects. laserLength starts at the
									// full distance to the bottom of the screen and is shortened
									// in drawPlay by the first enemy in the beam.
									this.laserLength = this.hero_Y + 40;
									this.shotCooldown=1;
								break;
							}
						}

						if (this.subShotCooldown > 0) {
							subShotCooldown--;
						}
						// Side-gun shots every 6 ticks from the two gun points. heroGunX/Y are
						// refreshed at the end of drawPlay, so they lag one frame.
						if (this.subShotCooldown == 0) {
							// Side shots are kind 10. They climb 10 px per tick while drifting 1
							// px outward.
							create_hZDA(10, -5, -50, this.heroGunX[0], this.heroGunY[0]);
							create_hZDA(10, 5, -50, this.heroGunX[1], this.heroGunY[1]);
							this.subShotCooldown = 5;
						}						
						// Every slot is moved, free or not; only ishbA_c decides whether a bullet
						// is drawn or collides.
						for (int i = 0; i < this.heroBulletSlots.length; i++) {
							// Kind 3 bomb shots reverse their sideways direction whenever
							// bombFlashTimer is a multiple of 8 (8, 16, 24 and so on), which makes
							// them zigzag.
							if (this.heroBulletKind[i] == 3) {
								if (this.bombFlashTimer % 8 == 0) {
									this.hbA_moveX[i] = -this.hbA_moveX[i];
								}
							}
							this.hbA_X[i] += this.hbA_moveX[i] * 2;
							this.hbA_Y[i] += this.hbA_moveY[i] * 2;					
						}
						// bombFlashTimer counts up from 1 once a bomb is used and never resets
						// here. drawPlay flashes only while it is in 1..9.
						if (this.bombFlashTimer > 0)
							this.bombFlashTimer++;

					    // Rising moves the hero 4 px per tick for riseTimer ticks. drawPlay also
					    // clamps the hero to y 750, so a spawn at 820 is pulled up on the first
					    // frame drawn.
					    if (this.riseTimer > 0) {
							this.hero_Y-=4;
						}

						// Touch steering: each tick the hero covers one seventh of the remaining
						// gap and aims 100 px above the finger. For example, hero_X 240 and a
						// touch at 380 give 240 + 20 = 260, then 280, snapping to the target once
						// a step would pass it. Touches at y 750 or below are ignored.
						if (this.isHeroAlive && this.riseTimer <= 0 && paint_Status == 1
								&& paintX > 0.0F && paintX < SCREEN_WIDTH && paintY > 0.0F && paintY < 750.0F) {
							if (this.hero_X > paintX){ 
								Hero_Left = true;
							    this.hero_X = (int) (this.hero_X - Math.abs((this.hero_X - paintX) / 7.0F));
								if (this.hero_X <= paintX) {
									this.hero_X = (int) paintX;
									Hero_Left = false;
								}
							}
							if (this.hero_X < paintX) {
								Hero_Right = true;
								this.hero_X = (int) (this.hero_X + Math.abs((this.hero_X - paintX) / 7.0F));
								if (this.hero_X >= paintX) {
									this.hero_X = (int) paintX;
									Hero_Right = false;
								}
							}
							if (this.hero_Y > paintY - 100.0F) {
								this.hero_Y = (int) (this.hero_Y - Math.abs((this.hero_Y - paintY) / 7.0F));
								if (this.hero_Y <= paintY - 100.0F) {
									this.hero_Y = (int)paintY - 100;
								}
							}
							if (this.hero_Y < paintY - 100.0F) {
								this.hero_Y = (int) (this.hero_Y + Math.abs((this.hero_Y - paintY) / 7.0F));
								if (this.hero_Y >= paintY - 100.0F) {
									this.hero_Y = (int)paintY - 100;
								}
							}
						}							

						// Wave spawning runs on every 30th frame. The first such frame only loads
						// the stage table; each later one spawns one entry and advances the index.
						// With 81 entries per table, the boss phase starts 81 boundaries, about
						// 2430 frames, after loading.
						if (this.frameCount % 30 == 0)
						{
							if(!this.waveLoaded)
							{
								switch (this.iStage) {

									case 1:
									{										
										// Each value is a wave code for Enemy_ZX. A 0 spawns
										// nothing and acts as a 30-frame gap.
										this.enemy_type = new int[] { 
												16, 6, 2, 0, 3, 0, 4, 0, 5, 0, 
												2, 0, 4, 0, 3, 0, 2, 13, 0, 3, 
												0, 2, 0, 3, 14, 0, 6, 0, 0, 2, 
												0, 5, 0, 15, 0, 6, 2, 0, 4, 6, 
												0, 0, 2, 0, 3, 0, 6, 0, 2, 0, 
												4, 0, 0, 0, 2, 0, 0, 13, 0, 5, 
												0, 2, 0, 0, 14, 0, 6, 0, 0, 2, 
												16, 0, 0, 15, 0, 0, 6, 0, 3, 6, 
												0, };
										this.waveLoaded = true;
										break;
									}

									case 2: 
									{
										this.enemy_type = new int[] {
												16, 0, 2, 0, 4, 0, 3, 2, 0, 0, 
												5, 0, 6, 0, 2, 0, 4, 6, 0, 14, 
												4, 0, 5, 2, 0, 0, 6, 0, 0, 2, 
												5, 0, 10, 4, 0, 5, 2, 0, 0, 6, 
												16, 0, 2, 0, 4, 0, 5, 2, 3, 0, 
												5, 0, 2, 0, 2, 0, 4, 6, 0, 8, 
												4, 0, 5, 2, 0, 0, 6, 0, 0, 2, 
												5, 0, 15, 4, 0, 0, 2, 0, 2, 6, 
												0, };
										this.waveLoaded = true;
										break;
									}

									case 3: 
									{
										this.enemy_type = new int[] {
												16, 0, 2, 0, 4, 0, 3, 2, 0, 4, 
												5, 0, 3, 0, 2, 0, 10, 4, 0, 3, 
												4, 0, 6, 2, 0, 0, 8, 0, 5, 2, 
												8, 0, 0, 4, 0, 0, 2, 0, 11, 6, 
												0, 0, 2, 0, 4, 0, 0, 2, 0, 0, 
												5, 0, 0, 0, 2, 0, 0, 4, 0, 0, 
												5, 0, 0, 2, 0, 0, 8, 0, 0, 2, 
												5, 0, 3, 4, 0, 0, 9, 9, 9, 0, 
												0, };
										this.waveLoaded = true;
										break;
									}

									case 4: 
									{
										this.enemy_type = new int[] {
												16, 0, 11, 0, 4, 0, 5, 11, 0, 4, 
												5, 0, 6, 0, 11, 0, 2, 4, 0, 11, 
												8, 10, 0, 11, 0, 0, 2, 0, 10, 4, 
												0, 5, 0, 10, 0, 4, 2, 0, 0, 16, 
												10, 0, 3, 0, 4, 0, 11, 0, 4, 0, 
												5, 0, 8, 0, 11, 0, 3, 2, 0, 0, 
												4, 0, 0, 10, 0, 0, 12, 0, 10, 0, 
												11, 0, 0, 4, 0, 0, 6, 6, 6, 0, 
												0, };
										this.waveLoaded = true;
										break;
									}
									// Stages outside 1..4 leave the table null and waveLoaded
									// false, so loading is retried at the next boundary.
									default:
										this.enemy_type = null;
										break;
								}
							} 
							else
							{
								this.Enemy_ZX(this.enemy_type[this.eType_Index]);
								
								// At the last entry the index stops advancing, so that entry, 0 in
								// all four tables, is replayed with no effect. waveFinished is set
								// only while no boss is active and the stage is not cleared.
								if (this.eType_Index >= this.enemy_type.length - 1) {
									if (this.enemyA == null && !this.isbossDie)
									    {this.waveFinished = true;}								 
								}
								else
								{this.eType_Index++;}
							}
						}

						for (int i = 0; i < this.enemy_Type.length; i++) {
							
							// Culls any slot outside the play band. drawPlay pushes enemies below
							// y=765 to 825, so they fall into this test on the next tick.
							if ((this.enemy_X[i] < -100)||(this.enemy_X[i] > 580)||(this.enemy_Y[i] < -200)||(this.enemy_Y[i]>= 820)) {
								this.isEnemyAlive[i]=false;
								this.enemy_Type[i]=0;								
							}
							if (this.isEnemyAlive[i])  yidong(i);									
						}
			
						// Enemy fire by type, keyed to enemyAge or position. All shots go into the
						// shared enemy bullet pool, so fire is lost while all 100 slots are busy.
						for (int i = 0; i < this.isEnemyAlive.length; i++) {
							if (this.isEnemyAlive[i]) {
								this.enemyAge[i]++;
								switch (this.enemy_Type[i]) {
									case 2:
									{
										// Type 2 fires one aimed shot, exactly at age 34.
										if (this.enemyAge[i] == 34)
										{
											aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i],this.hero_X, this.hero_Y, 4);
											createBullide1(5, this.enemy_X[i],this.enemy_Y[i], aimResult[0],aimResult[1]);
										}
									}
									break;

									case 3:
									{
										// fires only on the rows y == 400 / y == 600, unless inside the middle band on a 20-frame tick
										if ((this.enemy_X[i] >= 160 && this.enemy_X[i] <= 320 && this.frameCount % 20 == 0)
												|| (this.enemy_Y[i] != 600 && this.enemy_Y[i] != 400)) {
											break;
										}
										aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i],this.hero_X, this.hero_Y, 4);
										createBullide1(5, this.enemy_X[i],this.enemy_Y[i],aimResult[0], aimResult[1]);
									}
									break;

									case 4:
										// From age 24, every 20 ticks (40, 60 and so on), type 4
										// fires four type 6 shots in a fan plus one aimed shot.
										// createBullide1 keeps a third of each move, so (-5, 40)
										// becomes (-1, 13): 1 px left and 13 px down per tick.
										if ((this.enemyAge[i] >= 24))
										{
											if (this.enemyAge[i] % 20 == 0) {
												createBullide1(6, this.enemy_X[i] - 5, this.enemy_Y[i], -5, 40);
												createBullide1(6, this.enemy_X[i] + 5, this.enemy_Y[i], 5, 40);
												createBullide1(6, this.enemy_X[i] - 15,this.enemy_Y[i] - 5, -15, 20);
												createBullide1(6, this.enemy_X[i] + 15,this.enemy_Y[i] - 5, 15, 20);
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i],this.hero_X, this.hero_Y, 4);
												createBullide1(5, this.enemy_X[i],this.enemy_Y[i], aimResult[0],aimResult[1]);
											}
										}
										break;

									case 5:
										// From age 24, every 20 ticks, type 5 fires three shots
										// fanned left, down and right.
										if ((this.enemyAge[i] >= 24))
										{
											if (this.enemyAge[i] % 20 == 0) {
												createBullide1(5,this.enemy_X[i] - 5, this.enemy_Y[i], -20, 40);
												createBullide1(5,this.enemy_X[i], this.enemy_Y[i] + 5, 0, 40);
												createBullide1(5,this.enemy_X[i] + 5, this.enemy_Y[i], 20, 40);
											}
										}
										break;

									case 6:
										// From age 24, every 15 ticks, type 6 fires three aimed
										// shots at points 15 px left of, 9 px below and 15 px
										// right of the hero.
										if ((this.enemyAge[i] >= 24))
											if (this.enemyAge[i] % 15 == 0) {
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X - 15, this.hero_Y, 4);
												createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X, this.hero_Y + 9, 4);
												createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], hero_X + 15, hero_Y, 4);
												createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
											}
										break;

									case 7:
										// Type 7 fires an aimed shot every 20 ticks while rising
										// (move_Type 8). One falling in move_Type 2 fires a triple
										// burst on the tick it is exactly at y=400, which from a
										// spawn at y=-20 in 5 px steps happens once, after 84
										// ticks.
										if (this.move_Type[i] == 8)
										{
											if (this.enemyAge[i] % 20 == 0) {
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X, this.hero_Y, 4);
												createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
											}
										}
										if (this.move_Type[i] == 2 && this.enemy_Y[i] == 400)
										{
											aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X - 15, this.hero_Y, 4);
											createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
											aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X, this.hero_Y + 9, 4);
											createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
											aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X + 15, this.hero_Y, 4);
											createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
										}
										break;

									case 8:
										{
											// Type 8 fires twin shots at ages 85, 90 and 95 and
											// again at 125, 130 and 135. They aim 5 px above,
											// level with, then 5 px below a point 10 px left of
											// the hero, while yidong holds the enemy still from
											// age 85 to 160.
											if (this.enemyAge[i] == 85
													|| this.enemyAge[i] == 125) {
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], hero_X - 10, hero_Y - 5, 4);
												createBullide1(5, this.enemy_X[i] - 10, this.enemy_Y[i], aimResult[0], aimResult[1]);
												createBullide1(5, this.enemy_X[i] + 10, this.enemy_Y[i], aimResult[0], aimResult[1]);
											}
											else if (this.enemyAge[i] == 90
													|| this.enemyAge[i] == 130) {
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], hero_X - 10, hero_Y, 4);
												createBullide1(5, this.enemy_X[i] - 10, this.enemy_Y[i], aimResult[0], aimResult[1]);
												createBullide1(5, this.enemy_X[i] + 10, this.enemy_Y[i], aimResult[0], aimResult[1]);
											}
											else if (this.enemyAge[i] == 95
													|| this.enemyAge[i] == 135) {
												aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], hero_X - 10, hero_Y + 5, 4);
												createBullide1(5, this.enemy_X[i] - 10, this.enemy_Y[i], aimResult[0], aimResult[1]);
												createBullide1(5, this.enemy_X[i] + 10, this.enemy_Y[i], aimResult[0], aimResult[1]);
											}
										}
										break;
								}
							}
						}
						// Enemy bullets move ten times their stored move in tenths each tick,
						// which is the stored move in pixels.
						for (int i = 0; i < 100; i++)
						{
							if (this.bulletActive[i]) {
								// Type 2 reverses horizontally at the screen sides.
								if (this.bullide_Type[i] == 2
										&& (this.bullide_X[i] / 10 <= 0
										|| this.bullide_X[i] / 10 >= SCREEN_WIDTH))
									this.bullide_moveX[i] = -this.bullide_moveX[i];

								// Type 4 is re-aimed at the hero on every tick while it is at or
								// below the screen bottom.
								if (this.bullide_Type[i] == 4
										&& this.bullide_Y[i] / 10 >= SCREEN_HEIGHT) {
									aimResult = aimAt(this.bullide_X[i] / 10, this.bullide_Y[i] / 10, this.hero_X, this.hero_Y, 4);
									this.bullide_moveX[i] = aimResult[0];
									this.bullide_moveY[i] = aimResult[1];
								}

								this.bullide_X[i] += this.bullide_moveX[i] * 10;
								this.bullide_Y[i] += this.bullide_moveY[i] * 10;
							}
						}
						
						// The boss update and its escorts run before item motion, pickups, the
						// death check and contact damage. drawPlay applies bullet and laser hits
						// later, during painting.
						updateBoss();
						spawnBossMinions();
						baq();
						get_Bullet();
						die();
				        checkEnemyCollision();
					
						if (this.isbossDie)
						{
							if (this.bossExitTimer > 0)
							this.bossExitTimer--;
					
							// bossExitTimer is set to 100 by setClearDelay when the boss dies.
							// The stage ends once it runs out. Stage 4 goes to the win screen and
							// earlier stages go to the clear screen.
							if (this.bossExitTimer == 0) {
								if (this.iStage < 4) 
								{
									setState(ST_PASS);
								} 
								else 
								{
									setState(ST_WIN);
									iMenu = 1;
								}
								// The stage background is dropped so setState(ST_PLAY) loads the next
								// stage's image.
								img_stage = null;
							}
						}
						break;

					case ST_HELP:
						if (this.infiniteTimer > 0) {
							infiniteTimer--;
							}
						break;		
					case ST_LOAD: 
						        // The loading bar grows 5 px per tick and completes after 49
						        // ticks, since 245 is the first multiple of 5 that reaches 242.
						        // initgame2 then resets the stage and play starts.
						        time += 5;
						if (time >= 242) {
							initgame2();
							ci++;
							setState(ST_PLAY);
							time = 0;
						}
						break;					
					default:
						break;		
					}
			}
			// Music is checked on every tick once the logo has ended.
			if (bmid) {
				try {
					startMid();					
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	

	/**
	 * Moves one enemy for one tick. Each type is a small state machine over move_Type. Most speeds
	 * in e_speedX/Y are multiplied by 5 (type 3 by 7, while type 6 uses them as pixels), and
	 * clamps at fixed rows hand over to the next phase.
	 */
	public void yidong(int i) {
		switch (this.enemy_Type[i]) {
			// Type 1 enters moving right 15 px per tick and clamps at x=230. It turns through
			// one-tick bends at x 235 and 240, drops 15 px per tick to y=266, bends through 271
			// and 276, then leaves to the left at 15 px per tick until culled at x < -100.
			case 1:
				switch (this.move_Type[i]) {
					case 3:
						this.e_speedX[i] = 3;
						this.e_speedY[i] = 0;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
					
						if (this.enemy_X[i] >= 230) {
							this.enemy_X[i] = 230;
							this.move_Type[i] = 4;
						}
						break;
					case 4:
						this.e_speedX[i] = 2;
						this.e_speedY[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
					
						if (this.enemy_X[i] >= 235) {
							this.enemy_X[i] = 235;
							this.move_Type[i] = 5;
						}
						break;
					case 5:
						this.e_speedX[i] = 1;
						this.e_speedY[i] = 2;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;	
					
						if (this.enemy_X[i] >= 240) {
							this.enemy_X[i] = 240;
							this.move_Type[i] = 6;
						}
						
						break;
					case 6:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 3;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 266) {
							this.enemy_Y[i] = 266;
							this.move_Type[i] = 7;
						}
						break;
					case 7:
						this.e_speedX[i] = -1;
						this.e_speedY[i] = 2;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 271) {
							this.enemy_Y[i] = 271;
							this.move_Type[i] = 8;
						}
						break;
					case 8:
						this.e_speedX[i] = -2;
						this.e_speedY[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 276) {
							this.enemy_Y[i] = 276;
							this.move_Type[i] = 9;
						}
						break;
					case 9:
						this.e_speedX[i] = -3;
						this.e_speedY[i] = 0;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						break;
				}
				break;

			// Type 2 falls 15 px per tick to y=400, slows through 410, 415 and 417, then rises 15
			// px per tick until culled above y=-200. From y=-20 it takes 28 ticks to reach 400,
			// then one tick in each slow phase.
			case 2:
				switch (this.move_Type[i]) {
					case 1:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 2;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 410) {
							this.enemy_Y[i] = 410;
							this.move_Type[i] = 4;
						}
						break;
					case 2:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 3;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 400) {
							this.enemy_Y[i] = 400;
							this.move_Type[i] = 1;
						}
						break;
					case 4:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 415) {
							this.enemy_Y[i] = 415;
							this.move_Type[i] = 7;
						}
						break;

					case 7:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 417) {
							this.enemy_Y[i] = 417;
							this.move_Type[i] = 8;
						}
						break;

					case 8:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = -3;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						break;
				}
				break;

			// Type 3 moves 7 px per tick in the direction set by move_Type (2 down, 3 left, 4
			// right) and drops another 7 px every 10th frame.
			case 3:
				switch (this.move_Type[i]) {
					case 2:
						this.e_speedY[i] = 1;
						this.enemy_Y[i] += this.e_speedY[i] * 7;
						break;
					case 3:
						this.e_speedX[i] = -1;
						this.enemy_X[i] += this.e_speedX[i] * 7;
						break;
					case 4:
						this.e_speedX[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 7;
						break;
				}
				if (this.frameCount % 10 == 0)
					this.enemy_Y[i] += 7;
				break;

			// Type 4 falls 15 px per tick while above y=60 and then stops. After that it tracks
			// the hero's x by 5 px every other frame, and move_Type records its facing (3 left, 4
			// right, 0 aligned) for drawPlay.
			case 4:
				if (this.enemy_Y[i] >= 60 && this.move_Type[i] == 2) {
					this.enemy_Y[i] =60;
					if (this.enemy_X[i] > hero_X)
						this.move_Type[i] = 3;
					else if (this.enemy_X[i] < hero_X)
						this.move_Type[i] = 4;
				} else if (this.enemy_Y[i] < 60) {
					this.e_speedY[i] = 3;
					this.enemy_Y[i] += this.e_speedY[i] * 5;
				}
				if (this.enemy_X[i] > this.hero_X && this.frameCount % 2 == 0) {
					this.move_Type[i] = 3;
					this.enemy_X[i] -= 5;
				}
				if (this.enemy_X[i] < hero_X && this.frameCount % 2 == 0) {
					this.move_Type[i] = 4;
					this.enemy_X[i] += 5;
				}
				if (this.enemy_X[i] == hero_X)
					this.move_Type[i] = 0;
				break;

			// Type 5 falls 15 px per tick until it passes y=50, where it is held while move_Type
			// stays 2. It tracks the hero's x like type 4 but without changing move_Type.
			case 5:
				if (this.enemy_Y[i] >= 50 && this.move_Type[i] == 2)
					this.enemy_Y[i] = 50;
				else {
					this.e_speedY[i] = 3;
					this.enemy_Y[i] += this.e_speedY[i] * 5;
				}
				if (this.enemy_X[i] > this.hero_X && this.frameCount % 2 == 0) {
					this.enemy_X[i] -= 5;
				}
				if (this.enemy_X[i] < this.hero_X && this.frameCount % 2 == 0) {
					this.enemy_X[i] += 5;
				}
				break;

			// Type 6 moves 5 px right while x is 240 or less and 5 px left otherwise, so entries
			// from both sides converge on the centre and then alternate between 240 and 245. Its
			// vertical phases mirror type 2 at 12, 9, 7, 5 and -12 px per tick.
			case 6:
				if (enemy_X[i] <= 240)
					e_speedX[i] = 5;
				else
					e_speedX[i] = -5;

				switch (this.move_Type[i]) {
					case 1:
						this.e_speedY[i] = 9;
						this.enemy_X[i] += this.e_speedX[i];
						this.enemy_Y[i] += this.e_speedY[i];
						if (this.enemy_Y[i] >= 410) {
							this.enemy_Y[i] = 410;
							this.move_Type[i] = 4;
						}
						break;
					case 2:
						this.e_speedY[i] = 12;
						this.enemy_X[i] += this.e_speedX[i];
						this.enemy_Y[i] += this.e_speedY[i];
						if (this.enemy_Y[i] >= 400) {
							this.enemy_Y[i] = 400;
							this.move_Type[i] = 1;
						}
						break;
					case 4:
						this.e_speedY[i] = 7;
						this.enemy_X[i] += this.e_speedX[i];
						this.enemy_Y[i] += this.e_speedY[i];
						if (this.enemy_Y[i] >= 415) {
							this.enemy_Y[i] = 415;
							this.move_Type[i] = 7;
						}
						break;
					case 7:
						this.e_speedY[i] = 5;
						this.enemy_X[i] += this.e_speedX[i];
						this.enemy_Y[i] += this.e_speedY[i];
						if (this.enemy_Y[i] >= 417) {
							this.enemy_Y[i] = 417;
							this.move_Type[i] = 8;
						}
						break;

					case 8:
						this.e_speedY[i] = -12;
						this.enemy_X[i] += this.e_speedX[i];
						this.enemy_Y[i] += this.e_speedY[i];
						break;
				}
				break;

			// Type 7 in move_Type 2 keeps falling 5 px per tick. Entries from the sides (6 from
			// the left, 4 from the right) move inward 5 px per tick until they pass x=105 or
			// x=375, then rise 5 px per tick.
			case 7:
				switch (this.move_Type[i]) {
					case 2:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						break;
					case 4:
						this.e_speedX[i] = -1;
						this.e_speedY[i] = 0;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_X[i] < 375) {
							this.enemy_X[i] = 375;
							this.move_Type[i] = 8;
						}
						break;
					case 6:
						this.e_speedX[i] = 1;
						this.e_speedY[i] = 0;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_X[i] > 105) {
							this.enemy_X[i] = 105;
							this.move_Type[i] = 8;
						}
						break;

					case 8:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = -1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						break;
				}
				break;

			// Type 8 falls 5 px per tick but stands still from age 85 through 160, which is its
			// firing window.
			case 8:
				if (this.move_Type[i] == 2) {
					if (this.enemyAge[i] <= 160 && this.enemyAge[i] >= 85) {
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 0;
					} else {
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 1;
					}
					this.enemy_X[i] += this.e_speedX[i] * 5;
					this.enemy_Y[i] += this.e_speedY[i] * 5;
				}
				break;
			// Type 9 follows type 2's pattern, with clamps at 400, 450, 455 and 470 and speeds of
			// 10, 10, 5 and 5 px per tick, then rises 10 px per tick.
			case 9:
				switch (this.move_Type[i]) {
					case 1:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 2;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 450) {
							this.enemy_Y[i] = 450;
							this.move_Type[i] = 4;
						}
						break;
					case 2:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 2;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 400) {
							this.enemy_Y[i] = 400;
							this.move_Type[i] = 1;
						}
						break;
					case 4:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 455) {
							this.enemy_Y[i] = 455;
							this.move_Type[i] = 7;
						}
						break;
					case 7:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = 1;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						if (this.enemy_Y[i] >= 470) {
							this.enemy_Y[i] = 470;
							this.move_Type[i] = 8;
						}
						break;

					case 8:
						this.e_speedX[i] = 0;
						this.e_speedY[i] = -2;
						this.enemy_X[i] += this.e_speedX[i] * 5;
						this.enemy_Y[i] += this.e_speedY[i] * 5;
						break;
				}
				break;
		}
	}

	/**
	 * Flips the run flag and clears banking. Pausing mutes music and records that in
	 * pauseSoundFlag; resuming turns music back on only when that flag is set.
	 */
	private void togglePause() {
		clearMoveFlags();
		if (this.bPause) {
			if (bSound) {
				this.pauseSoundFlag = 1;
				bSound = false;
			}			
			this.bPause = false;
		} else {
			this.bPause = true;
			if (this.pauseSoundFlag == 1) {
				bSound = true;
				this.pauseSoundFlag = 0;
			}
		}		
	}
	
	/**
	 * Stops music handling and pauses a running game.
	 */
	public final void hideNotify() {
		bmid = false;
		if (this.bPause&&this.gameState==ST_PLAY) {
			togglePause();
		}
	}

	/**
	 * Re-enables music handling. A running game is paused here as well, so play resumes only
	 * through a player action.
	 */
	public final void showNotify() {
		bmid = true;
		if (this.bPause&&this.gameState==ST_PLAY) {
			togglePause();
			}
		}	
		
	/**
	 * Resets score, stage, lives (4), bombs (3), health and weapon for a new game, then applies
	 * the per-stage reset.
	 */
	public void initgame1() {
		this.iMenu = 7;
		this.inGame = true;
		this.iMapY =0;
		this.iStage =1;
		this.iScore =0;
		this.iLife  =4;
		this.blood        = this.bloods;
		this.iSkill =3;
		this.skillType=0;
		this.bullet_LV=1;
		this.isbossDie = false;
		initgame2();
	}

	/**
	 * Per-stage reset. The hero reappears at (240, 820) with 60 protection ticks and 20 rising
	 * ticks, wave progress and boss hand-over flags are cleared, and enemy, enemy bullet and item
	 * slots are freed. Enemy explode timers go back to 99 and drops to 99, so no explosion is
	 * drawn and nothing is dropped.
	 */
	private void initgame2()
	{
		this.isbossDie = false;
		this.bPause = true;
		this.isHeroAlive = true;
		this.hero_X = 240;
		this.hero_Y = 820;
		this.Hero_Left = false;
		this.Hero_Right = false;
		this.respawnTimer = 0;
		this.baohuTime  = 60;
		this.riseTimer  = 20;
		this.waveLoaded = false;
		this.dieTime    = 0;
		this.eType_Index= 0;
		this.waveFinished = false;
		this.bossTaken  = false;
		this.enemyA     = null;
		if (pendingBoss ==null) pendingBoss      = new enemy(this);
		
		for (int i = 0; i < 30; i++) {
			this.ishbA_c[i] = false;
		}

		for (int i = 0; i < 20; i++) {
			this.isEnemyAlive[i] = false;
			this.enemy_Type[i] = 0;
			this.enemyExplodeTimer[i] = 99;
			this.prop_Type[i] =99;
		}

		for (int i = 0; i < 100; i++) {
			this.bulletActive[i] = false;
		}

		for (int i = 0; i < 10; i++) {
			this.itemActive[i] = false;
		}
	}

	private void clearMoveFlags() {
		this.Hero_Left = false;
		this.Hero_Right = false;
	}

	/**
	 * Drops the boss and the stage background, so the next initgame2 and setState(ST_PLAY) build
	 * them again.
	 */
	public void resetStage() {
		pendingBoss    = null;
		img_stage= null;
	}

	/**
	 * During the boss fight, adds escort waves keyed to the boss's frame counter. Stage 1 spawns
	 * wave code 6 once at frame 100, stage 2 at frames 100 and 200, and stage 3 spawns wave code 9
	 * whenever frame % 70 is 1 (1, 71, 141 and so on). Stage 4 adds none.
	 */
	private void spawnBossMinions() {
		if (this.waveFinished && this.enemyA != null && !this.enemyA.dying) {
			switch (this.iStage) {
				case 1:
					if (this.enemyA.frame == 100) {
						this.Enemy_ZX(6);
					}
					break;

				case 2:
					if (this.enemyA.frame == 100 || this.enemyA.frame== 200) {
						this.Enemy_ZX(6);
					}
					break;

				case 3:
					if (this.enemyA.frame % 70 == 1) {
						this.Enemy_ZX(9);
					}
					break;
			}
		}
	}

	/**
	 * Contact damage, applied once per tick for each overlapping enemy; types 3 and 7 never
	 * collide. Overlap means the centres are within half the enemy size plus 14 px across and 16
	 * px down. Each overlapping tick costs 2 health, and the hero is destroyed only when touched
	 * with health already at 0 or below, so from 50 it takes 25 ticks of contact and then one
	 * more.
	 */
	private void checkEnemyCollision() {
		for (int i = 0; i < 20; i++) 
		{
			if (this.enemy_Type[i] != 0 && this.enemy_Type[i] != 3 && this.enemy_Type[i] != 7
					&& this.isEnemyAlive[i] && this.isHeroAlive
					&& Math.abs(this.enemy_X[i] - this.hero_X) <= this.enemy_pzW[i] / 2 + 14
					&& Math.abs(this.enemy_Y[i] - this.hero_Y) <= this.enemy_pzH[i] / 2 + 16
					&& this.baohuTime <= 0) 
			{
				if(blood<=0)
				{
					killHero();
				}
				else
				{
					blood-=2;
				}
			}
		}
		// Boss contact uses a fixed 27 px box and costs 3 health per tick.
		if (this.enemyA != null && this.enemyA.alive && this.isHeroAlive
				&& Math.abs(this.enemyA.boss_X - this.hero_X) <= 27 && Math.abs(this.enemyA.boss_Y - hero_Y) <= 27
				&& baohuTime <= 0) 
		{
			if(blood<=0)
			{
				killHero();
			}else
			{
				this.blood-=3;
			}
		}
	}

	/**
	 * The boss object moves from pendingBoss to enemyA only once per stage, guarded by bossTaken.
	 * It is released 40 frames into its death explosion, with Ebomb_time counted in drawPlay.
	 */
	private void updateBoss() {
		// The hand-over happens on the first tick after waveFinished while no boss is active and
		// the stage is not cleared.
		if (this.waveFinished&& this.enemyA == null && !this.isbossDie)
		{
			if (!this.bossTaken) 
			{
				this.enemyA     = pendingBoss;
				pendingBoss = null;
			}
			this.bossTaken = true;
		}		
		// The boss is released once its explosion has run 40 frames; drawPlay advances Ebomb_time.
		if(this.enemyA!=null&&this.enemyA.Ebomb_time>=40){this.enemyA = null;}

		if (this.waveFinished && this.enemyA != null)
		{
			// phase counts down by one per tick while positive.
			if(this.enemyA.phase>0)	this.enemyA.phase--;
			this.enemyA.boss_move();
			
			// While the boss is attackable, its frame counter runs from 0 to shotInterval and
			// wraps to 0. The stage switch below makes one create_bbullide call per tick inside
			// fixed frame windows; on stage 1, frames 1-19 use pattern 0, 60-79 pattern 1 and
			// 100-119 pattern 2.
			if (this.enemyA.attackable) {
				if (this.enemyA.frame == this.enemyA.shotInterval)
					this.enemyA.frame = 0;
				else this.enemyA.frame++;	
			}
		
			switch (this.iStage)
			{
					case 1: 
					{
						if (this.enemyA.frame > 0 && enemyA.frame < 20) {
							this.enemyA.create_bbullide(0);
						} else if (this.enemyA.frame >= 60 && enemyA.frame < 80) {
							this.enemyA.create_bbullide(1);
						} else if (this.enemyA.frame >= 100 && enemyA.frame < 120) {
							this.enemyA.create_bbullide(2);
						}
					}
					break;

					case 2:
					{
						if (this.enemyA.frame > 0 && enemyA.frame < 40 && enemyA.frame % 2 == 0) {
							this.enemyA.create_bbullide(3);
						} else if (this.enemyA.frame >= 60 && enemyA.frame < 80 && enemyA.frame % 3 == 0) {
							this.enemyA.create_bbullide(4);
						} else if (this.enemyA.frame >= 120 && enemyA.frame < 180) {
							this.enemyA.create_bbullide(5);
						}
					}
					break;

					case 3 :
					{
						if (this.enemyA.frame > 0 && enemyA.frame < 60) {
							this.enemyA.create_bbullide(6);
						} else if (this.enemyA.frame >= 80 && enemyA.frame < 140) {
							this.enemyA.create_bbullide(7);
						} else if (this.enemyA.frame >= 150 && enemyA.frame < 200) {
							this.enemyA.create_bbullide(8);
						}
					} 
					break;

					case 4 :
					{
						if (this.enemyA.frame >= 0 && enemyA.frame < 20) {
							this.enemyA.create_bbullide(9);
						} else if (this.enemyA.frame >= 40 && enemyA.frame < 100) {
							this.enemyA.create_bbullide(10);
						} else if (this.enemyA.frame >= 120 && enemyA.frame < 180) {
							this.enemyA.create_bbullide(11);
						} else if (this.enemyA.frame >= 200 && enemyA.frame < 260) {
							this.enemyA.create_bbullide(11);
						} else if (this.enemyA.frame >= 280 && enemyA.frame < 360) {
							this.enemyA.create_bbullide(10);
						}
					}
						break;				
			}		
			// bossdie is called once HP drops below 0. At exactly 0, drawPlay already starts
			// boss_bomb.
			if(this.enemyA.boss_HP<0)
				this.enemyA.bossdie();
		}
	}
	
	/**
	 * Creates the music player again if it is null and keeps it playing while bSound is on, and
	 * pauses it while bSound is off. It is called on every tick while bmid is true.
	 */
	public void startMid() throws IOException { 
		if (bSound) {
			if (mp == null) {
				mp  = MediaPlayer.create(GameActivity.gameActivity.context, R.raw.music);
				mp.setLooping(true);
				mp.start();
			} else if (mp != null && !mp.isPlaying()) {
				try {
					mp.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
		if (bSound == false && mp != null && mp.isPlaying()) {
			mp.pause();
		}
	}
	
	/**
	 * Touch press: stores the point, sets paint_Status to 1 and maps the point to a soft key.
	 * Outside play, a soft key goes straight to keyPressed; otherwise the press is handled per
	 * state against fixed screen rectangles.
	 */
	public void pointerPressed(int x, int y) {
		paintX = x;
		paintY = y;
		paint_Status = 1;
		key=text_soft(x,y);	
		if((gameState!=ST_PLAY)&&(key==K_LS||key==K_RS))
			keyPressed(key);
		else{
			switch(gameState)
			{
			case ST_MENU:
				key=text_MENU(x,y);
				keyPressed(key);
				break;
			
			case ST_ABOUT:
			case ST_HELP:
			case ST_WIN:
				if(Tools.BlockTouch(paintX, paintY,400,720,80,80))
				{
					setState(ST_MENU);
				}
				break;

			case ST_PLAY:
				// Paused: the pause panel's two buttons either resume, or resume and go to the
				// menu.
				if (!this.bPause) {
					if (Tools.BlockTouch(paintX, paintY, 122, 403, 209, 86)) {
						this.togglePause();
					}	

					if (Tools.BlockTouch(paintX, paintY, 122, 539, 209, 92)) {
						togglePause();
						setState(ST_MENU);
					}
				}								
				// This is a separate if, so a press that has just resumed the game is also tested
				// against the in-play controls below.
				if (this.bPause) {
					// In play the controls are the pause button at the top right, the shop below
					// it, and the bottom row of protection, teleport and bomb buttons at x 210,
					// 300 and 390.
					if (Tools.BlockTouch(paintX, paintY, 420, 10, 60, 60)) {
						sp(sp_click);
						keyPressed(K_RS);
					}
					if (Tools.BlockTouch(paintX, paintY, 420, 130, 60, 60)) {
						sp(sp_click);
						setState(ST_SHOP);
					}
					if (Tools.BlockTouch(paintX, paintY, 210, 722, 81, 77)) {
						sp(sp_click);
						// A protection use gives tempau (30) protection ticks. With none in stock,
						// a purchase is requested instead.
						if (bwudic > 0) {
							bwudic--;
							bwudi = true;
							baohuTime = tempau;

						} else {
							Pay(2);
						}
					}
					
					// Teleport mode moves the hero to the touch, 50 px above the finger, and
					// spends a charge. The region ends at y=722, where the button row starts, so
					// button presses do not teleport. At 0 charges the mode switches off.
					if (this.isHeroAlive && this.bshunyi) {
						if (this.shunyi > 0) {

							if ((paintX > 0.0F && paintX < SCREEN_WIDTH)
									&& (paintY > 0.0F && paintY < 722.0F)) {
								sp(sp_shunyi);
								hero_X = (int) paintX;					
								hero_Y = (int) paintY - 50;
								this.shunyi--;
							}
						} else {
							this.shunyi = 0;
							this.bshunyi = false;
						}
					}
					// The teleport button toggles the mode while charges remain and otherwise
					// requests a purchase.
					if (Tools.BlockTouch(paintX, paintY, 300, 722, 81, 77)) {
						sp(sp_click);
						if (this.shunyi > 0) {
							if (!this.bshunyi) {
								this.bshunyi = true;
							}
							else {
								this.bshunyi = false;
							}
						} else {
							Pay(1);
						}
					}
					if (Tools.BlockTouch(paintX, paintY, 390, 722, 81, 77)) {
						sp(sp_click);
						keyPressed(K_NUM0);
					}
				}
				break;

			// Stage clear: after the last stage go to the win screen; otherwise advance iStage,
			// save the ranking and load the next stage.
			case ST_PASS:
				if(Tools.BlockTouch(paintX, paintY,400,720,80,80))
				{
					img_guo  =null;
					if(this.iStage>=4){
						setState(ST_WIN);
					}else{
				        this.iStage+=1;
				        changeRanking();
				        setState(ST_LOAD);
					}
				}
				break;	

			case ST_SHOP:			
				if (Tools.BlockTouch(paintX, paintY, 400, 720, 80, 80)) {
					setState(ST_PLAY);
				}
				break;
			case ST_TOPLIST:
				if (Tools.BlockTouch(paintX, paintY, 400, 720, 80, 80)) {
					setState(ST_MENU);
				}
				break;
			case ST_SET:
				// The music and effect toggles use the widths of img_menu[8] and img_menu[10],
				// centred on x=240, at rows 300 and 400.
				if (Tools.BlockTouch(paintX, paintY, 240 - img_menu[8].getWidth() / 2,
						 300.0F, img_menu[8].getWidth(),
						img_menu[8].getHeight())) {
					if (bSound) {
						bSound = false;						
					} else {
						bSound = true;
					}
				}	
				if (Tools.BlockTouch(paintX, paintY, 240 - img_menu[10].getWidth() / 2,
						 400, img_menu[10].getWidth(),
						img_menu[10].getHeight())) {
					if (bsp) {
						bsp = false;
					} else {
						bsp = true;
					}
				}				
				if (Tools.BlockTouch(paintX, paintY, 400, 720, 80,80)){
					setState(ST_MENU);
				}
				break;
			case ST_LOSE:
				if (Tools.BlockTouch(paintX, paintY, 400, 720, 80, 80)) {
					// The lose screen only flags the exit; paint carries it out.
					exitRequested = true;
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * New game from the menu: a fresh boss and background, a full reset, then the loading screen,
	 * which calls initgame2 again before play starts.
	 */
	public void start() {
		resetStage();
		initgame1();
		setState(ST_LOAD);
		System.gc();
		this.yidongX=300;
	}
	
	/**
	 * Touch release: sets paint_Status to 2, which stops touch steering, and releases the soft key
	 * found on press. The menu and shop actions run here, so they fire on release rather than on
	 * press.
	 */
	protected void pointerReleased(int x, int y) {	
		paintX = x;
		paintY = y;
		paint_Status = 2;
		keyReleased(this.key);
		switch (this.gameState) {
			case ST_MENU:
				// Left column rows at y 380, 480 and 580 use img_menu[1], [3] and [5] for start or
				// continue, help and about. A start with iMenu 1 begins a new game; otherwise it
				// returns to the game in progress.
				for (int i = 0; i < 3; i++)
				{
					if (img_menu!= null&&img_menu[i * 2 + 1]!=null) {
						if ((paintX > 240 - img_menu[i * 2 + 1].getWidth() - 20)
								&& paintX < 220.0F
								&& paintY > 380 + i * 100
								&& paintY < 380 + i * 100+ img_menu[i * 2 + 1].getHeight()) {
							switch (i) 
							{
								case 0:
									sp(sp_menuback);
									if(iMenu==1)
									{
										start();
									}else
									{	
										setState(ST_PLAY);
									}
									break;
								case 1:
									setState(ST_HELP);					
									sp(sp_menuback);
									break;
								case 2:
									setState(ST_ABOUT);
									sp(sp_menuback);
									break;
							} 
						}
					}
				}
				// Right column rows use img_menu[2], [4] and [6] for settings, ranking and the
				// exit dialog.
				for (int ij = 0; ij < 3; ij++)
				{
					if ((paintX > 260)
							&& paintX < 240+20+img_menu[ij * 2 + 2].getWidth()
							&& paintY > 380 + ij * 100
							&& paintY < 380 + ij * 100+ img_menu[ij * 2 + 2].getHeight()) {
						switch (ij)
						{
							case 0:
								setState(ST_SET);
								sp(sp_menuback);
								break;
							case 1:
								setState(ST_TOPLIST);
								sp(sp_menuback);
								break;
							case 2:
								dialog();
								sp(sp_menuback);
								break;
						}
					}
				}			
				break;
			case ST_PLAY:
				this.Hero_Left = false;
				this.Hero_Right = false;
				break;			
			case ST_SHOP:				
				// The four shop buttons request purchases 2, 3, 1 and 4. paint highlights the same
				// rectangles while they are pressed.
				if (Tools.BlockTouch(paintX, paintY, 59, 329, 120, 66)) {
					this.Pay(2);
				}
				if (Tools.BlockTouch(paintX, paintY, 284, 329, 121, 66)) {
					this.Pay(3);
				}
				if (Tools.BlockTouch(paintX, paintY, 58, 565, 119, 64)) {
					this.Pay(1);
				}
				if (Tools.BlockTouch(paintX, paintY, 284, 565, 121, 64)) {
					this.Pay(4);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Drag steering applies the same one-seventh easing as run(), once per drag event and on top
	 * of it. Its lower cut-off is y 770 and it does not wait for riseTimer.
	 */
	protected void pointerDragged(int x, int y) {
		paintX = x;
		paintY = y;
		paint_Status = 1;
		
		if (this.isHeroAlive && paintX > 0.0F && paintX < SCREEN_WIDTH&& paintY > 0.0F && paintY < 770.0F) {
			if (this.hero_X > paintX) {
				this.hero_X = (int) (this.hero_X - Math.abs((this.hero_X - paintX) / 7.0F));
				this.Hero_Left = true;
				if (this.hero_X <= paintX) {
				    this.hero_X = (int) paintX;
					this.Hero_Left = false;
				}
			}
			if (this.hero_X < paintX) {
				this.hero_X = (int) (this.hero_X + Math.abs((this.hero_X - paintX) / 7.0F));
				this.Hero_Right = true;
				if (this.hero_X >= paintX) {
					this.Hero_Right = false;
					this.hero_X = (int) paintX;
				}
			}
			if (this.hero_Y > paintY - 100.0F)
			{
				this.hero_Y = (int) (this.hero_Y - Math.abs((this.hero_Y - paintY) / 7.0F));
				if (this.hero_Y <= paintY - 100.0F) {
					this.hero_Y = (int)paintY - 100;
				}
			}
			if (this.hero_Y < paintY - 100.0F) {
				this.hero_Y = (int) (this.hero_Y + Math.abs((this.hero_Y - paintY) / 7.0F));
				if (this.hero_Y >= paintY - 100.0F) {
					this.hero_Y = (int)paintY - 100;
				}
			}
		}
	}
	
	/**
	 * Looks up temp_soft rows of {x0, x1, y0, y1, code} with exclusive bounds. The last matching
	 * row wins, and 1000 means no key.
	 */
	int text_soft(int x, int y) {
		int ret = 1000;
		int[][] temp1 = temp_soft;
			for (int i = 0; i < temp1.length; i++)
				if ((x > temp1[i][0] && x < temp1[i][1])
						&& (y > temp1[i][2] && y < temp1[i][3])){
					ret = temp1[i][4];
				}
		return ret;
	}
	
	/**
	 * Same lookup against temp_MENU.
	 */
	int text_MENU(int x, int y) {
		int ret = 1000;
		int[][] temp1 = temp_MENU;	
			for (int i = 0; i < temp1.length; i++)
				if ((x > temp1[i][0] && x < temp1[i][1])
						&& (y > temp1[i][2] && y < temp1[i][3])){
					ret = temp1[i][4];
				}
		return ret;
	}
	
	protected  void keyPressed(int keyCode)
	{
		System.out.println("keyCode::::"+keyCode);
		// On the logo, a key moves ijsj to 20 if it is below 20, or to 40 if it is between 21 and
		// 39, which ends the logo on the next tick. Exactly 20 is left unchanged.
		if(gameState==ST_LOGO)
		{
			if(ijsj<20) ijsj=20;
			else if(ijsj>20&&ijsj<40) ijsj=40;
		}
		switch(gameState)
		{
		case ST_ABOUT:
			switch(keyCode)
			{
			case K_RS:
				setState(ST_MENU);
				break;
			}
			break;
		
		case ST_PLAY:
			switch(keyCode)
			{
			case K_RS:
				togglePause();
				break;
			case K_LS:
				// Once the game-over overlay shows (dieTime 30 or more), the left soft key ends
				// the run. Otherwise it goes to the menu while the game is running.
				if (dieTime >= 30) {
					iMenu = 1;
					if(this.bPause)
						   setState(ST_MENU);
					inGame = false;
				}else if(this.bPause){
					clearMoveFlags();
					setState(ST_MENU);				
				}
				break;
			case K_RIGHT:
			case K_NUM6:
				if (this.bPause)
					Hero_Right = true;
				break;
			case K_LEFT:
			case K_NUM4:
				if (this.bPause)
					Hero_Left = true;
				break;
			case K_DOWN:
			case K_NUM8:
				break;
			case K_UP:
			case K_NUM2:
				break;
			case K_NUM0:
				// Bomb: needs the game running, a charge and a living hero; otherwise a purchase
				// is requested. It gives 30 protection ticks, starts the flash, removes every
				// enemy bullet and fires a pattern chosen by the weapon.
				if (this.bPause && this.iSkill > 0 && this.isHeroAlive) 	{
					this.baohuTime = 30;
					this.bombFlashTimer = 1;
					this.iSkill--;
					
					for (int i = 0; i < 100; i++)
						this.bulletActive[i] = false;
						
					switch (this.skillType)
					{						
						case 0:
							// Kind 3 shots: four rise straight and four fly at an angle and later
							// zigzag. Each does 30 damage to enemies and 60 to the boss.
							create_hZDA(3, 0, -70, this.hero_X, this.hero_Y - 30);
							create_hZDA(3, 0, -70, this.hero_X - 21, this.hero_Y - 15);
							create_hZDA(3, 0, -70, this.hero_X + 21, this.hero_Y - 15);
							create_hZDA(3, 0, -70, this.hero_X, this.hero_Y + 20);
							create_hZDA(3, -80, -70, this.hero_X, this.hero_Y - 20);
							create_hZDA(3, 80, -70, this.hero_X, this.hero_Y - 5);
							create_hZDA(3, -80, -70, this.hero_X, this.hero_Y + 10);
							create_hZDA(3, 80, -70, this.hero_X, this.hero_Y + 25);
							break;
									
						case 1:
							// Kind 4 shots fly out in six directions, upward and downward, and
							// pass through enemies.
							create_hZDA(4, 0, -60, this.hero_X, this.hero_Y - 30);
							create_hZDA(4, -100, -60, this.hero_X, this.hero_Y);
							create_hZDA(4, 100, -60, this.hero_X, this.hero_Y);
							create_hZDA(4, 0, 60, this.hero_X, this.hero_Y);
							create_hZDA(4, -100, 60, this.hero_X, this.hero_Y);
							create_hZDA(4, 100, 60, this.hero_X, this.hero_Y);
							break;
			
						case 2:
							// Kind 5 rows start at fixed x 240 and sweep up 20 px per tick. Each
							// hits every live enemy on every frame.
							create_hZDA(5, 0, -100, 240, 800);
							create_hZDA(5, 0, -100, 240, 720);
							create_hZDA(5, 0, -100, 240, 640);
							break;
					}
				} else
					Pay(3);
				break;
			}
			break;
		case ST_HELP:
			switch(keyCode)
			{
			case K_RS:
				setState(ST_MENU);
				break;
			}
			break;
		case ST_PASS:
			switch(keyCode)
			{
			case K_LS:
				img_guo  =null;
				if(this.iStage>=4){
					setState(ST_WIN);
				}else{
			        this.iStage+=1;
			        changeRanking();
			        setState(ST_LOAD);
				}
				break;
			}
			break;
		case ST_WIN:
			switch(keyCode)
			{
				case K_LS:
					iMenu = 1;
					setState(ST_MENU);
					inGame = false;
					break;
			}
			break;
		case ST_LOSE:
			switch(keyCode)
			{
			case K_RS:
				exitRequested = true;
				break;
			case K_LS:
				exitRequested = true;
				break;
			}
			break;
		}		
	}

	protected final void keyReleased(int keyCode)
	{
		// Key release: cycles the menu cursor, clears banking in play, checks the help-screen code
		// and cancels a lose-screen exit.
		switch (gameState) {
			case ST_MENU:
				switch (keyCode) {
					// Right moves the cursor forward. 3 goes to 5 when music is on and to 4
					// otherwise, 4 goes to 6, and 6 goes to 7 only during a game.
					case K_RIGHT:
					case K_NUM6:
						if (iMenu == 6) {
							if (inGame) {
								iMenu = 7;
							} else {
								iMenu = 1;
							}
						} else if (iMenu == 7) {
							iMenu = 1;
						} else if (iMenu == 3) {
							if (bSound) {
								iMenu = 5;
							} else {
								iMenu = 4;
							}
						} else if (iMenu == 4) {
							iMenu = 6;
						} else {
							iMenu ++;
						}
						break;

					case K_LEFT:
					case K_NUM4:
						if (iMenu == 1) {
							if (inGame) {
								iMenu = 7;
							} else {
								iMenu = 6;
							}
						} else if (iMenu == 6) {
							if (bSound) {
								iMenu = 5;
							} else {
								iMenu = 4;
							}
						} else if (iMenu == 5) {
							iMenu = 3;
						} else {
							iMenu --;
						}
						break;
				}
				break;
			case ST_PLAY:
				if(this.bPause)
				{
					switch (keyCode)
					{
						case K_RIGHT:
						case K_NUM6:
							this.Hero_Right = false;
							break;
						case K_LEFT:
						case K_NUM4:
							this.Hero_Left = false;
							break;
					}	
				}
				break;

			case ST_HELP:
				// key sequence on the help screen toggles infinite lives
				if (!infiniteLife) 
				{
					switch (keyCode)
					{
					case K_NUM2:
						if (codeIndex == 0)
							codeIndex = 1;
						break;

					default:
						break;
					}

					// The first NUM2 jumps to index 1 and then matches secretCode[1], so it lands
					// on 2. The nine keys NUM2 NUM2 NUM8 NUM8 NUM4 NUM6 NUM4 NUM6 NUM5 raise the
					// index to 10. A wrong key resets to 0 without starting a new attempt, even
					// when it is NUM2, and once infiniteLife is set the whole block is skipped.
					if (secretCode[codeIndex] == keyCode) {
						codeIndex++;
					} else {
						codeIndex = 0;
					}

					if (codeIndex > 9) {
						if (!infiniteLife) {
							infiniteLife = true;
						} else {
							infiniteLife = false;
						}
						infiniteTimer = 20;
					}
				}
				break;
			case ST_LOSE:
				switch (keyCode) {
					case K_RS:
						// Releasing the right soft key clears the exit flag that its press set, so
						// the exit happens only if a paint runs in between.
						exitRequested = false;
						break;
				}			
				break;		
		}
	}
	
	public void androidPaint(Canvas canvas){
	       if (gg == null)
	    	   gg  = new Graphics(canvas);
	    paint(gg);
	} 
	
	/**
	 * Draws nothing while bdraw is false. While paused only the pause panel is drawn; otherwise
	 * the background is filled and the current state is drawn.
	 */
	protected final void paint(Graphics g){
		if(bdraw){			
			if(bbb!=gameState)
				bbb=gameState;	
			if(!bPause){
		    	 g.drawImage(img_pauseui, 240 - img_pauseui.getWidth() / 2, 400 - img_pauseui.getHeight() / 2, TL);
			}else{
				drawBJ(g);
				switch(gameState){
					case ST_LOGO:	
						if(ijsj<35){
							g.setColor(0xffffff);
							g.fillRect(0, 0, 482, 802);
							g.drawImage(logo1, 240, 400, HV);														
						}								
						break;										
					case ST_MENU: 
						if (img_title!= null) {
							g.drawImage(img_title, 0, 0, TL);
						}
						else{
							img_title  =loadPNG("title1");
							g.drawImage(img_title, 0, 0, TL);
						}			
						// move is kept at 0 or below and offsets the two menu columns by its size.
						move += 80;
						if(move>=0) move=0;
						for(int i=0;i<3;i++)
							g.drawImage(img_menu[i*2+1], 240-img_menu[i*2+1].getWidth()-20-move, 380+i*100, 0);
						for(int i=0;i<3;i++)
							g.drawImage(img_menu[i*2+2], 260+move, 380+i*100, 0);
						g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						bdddd=true;
						if (bdddd == true) bdddd = false;
						break;
					case ST_ABOUT:
						g.drawImage(img_about, 0, 0, TL);
						break;	
					case ST_PLAY: 
						drawPlay(g);
						break;					
					case ST_HELP:
						drawBJ(g);
						g.drawImage(img_help, 0, 0, TL);
						break;
					case ST_PASS:
						drawPass(g);
						break;
					case ST_WIN:
						g.drawImage(img_win, 0, 0, TL);
						break;
					case ST_LOAD:
						drawLoad(g);
						break;
					case ST_SHOP:
						if (img_shopBj!= null) {
							g.drawImage(img_shopBj, 0, 0, TL);
						}
						else{
							img_shopBj  =loadPNG("shopbj");
							g.drawImage(img_shopBj, 0, 0, TL);
						}		
						// Shop buttons are highlighted while the finger is down on them.
						if((paint_Status==1)&&(img_yes!=null)){
							if(Tools.BlockTouch(paintX, paintY,59,329,120,66)){
								g.drawImage(img_yes, 78,345, TL);
							}
							if(Tools.BlockTouch(paintX, paintY,284,329,121,66)){
								g.drawImage(img_yes, 305,345, TL);
							}
							if(Tools.BlockTouch(paintX, paintY,58,565,119,64)){
								g.drawImage(img_yes, 79,579, TL);
							}
							if(Tools.BlockTouch(paintX, paintY,284,565,121,64)){
								g.drawImage(img_yes, 302,579, TL);
							}
						}
						break;
					case ST_TOPLIST:
						if (img_topbj != null) {
							g.drawImage(img_topbj, 0, 0, TL);
						}if (img_num3 != null) {
							for(int i=0;i<ranking.length;i++)
							{
								drawnum(g,img_num3, ranking[i],240, 220+(i*51), 20);
							}
						}
						break;
					case ST_SET:
						g.drawImage(img_setMusic, 0, 0, TL);
						if (bSound) {
							g.drawImage(img_menu[8], 240 - img_menu[8].getWidth() / 2, 300,TL);
						} else {
							g.drawImage(img_menu[9], 240- img_menu[9].getWidth() / 2, 300, TL);
						}if (bsp) {
							g.drawImage(img_menu[10], 240 - img_menu[10].getWidth() / 2, 400,TL);
						} else {
							g.drawImage(img_menu[11], 240- img_menu[11].getWidth() / 2, 400, TL);
						}	
						break;
					case ST_LOSE:
						g.setColor(0);
						g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						g.setColor(0xffffff);
						g.drawImage(img_si, 240 - img_si.getWidth() / 2, 400 - img_si.getHeight() / 2, 0);
						// The exit requested on the lose screen is carried out here.
						if (exitRequested) {
							exitRequested = false;
							iMenu = 1;
							setState(ST_MENU);
							inGame = false;
						}
						break;
					default:break;
				}	
				g.setColor(0xff0000);
				g.setStringSize(30);				
			}	
		}		
	}
	
	/**
	 * Loads an image from /images/ using the name as given. Any failure is printed and returns
	 * null.
	 */
	public static Image loadPNG(String str) {
		Image image = null;
		try {
			image = Image.createImage("/images/" + str);
		} catch (Exception e) {
			System.out.println("加图片出错！");
		}
		return image;
	}
	
	/**
	 * Draws a play frame and also advances game state. It clamps positions, applies laser and hero
	 * bullet hits, runs the explosion and respawn timers and records the gun points, all of which
	 * run() depends on.
	 */
	private void drawPlay(Graphics g){
		// Enemies below y=765 are moved to 825, past run()'s cull line at 820. Enemy bullets below
		// 765 px go to 8200 tenths, past drawBullide's 8100 limit, and items go to 820, past
		// get_Bullet's 810.
		for(int i=0;i<enemy_Y.length;i++){
			if(enemy_Y[i]>765)
	    		enemy_Y[i]=825;
	    	}
		for(int i=0;i<bullide_Y.length;i++){
			if(bullide_Y[i]/10>765)
	    		bullide_Y[i]=8200;
	    	}
		for(int i=0;i<itemY.length;i++){
			if(itemY[i]>765)
	    		itemY[i]=820;
	    	}
		if(hero_Y>=750)
    		hero_Y=750;
		// The boss death flash for Ebomb_time 21..39 replaces the background: white when
		// Ebomb_time % 4 is 2 or 3, black when it is 0 or 1.
		if(enemyA!=null&&!enemyA.alive&&enemyA.Ebomb_time>20&&enemyA.Ebomb_time<40){	
			if (enemyA.Ebomb_time % 4 != 0&&enemyA.Ebomb_time % 4 != 1)   {
				g.setColor(255, 255, 255);
			}else{
				g.setColor(0, 0, 0);
			}
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		}else{
			// Four copies of the stage image are drawn at y = (i - 1) * h + iMapY. With h = 800
			// and iMapY = 400 they start at -400, 400, 1200 and 2000.
			int tempMapY=this.iMapY;
			for(int i=0;i<4;i++){
				g.drawImage(img_stage, 0,-img_stage.getHeight()+img_stage.getHeight()*i+tempMapY, TL);
			}
		}
		// Bomb flash on timer values 2, 4, 6 and 8, coloured by skillType.
		if ((this.bombFlashTimer > 0 && this.bombFlashTimer < 10) && (this.bombFlashTimer % 2 == 0)) {
			switch(this.skillType){
			case 0:
				g.setColor(242,76,78);
				break;
			case 1:
				g.setColor(0xff,0xcc,0x01);
				break;
			case 2:
				g.setColor(0x4c,0xb6,0xff);
				break;
			default:
				break;
			}
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setColor(0xffffff);
		}
		if(enemyA!=null){
			enemyA.draw(g);
			if(this.bossBombOn && this.bossBombTimer>0){
				enemyA.boss_bomb(g);
				enemyA.Ebomb_time++;
				this.bossBombTimer--;
			}
		}	
		
		g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);	
		// Enemy sprites are frames of one sheet. The clip is the frame box, and the sheet is
		// shifted left by the frame index times the frame width; for type 2, with width 154,
		// move_Type 4 shifts by 308 and shows the third frame.
		for (int i = 0; i < this.enemy_Type.length; i++)
		{		
			if (this.isEnemyAlive[i])
			{
				switch (this.enemy_Type[i]) {
					case 1:
						g.setClip(this.enemy_X[i] - 11, this.enemy_Y[i] - 10, 22, 21);
						switch (this.move_Type[i]) {
							case 3:
								g.drawImage(img_e[0], this.enemy_X[i] - 11, this.enemy_Y[i] - 10, TL);
								break;
							case 4:
								g.drawImage(img_e[0], this.enemy_X[i] - 33, this.enemy_Y[i] - 10, TL);
								break;
							case 5:
								g.drawImage(img_e[0], this.enemy_X[i] - 55, this.enemy_Y[i] - 10, TL);
								break;
							case 6:
								g.drawImage(img_e[0], this.enemy_X[i] - 77, this.enemy_Y[i] - 10, TL);
								break;
							case 7:
								g.drawImage(img_e[0], this.enemy_X[i] - 99, this.enemy_Y[i] - 10, TL);
								break;
							case 8:
								g.drawImage(img_e[0], this.enemy_X[i] - 121, this.enemy_Y[i] - 10, TL);
								break;
							case 9:
								g.drawImage(img_e[0], this.enemy_X[i] - 143, this.enemy_Y[i] - 10, TL);
								break;
						}
					break;

					case 2:
						g.setClip(this.enemy_X[i] - 77, this.enemy_Y[i] - 45, 154, 90);
						switch (this.move_Type[i]) {
							case 1:
								g.drawImage(img_e[1], this.enemy_X[i] - 77 - 154, this.enemy_Y[i] - 45, TL);
								break;
							case 2:
								g.drawImage(img_e[1], this.enemy_X[i] - 77, this.enemy_Y[i] - 45, TL);
								break;
							case 4:
								g.drawImage(img_e[1], this.enemy_X[i] - 77 - 308, this.enemy_Y[i] - 45, TL);
								break;
							case 7:
								g.drawImage(img_e[1], this.enemy_X[i] - 77 - 462, this.enemy_Y[i] - 45, TL);
								break;
							case 8:
								g.drawImage(img_e[1], this.enemy_X[i] - 77 - 616, this.enemy_Y[i] - 45, TL);
								break;
						}
					break;

					case 3:
						g.setClip(this.enemy_X[i] - 30, this.enemy_Y[i] - 30, 61, 61);
						// Type 3 faces the hero. It uses a side frame when |dx| > 2|dy|, a
						// diagonal frame when each distance is under twice the other, and the
						// straight frame when |dy| > 2|dx|.
						if (Math.abs(this.enemy_X[i] - this.hero_X) > Math.abs(this.enemy_Y[i] - this.hero_Y) << 1)
						{
							if (this.enemy_X[i] > this.hero_X) {
								g.drawImage(img_e[2], this.enemy_X[i] - 30, this.enemy_Y[i] - 30, TL);
							} else if (this.enemy_X[i] < this.hero_X) {
								g.drawImage(img_e[2], this.enemy_X[i] - 270, this.enemy_Y[i] - 30, TL);
							}
						} else if (Math.abs(this.enemy_X[i] - this.hero_X) << 1 > Math.abs(this.enemy_Y[i] - this.hero_Y)
								&& Math.abs(this.enemy_X[i] - this.hero_X) < Math.abs(this.enemy_Y[i] - this.hero_Y) << 1)
						{
							if (this.enemy_X[i] > this.hero_X) {
								g.drawImage(img_e[2], this.enemy_X[i] - 90, this.enemy_Y[i] - 30, TL);
							} else if (this.enemy_X[i] < this.hero_X) {
								g.drawImage(img_e[2], this.enemy_X[i] - 210, this.enemy_Y[i] - 30, TL);
							}
						} else if (Math.abs(this.enemy_X[i] - this.hero_X) << 1 < Math.abs(this.enemy_Y[i] - this.hero_Y))
						{
							g.drawImage(img_e[2], this.enemy_X[i] - 150, this.enemy_Y[i] - 30, TL);
						}
					break;

					case 4:
						g.setClip(this.enemy_X[i] - 50, this.enemy_Y[i] - 36, 100, 72);
						switch (this.move_Type[i]) {
							case 3:
								g.drawImage(img_e[3], this.enemy_X[i] - 50, this.enemy_Y[i] - 36, TL);
								break;
							case 4:
								g.drawImage(img_e[3], this.enemy_X[i] - 50 - 200, this.enemy_Y[i] - 36, TL);
								break;
							default:
								g.drawImage(img_e[3], this.enemy_X[i] - 50 - 100, this.enemy_Y[i] - 36, TL);
								break;
						}
					break;

				  case 5:
					  g.setClip(this.enemy_X[i] - 29, this.enemy_Y[i] - 35, 58, 70);
					  g.drawImage(img_e[4], this.enemy_X[i] - 29, this.enemy_Y[i] - 35, TL);
					  // Two side overlays 18 px either side switch between two frames every 3
					  // ticks.
					  switch (this.frameCount % 6) {
						  case 0:
						  case 1:
						  case 2:		
							  g.setClip(this.enemy_X[i] - 18 - 29, this.enemy_Y[i] - 35, 58, 70);
							  g.drawImage(img_e[4], this.enemy_X[i] - 18 - 29 - 58, this.enemy_Y[i] - 35, TL);
							  g.setClip(this.enemy_X[i] + 18 - 29, this.enemy_Y[i] - 35, 58, 70);
							  g.drawImage(img_e[4], this.enemy_X[i] + 18 - 29 - 58, this.enemy_Y[i] - 35, TL);
							  break;
						  case 3:
						  case 4:
						  case 5:
							  g.setClip(this.enemy_X[i] - 18 - 29, this.enemy_Y[i] - 35, 58, 70);
							  g.drawImage(img_e[4], this.enemy_X[i] - 18 - 29 - 116, this.enemy_Y[i] - 35, TL);
							  g.setClip(this.enemy_X[i] + 18 - 29, this.enemy_Y[i] - 35, 58, 70);
							  g.drawImage(img_e[4], this.enemy_X[i] + 18 - 29 - 116, this.enemy_Y[i] - 35, TL);
							  break;
					  }
					break;

					case 6:
						g.setClip(this.enemy_X[i] - 52, this.enemy_Y[i] - 42, 105, 85);
						switch (this.move_Type[i]) {
							case 1:
								g.drawImage(img_e[5], this.enemy_X[i] - 52 - 105, this.enemy_Y[i] - 42, TL);
								break;
							case 2:
								g.drawImage(img_e[5], this.enemy_X[i] - 52, this.enemy_Y[i] - 42, TL);
								break;
							case 4:
								g.drawImage(img_e[5], this.enemy_X[i] - 52 - 210, this.enemy_Y[i] - 42, TL);
								break;
							case 7:
								g.drawImage(img_e[5], this.enemy_X[i] - 52 - 315, this.enemy_Y[i] - 42, TL);
								break;
							case 8:
								g.drawImage(img_e[5], this.enemy_X[i] + 52 - 420, this.enemy_Y[i] - 42, TL);
								break;
						}
					break;

					case 8:
						g.setClip(this.enemy_X[i] - 22, this.enemy_Y[i] - 17, 45, 35);
						if (this.frameCount % 6 < 3)
							g.drawImage(img_e[7], this.enemy_X[i] - 22, this.enemy_Y[i] - 17, TL);
						else
							g.drawImage(img_e[7], this.enemy_X[i] - 67, this.enemy_Y[i] - 17, TL);
					break;

					case 9:
						g.setClip(this.enemy_X[i] - 63, this.enemy_Y[i] - 43, 127, 86);
						switch (this.move_Type[i]) {
							case 1:
								g.drawImage(img_e[8], this.enemy_X[i] - 63 - 127, this.enemy_Y[i] - 43, TL);
								break;
							case 2:
								g.drawImage(img_e[8], this.enemy_X[i] - 63, this.enemy_Y[i] - 43, TL);
								break;
							case 4:
								g.drawImage(img_e[8], this.enemy_X[i] - 63 - 254, this.enemy_Y[i] - 43, TL);
								break;
							case 7:
								g.drawImage(img_e[8], this.enemy_X[i] - 63 - 381, this.enemy_Y[i] - 43, TL);
								break;
							case 8:
								g.drawImage(img_e[8], this.enemy_X[i] - 63 - 508, this.enemy_Y[i] - 43, TL);
								break;
						}
					break;
				}
			} else if (this.enemyExplodeTimer[i] < 18) {
				if (this.enemyExplodeTimer[i] == 2) {
					sp(sp_shoot);
				}
				write_data();
				int eY = this.enemy_Y[i];
				int eX = this.enemy_X[i];
				int frame = this.enemyExplodeTimer[i];
				g.setClip(eX - 45, eY - 56, 90, 112);
				if (frame % 18 < 3) {
					g.drawImage(img_ebomb2, eX - 45, eY - 56, TL);
				} else if (frame % 18 < 6) {
					g.drawImage(img_ebomb2, eX - 45 - 90, eY - 56, TL);
				} else if (frame % 18 < 9) {
					g.drawImage(img_ebomb2, eX - 45 - 180, eY - 56, TL);
				} else if (frame % 18 < 12) {
					g.drawImage(img_ebomb2, eX - 45 - 270, eY - 56, TL);
				} else if (frame % 18 < 15) {
					g.drawImage(img_ebomb2, eX - 45 - 360, eY - 56, TL);
				} else if (frame % 18 < 18) {
					g.drawImage(img_ebomb2, eX - 45 - 450, eY - 56, TL);
				}					
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				this.enemyExplodeTimer[i]++;
			}			
		}
		
        for(int i=0; i<this.itemActive.length; i++)
        {
        	// Item frames are 58 px wide, and item type t alternates frames 2t and 2t+1 every 5
        	// ticks. Type 2 uses offsets 261 and 319, which are 29 plus 4 and 5 frames.
        	int temw=58, temh=56;
        	g.setClip(this.itemX[i] - 29, this.itemY[i] - 28, temw, temh);
        	if(this.itemActive[i])
        	{
        		switch(this.itemType[i])
        		{
        		case 0:
        			if(this.frameCount % 10 < 5)
        				g.drawImage(img_item, this.itemX[i] - 29, this.itemY[i] - 28, TL);
        			else
        				g.drawImage(img_item, this.itemX[i] - 87, this.itemY[i] - 28, TL);
        			break;
        		case 1:
        			if(this.frameCount % 10 < 5)
        				g.drawImage(img_item, this.itemX[i] - 145, this.itemY[i] - 28, TL);
        			else
        				g.drawImage(img_item, this.itemX[i] - 203, this.itemY[i] - 28, TL);
        			break;
        		case 2:
        			if(this.frameCount % 10 < 5)
        				g.drawImage(img_item, this.itemX[i] - 261, this.itemY[i] - 28, TL);
        			else
        				g.drawImage(img_item, this.itemX[i] - 319, this.itemY[i] - 28, TL);
        			break;
        		case 3:
        			if(this.frameCount % 10 < 5)
        				g.drawImage(img_item, this.itemX[i] - 377, this.itemY[i] - 28, TL);
        			else
        				g.drawImage(img_item, this.itemX[i] - 435, this.itemY[i] - 28, TL);
        			break;
        		}
        	}
        }
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		// Laser hits: every live enemy in the hero's column and above the hero loses bullet_LV HP
		// per frame, and is destroyed when hit with HP already below 0. laserLength is set by the
		// last matching slot in index order, and then by the boss if it is in the column.
		if (this.skillType == 2 && this.isHeroAlive) {
			for (int i = 0; i < 20; i++) {
				if (this.isEnemyAlive[i] && this.enemy_Type[i] != 0
						&& this.enemy_Y[i] <= this.hero_Y
						&& this.enemy_Y[i] >= -(this.enemy_pzW[i] >> 1) - 14
						&& Math.abs(this.hero_X - this.enemy_X[i]) <= (this.enemy_pzW[i] >> 1) + 14) {
					this.laserLength = (this.hero_Y - this.enemy_Y[i]);
					if (this.enemy_HP[i] < 0)
						getScore_e(i);
					else
						this.enemy_HP[i] -= this.bullet_LV;
				}
			}

			if (this.enemyA != null && this.enemyA.alive
					&& Math.abs(this.hero_X - this.enemyA.boss_X) <= bossRect_W[this.iStage] && this.enemyA.boss_Y <= this.hero_Y) {							
				this.laserLength = (this.hero_Y - this.enemyA.boss_Y);
				this.enemyA.boss_hit(this.bullet_LV);								
				if (this.enemyA.attackable)
					this.enemyA.is_hit = true;
			}
		}
		// Hero bullet hits. Kinds 0, 1, 10 and 11 do 6 damage to enemies and the boss and vanish
		// on hit. Kind 3 does 30 to enemies and 60 to the boss and vanishes. Kind 4 does 15 and 60
		// but passes through. Kind 5 hits every live enemy for 30 and hits the boss for 3 every
		// fifth frame while within a wide vertical band.
		for (int i = 0; i < this.heroBulletSlots.length; i++)
		{
			if (this.ishbA_c[i]) {
				switch (this.heroBulletKind[i])
				{
					case 0:
					case 1:
					case 10:
					case 11:
						if (this.hbA_Y[i] / 10 < -10||this.hbA_X[i] / 10 < 0 ||this.hbA_X[i] / 10 > SCREEN_WIDTH)
							this.ishbA_c[i] = false;

						for (int j = 0; j < 20; j++) {						
							if (this.isEnemyAlive[j] && this.enemy_Type[j] != 0
									&& Math.abs(this.hbA_X[i] / 10 - this.enemy_X[j]) <= (this.enemy_pzW[j] >> 1)	
									&& Math.abs(this.hbA_Y[i] / 10 - this.enemy_Y[j]) <= (this.enemy_pzH[j] >> 1)) {										
								this.ishbA_c[i] = false;
								// A hit destroys an enemy only if its HP is already 0 or less.
								// With 20 HP and 6 per hit it goes 14, 8, 2, -4, and the fifth hit
								// scores.
								if (this.enemy_HP[j] <= 0) {
									getScore_e(j);
								} else {
									this.enemy_HP[j] -= 6;
								}
							}
						}
						if (this.enemyA != null && this.enemyA.alive
								&& Math.abs(this.hbA_X[i] / 10 - this.enemyA.boss_X) <= bossRect_W[this.iStage]
								&& Math.abs(this.hbA_Y[i] / 10 - this.enemyA.boss_Y) <= bossRect_H[this.iStage]) {
							this.ishbA_c[i] = false;
							enemyA.boss_hit(6);
							if (this.enemyA.attackable)
								this.enemyA.is_hit = true;
						}
						break;

					case 3:
						if (this.hbA_Y[i] / 10 < -10 || this.hbA_X[i] / 10 < -10 || this.hbA_X[i] / 10 > 490)
							this.ishbA_c[i] = false;
				
						for (int j = 0; j < 20; j++) {
							if (this.isEnemyAlive[j] && this.enemy_Type[j] != 0
									&& Math.abs(this.hbA_X[i] / 10 - this.enemy_X[j]) <= (this.enemy_pzW[j] >> 1)
									&& Math.abs(this.hbA_Y[i] / 10 - this.enemy_Y[j]) <= (this.enemy_pzH[j] >> 1)) {
								this.ishbA_c[i] = false;
								if (this.enemy_HP[j] <= 0)
									getScore_e(j);
								else
									this.enemy_HP[j] -= 30;
							}
						}
						if (enemyA != null && this.enemyA.alive
								&& Math.abs(this.hbA_X[i] / 10 - this.enemyA.boss_X) <= bossRect_W[this.iStage]
								&& Math.abs(this.hbA_Y[i] / 10 - this.enemyA.boss_Y) <= bossRect_H[this.iStage]) {
							this.ishbA_c[i] = false;
							enemyA.boss_hit(60);
							if (this.enemyA.attackable)
								this.enemyA.is_hit = true;
						}
						break;

					case 4:
						if (this.hbA_Y[i] / 10 < -10|| this.hbA_X[i] / 10 < 0 || this.hbA_X[i] / 10 > SCREEN_WIDTH)
							this.ishbA_c[i] = false;		
						for (int j = 0; j < 20; j++) 
						{
							if (this.isEnemyAlive[j] && this.enemy_Type[j] != 0
									&& Math.abs(this.hbA_X[i] / 10 - this.enemy_X[j]) <= (this.enemy_pzW[j] >> 1)
									&& Math.abs(this.hbA_Y[i] / 10 - this.enemy_Y[j]) <= (this.enemy_pzH[j] >> 1)) {
								if (this.enemy_HP[j] <= 0)
									getScore_e(j);
								else
									this.enemy_HP[j] -= 15;
							}
						}
						if (this.enemyA != null && this.enemyA.alive
								&& Math.abs(this.hbA_X[i] / 10 - this.enemyA.boss_X) <= bossRect_W[this.iStage]
								&& Math.abs(this.hbA_Y[i] / 10 - this.enemyA.boss_Y) <= bossRect_H[this.iStage]) {
							this.enemyA.boss_hit(60);
							if (this.enemyA.attackable)
								this.enemyA.is_hit = true;
						}
						break;
					
					case 5:
						if (this.hbA_Y[i] / 10 < -10 || this.hbA_X[i] / 10 < 0 || this.hbA_X[i] / 10 > SCREEN_WIDTH){
							this.ishbA_c[i] = false;
						}
						for (int j = 0; j < 20; j++) {
							if (this.isEnemyAlive[j] && this.enemy_Type[j] != 0) {
								if (this.enemy_HP[j] <= 0)
									getScore_e(j);
								else{
									this.enemy_HP[j] -= 30;
								}
							}
						}
						if (this.enemyA != null && this.enemyA.alive
								&& Math.abs(this.hbA_Y[i] / 10 - this.enemyA.boss_Y) <= bossRect_W[this.iStage]+50)
						{
							if (this.frameCount % 5 == 0)
								this.enemyA.boss_hit(3);
							if (this.frameCount % 2 == 0 && this.enemyA.attackable)
								this.enemyA.is_hit = true;
						}
						break;
				}
			}
		}
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		
		// Laser drawing: laserLength / 10 - 1 segments of 10 px above the hero, alternating
		// between two frames every 2 ticks, with a hit flash at the top.
		if (this.skillType == 2 && this.isHeroAlive) {
			int maxQty = (this.laserLength / 10) - 1;
			for (int j = 0; j < maxQty; j++) {
				if (this.frameCount % 4 < 2) {
					switch (this.bullet_LV) {
					case 1:
						g.setClip(this.hero_X - 2, -10, 6,	this.hero_Y + 5);
						g.drawImage(img_jg[0], this.hero_X- 2, this.hero_Y - (j + 1) * 10,TL);
						break;
					case 2:
						g.setClip(this.hero_X - 4, -10, 10,	this.hero_Y + 5);
						g.drawImage(img_jg[1], this.hero_X- 4, this.hero_Y - (j + 1) * 10,TL);
						break;
					case 3:
						g.setClip(this.hero_X - 8, -10, 16,	this.hero_Y + 5);
						g.drawImage(img_jg[2], this.hero_X- 8, this.hero_Y - (j + 1) * 10,TL);
						break;
					case 4:
						g.setClip(this.hero_X - 12, -10, 24,this.hero_Y + 5);
						g.drawImage(img_jg[3], this.hero_X- 12, this.hero_Y - (j + 1) * 10,TL);
						break;
					}
				} else {
					switch (this.bullet_LV) {
					case 1:
						g.setClip(this.hero_X - 2, -10, 6,	this.hero_Y + 5);
						g.drawImage(img_jg[0], this.hero_X- 2- 6, this.hero_Y - (j + 1) * 10,TL);
						break;
					case 2:
						g.setClip(this.hero_X - 4, -10, 10,	this.hero_Y + 5);
						g.drawImage(img_jg[1], this.hero_X- 4- 10, this.hero_Y - (j + 1) * 10,TL);
						break;
					case 3:
						g.setClip(this.hero_X - 8, -10, 16,	this.hero_Y + 5);
						g.drawImage(img_jg[2], this.hero_X- 8- 16, this.hero_Y - (j + 1) * 10,TL);
						break;
					case 4:
						g.setClip(this.hero_X - 12, -10, 24,this.hero_Y + 5);
						g.drawImage(img_jg[3], this.hero_X- 12- 24, this.hero_Y - (j + 1) * 10,TL);
						break;
					}
				}
			}
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			if (this.frameCount % 4 < 2)
				g.drawImage(img_lazerHit, this.hero_X, this.hero_Y - maxQty	* 10 - 5, HV);
		}
			
		for (int bIdx = 0; bIdx < this.heroBulletSlots.length; bIdx++)
		{
			if (this.ishbA_c[bIdx]) {
				switch (this.heroBulletKind[bIdx]) {
					case 0:
						g.setClip(this.hbA_X[bIdx] / 10 - 8, this.hbA_Y[bIdx] / 10 - 11, 17, 23);
						g.drawImage(img_tshot, this.hbA_X[bIdx] / 10 - 8, this.hbA_Y[bIdx] / 10 - 11, TL);
						break;
					case 1:
						g.setClip(this.hbA_X[bIdx] / 10 - 8, this.hbA_Y[bIdx] / 10 - 11, 17, 23);
						g.drawImage(img_tshot, this.hbA_X[bIdx] / 10 - 24, this.hbA_Y[bIdx] / 10 - 11, TL);
						break;
					case 3:
						g.setClip(this.hbA_X[bIdx] / 10 - 18, this.hbA_Y[bIdx] / 10 - 18, 37, 37);
						if (Math.abs(this.hbA_moveX[bIdx]) > this.hbA_moveY[bIdx] && this.hbA_moveX[bIdx] < 0) {
							g.drawImage(img_sa1, this.hbA_X[bIdx] / 10 - 18, this.hbA_Y[bIdx] / 10 - 18, TL);
						}
						if (Math.abs(this.hbA_moveX[bIdx]) > this.hbA_moveY[bIdx] && this.hbA_moveX[bIdx] > 0) {
							g.drawImage(img_sa1, this.hbA_X[bIdx] / 10 - 37 - 18, this.hbA_Y[bIdx] / 10 - 18, TL);
						}
						if (this.hbA_moveX[bIdx] == 0) {
							g.drawImage(img_sa1, this.hbA_X[bIdx] / 10 - 74 - 18, this.hbA_Y[bIdx] / 10 - 18, TL);
						}
						break;
					case 4:
						if (this.hbA_moveX[bIdx] == 0 && this.hbA_moveY[bIdx] < 0) {
							if (this.frameCount % 4 < 2) {
								g.setClip(this.hbA_X[bIdx] / 10 - 24, this.hbA_Y[bIdx] / 10 - 37, 48, 74);
								g.drawImage(img_sa2, this.hbA_X[bIdx] / 10 - 24, this.hbA_Y[bIdx] / 10 - 37, TL);
							} else {
								g.setClip(this.hbA_X[bIdx] / 10 - 24, this.hbA_Y[bIdx] / 10 - 37, 38, 74);
								g.drawImage(img_sa2, this.hbA_X[bIdx] / 10 - 24 - 103, this.hbA_Y[bIdx] / 10 - 37, TL);
							}
						}
						if (this.hbA_moveX[bIdx] < 0 && this.hbA_moveY[bIdx] < 0) {
							g.setClip(this.hbA_X[bIdx] / 10 - 14, this.hbA_Y[bIdx] / 10 - 10, 28, 21);
							g.drawImage(img_sa2, this.hbA_X[bIdx] / 10 - 48 - 14, this.hbA_Y[bIdx] / 10 - 10, TL);
						}
						if (this.hbA_moveX[bIdx] > 0 && this.hbA_moveY[bIdx] < 0) {
							g.setClip(this.hbA_X[bIdx] / 10 - 14, this.hbA_Y[bIdx] / 10 - 10, 28, 21);
							g.drawImage(img_sa2, this.hbA_X[bIdx] / 10 - 48 - 28 - 14, this.hbA_Y[bIdx] / 10 - 10, TL);
						}
						if (this.hbA_moveX[bIdx] == 0 && this.hbA_moveY[bIdx] > 0) {
							g.setClip(this.hbA_X[bIdx] / 10 - 5, this.hbA_Y[bIdx] / 10 - 15, 10, 30);
							g.drawImage(img_sa2, this.hbA_X[bIdx] / 10 - 48 - 5, this.hbA_Y[bIdx] / 10 - 74 + 15, TL);
						}
						if (this.hbA_moveX[bIdx] < 0 && this.hbA_moveY[bIdx] > 0) {
							g.setClip(this.hbA_X[bIdx] / 10 - 14, this.hbA_Y[bIdx] / 10 - 10, 28, 21);
							g.drawImage(img_sa2, this.hbA_X[bIdx] / 10 - 48 - 14, this.hbA_Y[bIdx] / 10 - 10 - 21, TL);
						}
						if (this.hbA_moveX[bIdx] > 0 && this.hbA_moveY[bIdx] > 0) {
							g.setClip(this.hbA_X[bIdx] / 10 - 14, this.hbA_Y[bIdx] / 10 - 10, 28, 21);
							g.drawImage(img_sa2, this.hbA_X[bIdx] / 10 - 48 - 28 - 14, this.hbA_Y[bIdx] / 10 - 10 - 21, TL);
						}
						break;
					case 5:
						g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						if (this.frameCount % 4 < 2)
							g.drawImage(img_sa3,this.hbA_X[bIdx] / 10+ 240,
									this.hbA_Y[bIdx] / 10, HV);
						else
							g.drawImage(img_sa3,this.hbA_X[bIdx] / 10- 240,
									this.hbA_Y[bIdx] / 10, HV);
						break;
						
					case 10:
					case 11:
						g.setClip(this.hbA_X[bIdx] / 10 - 8, this.hbA_Y[bIdx] / 10 - 22, 17, 45);
						if (this.frameCount % 4 < 2) {
							if (img_subShot != null)
								g.drawImage(img_subShot, this.hbA_X[bIdx] / 10 - 8, this.hbA_Y[bIdx] / 10 - 22, TL);
						} else {
							if (img_subShot != null)
								g.drawImage(img_subShot, this.hbA_X[bIdx] / 10 - 8 - 17, this.hbA_Y[bIdx] / 10 - 22, TL);
						}
						break;
				}
			}
		}
		// HUD: pause and shop buttons at the right, and the bottom button row with stock counts.
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setColor(0xff0000);
		g.setStringSize(30);
		g.drawImage(img_pause, 420, 10, TL);
		g.drawImage(img_shop, 420, 130, TL);
		g.drawImage(img_wudi, 210, 722, TL);
		drawnum(g, img_num3,bwudic ,215, 714,20);
		if (!this.bshunyi) {
			g.drawImage(img_shunyig, 300, 722, TL);
			drawnum(g, img_num3, this.shunyi, 305, 714, 20);
		} else {
			g.drawImage(img_shunyik, 300, 722, TL);
			drawnum(g, img_num3,this.shunyi ,305, 714, 20);
			// Teleport mode switches off when the last charge has been used.
			if (this.shunyi <= 0) {
				this.bshunyi = false;
			}
		}
		g.drawImage(img_dazhao, 390, 722, TL);
		drawnum(g, img_num3,iSkill,400, 714,20);
		// Hero sprite: the clip is one 65 px frame, and banking shifts the sheet by one frame.
		// During protection only every fourth tick is drawn, so the hero blinks.
		g.setClip(this.hero_X - 32, this.hero_Y - 32, 65, 64);
		
		if (this.isHeroAlive)
		{			
			if (this.baohuTime > 0 && baohuTime % 4 == 0) {				
				if (Hero_Left)
				{
					g.drawImage(img_p, this.hero_X + 65, this.hero_Y, HV);
				}
				else if (Hero_Right)
				{
					g.drawImage(img_p, this.hero_X - 65, this.hero_Y, HV);
				} else {
					g.drawImage(img_p, this.hero_X, this.hero_Y, HV);
				}
			} else if (baohuTime <= 0) {				
				if (Hero_Left)
				{
					g.drawImage(img_p, this.hero_X + 65, this.hero_Y, HV);
				}
				else if (Hero_Right)
				{
					g.drawImage(img_p, this.hero_X - 65, this.hero_Y, HV);
				} else {
					g.drawImage(img_p, this.hero_X, this.hero_Y, HV);
				}
			}
		}
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);	
		// While the hero is down, its explosion is drawn (only while respawnTimer is below 21),
		// and respawnTimer rises by one per frame until it reaches 40.
		if (!this.isHeroAlive)
			drawbomb(g);
		if (!this.isHeroAlive && this.respawnTimer < 40) {
			drawbomb(g);
			this.respawnTimer++;
		}
		// The gun points follow the hero; run() reads them on the next tick.
		this.heroGunX[0] = this.hero_X - 7;
		this.heroGunY[0] = this.hero_Y - 15;
		this.heroGunX[1] = this.hero_X + 7;
		this.heroGunY[1] = this.hero_Y - 15;
		
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		drawBullide(g);
		
		if (this.enemyA != null && this.enemyA.boss_HP <= 0)
		{
			this.enemyA.boss_bomb(g);
		}
		// Shows spare lives (iLife - 1, not below 0) at the bottom, or the infinity mark at the
		// top in infinite mode.
		if (!infiniteLife) {
			g.drawImage(img_lifeicon, 10, 755, TL);
			g.drawImage(img_cheng, 68, 760, TL);
			int iiLife = iLife - 1;
			if (iiLife <= 0) {
				iiLife = 0;
			}
			drawnum(g, img_number, iiLife, 95, 757, 20);
		} else {
			g.drawImage(img_lifeicon, 10, 15, TL);
			g.drawImage(img_cheng, 68, 21, TL);
			g.setColor(0xffffff);
			g.drawString("∞", 95, 19, TL);
		}
		g.drawImage(this.img_iscore, 5, 10, TL);
		drawnum(g, img_num, iScore, 100, 12, 20);
		g.drawImage(img_blood2, 5, 40, TL);
		// The health bar clip is scaled by blood / bloods, so 25 of 50 shows half the bar.
		g.setClip(34, 41, img_blood1.getWidth() * blood / bloods, img_blood1.getHeight());
		g.drawImage(img_blood1, 34, 41, TL);
		if (img_si == null)
			img_si = loadPNG("si");
		// Game-over overlay, shown while die() counts dieTime from 30 to 35.
		if (this.dieTime >= 30) {	
			g.setColor(0);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.drawImage(this.img_si, 240 - this.img_si.getWidth() / 2, 400 - this.img_si.getHeight() / 2, 0);
		}
		
		drawtisi(g);
		g.setColor(0xff00ff);
		g.setStringSize(30);
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/**
	 * Draws the loading background and a bar clipped to time pixels wide, which reaches at most
	 * 245.
	 */
	private void drawLoad(Graphics g){
		if(this.img_l1 ==null)  this.img_l1  =loadPNG("l1");			
		if(this.img_l2 ==null)  this.img_l2  =loadPNG("l2");
		if (this.img_l2 != null) {
			g.drawImage(this.img_l2, 0, 0, 0);
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		}	
		if(this.img_l1 !=null)
			{g.setClip(119, 700, this.time, 27);
			g.drawImage(this.img_l1, 119, 700, TL);}	
	}
	
	private void drawPass(Graphics g){
		if(img_guo ==null)       img_guo = loadPNG("guo1");
		g.setColor(0);
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		if(img_guo!=null) g.drawImage(img_guo, 240-img_guo.getWidth()/2, 400-img_guo.getHeight()/2, 0);
	}
	
	/**
	 * Fills 482 × 802 from (-1, -1).
	 */
	private void drawBJ(Graphics g){
		g.setColor(16, 32, 64);
		g.fillRect(-1, -1, 482, 802);
	}

	/**
	 * Inserts the score in descending order with lower entries shifted down, then saves the
	 * ranking under keys pai0..pai9. Example: [500,300,…] with 400 places it at index 1.
	 */
	private void changeRanking()	{
		// Ties are placed after existing equal scores because the comparison is strict, and a
		// score not above the tenth entry is not stored. Each entry is written and committed with
		// its own editor.
		for (int i = 0, m = ranking.length - 1; i < ranking.length; i++) {
			if (ranking[i] < this.iScore) {
				for (int j = m; j > i; j--) {
					ranking[j] = ranking[j - 1];
				}
				ranking[i] = this.iScore;
				break;
			}
		}
		for(int i=0;i<ranking.length;i++)
		{
			System.out.println("*************************存储比较");
		    string1 = "pai" + i;
			SharedPreferences.Editor temp5 = spf.edit();
			temp5.putInt(string1, ranking[i]);
			temp5.commit();
			temp5.clear();
		}	
	}

	/**
	 * Runs each play tick once lives reach 0. The first time, it requests continue purchase 5,
	 * only once until paySuccess clears bfuhuoyouxi. After a decline (si true), dieTime counts up;
	 * at 35 the ranking is saved and gameState is set to ST_LOSE directly, skipping setState,
	 * because drawPlay has already loaded img_si.
	 */
	private void die()
	{
		if(this.iLife==0) 
		{
			if(!si)
			{
				if(!bfuhuoyouxi){
					bfuhuoyouxi = true;
					Pay(5);					
				}
			}
			else if (this.dieTime >= 35) {
				changeRanking();
				endType=1;
				gameState = ST_LOSE;
			} else {
				this.dieTime++;
			}
		}
	}

	/**
	 * After the boss dies, blinks the message for 2 ticks of every 4.
	 */
	private void drawtisi(Graphics g) {
		if (this.isbossDie && this.frameCount % 4 < 2)
			g.drawString("击   破!", 210, 385, TH);
	}

	/**
	 * Hero explosion: seven 82 px frames of 3 ticks each, a 21-tick cycle. drawbomb calls it only
	 * while respawnTimer is below 21, so it plays once.
	 */
	protected final void drawbomb_p(Graphics g, int frameTimer, int x, int y) {
		g.setClip(x - 40, y - 30, 82, 60);

		if (frameTimer % 21 < 3) {
			g.drawImage(img_bomb_p, x - 40, y - 30, TL);
		} else if (frameTimer % 21 < 6) {
			g.drawImage(img_bomb_p, x - 40 - 82, y - 30, TL);
		} else if (frameTimer % 21 < 9) {
			g.drawImage(img_bomb_p, x - 40 - 164, y - 30, TL);
		} else if (frameTimer % 21 < 12) {
			g.drawImage(img_bomb_p, x - 40 - 246, y - 30, TL);
		} else if (frameTimer % 21 < 15) {
			g.drawImage(img_bomb_p, x - 40 - 328, y - 30, TL);
		} else if (frameTimer % 21 < 18) {
			g.drawImage(img_bomb_p, x - 40 - 410, y - 30, TL);
		} else if (frameTimer % 21 < 21) {
			g.drawImage(img_bomb_p, x - 40 - 492, y - 30, TL);
		}
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/**
	 * Boss explosion piece: six 35 px frames of 3 ticks each.
	 */
	protected final void drawbomb_boss(Graphics g, int timer, int x, int y) {
		g.setClip(x - 17, y - 27, 35, 54);

		if (timer % 18 < 3) {
			g.drawImage(img_bomb_boss, x - 17, y - 27, TL);
		} else if (timer % 18 < 6) {
			g.drawImage(img_bomb_boss, x - 17 - 35, y - 27, TL);
		} else if (timer % 18 < 9) {
			g.drawImage(img_bomb_boss, x - 17 - 70, y - 27, TL);
		} else if (timer % 18 < 12) {
			g.drawImage(img_bomb_boss, x - 17 - 105, y - 27, TL);
		} else if (timer % 18 < 15) {
			g.drawImage(img_bomb_boss, x - 17 - 140, y - 27, TL);
		} else if (timer % 18 < 18) {
			g.drawImage(img_bomb_boss, x - 17 - 175, y - 27, TL);
		}
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/**
	 * Plays the sound even when the hero is protected. Only without protection does it take a life
	 * (unless lives are infinite), put the hero down and reset the weapon level to 1.
	 */
	private void killHero()
	{
		sp(sp_shoot);
		if (this.baohuTime <= 0) {
			if(!infiniteLife){this.iLife--;}
			this.isHeroAlive = false;
			this.bullet_LV = 1;
		}
	}

	private void drawbomb(Graphics g) {
		if (this.respawnTimer < 21) {
			drawbomb_p(g, this.respawnTimer, this.hero_X, this.hero_Y);
		}
	}

	/**
	 * Spawns kind 1 at the hero's position whatever the kind argument; x and y are the per-tick
	 * move. Nothing is spawned while the hero is down or when no slot is free.
	 */
	private void create_hZDB(int kind, int x, int y)
	{
		if (this.isHeroAlive) {
				for (int i = 0; i < this.heroBulletSlots.length; i++) {
					if (!this.ishbA_c[i]) {
						this.ishbA_c[i] = true;
						this.heroBulletKind[i] = 1;
						this.hbA_X[i] = this.hero_X * 10;
						this.hbA_Y[i] = this.hero_Y * 10;
						this.hbA_moveX[i] = x;
						this.hbA_moveY[i] = y;
						break;
					}
				}
		}
	}

	/**
	 * Spawns a hero bullet of the given kind at (x0, y0) pixels, stored times 10, with move (x,
	 * y). Nothing is spawned while the hero is down or all 80 slots are busy.
	 */
	private void create_hZDA(int kind, int x, int y, int x0, int y0)
	{
		if (this.isHeroAlive) {
			for (int i = 0; i < this.heroBulletSlots.length; i++) {
				if (!this.ishbA_c[i]) {
					this.ishbA_c[i] = true;
					this.heroBulletKind[i] = kind;
					this.hbA_X[i] = x0 * 10;
					this.hbA_Y[i] = y0 * 10;
					this.hbA_moveX[i] = x;
					this.hbA_moveY[i] = y;
					break;
				}
			}
		}
	}

	/**
	 * Fills the first slot whose type is 0 and whose explosion has finished, taking size, score
	 * and HP from per-type tables indexed 1..9. Type 4, for example, gets 100 × 72, 300 points and
	 * 99 HP. The spawn is dropped when no slot qualifies.
	 */
	private void createEnemy(int type, int x, int y, int move, int prop) {

		int[] e_w = { 0, 20, 154, 61, 100, 58, 105, 20, 45, 127};
		int[] e_h = { 0, 21, 90, 61, 72, 70, 85, 24, 35, 86 };
		int[] e_jf = { 0, 100, 150, 100, 300, 300, 500, 2000, 5000, 150 };
		int[] e_hp = { 0, 20, 26, 30, 99, 99, 45, 77, 130, 25 };

		for (int i = 0; i < this.isEnemyAlive.length; i++)
		{
			if (this.enemy_Type[i] == 0) {
				if (this.enemyExplodeTimer[i] >= 18) {
					this.isEnemyAlive[i] = true;
					this.enemyExplodeTimer[i] = 99;
					this.enemy_Type[i] = type;
					this.move_Type[i] = move;
					this.enemy_pzW[i] = e_w[type];
					this.enemy_pzH[i] = e_h[type];
					this.E_JiFen[i] = e_jf[type];
					this.enemy_HP[i] = e_hp[type];
					this.enemy_X[i] = x;
					this.enemy_Y[i] = y;
					this.prop_Type[i] = prop;
					this.enemyAge[i] = 0;
					break;
				}
			}
		}
	}

	/**
	 * Spawns without a drop (99).
	 */
	private void ce_A(int type, int x, int y, int move) {
		createEnemy(type, x, y, move, 99);
	}

	private void ce_B(int type, int x, int y, int move, int prop) {
		createEnemy(type, x, y, move, prop);
	}

	/**
	 * Turns a wave code from the stage table into a group of enemies. 0 and unknown codes spawn
	 * nothing.
	 */
	private void Enemy_ZX(int wave) {
		switch (wave) {
			case 1:
				ce_B(1, -15, 160, 3, 1);
				ce_B(1, -35, 160, 3, 2);
				ce_B(1, -55, 160, 3, 3);
				break;

			case 2:
				ce_A(2, 96, -20, 2);
				ce_A(2, 192, -30, 2);
				ce_A(2, 288, -20, 2);
				ce_A(2, 384, -30, 2);
				break;

			case 3:
				// Code 3 spawns four enemies on stage 1 and six on later stages.
				if (this.iStage == 1) {
					ce_A(3, 290, -20, 2);
					ce_A(3, 380, -60, 2);
					ce_A(3, 190, -20, 2);
					ce_A(3, 100, -60, 2);
				} else {
					ce_A(3, 290, -20, 2);
					ce_A(3, 380, -60, 2);
					ce_A(3, 460, -100, 2);
					ce_A(3, 190, -20, 2);
					ce_A(3, 100, -60, 2);
					ce_A(3, 20, -100, 2);
				}
				break;

			case 4:
				ce_A(4, 160, -20, 2);
				ce_A(4, 320, -20, 2);
				break;

			case 5:
				ce_B(5, 240, -19, 2, 0);
				break;

			case 6:
				ce_A(6, 360, -20, 2);
				ce_A(6, 490, -20, 2);
				ce_A(6, 120, -20, 2);
				ce_A(6, -10, -20, 2);
				break;

			case 7:
				ce_A(7, 110, -20, 2);
				ce_A(7, 370, -20, 2);
				break;

			case 8:
				ce_A(8, 120, -40, 2);
				ce_A(8, 360, -40, 2);
				break;

			case 9:
				// Code 9 brings two type 7 enemies in from the sides at y=600.
				ce_A(7, -20, 600, 6);
				ce_A(7, 500, 600, 4);
				break;

			case 10:
				ce_A(8, 120, -40, 2);
				ce_A(8, 240, -60, 2);
				ce_A(8, 360, -40, 2);
				break;

			case 11:
				ce_A(2, 215, -20, 2);
				ce_A(2, 190, -30, 2);
				ce_A(2, 240, -10, 2);
				ce_A(2, 265, -20, 2);
				ce_A(2, 290, -30, 2);
				break;

			case 12:
				ce_A(7, 160, -20, 2);
				ce_A(7, 320, -20, 2);
				ce_A(7, 160, -50, 2);
				ce_A(7, 320, -50, 2);
				break;

			case 13:
				ce_A(3, 80, -20, 2);
				ce_A(3, 160, -80, 2);
				ce_A(3, 80, -140, 2);
				ce_A(3, 400, -20, 2);
				ce_A(3, 320, -80, 2);
				ce_A(3, 400, -140, 2);
				break;

			case 14:
				ce_A(3, 68, -20, 2);
				ce_A(3, 136, -100, 2);
				ce_A(3, 204, -180, 2);
				ce_A(3, 408, -20, 2);
				ce_A(3, 340, -100, 2);
				ce_A(3, 272, -180, 2);
				break;

			case 15:
				ce_A(3, 240, -20, 2);
				ce_A(3, 160, -100, 2);
				ce_A(3, 120, -180, 2);
				ce_A(3, 320, -100, 2);
				ce_A(3, 360, -180, 2);
				break;

			case 16:
				// Two type 9 carriers drop the items for the two weapons not in use. With
				// skillType 0 they carry items 2 and 3, which switch to weapons 1 and 2.
				ce_B(9, 160, -20, 2, (skillType + 1) % 3 + 1);
				ce_B(9, 320, -20, 2, (skillType + 2) % 3 + 1);
				break;
		}
	}

	/**
	 * Destroys enemy i: type-specific parting shots, its item drop and its points, then the slot
	 * is marked dead with the explosion timer at 0 and type 0, which starts the explosion in
	 * drawPlay.
	 */
	private void getScore_e(int i) {
		if (this.enemy_Type[i] == 2) {
			aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X, this.hero_Y, 4);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
		}

		// Types 3 and 7 fan three shots toward the hero's side; (30, 10) becomes 10 px across and
		// 3 px down per tick.
		if (this.enemy_Type[i] == 3 || this.enemy_Type[i] == 7) {
			if (this.enemy_X[i] <= this.hero_X) {
				this.createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 30, 10);
				this.createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 20, 20);
				this.createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 10, 30);
			}
			else
			{
				this.createBullide1(5, this.enemy_X[i], this.enemy_Y[i], -30, 10);
				this.createBullide1(5, this.enemy_X[i], this.enemy_Y[i], -20, 20);
				this.createBullide1(5, this.enemy_X[i], this.enemy_Y[i], -10, 30);
			}
		}

		if (this.enemy_Type[i] == 4) {
			aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X - 15, this.hero_Y, 4);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
			aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X, this.hero_Y+9, 4);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
			aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X+15, this.hero_Y, 4);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
			aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X-30, this.hero_Y, 4);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
			aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X, this.hero_Y + 18, 4);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);
			aimResult = aimAt(this.enemy_X[i], this.enemy_Y[i], this.hero_X+30, this.hero_Y, 4);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], aimResult[0], aimResult[1]);			
		}
		// Type 8 bursts eight ways.
		if (this.enemy_Type[i] == 8) {
            createBullide1(5, this.enemy_X[i], this.enemy_Y[i], -20, -20);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 0, -30);						
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 20, -20);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], -30, 0);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 30, 0);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], -20, 20);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 0, 30);
			createBullide1(5, this.enemy_X[i], this.enemy_Y[i], 20, 20);
		}

		switch (this.prop_Type[i]) {
		case 0:
			dropItem(0, this.enemy_X[i], this.enemy_Y[i]);
			break;
		case 1:
			dropItem(1, this.enemy_X[i], this.enemy_Y[i]);
			break;
		case 2:
			dropItem(2, this.enemy_X[i], this.enemy_Y[i]);
			break;
		case 3:
			dropItem(3, this.enemy_X[i], this.enemy_Y[i]);
			break;
		}

		int score = this.E_JiFen[i];
		
		this.iScore += score;
		if (this.iScore > this.highScore) {
			this.highScore = this.iScore;
		}
		this.isEnemyAlive[i] = false;
		this.enemyExplodeTimer[i] = 0;
		this.enemy_Type[i] = 0;
	}

	/**
	 * Claims the first free enemy bullet slot. It stores the position times 10 and a third of each
	 * move, truncated, so -5 becomes -1 and 40 becomes 13. Nothing is spawned while all 100 slots
	 * are busy.
	 */
	protected final void createBullide1(int type, int x, int y, int moveX, int moveY) {
		for (int i = 0; i < 100; i++) {
			if (!this.bulletActive[i]) {
				this.bulletActive[i] = true;
				this.bullide_Type[i] = type;
				this.bullide_X[i] = x * 10;
				this.bullide_Y[i] = y * 10;
				this.bullide_moveX[i] = moveX / 3;
				this.bullide_moveY[i] = moveY / 3;
				break;
			}
		}
	}

	/**
	 * Updates and draws enemy bullets. Type 3 bursts into 16 shots at y 760, and bullets outside
	 * -10..490 px across or -10..810 px down are freed. Otherwise, when the hero is not protected,
	 * a bullet near either gun point or the hero's body is removed and costs 1 health, destroying
	 * the hero only when health is already 0 or below.
	 */
	private void drawBullide(Graphics g) {
		for (int i = 0; i < 100; i++) {
			if (this.bulletActive[i]) {
				if (this.bullide_Type[i] == 3 && this.bullide_Y[i] / 10 >= 760) {
					int bX = this.bullide_X[i] / 10;
					int bY = this.bullide_Y[i] / 10;
					int bm=2;
					// The even entries 0..30 of the direction table give 16 directions. Each is
					// doubled here and divided by 3 in createBullide1, so (10, 0) becomes 6 px per
					// tick.
					createBullide1(5, bX, bY, this.bspeed_X[0] * bm,this.bspeed_Y[0] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[2] * bm,this.bspeed_Y[2] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[4] * bm,this.bspeed_Y[4] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[6] * bm,this.bspeed_Y[6] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[8] * bm,this.bspeed_Y[8] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[10] * bm,this.bspeed_Y[10] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[12] * bm,this.bspeed_Y[12] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[14] * bm,this.bspeed_Y[14] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[16] * bm,this.bspeed_Y[16] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[18] * bm,this.bspeed_Y[18] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[20] * bm,this.bspeed_Y[20] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[22] * bm,this.bspeed_Y[22] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[24] * bm,this.bspeed_Y[24] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[26] * bm,this.bspeed_Y[26] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[28] * bm,this.bspeed_Y[28] * bm);
					createBullide1(5, bX, bY, this.bspeed_X[30] * bm,this.bspeed_Y[30] * bm);
					this.bulletActive[i] = false;
				}

				if (this.bullide_X[i] < -100 || this.bullide_X[i] > 4900
						|| this.bullide_Y[i] < -100 || this.bullide_Y[i] > 8100) {
					this.bulletActive[i] = false;
				} else {
					if(baohuTime <= 0)
					{
						if (this.isHeroAlive&& (Math.abs(this.bullide_X[i] / 10 - heroGunX[0]) <=18)
						&& (Math.abs(this.bullide_Y[i] / 10 - heroGunY[0]) <= 15)) 
						{
							this.bulletActive[i] = false;
							if(blood<=0)
							{
								killHero();							
							}else blood-=1;					
						}else if (this.isHeroAlive&& (Math.abs(this.bullide_X[i] / 10 - heroGunX[1]) <= 18)
						&& (Math.abs(this.bullide_Y[i] / 10 - heroGunY[1]) <= 15)) 
						{
							this.bulletActive[i] = false;
							if(blood<=0)
							{
								killHero();							
							}else blood-=1;
						}else if(this.isHeroAlive
						&& (Math.abs(this.bullide_X[i] / 10 - this.hero_X) <= 22)	
						&& (Math.abs(this.bullide_Y[i] / 10 - this.hero_Y) <= 25))
						{
							this.bulletActive[i] = false;
							if(blood<=0)
							{
								killHero();							
							}else blood-=1;
						}
			     	}
				}
			}
		}
		for (int i = 0; i < 100; i++) {
			// Types above 7 are not drawn.
			if (this.bulletActive[i] && this.bullide_Type[i] <= 7) {
				switch (this.bullide_Type[i]) {
				case 1:
					g.setClip(this.bullide_X[i] / 10 - 10, this.bullide_Y[i] / 10 - 8, 20, 16);
					if (this.frameCount % 4 < 2)
						g.drawImage(img_eshot[1], this.bullide_X[i] / 10 - 10, this.bullide_Y[i] / 10 - 8, TL);
					else
						g.drawImage(img_eshot[1], this.bullide_X[i] / 10 - 30, this.bullide_Y[i] / 10 - 8, TL);
					break;
				case 2:
					g.setClip(this.bullide_X[i] / 10 - 10, this.bullide_Y[i] / 10 - 3, 20, 6);
					if (this.frameCount % 4 < 2)
						g.drawImage(this.img_eshot[2], this.bullide_X[i] / 10 - 10, this.bullide_Y[i] / 10 - 3, TL);
					else
						g.drawImage(this.img_eshot[2], this.bullide_X[i] / 10 - 10, this.bullide_Y[i] / 10 - 9, TL);
					break;
				case 3:
					g.setClip(this.bullide_X[i] / 10 - 17, this.bullide_Y[i] / 10 - 17, 34, 34);
					if (this.frameCount % 4 < 2)
						g.drawImage(this.img_eshot[3], this.bullide_X[i] / 10 - 17, this.bullide_Y[i] / 10 - 17, TL);
					else
						g.drawImage(this.img_eshot[3], this.bullide_X[i] / 10 - 17 - 34, this.bullide_Y[i] / 10 - 17, TL);
					break;
				case 4:
					g.setClip(this.bullide_X[i] / 10 - 3, this.bullide_Y[i] / 10 - 10, 6, 20);
					if (this.frameCount % 4 < 2)
						g.drawImage(this.img_eshot[4], this.bullide_X[i] / 10 - 3, this.bullide_Y[i] / 10 - 10, TL);
					else
						g.drawImage(this.img_eshot[4], this.bullide_X[i] / 10 - 9, this.bullide_Y[i] / 10 - 10, TL);
					break;
				case 5:
					g.setClip(this.bullide_X[i] / 10 - 6, this.bullide_Y[i] / 10 - 6, 15, 12);
					if (this.frameCount % 4 < 2)
						g.drawImage(this.img_eshot[5], this.bullide_X[i] / 10 - 6, this.bullide_Y[i] / 10 - 6, TL);
					else
						g.drawImage(this.img_eshot[5], this.bullide_X[i] / 10 - 21, this.bullide_Y[i] / 10 - 6, TL);
					break;
				case 6:
					g.setClip(this.bullide_X[i] / 10 - 6, this.bullide_Y[i] / 10 - 7, 12, 14);
					if (this.frameCount % 8 < 2)
						g.drawImage(this.img_eshot[6], this.bullide_X[i] / 10 - 6, this.bullide_Y[i] / 10 - 7, TL);
					else if (this.frameCount % 8 < 4 && this.frameCount % 8 >= 2)
						g.drawImage(this.img_eshot[6], this.bullide_X[i] / 10 - 18, this.bullide_Y[i] / 10 - 7, TL);
					else if (this.frameCount % 8 < 6 && this.frameCount % 8 >= 4)
						g.drawImage(this.img_eshot[6], this.bullide_X[i] / 10 - 30, this.bullide_Y[i] / 10 - 7, TL);
					else if (this.frameCount % 8 < 8 && this.frameCount % 8 >= 6)
						g.drawImage(this.img_eshot[6], this.bullide_X[i] / 10 - 42, this.bullide_Y[i] / 10 - 7, TL);
					break;
				default:
					// Types 0 and 7 are drawn unclipped and centred.
					g.drawImage(this.img_eshot[this.bullide_Type[i]],this.bullide_X[i] / 10,this.bullide_Y[i] / 10, HV);
					break;
				}
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			}
		}
	}

	/**
	 * Drops item type i at (x, y) in the first free slot, starting its loop in state 8 with 4
	 * steps.
	 */
	private void dropItem(int i, int x, int y) {
		for (int j = 0; j < this.itemActive.length; j++) {
			if (!this.itemActive[j]) {
				this.itemActive[j] = true;
				this.itemType[j] = i;
				this.itemState[j] = 8;
				this.itemTimer[j] = 4;
				this.itemX[j] = x;
				this.itemY[j] = y;
				break;
			}
		}
	}

	/**
	 * Moves items every other tick. Each state lasts 4 steps and hands on in the order 8, 7, 4, 1,
	 * 2, 3, 6, 9 and back to 8: up, up-left, left, down-left, down, down-right, right, up-right.
	 * One pass returns to its start, so the only net movement is the extra 5 px drop every fourth
	 * frame.
	 */
	private void baq() {
		for (int i = 0; i < this.itemActive.length; i++) {
			if (this.itemActive[i] && this.frameCount % 2 == 0 && this.itemTimer[i]>=0) {
				this.itemTimer[i]--;
				switch (this.itemState[i]) {
				case 1:
					this.itemVX[i] = -2;
					this.itemVY[i] = 2;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 2;
						this.itemTimer[i] = 4;
					}
					break;

				case 2:
					this.itemVX[i] = 0;
					this.itemVY[i] = 3;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 3;
						this.itemTimer[i] = 4;
					}
					break;

				case 3:
					this.itemVX[i] = 2;
					this.itemVY[i] = 2;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 6;
						this.itemTimer[i] = 4;
					}
					break;

				case 4:
					this.itemVX[i] = -3;
					this.itemVY[i] = 0;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 1;
						this.itemTimer[i] = 4;
					}
					break;

				case 6:
					this.itemVX[i] = 3;
					this.itemVY[i] = 0;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 9;
						this.itemTimer[i] = 4;
					}
					break;

				case 7:
					this.itemVX[i] = -2;
					this.itemVY[i] = -2;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 4;
						this.itemTimer[i] = 4;
					}
					break;

				case 8:
					this.itemVX[i] = 0;
					this.itemVY[i] = -3;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 7;
						this.itemTimer[i] = 4;
					}
					break;

				case 9:
					this.itemVX[i] = 2;
					this.itemVY[i] = -2;
					if (this.itemTimer[i] == 0) {
						this.itemState[i] = 8;
						this.itemTimer[i] = 4;
					}
					break;
				}
				this.itemX[i] += this.itemVX[i];
				this.itemY[i] += this.itemVY[i];
				if (this.frameCount % 4 == 0)
					this.itemY[i] += 5;
			}
		}
	}

	/**
	 * Picks up items within 84 px across and 48 px down of the hero. A level item, or a weapon
	 * item matching the current weapon, raises bullet_LV up to 4; at level 4 it gives 1000 points
	 * and 15 health, capped at bloods. A different weapon item switches weapon and keeps the
	 * level. Any pickup grants 30 protection ticks, and items at y 810 or lower expire.
	 */
	private void get_Bullet()
	{
		for (int i = 0; i < this.itemActive.length; i++) {
			if (this.isHeroAlive && this.itemActive[i]
					&& Math.abs(this.hero_X - this.itemX[i]) <= 84
					&& Math.abs(this.hero_Y - this.itemY[i]) <= 48) {
				int type = this.itemType[i];
				if (type == 0) {
					if (this.bullet_LV >= 4) {
						this.iScore += 1000;
						this.blood+=15;
						if(this.blood>=this.bloods) this.blood=this.bloods;
					} else
						this.bullet_LV++;
				} else {
					if (type == 1) {
						if (this.skillType == 0) {
							if (this.bullet_LV >= 4) {
								this.iScore += 1000;
								this.blood+=15;
								if(this.blood>=this.bloods) this.blood=this.bloods;
							} else
								this.bullet_LV++;
						} else
							this.skillType = 0;
					} else if (type == 2) {
						if (this.skillType == 1) {
							if (this.bullet_LV >= 4) {
								this.iScore += 1000;
								this.blood+=15;
								if(this.blood>=this.bloods) this.blood=this.bloods;
							} else
								this.bullet_LV++;
						} else
							this.skillType = 1;
					} else if (type == 3) {
						if (this.skillType == 2) {
							if (this.bullet_LV >= 4) {
								this.iScore += 1000;
								this.blood+=15;
								if(this.blood>=this.bloods) this.blood=this.bloods;
							} else
								this.bullet_LV++;
						} else
							this.skillType = 2;
					}
				}
				this.baohuTime = 30;
				this.itemActive[i] = false;
			}
			if ((this.itemY[i] >= 810)) {
				this.itemActive[i] = false;
			}
		}
	}

	// step toward the target: the longer axis gets 9, the other is scaled, both multiplied by 4
	public static int[] aimAt(int startX, int startY, int targetX,
			int targetY, int endR)
	{
		// Example: from (100, 100) to (200, 150), x is the longer axis, so x gets 9 and y gets 50
		// * 9 / 100 = 4, returning (36, 16). createBullide1 then stores 12 and 5 px per tick.
		// Equal distances, including identical points, give 9 on both axes.
		int speedX = 9;
		int speedY = 9;

		if (Math.abs(startX - targetX) > Math.abs(startY - targetY))
		{
			if (targetX < startX)
				speedX *= -1;
			if (targetY < startY)
			{
				speedY = Math.abs(startY - targetY) * speedY
						/ Math.abs(startX - targetX);
				speedY *= -1;
			} else {
				speedY = Math.abs(startY - targetY) * speedY
						/ Math.abs(startX - targetX);
			}
		} else {
			if (Math.abs(startX - targetX) < Math.abs(startY - targetY)) {
				if (targetY < startY)
					speedY *= -1;
				if (targetX < startX)
					speedX = -(Math.abs(startX - targetX) * speedX / Math
							.abs(startY - targetY));
				else
					speedX = Math.abs(startX - targetX) * speedX
							/ Math.abs(startY - targetY);
			} else {
				if (targetY < startY)
					speedY *= -1;
				if (targetX < startX)
					speedX *= -1;
				}
		}

		int[] mm = { speedX << 2, speedY << 2 };
		return mm;
	}

	/**
	 * Static package-level accessors that let other classes read and change this canvas's private
	 * fields.
	 */
	static int getStage(MyGameCanvas canvas) {
		return canvas.iStage;
	}

	static int[] getBossClipW(MyGameCanvas canvas) {
		return canvas.boss_CW;
	}

	static int[] getDirY(MyGameCanvas canvas) {
		return canvas.bspeed_Y;
	}

	static int[] getAimSpeed(MyGameCanvas canvas) {
		return canvas.aimResult;
	}

	static int[] setAimSpeed(MyGameCanvas canvas, int[] result) {
		canvas.aimResult = result;
		return result;
	}

	static int getPlayerX(MyGameCanvas canvas) {
		return canvas.hero_X;
	}

	static int getPlayerY(MyGameCanvas canvas) {
		return canvas.hero_Y;
	}

	static int addScore(MyGameCanvas canvas, int score) {
		return canvas.iScore += score;
	}

	/**
	 * bossBombOn, together with bossBombTimer, lets drawPlay draw the boss explosion and advance
	 * Ebomb_time.
	 */
	static boolean setBossDead(MyGameCanvas canvas, boolean flag) {
		canvas.bossBombOn = flag;
		return flag;
	}

	static int setBossBombTime(MyGameCanvas canvas, int value) {
		canvas.bossBombTimer = value;
		return value;
	}

	static boolean setStageClear(MyGameCanvas canvas, boolean flag) {
		canvas.isbossDie = flag;
		return flag;
	}

	/**
	 * The bossExitTimer set here is counted down by run() after isbossDie is set, ending the stage
	 * at 0.
	 */
	static int setClearDelay(MyGameCanvas canvas, int value) {
		canvas.bossExitTimer = value;
		return value;
	}

	static int[] getBossClipH(MyGameCanvas canvas) {
		return canvas.boss_CH;
	}

	static int getAnimTick(MyGameCanvas canvas) {
		return canvas.spareCounter;
	}

	static int onBossDrawn(MyGameCanvas canvas) {
		return canvas.spareCounter++;
	}

	static int getSWidth() {
		return SCREEN_WIDTH;
	}

	static int getSHeight() {
		return SCREEN_HEIGHT;
	}

	static int getMoveTick(MyGameCanvas canvas) {
		return canvas.frameCount;
	}

	static enemy getBoss(MyGameCanvas canvas) {
		return canvas.enemyA;
	}

	static Random getRandom(MyGameCanvas canvas) {
		return canvas.random;
	}

	static int[] getDirX(MyGameCanvas canvas) {
		return canvas.bspeed_X;
	}

	/**
	 * Draws num from a strip image of ten digit glyphs. It counts the digits first (0 counts as
	 * one), then draws from the last digit backwards, clipping one glyph-wide cell each time and
	 * shifting the strip so the needed glyph lands in it. Align 0 starts at x, 1 ends at x and 2
	 * centres on x; other values, such as the 20 used in these calls, behave like 0.
	 */
	public static void drawnum(Graphics g, Image imgnum, int num, int x, int y,
			int align) {
		int w1 = imgnum.getWidth() / 10;
		int h1 = imgnum.getHeight();
		int tempdigit = 0;
		int temp = num;
		while (true) {
			temp /= 10;
			tempdigit++;
			if (temp <= 0)
				break;
		}
		for (int i = tempdigit; i > 0; i--) {
			switch (align) {
			case 0:
				g.setClip((i - 1) * w1 + x, y, w1, h1);
				// Example with w1 = 10, x = 0 and num 305: the last digit 5 gets the cell from 20
				// to 30, and the strip is drawn at (2 - 5) * 10 = -30, which puts glyph 5 at 20.
				g.drawImage(imgnum, (i - 1 - num % 10) * w1 + x, y, 0);
				break;
			case 1:
				g.setClip(x - (tempdigit - i + 1) * w1, y, w1, h1);
				g.drawImage(imgnum, (i - 1 - num % 10) * w1 + x - tempdigit
						* w1, y, 0);
				break;
			case 2:
				g.setClip((i - 1) * w1 + x - tempdigit * w1 / 2, y, w1, h1);
				g.drawImage(imgnum, (i - 1 - num % 10) * w1 + x - tempdigit
						* w1 / 2, y, 0);
				break;
			default:
				g.setClip((i - 1) * w1 + x, y, w1, h1);
				g.drawImage(imgnum, (i - 1 - num % 10) * w1 + x, y, 0);
				break;
			}
			num /= 10;
		}
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/**
	 * Back key. On the menu it opens the exit dialog, on info screens it returns to the menu, and
	 * in a running game it asks through GO_HOME. It also resumes a paused game, returns from the
	 * shop to play and flags the exit on the lose screen. It always returns false.
	 */
	public boolean doKeyDown(int keyCode, KeyEvent msg) {
		System.out.println("9999::GameThread::doKeyDown");
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>返回");
			sp(sp_back);
			switch (gameState) {
			case ST_MENU:
				dialog();
				break;

			case ST_ABOUT:
			case ST_HELP:
			case ST_PASS:
			case ST_WIN:
			case ST_TOPLIST:
			case ST_SET:
				setState(ST_MENU);
				break;

			case ST_PLAY:
				if (dieTime >= 30)
				{
					iMenu = 1;
					if(this.bPause)
					   setState(ST_MENU);
					inGame = false;
				} else if (this.bPause){
					clearMoveFlags();
					GO_HOME();
				}
				if(!bPause)
				 togglePause();
				break;

			case ST_SHOP:
				setState(ST_PLAY);
				break;			

			case ST_LOSE:
				exitRequested = true;
				break;
			}
			break;
		}
		return false;
	}

	/**
	 * Records the purchase index, creates the PayScreen and posts message 0 to GameActivity.
	 * paySuccess handles the outcome for the same index values.
	 */
	public void Pay(int _nPayIdx)
	{
		m_nPayIdx = _nPayIdx;		
		payScreen = new PayScreen(_nPayIdx);
				
		Message msg = new Message();	
		msg.what=0;
		GameActivity.sendMessage(msg);
	}
	
	/**
	 * Dialog: confirm sets iLife to 1, and cancel sets si so die() counts toward game over.
	 */
	protected void dialogg() {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GameActivity.gameActivity);
		builder.setMessage("复活战机");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",	new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {		
				dialog.dismiss();
				iLife=1;
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				si = true;
			}
		});
		builder.create().show();
	}

	/**
	 * Dialog: confirm switches to the menu from the click listener, and cancel only closes it.
	 */
	protected void GO_HOME() {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GameActivity.gameActivity);
		builder.setMessage("返回主菜单");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",	new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {		
				dialog.dismiss();
				setState(ST_MENU);
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();}
			});
		builder.create().show();
	}
	
	/**
	 * Applies a purchase and saves the changed count: 1 adds 12 teleports, 2 adds 8 protection
	 * uses, 3 adds 12 bombs, 4 adds 10 lives, and 5 continues with 3 lives and allows another
	 * continue request. Every success ends with setState(preGameState). A failed continue sets si,
	 * so die() moves on to game over.
	 */
	public void paySuccess(boolean bSuccess,int nPayIdx){
		if (bSuccess) {
			switch (nPayIdx) {
			case 1:
			{
				this.shunyi += 12;
				SharedPreferences.Editor temp1 = spf.edit();
				temp1.putInt("shunyi", shunyi);
				temp1.commit();
				temp1.clear();
				break;
			}
			case 2:
			{
				this.bwudic += 8;
				SharedPreferences.Editor temp4 = spf.edit();
				temp4.putInt("bwudic", bwudic);
				temp4.commit();
				temp4.clear();
				break;
			}
			case 3:
			{
				this.iSkill+= 12;
				SharedPreferences.Editor temp2 = spf.edit();
				temp2.putInt("iSkill",iSkill);
				temp2.commit();
				temp2.clear();
				break;
			}
			case 4:
			{
				this.iLife += 10;
				SharedPreferences.Editor temp5 = spf.edit();
				temp5.putInt("iLife", iLife);
				temp5.commit();
				temp5.clear();
				break;
			}
			case 5:
			{
				this.bfuhuoyouxi=false;
				this.iLife = 3;
				SharedPreferences.Editor temp3= spf.edit();
				temp3.putInt("iLife", iLife);
				temp3.commit();
				temp3.clear();
				break;				
			}
			}
			setState(preGameState);
		}else{
			switch (nPayIdx) {
			case 5:
				si = true;
				break;
			}
		}		
	}

    /**
     * Saves teleports, weapon level, lives and bombs, each with its own commit. drawPlay calls it
     * on every enemy explosion tick.
     */
    public void write_data(){
    	SharedPreferences.Editor temp1 = spf.edit();
		temp1.putInt("shunyi", shunyi);
		temp1.commit();
		temp1.clear();		
		SharedPreferences.Editor temp2 = spf.edit();
		temp2.putInt("aw", bullet_LV);
		temp2.commit();
		temp2.clear();		
		SharedPreferences.Editor temp3 = spf.edit();
		temp3.putInt("iLife", iLife);
		temp3.commit();
		temp3.clear();	    		
		SharedPreferences.Editor temp4 = spf.edit();
		temp4.putInt("iSkill", iSkill);
		temp4.commit();
		temp4.clear();   			
    }
		
    /**
     * On first run, stores the marker and seeds 3 teleports and 3 protection uses. Later runs
     * restore teleports, weapon level, lives, bombs and the ranking, using 0 for missing keys. A
     * new game through initgame1 later resets lives, bombs and weapon level.
     */
    public void Read_data(){
	    Record = spf.getBoolean("Record", false);
		if (Record) {	
			shunyi = spf.getInt("shunyi", 0);
			bullet_LV= spf.getInt("aw", 0);
			iLife= spf.getInt("iLife", 0);
			iSkill= spf.getInt("iSkill", 0);
			for(int i=0;i<ranking.length;i++){
		    ranking[i] = spf.getInt("pai" + i, ranking[i]);
			}
		}else{			
			Record = true;
			SharedPreferences.Editor temp9 = spf.edit();
			temp9.putBoolean("Record", Record);
			temp9.commit();
			temp9.clear();			
			shunyi = 3;
			SharedPreferences.Editor temp1 = spf.edit();
			temp1.putInt("shunyi", shunyi);
			temp1.commit();
			temp1.clear();			
			bwudic = 3;			
			SharedPreferences.Editor temp2 = spf.edit();
			temp2.putInt("bwudic", bwudic);
			temp2.commit();
			temp2.clear();
		}
	}

    /**
     * Exit dialog: yes kills the process, and no closes the dialog.
     */
    protected void dialog() {
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GameActivity.gameActivity);
		builder.setMessage("是否退出游戏?");
		builder.setTitle("退出?");
		builder.setPositiveButton("是",	new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		builder.setNegativeButton("否",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				}
			});
		builder.create().show();
	}
    
	/**
	 * Posts message 2 to GameActivity and always returns true.
	 */
	public boolean openWap() {
		System.out.println("打开更多游戏");
		Message msg = new Message();
		msg.what=2;
		GameActivity.sendMessage(msg);
		return true;
	}
}
