// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// MainActivity calls. It shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
