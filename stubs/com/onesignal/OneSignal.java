// Stand-in for the OneSignal push SDK: only the members this app calls. No push server is here.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static final User user = new User();

    public static void initWithContext(Context context, String appId) {
    }

    public static User getUser() {
        return user;
    }

    public static class User {
        private final PushSubscription pushSubscription = new PushSubscription();

        public PushSubscription getPushSubscription() {
            return pushSubscription;
        }
    }

    public static class PushSubscription {
        public void optIn() {
        }
    }
}
