// Stands in for the ad SDK: it loads and shows no ads.
package com.appbuddiz.faceswitch.photo.adsdk;

import android.app.Activity;

public class Adsmanager {
    public static Object mInterstitialAd;

    public static Adsmanager getInstance(Activity activity) {
        return new Adsmanager();
    }

    public void showInterstitial(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    public interface MyCallback {
        void callbackCall();
    }
}
