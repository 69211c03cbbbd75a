// Stand-in for the Google Mobile Ads SDK: only the members this app calls. No ad server is here,
// so no ad ever fills.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
