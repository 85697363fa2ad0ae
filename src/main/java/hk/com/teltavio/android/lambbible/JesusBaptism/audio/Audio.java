package hk.com.teltavio.android.lambbible.JesusBaptism.audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound asset at a time: narration, background music or a sound effect.
 */
public class Audio {
	protected static Audio audio;

	private MediaPlayer mediaPlayer;

	public static Audio getInstance() {
		synchronized (Audio.class) {
			if (audio == null) {
				audio = new Audio();
			}
		}
		return audio;
	}

	/**
	 * Stops what is playing, then plays the asset; the asset must be stored uncompressed.
	 */
	public synchronized void playAudioWithFileName(String fileName, AssetManager assetManager) throws IOException {
		// Stopping first releases the previous player, so at most one sound plays.
		stop();
		AssetFileDescriptor fileDescriptor = assetManager.openFd(fileName);
		MediaPlayer player = new MediaPlayer();
		try {
			// An asset is a slice of a larger file, so the player gets its start offset and
			// length.
			player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			player.prepare();
		} catch (IOException e) {
			// A player that fails to prepare is released. mediaPlayer stays null after the stop
			// above.
			player.release();
			throw e;
		} finally {
			fileDescriptor.close();
		}
		player.start();
		mediaPlayer = player;
	}

	public synchronized void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
