/*
 * Drives the launcher screen under Robolectric: each test clicks one button and reads the intent
 * the activity started, which the shadow records instead of launching it. One more test checks
 * that Back finishes the activity.
 */
package com.draverel.digi.clock.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private Launcher launcher;

	@Before
	public void open() {
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
	}

	/**
	 * Returns the next intent the shadow recorded. If the click started nothing, the result is
	 * null and the caller's first use of it fails the test.
	 */
	private Intent click(int id) {
		launcher.findViewById(id).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void setWallpaperOpensThePreviewOfClockService() {
		Intent intent = click(R.id.setwallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The extra names ClockService by component, so the system preview opens this wallpaper
		// rather than a picker.
		assertEquals(new ComponentName(launcher, ClockService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		Intent intent = click(R.id.rate);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The link ends in the package name, so renaming the package changes this expected value.
		assertEquals("market://details?id=com.draverel.digi.clock.lwp", intent.getDataString());
	}

	@Test
	public void moreFreeOpensThePublishersApps() {
		Intent intent = click(R.id.morefree);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the end of the link is checked.
		assertTrue(intent.getDataString().endsWith("TwoBit"));
	}

	@Test
	public void shareOffersTextNamingTheApp() {
		Intent chooser = click(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps the send intent in a chooser, so the text is read from the inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(launcher.getString(R.string.app_name)));
	}

	@Test
	public void settingsOpensSettings() {
		assertEquals(Settings.class.getName(), click(R.id.settings).getComponent().getClassName());
	}

	@Test
	public void backClosesTheLauncher() {
		// Back is expected to finish the launcher.
		launcher.onBackPressed();
		assertTrue(launcher.isFinishing());
	}
}
