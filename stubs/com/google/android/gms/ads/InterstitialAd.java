// Stand-in for the ad service's interstitial (an ad service is not rebuilt here): loadAd marks it
// loaded, a() says whether it is, b() logs that it is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /**
     * Ignored here; the real InterstitialAd reports to it.
     */
    public void setAdListener(AdListener listener) {
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        Log.i("InterstitialAd", "shown: " + adUnitId);
    }
}
