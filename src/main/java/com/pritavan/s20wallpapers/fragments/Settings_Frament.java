/*
 * Builds the settings screen from R.xml.settings, then shows or hides the privacy_options row
 * according to PersonalizedAds.isEU. Clicking that row opens the ads SDK's privacy options form.
 * The flag is read only when the preferences are built, so a later change shows only after the
 * screen is created again.
 */
package com.pritavan.s20wallpapers.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.pritavan.s20wallpapers.R;
import com.pritavan.s20wallpapers.activities.PersonalizedAds;

/**
 * Settings screen. Users in the EEA (PersonalizedAds.isEU, set by HomeActivity's consent flow)
 * get back to the privacy options form from here.
 */
public class Settings_Frament extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);

        // findPreference returns null when the key is absent, so R.xml.settings must contain
        // privacy_options.
        Preference privacyOptions = findPreference("privacy_options");
        privacyOptions.setVisible(PersonalizedAds.isEU);
        privacyOptions.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dismiss listener is empty, so closing the form, with or without an error,
                // leaves this screen unchanged.
                UserMessagingPlatform.showPrivacyOptionsForm(requireActivity(),
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(@Nullable FormError formError) {
                            }
                        });
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
}
