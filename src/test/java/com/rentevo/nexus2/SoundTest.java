/*
 * Drives the engine's sound and vibration callbacks through Game.engine and checks the MediaPlayer
 * and SoundPool objects that NexusSound keeps, read by field name with a null target. Each test
 * first calls Game.start, then sends callbacks in order, so every assert sees the players left by
 * the calls before it. The first test covers looping music, switching effects, a pooled effect, an
 * id that leaves the effect player alone, and volume zero. The second covers stopping all sound
 * and a vibration.
 */
package com.rentevo.nexus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.ui.NexusSound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Before
	public void giveMedia() {
		// Robolectric's MediaPlayer shadow needs media info for each source it is given; this
		// gives every source a length of 200 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/**
	 * A released player reads back as null, which the later asserts rely on.
	 */
	private static MediaPlayer player(String name) {
		return (MediaPlayer) Game.field(NexusSound.class, name, null);
	}

	@Test
	public void musicLoopsEffectsPlayAndVolumeZeroStopsTheMusic() {
		Game.start();
		Game.engine("OnSoundPlay", 1, 50, true);
		MediaPlayer music = player("bgmPlayer");
		assertEquals(R.raw.s001, shadowOf(music).getSourceResId());
		assertTrue(music.isLooping());
		assertTrue(music.isPlaying());
		// Volume 50 reaches the player as 0.5.
		assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0.001f);

		// Effect ids do not match raw file numbers: 35 plays s037 and 45 plays s051.
		Game.engine("OnSoundPlay", 35, 100, false);
		assertEquals(R.raw.s037, shadowOf(player("effectPlayer")).getSourceResId());
		Game.engine("OnSoundPlay", 45, 100, false);
		assertEquals(R.raw.s051, shadowOf(player("effectPlayer")).getSourceResId());
		// Changing effects leaves the music player as the same object.
		assertSame(music, player("bgmPlayer"));
		// Id 16 goes through the SoundPool, not the effect player.
		Game.engine("OnSoundPlay", 16, 100, false);
		SoundPool pool = (SoundPool) Game.field(NexusSound.class, "soundPool", null);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.s016));

		MediaPlayer effect = player("effectPlayer");
		// Id 99 leaves the current effect player in place.
		Game.engine("OnSoundPlay", 99, 100, false);
		assertSame(effect, player("effectPlayer"));

		// Volume 0 on music releases the player, so it ends in state END and its field is cleared.
		Game.engine("OnSoundPlay", 1, 0, true);
		assertNull(player("bgmPlayer"));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void stopAllAndVibrate() {
		NexusGLActivity activity = Game.start();
		Game.engine("OnSoundPlay", 52, 100, true);
		Game.engine("OnSoundPlay", 2, 100, false);
		// One stop call clears both the music and the effect player.
		Game.engine("OnStopSound");
		assertNull(player("bgmPlayer"));
		assertNull(player("effectPlayer"));

		// The duration in milliseconds reaches the vibrator unchanged.
		Game.engine("OnVibrate", 300);
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
