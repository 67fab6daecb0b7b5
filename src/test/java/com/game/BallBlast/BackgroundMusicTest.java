/*
 * Robolectric tests of the BackgroundMusic singleton, driven through its public calls. The
 * MediaPlayer it holds is read from a private field by reflection so its looping flag and shadow
 * state can be checked. The instance comes from getInstance, and @Before calls end() before each
 * test. As the first test checks, end() stops playback and sets the volume to zero.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    private final BackgroundMusic music = BackgroundMusic.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Reflection ties these tests to the field name: renaming mBackgroundMediaPlayer makes
     * getDeclaredField throw NoSuchFieldException in every test that calls this.
     */
    private MediaPlayer player() throws ReflectiveOperationException {
        Field field = BackgroundMusic.class.getDeclaredField("mBackgroundMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(music);
    }

    @Before
    public void decoderKnowsEveryAsset() {
        // stands in for the device's decoder
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        music.end();
    }

    @Test
    public void playsPausesResumesRewindsStopsAndEnds() throws Exception {
        music.playBackgroundMusic("bgm.ogg", true);
        // a device's player throws when it is used in a wrong state
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        assertTrue(music.isBackgroundMusicPlaying());
        // Looping follows the true flag passed to playBackgroundMusic.
        assertTrue(player().isLooping());

        music.pauseBackgroundMusic();
        assertTrue(music.isPaused());
        assertFalse(music.isBackgroundMusicPlaying());
        music.resumeBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());

        music.setBackgroundVolume(0.2f);
        assertEquals(0.2f, music.getBackgroundVolume(), 0.001f);

        music.stopBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
        // Resuming after a stop is expected to start playback again. With ASSERT set, that restart
        // must also follow a legal player state sequence.
        music.resumeBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());

        music.stopBackgroundMusic();
        // Rewinding a stopped track is expected to leave it playing.
        music.rewindBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());

        music.end();
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }

    @Test
    public void switchingAssetReleasesTheFirstPlayer() throws Exception {
        music.playBackgroundMusic("bgm.ogg", false);
        MediaPlayer first = player();

        music.playBackgroundMusic("other.ogg", false);

        // State END means release() was called on the first player when a different asset replaced
        // it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // The replacement player takes the false loop flag of the second call.
        assertFalse(player().isLooping());
        assertTrue(music.isBackgroundMusicPlaying());
    }

    @Test
    public void missingAssetLeavesNoPlayer() throws Exception {
        music.playBackgroundMusic("no-such-asset.ogg", true);
        // play() with no player in place must not throw, and the field stays null.
        music.play();

        assertNull(player());
        assertFalse(music.isBackgroundMusicPlaying());
    }
}
