// Stand-in for the Google Mobile Ads SDK (not served here): the key class of AdMob's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
