package com.two.bit.admanager;

import android.app.Application;

/**
 * Stand-in for the maker's ad library (not served by any registry): the application class that
 * hands the screens their Admanager.
 */
public class AdApplication extends Application {

	private Admanager admanager = new Admanager();

	public Admanager getAdmanager() {
		return admanager;
	}

}
