/*
 * Plays the game's audio through static state. playSound keeps at most one looping music player
 * and one one-shot effect player, and each new one stops and releases the old. playSFXSound uses a
 * pool built on first use. A single volume applies to new sounds, and every player is created
 * against NexusGLActivity.myActivity.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.NexusGLActivity;

/**
 * The game's sound: one looping background music, one effect beside it, the short effects 16 to
 * 21 from a SoundPool, and vibration.
 */
public class NexusSound {

	private static final int[] SFX_SOUNDS = {
		R.raw.s016, R.raw.s017, R.raw.s018, R.raw.s019, R.raw.s020, R.raw.s021
	};

	private static MediaPlayer bgmPlayer;
	private static MediaPlayer effectPlayer;
	private static SoundPool soundPool;
	private static int[] sfxSoundIds;
	private static float volume = 1f;

	/** A looping sound replaces the music; one that does not loop plays once beside it. */
	public static void playSound(int resId, boolean isLoop) {
		MediaPlayer player = MediaPlayer.create(NexusGLActivity.myActivity, resId);
		// create returns null when the resource can't be prepared, and the call then does nothing.
		if (player == null) {
			return;
		}
		player.setVolume(volume, volume);
		if (isLoop) {
			stopBGMSound();
			player.setLooping(true);
			bgmPlayer = player;
		} else {
			stopEffect();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Cleared only if it is still the current player, since a newer effect may
					// already have replaced this one.
					if (effectPlayer == mp) {
						effectPlayer = null;
					}
					mp.release();
				}
			});
			effectPlayer = player;
		}
		player.start();
	}

	public static void playSFXSound(int sndID) {
		if (soundPool == null) {
			// Built on the first effect call, with one stream per effect, so six can play at once.
			soundPool = new SoundPool.Builder().setMaxStreams(SFX_SOUNDS.length).build();
			sfxSoundIds = new int[SFX_SOUNDS.length];
			for (int i = 0; i < SFX_SOUNDS.length; i++) {
				sfxSoundIds[i] = soundPool.load(NexusGLActivity.myActivity, SFX_SOUNDS[i], 1);
			}
		}
		// sndID must be 16 to 21. For example, 18 gives index 2, which is s018; any other value
		// throws.
		soundPool.play(sfxSoundIds[sndID - 16], volume, volume, 1, 0, 1f);
	}

	/** v is 0 to 10; it applies to the music now and to every later sound. */
	public static void setVolume(int v) {
		// A value of 5 gives 0.5. An effect that is already playing keeps the volume it started
		// with.
		volume = v / 10f;
		if (bgmPlayer != null) {
			bgmPlayer.setVolume(volume, volume);
		}
	}

	public static void stopBGMSound() {
		if (bgmPlayer != null) {
			bgmPlayer.stop();
			bgmPlayer.release();
			bgmPlayer = null;
		}
	}

	private static void stopEffect() {
		if (effectPlayer != null) {
			effectPlayer.stop();
			effectPlayer.release();
			effectPlayer = null;
		}
	}

	public static void stopAllSound() {
		stopBGMSound();
		stopEffect();
		if (soundPool != null) {
			// Pauses the pool's streams rather than releasing the pool, so later effects reuse the
			// sounds already loaded.
			soundPool.autoPause();
		}
	}

	public static void Vibrator(int ms) {
		Vibrator vibrator = (Vibrator) NexusGLActivity.myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(ms);
	}
}
