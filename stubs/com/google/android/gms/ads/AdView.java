// Stand-in for the ad service's banner (an ad service is not rebuilt here): a plain view whose
// loadAd always succeeds; the load is reported to the listener's a() once one is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(final AdListener listener) {
        // Unlike the real AdView, a listener set before loadAd is never called.
        if (loaded) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.a();
                }
            });
        }
    }
}
