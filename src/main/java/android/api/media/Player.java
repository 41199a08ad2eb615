package android.api.media;

/**
 * The J2ME-style player that the game's sound code is written against; BasicPlayer implements it
 * over an Android MediaPlayer.
 */
public interface Player {
	void close();

	void deallocate();

	String getContentType();

	long getDuration();

	long getMediaTime();

	int getState();

	void prefetch();

	void realize();

	/**
	 * A count of -1 keeps the sound looping until it is stopped, as BasicPlayerTest checks.
	 */
	void setLoopCount(int count);

	long setMediaTime(long now);

	void start();

	void stop();
}
