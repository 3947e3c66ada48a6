/*
 * Stand-in for the AdMob SDK's AdListener (an ad service, not rebuilt here): told what the
 * stand-in InterstitialAd does.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
