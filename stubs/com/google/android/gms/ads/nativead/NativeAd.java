/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which no registry here serves
 * and which is not rebuilt: no network, no real ads. A native ad; the project only holds one.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
