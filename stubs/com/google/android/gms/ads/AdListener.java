// Stand-in for the ad service's listener (an ad service is not rebuilt here), under the names the
// app calls: a() loaded, b() closed, c() left the app, d() opened.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
