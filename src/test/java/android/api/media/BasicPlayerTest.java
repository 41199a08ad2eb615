/*
 * Runs BasicPlayer over a Robolectric MediaPlayer that is loaded with R.raw.click and prefetched
 * before each test. It checks the shadow player's state after start, stop, close and looping.
 */
package android.api.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;

import com.galbelor.ldzy.mi.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BasicPlayerTest {
	private MediaPlayer media;
	private Player player;

	@Before
	public void open() throws Exception {
		// Every data source reports a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AssetFileDescriptor sound = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(R.raw.click);
		media = new MediaPlayer();
		media.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
		player = new BasicPlayer(media);
		player.prefetch();
	}

	private static void play(long millis) {
		// Advances the main looper's clock, which moves the shadow player's playback forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsLoopsPausesAndCloses() {
		assertEquals(1000, player.getDuration());
		player.setLoopCount(-1);
		player.start();
		// 2.5 s is past two full plays of the 1000 ms sound. It is still playing only because a
		// loop count of -1 repeats it.
		play(2500);
		assertTrue(media.isPlaying());

		player.stop();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(media).getState());
		player.start();
		assertTrue(media.isPlaying());

		player.close();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
	}

	@Test
	public void withoutEndlessLoopItPlaysOnceAndStopLeavesItAlone() {
		player.setLoopCount(1);
		player.start();
		// With a single play, 2.5 s runs past the end and the player completes.
		play(2500);
		assertFalse(media.isPlaying());
		player.stop();
		// The completed state shows that stop() did not pause a finished player.
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(media).getState());
	}
}
