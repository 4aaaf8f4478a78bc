/*
 * Loads ads for the activity handed to init: a banner view added to the given container, and one
 * interstitial kept in adFull for showQuangCaoFull to show. getInstance creates the single shared
 * instance on its first call.
 */
package com.telvadex.laban;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's ads: a banner in the screen's ad slot and one full-screen ad.
 */
public class AdmobManager {
    private static AdmobManager instance;

    public boolean allowShowQCFull = true;
    public InterstitialAd adFull;

    public static AdmobManager getInstance() {
        if (instance == null) {
            instance = new AdmobManager();
        }
        return instance;
    }

    /**
     * This must run before showQuangCaoFull, which reads adFull.
     */
    public void init(Activity activity, ViewGroup rootadView) {
        AdView adView = new AdView(activity);
        rootadView.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        adFull = new InterstitialAd(activity);
        adFull.loadAd(new AdRequest.Builder().build());
    }

    public void showQuangCaoFull(View v) {
        adFull.show();
    }
}
