/*
 * Holds one native ad and a loaded flag. The flag is set separately from the ad and can only be
 * switched to true, so a caller must set both.
 */
package bramevia.fishes_live_wallpaper;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAds {
    private NativeAd nativeAppAd;
    private boolean isNativeAppAdLoaded;

    public NativeAd getUnifiedNativeAppAd() {
        return nativeAppAd;
    }

    public boolean isNativeAppAdLoaded() {
        return isNativeAppAdLoaded;
    }

    public void setNativeAppAd(NativeAd unifiedNativeAppAd) {
        this.nativeAppAd = unifiedNativeAppAd;
    }

    public void setNativeAppAdLoaded() {
        isNativeAppAdLoaded = true;
    }

}
