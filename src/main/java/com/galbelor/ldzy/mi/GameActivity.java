/*
 * Hosts the game: onCreate keeps a static reference to itself, builds a Handler on the main looper
 * and makes a new GameSurfaceView the content. Other threads hand messages to sendMessage, and
 * those messages then run on the main thread. Pause, resume and the back key are passed on to
 * MyGameCanvas.myGameCanvas.
 */
package com.galbelor.ldzy.mi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import billing.BillingService;

/**
 * The launcher: shows the game view and carries the game's messages onto the main thread
 * (0 the purchase prompt, 2 the more-games page).
 */
public class GameActivity extends Activity {
	public static GameActivity gameActivity;
	private static Handler handler;
	public Context context;
	GameSurfaceView gameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameActivity = this;
		context = this;
		// Bound to the main looper, so a message sent from the game thread shows its dialog on the
		// UI thread. Any what value other than 0 and 2 is ignored.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					MyGameCanvas.payScreen.show(gameActivity);
					break;
				case 2:
					BillingService.openMoreGames();
					break;
				}
			}
		};
		gameView = new GameSurfaceView(this);
		setContentView(gameView);
	}

	/**
	 * Needs onCreate to have run first, because handler is null until then.
	 */
	public static void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyGameCanvas.myGameCanvas.hideNotify();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyGameCanvas.myGameCanvas.showNotify();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished by default and the
		// game decides what back does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyGameCanvas.myGameCanvas.doKeyDown(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
