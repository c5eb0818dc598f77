/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which no registry here serves
 * and which is not rebuilt: no network, no real ads. An ad request; it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
