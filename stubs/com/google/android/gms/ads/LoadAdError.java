/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which no registry here serves
 * and which is not rebuilt: no network, no real ads. A load error.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
