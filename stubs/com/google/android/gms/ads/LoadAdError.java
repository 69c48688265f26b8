// Stand-in for Google Mobile Ads' load error (an ad service, not rebuilt here): every load ends
// in a no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: the stand-in serves no ads");
    }
}
