package bririvio.com.gayatrimantra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * What the host gives every screen test: the raw sounds' length, and frames and posted tasks that run
 * only as the test lets time pass.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final int SOUND_MS = 2000;

    @Before
    public void setUpHost() {
        // Every media source reports a length of SOUND_MS and no preparation delay, so prepared
        // players play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        // Frames then run only while the looper clock moves, so animations follow idle().
        ShadowChoreographer.setPaused(true);
    }

    /** Lets ms pass in 10 ms steps, so that what a task posts again runs on time. */
    static void idle(long ms) {
        // The last step is shorter when ms is not a multiple of 10, e.g. idle(25) runs 10, 10 and
        // 5 ms.
        for (long passed = 0; passed < ms; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - passed)));
        }
    }

    static int shown(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static void assertReleased(MediaPlayer player) {
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    static boolean plays(MediaPlayer player, int raw) {
        // True only if the player is on that raw resource of this package and is playing now.
        return shadowOf(player).getDataSource().equals(
                DataSource.toDataSource("android.resource://bririvio.com.gayatrimantra/" + raw))
                && player.isPlaying();
    }
}
