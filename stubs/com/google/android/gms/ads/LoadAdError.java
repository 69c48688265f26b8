// Stand-in for Google Mobile Ads' load error (an ad service, not rebuilt here): every load ends
// in a no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static LoadAdError noFill() {
        return new LoadAdError();
    }
}
