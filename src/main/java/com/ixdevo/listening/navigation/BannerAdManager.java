/*
 * Finds the banner AdView at R.id.adView in the given Activity, starts an ad load, and forwards
 * the Activity's pause, resume and destroy calls to the view. Until init runs with
 * AppFlags.disabled false, adView is null and the lifecycle methods do nothing. They also do
 * nothing whenever AppFlags.disabled is true.
 */
package com.ixdevo.listening.navigation;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixdevo.listening.R;
import com.ixdevo.listening.util.AppFlags;

public class BannerAdManager {

    /**
     * Package-visible so BannerAdListener can change its visibility. It stays null if init never
     * ran or ran while AppFlags.disabled was true.
     */
    AdView adView;

    public BannerAdManager(){
    }

    public void init(Activity activity){

        if(!AppFlags.disabled) {

            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));

            adView = (AdView) activity.findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));
        }
    }

    public void onPause() {
        if(!AppFlags.disabled) {
            if (adView != null) {
                adView.pause();
            }
        }
    }

    public void onResume() {
        if(!AppFlags.disabled) {
            if (adView != null) {
                adView.resume();
            }
        }
    }

    public void onDestroy() {
        if(!AppFlags.disabled) {
            if (adView != null) {
                adView.destroy();
            }
        }
    }

}
