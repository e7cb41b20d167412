/*
 * Robolectric tests of the chant screen. Before each test a new MainActivity is built and resumed;
 * the tests click its views and let time pass with idle, and SOUND_MS fixes how long each play of
 * a sound lasts. call() changes the call state on the shadow telephony service, which reaches the
 * listener the activity registers. The tests cover play and pause, the repeat count, the picture
 * delay, pausing for calls, and release of the player on back or on destroy.
 */
package bririvio.com.gayatrimantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends ScreenTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;

    @Before
    public void openChant() {
        // Setup runs create, start and resume, so every test begins on a resumed screen with no
        // sound playing.
        activity = controller.setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The play/pause state is read from the button's background: play2 while stopped or paused,
     * pause while playing.
     */
    private int button() {
        return shown(activity.findViewById(R.id.button_play_pause).getBackground());
    }

    private int picture() {
        return shown(((ImageView) activity.findViewById(R.id.img_change)).getDrawable());
    }

    /**
     * Exactly one label in the group may be marked: the one passed as marked must show yellow and
     * every other label White.
     */
    private void assertMarked(int marked, int... labels) {
        for (int label : labels) {
            assertEquals(activity.getResources().getColor(label == marked ? R.color.yellow : R.color.White),
                    ((TextView) activity.findViewById(label)).getCurrentTextColor());
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Setting the call state on the shadow delivers it to listeners registered with the telephony
     * service, as a real call change would.
     */
    private void call(int state) {
        shadowOf(telephony()).setCallState(state);
    }

    @Test
    public void playButtonPlaysPausesAndResumesTheMantra() {
        assertEquals(R.mipmap.play2, button());
        click(R.id.button_play_pause);
        assertTrue(plays(activity.mediaPlayer, R.raw.gayatrimantra4));
        // The counter shows 1 as soon as the first play starts.
        assertEquals("1", text(R.id.txt_count_set));
        assertEquals(R.mipmap.pause, button());

        click(R.id.button_play_pause);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play2, button());
        click(R.id.button_play_pause);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause, button());
    }

    @Test
    public void mantraRepeatsTheChosenNumberOfTimesThenStopsRewound() {
        // 11 is marked before any choice is made.
        assertMarked(R.id.txt_11, R.id.txt_11, R.id.txt_21, R.id.txt_51, R.id.txt_108);
        click(R.id.txt_21);
        assertMarked(R.id.txt_21, R.id.txt_11, R.id.txt_21, R.id.txt_51, R.id.txt_108);

        click(R.id.button_play_pause);
        // Each play lasts SOUND_MS (2000 ms), so after 20 plays (40000 ms) the 21st is still
        // running and the counter reads 21; one more SOUND_MS finishes it.
        idle(SOUND_MS * 20L);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("21", text(R.id.txt_count_set));
        idle(SOUND_MS);
        assertFalse(activity.mediaPlayer.isPlaying());
        // After the last repeat the player stops rewound to position 0 and the button shows play2
        // again.
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals(R.mipmap.play2, button());

        // Playing again restarts the count at 1, and it reaches 2 after one more sound.
        click(R.id.button_play_pause);
        assertEquals("1", text(R.id.txt_count_set));
        idle(SOUND_MS);
        assertEquals("2", text(R.id.txt_count_set));
    }

    @Test
    public void secondsButtonsSetThePictureDelayAndResumeAppliesStoredSeconds() {
        // Choosing the 3 button marks only it and makes the first picture change fall between 3900
        // and 4100 ms.
        click(R.id.img_count_3);
        assertMarked(R.id.img_count_3, R.id.img_count_1, R.id.img_count_3, R.id.img_count_5, R.id.img_count_7);
        idle(3900);
        assertEquals(R.drawable.mata1, picture());
        idle(200);
        assertEquals(activity.imageArray[1], picture());

        // A value stored while the screen runs takes effect only on resume: with 5 stored,
        // imageArray[1] stays until 4900 ms and imageArray[0] shows by 5100 ms.
        MySharedPreference.SaveImageSwitchingTime(activity, 5);
        controller.pause().resume();
        idle(4900);
        assertEquals(activity.imageArray[1], picture());
        idle(200);
        assertEquals(activity.imageArray[0], picture());
    }

    @Test
    public void callPausesPlayingMantraAndResumesOnlyWhatItPaused() {
        // A call that comes and goes while nothing plays must not start the mantra.
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(activity.mediaPlayer.isPlaying());

        click(R.id.button_play_pause);
        // Ringing pauses a playing mantra and resets the button; the call ending, even after going
        // off hook, resumes it.
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play2, button());
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause, button());

        // Here the user paused before the call, so the call ending must leave it paused.
        click(R.id.button_play_pause);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void backReleasesPlayerAndStopsPicturesAndLaterCallsHarmNothing() {
        click(R.id.button_play_pause);
        MediaPlayer player = activity.mediaPlayer;
        // Back finishes the activity, releases the player and clears the field, so the picture
        // cycle stops at mata1.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(activity.mediaPlayer);
        assertReleased(player);
        idle(3000);
        assertEquals(R.drawable.mata1, picture());

        // Call changes after back reach a screen whose player is null; the test passes only if
        // they throw nothing.
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void destroyedWithoutBackReleasesPlayerAndStopsListeningAndPictures() {
        click(R.id.button_play_pause);
        MediaPlayer player = activity.mediaPlayer;
        PhoneStateListener listener = activity.phoneStateListener;
        // Destroy alone, without back, must release the player, unregister the call listener and
        // stop the picture cycle.
        controller.pause().stop().destroy();
        assertReleased(player);
        // The listeners still registered for call state are read from the shadow through
        // reflection; none may be the listener the activity held.
        Iterable<?> listening = ReflectionHelpers.callInstanceMethod(shadowOf(telephony()), "getListenersForFlags",
                ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        for (Object registered : listening) {
            assertNotSame(listener, registered);
        }
        idle(3000);
        assertEquals(R.drawable.mata1, picture());
    }
}
