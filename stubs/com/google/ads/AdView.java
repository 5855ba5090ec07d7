/*
 * Stand-in for the ad library's banner (com.google.ads.AdView). No ad service is reached: the
 * banner is an empty view that the layout holds, and loadAd requests nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
