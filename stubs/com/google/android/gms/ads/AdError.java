// Stand-in for Google Mobile Ads' error (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public class AdError {
}
