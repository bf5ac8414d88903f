// Stand-in for the Google Mobile Ads banner view: the ad service is not part of this build.
// It inflates from the layout, shows a plain strip once a request is loaded, and serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private static final int LOADED_STRIP_COLOUR = 0xFF455A64;

    private AdRequest loadedRequest;
    private boolean paused;

    public AdView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Only colours the strip; unlike Mobile Ads, nothing is fetched.
     */
    public void loadAd(AdRequest adRequest) {
        loadedRequest = adRequest;
        paused = false;
        setBackgroundColor(LOADED_STRIP_COLOUR);
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        loadedRequest = null;
        setBackground(null);
    }
}
