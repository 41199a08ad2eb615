/*
 * Adapts an Android MediaPlayer to the Player interface: prefetch prepares it, start and stop map
 * to start and pause, and close releases it.
 */
package android.api.media;

import android.media.MediaPlayer;

import java.io.IOException;

public class BasicPlayer implements Player {
	private MediaPlayer mPlayer;

	public BasicPlayer(MediaPlayer player) {
		mPlayer = player;
	}
	@Override
	public void close() {
		mPlayer.release();
	}

	@Override
	public void deallocate() {

	}

	@Override
	public String getContentType() {

		return null;
	}

	@Override
	public long getDuration() {
		return mPlayer.getDuration();
	}

	@Override
	public long getMediaTime() {
		
		return 0;
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public void prefetch() {
		// Prepare failures are printed, not passed on, so the caller sees no error.
		try {
			mPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void realize() {
	}

	/**
	 * Only -1 turns looping on; any other count leaves the looping setting as it was.
	 */
	@Override
	public void setLoopCount(int count) {
		// Java: -1表示无限循环
		// Android: mplayer 无设置循环的参数,所以设置为无限循环
		if (count == -1) {
			mPlayer.setLooping(true);
		}
	}

	@Override
	public long setMediaTime(long now) {
		
		return 0;
	}

	@Override
	public void start() {
		mPlayer.start();
	}

	@Override
	public void stop() {
		// Pausing instead of stopping lets a later start resume without preparing again.
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

}
