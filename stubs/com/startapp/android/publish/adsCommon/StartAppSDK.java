package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Plain stand-in for the StartApp ad SDK, which is not served here: it sets nothing up and reaches
 * no network.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
