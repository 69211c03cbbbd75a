// Stand-in for the User Messaging Platform (consent) SDK: only the members this app calls. No
// consent is required here, so ads may be requested.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
