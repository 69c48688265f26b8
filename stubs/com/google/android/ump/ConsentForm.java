// Stand-in for the User Messaging Platform's consent form (consent for the ad service, not
// rebuilt here): showing it counts it and dismisses it at once with no error.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.formsShown++;
        listener.onConsentFormDismissed(null);
    }
}
