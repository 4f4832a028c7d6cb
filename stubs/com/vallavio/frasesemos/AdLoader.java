/*
 * Stand-in for the ad network that fills the app's ad slots. No ad network is reachable here, so no
 * ad is loaded and the slot stays hidden.
 */
package com.vallavio.frasesemos;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
