package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Plain stand-in for the StartApp ad SDK's StartAppAd, which is not served here: it loads and
 * shows no ad and reaches no network.
 */
public class StartAppAd {
    public enum AdMode { OFFERWALL }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode mode) {
    }

    public void showAd() {
    }
}
