// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// MainActivity calls. It shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view in place of the banner.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
