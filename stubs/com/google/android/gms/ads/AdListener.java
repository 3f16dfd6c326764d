// Stand-in for the ads service (play-services-ads is not served): it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
