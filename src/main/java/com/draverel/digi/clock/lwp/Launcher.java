/*
 * Shows a launcher screen whose buttons rate the app, open the live wallpaper picker, list more
 * apps, open Settings or share the app; each of these buttons has this activity as its click
 * listener. A banner ad is set up when the activity is created, and pressing back loads a
 * full-page ad and passes the back press to the ad manager.
 */
package com.draverel.digi.clock.lwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.two.bit.admanager.AdApplication;
import com.two.bit.admanager.Admanager;
import com.two.bit.admanager.Utils;

public class Launcher extends Activity implements View.OnClickListener {
	Button setWallpaper, moreFree, rateApp, settings, share, featured;
	View gameView;

	Admanager admanager;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_launcher);

		setWallpaper = initButton(R.id.setwallpaper);
		moreFree = initButton(R.id.morefree);
		rateApp = initButton(R.id.rate);
		settings = initButton(R.id.settings);
		share = initButton(R.id.share);

		admanager = ((AdApplication) getApplication()).getAdmanager();
		String admob_banner_id = getResources().getString(R.string.banner_id);
		admanager.init_banner(Launcher.this, null, admob_banner_id);

	}

	/**
	 * Looks up the button and registers this activity as its listener, so onClick must handle the
	 * id.
	 */
	private Button initButton(int id) {
		Button button = findViewById(id);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View view) {
		// Any id without a case here does nothing.
		switch (view.getId()) {

		case R.id.rate:
			Utils.rateThisApp(this);
			break;
		case R.id.setwallpaper:

			setWallpaper(Launcher.this);
			break;
		case R.id.morefree:
			Utils.moreapps(this, "TwoBit");
			break;
		case R.id.settings:
			startActivity(new Intent(this, Settings.class));
			break;
		case R.id.share:
			
			String app_name = getResources().getString(R.string.app_name);
			Utils.share(this, app_name);
			
			break;

		}
	}

	public void setWallpaper(Activity a) {
		Intent intent = new Intent();
		// From Jelly Bean on, the system opens a preview of ClockService directly; older versions
		// get only the general chooser, so a toast tells the user which wallpaper to pick.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			// The component is built from ClockService's own package and canonical class name, so
			// it always names the service class in this code.
			String packageName = ClockService.class.getPackage().getName();
			String className = ClockService.class.getCanonicalName();
			intent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(packageName, className));

		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(a, "Set " + a.getResources().getString(R.string.app_name) + " Wallpaper", Toast.LENGTH_LONG).show();
		}
		// Request code 0 is sent, but this activity reads no result.
		a.startActivityForResult(intent, 0);
	}
	
	
	@Override
	public void onBackPressed() {
		String admob_fullscreen_id = getResources().getString(R.string.fullpage_id);
		// super.onBackPressed is not called here; what happens after the back press is left to
		// admanager.
		admanager.loadAds(Launcher.this, null,null, admob_fullscreen_id);
		admanager.onBackPressedAds(Launcher.this);
	}

}
