// Stand-in for the User Messaging Platform's error (consent for the ad service, not rebuilt here).
package com.google.android.ump;

public class FormError {
}
