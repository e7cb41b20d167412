/*
 * Static helpers that save and read the app's integer settings in one private SharedPreferences
 * file named MyPrefName, with one key per setting. Each Save method writes with apply, which
 * updates the in-memory values at once and writes to disk in the background. Each getter returns a
 * default when its key is missing. FirstActivity reads the four flower switches and the image
 * interval, and MainActivity reads the interval.
 */
package bririvio.com.gayatrimantra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    public static void SaveRedLotus(Activity activity, int value)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("red_lotus", value);
        editor.apply();
    }

    public static int getRedLotus(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        // Defaults to 1, so the red lotus shows until a 0 is saved; rose, flower and sunflower use
        // the same default.
        return pref.getInt("red_lotus", 1);
    }

    public static void SaveRose(Activity activity, int value)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("rose", value);
        editor.apply();
    }

    public static int getRose(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        return pref.getInt("rose", 1);
    }

    public static void SaveFlower(Activity activity, int value)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("flower", value);
        editor.apply();
    }

    public static int getFlower(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        return pref.getInt("flower", 1);
    }

    public static void SaveSunFlower(Activity activity, int value)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("sunflower", value);
        editor.apply();
    }

    public static int getSunFlower(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        return pref.getInt("sunflower", 1);
    }

    public static void SaveTextSize(Activity activity, int value)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("textsize", value);
        editor.apply();
    }

    public static int getTextSize(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        // Returns 27 until a text size has been saved.
        return pref.getInt("textsize", 27);
    }

    public static void SaveImageSwitchingTime(Activity activity, int value)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("imagetime", value);
        editor.apply();
    }

    public static int getImageSwitchingTime(Activity activity)
    {
        SharedPreferences pref = activity.getSharedPreferences("MyPrefName", Context.MODE_PRIVATE);
        // Defaults to 1. The activities multiply this value by 1000 to get the picture delay in
        // milliseconds, so a stored 7 gives 7000 ms between pictures.
        return pref.getInt("imagetime", 1);
    }
}
