/*
 * Base class for ad networks. Subclasses build banners and load and show interstitials, and they
 * report events through delegate.
 */
package com.zenderex.school.games.map.ads;

import android.app.Activity;
import android.view.View;

public abstract class NetworkGenerator {

    public abstract View createBanner(Activity activity, String unitId);
    public abstract void createInterstitial(Activity activity, String unitId);
    public abstract void showInterstitial(Activity activity);

    /**
     * Starts null, and AdmobGenerator calls it unchecked, so callers must assign it first.
     */
    public AdsFailedCallback delegate = null;
}
