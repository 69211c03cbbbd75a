// Stand-in for the AppLovin SDK: only the members this app calls. No ad server is here, so no ad
// ever fills; the SDK reports itself initialised.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
