/*
 * Robolectric tests of the settings screen. open() commits one int under a key of the "MyPrefName"
 * preferences and then builds the activity, so each test checks that the screen restores that
 * value on opening. The tests then act on its views and read back what was saved through
 * MySharedPreference, or which intent was started.
 */
package bririvio.com.gayatrimantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsActivityTest extends ScreenTest {
    /**
     * commit writes the value synchronously, so it is in place before setup creates the activity;
     * keys not written keep whatever default the activity reads.
     */
    private static SettingsActivity open(String key, int stored) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefName", Context.MODE_PRIVATE)
                .edit().putInt(key, stored).commit();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static boolean checked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void secondsButtonsSaveTheirSecondsAndTheStoredOneIsCheckedOnOpening() {
        SettingsActivity activity = open("imagetime", 7);
        RadioGroup seconds = (RadioGroup) activity.findViewById(R.id.radioGroup);
        // A stored 7 must check the second3 button on opening.
        assertEquals(R.id.second3, seconds.getCheckedRadioButtonId());
        // The two arrays are parallel: clicking ids[n] must save saved[n]. Going in this order
        // moves the check to a different button each time, starting away from the restored
        // second3, so every click is a real change.
        int[] ids = {R.id.second0, R.id.second01, R.id.second1, R.id.second2, R.id.second3, R.id.second4};
        int[] saved = {0, 1, 3, 5, 7, 11};
        for (int n = 0; n < ids.length; n++) {
            activity.findViewById(ids[n]).performClick();
            assertEquals(saved[n], MySharedPreference.getImageSwitchingTime(activity));
        }
    }

    @Test
    public void flowerBoxesRestoreAndSaveOneOrZero() {
        // Only rose is stored, as 0; its box opens unchecked while the three boxes with no stored
        // value open checked.
        SettingsActivity activity = open("rose", 0);
        assertTrue(checked(activity, R.id.red_lotus_check));
        assertFalse(checked(activity, R.id.rose_check));
        assertTrue(checked(activity, R.id.flower_check));
        assertTrue(checked(activity, R.id.sun_flower_check));

        // Each click toggles its box and saves its new state: rose goes to 1, the three others to
        // 0.
        activity.findViewById(R.id.rose_check).performClick();
        activity.findViewById(R.id.red_lotus_check).performClick();
        activity.findViewById(R.id.flower_check).performClick();
        activity.findViewById(R.id.sun_flower_check).performClick();
        assertEquals(1, MySharedPreference.getRose(activity));
        assertEquals(0, MySharedPreference.getRedLotus(activity));
        assertEquals(0, MySharedPreference.getFlower(activity));
        assertEquals(0, MySharedPreference.getSunFlower(activity));
    }

    @Test
    public void seekbarRestoresAndSavesTextSizeAsProgressPlusTen() {
        // The size is stored as 18 and the seekbar opens at progress 8, so progress is size minus
        // ten.
        SettingsActivity activity = open("textsize", 18);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.setting_seekbar);
        TextView size = (TextView) activity.findViewById(R.id.txt_setting_seekbar);
        assertEquals(8, seekBar.getProgress());
        assertEquals("18", size.getText().toString());

        // The reverse holds on change: progress 20 saves 30 and the label shows "30".
        seekBar.setProgress(20);
        assertEquals(30, MySharedPreference.getTextSize(activity));
        assertEquals("30", size.getText().toString());
    }

    @Test
    public void linksOpenStorePagesAndShareAndAdsRunThroughTheStandIn() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Rate us opens the app's store details page.
        activity.findViewById(R.id.sett_text_rateus).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=bririvio.com.gayatrimantra",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.sett_text_moreapps).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps must send ACTION_VIEW to a developer page in the store; only the URL's prefix
        // is checked.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        activity.findViewById(R.id.sett_text_share).performClick();
        // Share wraps a plain-text ACTION_SEND inside a chooser, and the shared text carries the
        // app's store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=bririvio.com.gayatrimantra"));

        // The free apps click is checked only to complete without throwing, and back must then
        // finish the screen.
        activity.findViewById(R.id.sett_text_freeapps).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
