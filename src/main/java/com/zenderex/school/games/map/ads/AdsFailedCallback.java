/*
 * Events an ad network reports back: interstitial loaded, failed or closed, and banner failed.
 */
package com.zenderex.school.games.map.ads;

public interface AdsFailedCallback {
    void onLoadedInterstitial();
    void onFailedInterstitial();
    void onFailedBanner();
    void onClosedInterstitial();
}
