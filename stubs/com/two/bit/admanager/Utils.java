package com.two.bit.admanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Small working replacement for the maker's helper library (not served by any registry): each
 * call starts the store or share intent it names.
 */
public class Utils {

	private static final String STORE_PAGE = "market://details?id=";

	/** Opens this app's page in the store. */
	public static void rateThisApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(STORE_PAGE + activity.getPackageName())));
	}

	/** Opens the store's list of the publisher's apps. */
	public static void moreapps(Activity activity, String publisher) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" + Uri.encode(publisher))));
	}

	/** Lets the user send the app's name and store link. */
	public static void share(Activity activity, String appName) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, appName + " " + STORE_PAGE + activity.getPackageName());
		activity.startActivity(Intent.createChooser(send, "Share " + appName));
	}

}
