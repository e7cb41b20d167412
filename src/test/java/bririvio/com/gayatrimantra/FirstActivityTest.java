/*
 * Robolectric tests of the start screen. Each test drives one FirstActivity through the shared
 * controller by clicking view ids, and lets time pass with idle so that picture changes and rain
 * drops posted to the main looper run. The helpers identify pictures and drops by the resource id
 * each drawable was created from. The tests check that the launcher opens this screen, that the
 * picture cycles, that the bell and conch players are replaced and released, that the rain follows
 * stored flower settings, and what the start and settings buttons stop before leaving.
 */
package bririvio.com.gayatrimantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

public class FirstActivityTest extends ScreenTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own activity;
     * the helpers below read views only after start() has run setup, which takes the activity
     * through create, start and resume.
     */
    private final ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);

    private FirstActivity start() {
        return controller.setup().get();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
    }

    private int picture() {
        return shown(((ImageView) controller.get().findViewById(R.id.img_change_first)).getDrawable());
    }

    private ViewGroup rain() {
        return (ViewGroup) controller.get().findViewById(R.id.group_emoji_container);
    }

    /**
     * Drops are reduced to a set of resource ids, so duplicates collapse and order is lost; the
     * tests check which kinds fall, never how many.
     */
    private Set<Integer> falling() {
        Set<Integer> flowers = new HashSet<>();
        for (int n = 0; n < rain().getChildCount(); n++) {
            flowers.add(shown(((ImageView) rain().getChildAt(n)).getDrawable()));
        }
        return flowers;
    }

    @Test
    public void launcherOpensStartScreenWhosePictureCyclesEverySecond() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first activity the package manager resolves for MAIN/LAUNCHER must be FirstActivity.
        assertEquals(FirstActivity.class.getName(), context.getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        FirstActivity activity = start();
        // With no stored delay, the picture after second n+1 is imageArray[n] for n from 0 to 9,
        // so the first change comes one second after start; the eleventh second then shows mata1.
        for (int n = 0; n < 10; n++) {
            idle(1000);
            assertEquals(activity.imageArray[n], picture());
        }
        idle(1000);
        assertEquals(R.drawable.mata1, picture());
    }

    @Test
    public void bellRestartsWithNewPlayerConchPlaysAndBackReleasesBoth() {
        FirstActivity activity = start();
        click(R.id.start_bell);
        MediaPlayer firstBell = activity.mediaPlayer1;
        // The first bell tap plays temple_bell5 on mediaPlayer1.
        assertTrue(plays(firstBell, R.raw.temple_bell5));
        click(R.id.start_bell);
        // A second bell tap does not restart the old player: it puts a new one in mediaPlayer1 and
        // releases the first, which ends in state END.
        assertNotSame(firstBell, activity.mediaPlayer1);
        assertReleased(firstBell);
        assertTrue(plays(activity.mediaPlayer1, R.raw.temple_bell5));
        click(R.id.start_conch);
        assertTrue(plays(activity.mediaPlayer, R.raw.shankh));

        MediaPlayer bell = activity.mediaPlayer1;
        MediaPlayer conch = activity.mediaPlayer;
        // Back must release whichever bell and conch players are current and finish the activity.
        activity.onBackPressed();
        assertReleased(bell);
        assertReleased(conch);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rainDropsTickedFlowersAndHibiscusUntilNextTap() {
        // The values are committed before start() so that the activity reads them while it is
        // created; rose is stored as 0 and so must be absent from the rain, while hibiscus falls
        // without any stored value.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefName", Context.MODE_PRIVATE)
                .edit().putInt("rose", 0).putInt("flower", 1).commit();
        start();
        click(R.id.start_rain);
        idle(2000);
        Set<Integer> expected = new HashSet<>();
        expected.add(R.mipmap.lotus);
        expected.add(R.mipmap.flower);
        expected.add(R.mipmap.sunflower);
        expected.add(R.mipmap.hibiscus);
        assertEquals(expected, falling());

        // A second rain tap stops the rain, and within three seconds every drop already added has
        // been removed.
        click(R.id.start_rain);
        idle(3000);
        assertEquals(0, rain().getChildCount());
    }

    @Test
    public void startButtonStopsEverythingAndOpensChant() {
        FirstActivity activity = start();
        click(R.id.start_rain);
        click(R.id.start_bell);
        click(R.id.start_conch);
        MediaPlayer bell = activity.mediaPlayer1;
        MediaPlayer conch = activity.mediaPlayer;
        idle(1000);
        // By now one second has passed, so the picture cycle has run before the start button is
        // tapped.
        click(R.id.start_next_page);

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertReleased(bell);
        assertReleased(conch);
        // The picture is taken at the moment of leaving; it must not change over the next three
        // seconds, which shows the cycle has stopped.
        int picture = picture();
        idle(3000);
        assertEquals(picture, picture());
        assertEquals(0, rain().getChildCount());
    }

    @Test
    public void settingsButtonStopsSoundsAndRainAndResumeAppliesStoredSettings() {
        FirstActivity activity = start();
        click(R.id.start_rain);
        click(R.id.start_bell);
        MediaPlayer bell = activity.mediaPlayer1;
        click(R.id.start_settings);

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertReleased(bell);
        // The settings button releases the bell and also clears the field, unlike back on this
        // screen.
        assertNull(activity.mediaPlayer1);
        idle(3000);
        assertEquals(0, rain().getChildCount());
        assertEquals(R.drawable.mata1, picture());

        // The settings are stored while paused and must take effect on resume: with the stored
        // value 3 the picture is still mata1 at 5900 ms and has become imageArray[1] by 6100 ms.
        MySharedPreference.SaveImageSwitchingTime(activity, 3);
        // Sunflower stored as 0 must keep sunflowers out of a rain started after resume, while
        // other kinds still fall.
        MySharedPreference.SaveSunFlower(activity, 0);
        controller.pause().resume();
        idle(5900);
        assertEquals(R.drawable.mata1, picture());
        idle(200);
        assertEquals(activity.imageArray[1], picture());
        click(R.id.start_rain);
        idle(2000);
        assertFalse(falling().isEmpty());
        assertFalse(falling().contains(R.mipmap.sunflower));
    }

    @Test
    public void splashShowsStartScreenLayout() {
        // The splash screen inflates a layout with the same root and rain container ids as the
        // start screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.rl_start_app));
        assertNotNull(splash.findViewById(R.id.group_emoji_container));
    }
}
