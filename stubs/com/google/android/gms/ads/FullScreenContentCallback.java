/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which no registry here serves
 * and which is not rebuilt: no network, no real ads. What a full-screen ad reports.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
