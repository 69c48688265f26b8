// Stand-in for Google's User Messaging Platform (consent for the ad service, not rebuilt here).
// It answers as for a user outside the EEA: no form is available. Only a test sets the fields
// below, to run the other consent branches.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public static boolean formAvailable;
    public static boolean privacyOptionsRequired;
    public static boolean updateFails;
    public static boolean formLoadFails;
    /** Consent and privacy options forms shown so far. */
    public static int formsShown;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        post(() -> {
            if (formLoadFails) {
                failure.onConsentFormLoadFailure(new FormError());
            } else {
                success.onConsentFormLoadSuccess(new ConsentForm());
            }
        });
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        new ConsentForm().show(activity, listener);
    }

    /** Answers after the current message, as the real platform answers asynchronously. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
