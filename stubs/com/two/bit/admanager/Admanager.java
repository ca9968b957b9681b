package com.two.bit.admanager;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.view.View;

/**
 * Stand-in for the maker's ad service (not served by any registry): it shows no ad. Leaving a
 * screen with Back goes through onBackPressedAds, which finishes the activity.
 */
public class Admanager {

	public void init_banner(Activity activity, View view, String bannerId) {
	}

	public void loadAds(Activity activity, View view, Object listener, String fullpageId) {
	}

	public void setPreferenceData(PreferenceFragment fragment, String key) {
	}

	public void onBackPressedAds(Activity activity) {
		activity.finish();
	}

}
