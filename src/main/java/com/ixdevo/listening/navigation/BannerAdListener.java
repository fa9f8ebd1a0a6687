/*
 * Shows the owning BannerAdManager's banner once an ad loads and removes it from the layout when
 * loading fails. It reads outer.adView, so init must have set that field before any callback
 * arrives.
 */
package com.ixdevo.listening.navigation;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {

    final BannerAdManager outer;

    BannerAdListener(BannerAdManager outer) {
        this.outer = outer;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        outer.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        outer.adView.setVisibility(View.GONE);
        switch (errorCode) {
        }
    }

}
