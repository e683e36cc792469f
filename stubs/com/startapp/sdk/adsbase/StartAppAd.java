package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the ad network's SDK, which is not served here: it shows no ad.
 */
public class StartAppAd {
    public static void onBackPressed(Context context) {
    }
}
