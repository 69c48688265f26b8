// Stand-in for the User Messaging Platform's request parameters (consent for the ad service, not
// rebuilt here): the stand-in answers the same whatever they say.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
