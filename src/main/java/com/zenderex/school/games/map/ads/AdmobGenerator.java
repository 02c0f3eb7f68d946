/*
 * Google Mobile Ads implementation of NetworkGenerator. createBanner returns an AdView set up for
 * the given unit, which the caller still has to load; its load failures go to the delegate.
 * createInterstitial loads an ad into mInterstitialAd and reports either loaded or failed.
 * showInterstitial shows that ad only if one is held.
 */
package com.zenderex.school.games.map.ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobGenerator extends NetworkGenerator {

    /**
     * Null until a load succeeds, and cleared again after a load failure, a dismissal or a failed
     * show. showInterstitial therefore does nothing until a new load succeeds.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public View createBanner(Activity activity, String unitId) {

        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // delegate is called without a null check, so it must be set before any ad is
                // created.
                delegate.onFailedBanner();
            }
        });

        return adView;
    }

    @Override
    public void createInterstitial(Activity activity, String unitId) {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                // The content callback is attached before the delegate hears of the load, so a
                // show the delegate triggers right away is already covered.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        delegate.onClosedInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                    }
                });

                delegate.onLoadedInterstitial();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                delegate.onFailedInterstitial();
            }
        });
    }

    @Override
    public void showInterstitial(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }
}
