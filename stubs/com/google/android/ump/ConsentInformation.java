// Stand-in for the User Messaging Platform's consent status (consent for the ad service, not
// rebuilt here); it answers from the fields of UserMessagingPlatform.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public enum PrivacyOptionsRequirementStatus { REQUIRED, NOT_REQUIRED, UNKNOWN }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        UserMessagingPlatform.post(() -> {
            if (UserMessagingPlatform.updateFails) {
                failure.onConsentInfoUpdateFailure(new FormError());
            } else {
                success.onConsentInfoUpdateSuccess();
            }
        });
    }

    public boolean isConsentFormAvailable() {
        return UserMessagingPlatform.formAvailable;
    }

    /**
     * Never gives UNKNOWN in this stub, even before any update, unlike the real platform, which
     * reports UNKNOWN until consent information has been updated.
     */
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return UserMessagingPlatform.privacyOptionsRequired
                ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
