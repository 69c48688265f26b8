// Stand-in for Google Mobile Ads' banner size (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The stand-in draws no banner, so the size keeps nothing. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
