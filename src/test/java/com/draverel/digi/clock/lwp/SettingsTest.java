/*
 * Exercises the settings activity under Robolectric. Each test clears the app's statics with
 * Host.reset, opens Settings, finds its PreferenceFragment and drives preferences, dialogs and the
 * activities they start. Preferences write static fields of Settings, Assets and Draw that the
 * drawing reads, so tests check those fields directly or draw a frame through Host and compare
 * pixels, typefaces or positions. Colours are kept in the "ColorName" shared preferences, read
 * here with storedColor and written with WallpaperTest.storeColor.
 */
package com.draverel.digi.clock.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draverel.digi.clock.utils.Assets;
import com.draverel.digi.clock.utils.ColorPickerDialog;
import com.draverel.digi.clock.utils.Draw;
import com.draverel.digi.clock.utils.FontType;
import com.draverel.digi.clock.utils.GalleryView;
import com.draverel.digi.clock.utils.Position;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make bitmaps hold real pixels, which the getPixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * Holds the picked image file; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Settings settings;
	private PreferenceFragment fragment;

	@Before
	public void open() {
		// The app's statics outlive earlier tests, so they are reset before the activity reads
		// them.
		Host.reset();
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		// The test expects Settings to place its fragment in the content view.
		fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * Clicking with the preference screen runs the same path as a tap in the list, so dialogs open
	 * and intents are started.
	 */
	private void click(String key) {
		fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
	}

	/**
	 * Walks the view tree depth-first and collects SeekBars in layout order, which for
	 * ColorPickerDialog is alpha, red, green, blue.
	 */
	private static List<SeekBar> sliders(View view, List<SeekBar> found) {
		if (view instanceof SeekBar)
			found.add((SeekBar) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sliders(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	/**
	 * Gives 0 when the key was never stored; the Cancel check below relies on that.
	 */
	private int storedColor(String key) {
		return settings.getSharedPreferences("ColorName", Context.MODE_PRIVATE).getInt(key, 0);
	}

	@Test
	public void colourPickerOpensAtTheStoredColourAndOkStoresTheNewOne() {
		// The engine is shown first so that showing it again below re-reads the stored colour into
		// ClockService.Fontcolor.
		ClockService.ClockEngine engine = Host.shownEngine();
		WallpaperTest.storeColor("FontColorValue", 0xFF112233);
		click("fontcolor");
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0xFF112233, dialog.getColor());
		List<SeekBar> argb = sliders(dialog.getWindow().getDecorView(), new ArrayList<>());
		// The font colour picker is expected to show its alpha slider, which the dialog hides
		// unless asked.
		assertEquals(View.VISIBLE, argb.get(0).getVisibility());
		// Slider 1 is the red byte, so 0xFF112233 becomes 0xFFEE2233.
		argb.get(1).setProgress(0xEE);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work posted by the button click before the stored value is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFFEE2233, storedColor("FontColorValue"));
		engine.onVisibilityChanged(true);
		assertEquals(0xFFEE2233, ClockService.Fontcolor);

		click("outlinecolor");
		dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Green is changed and Cancel pressed, so nothing is stored and the key still reads 0.
		sliders(dialog.getWindow().getDecorView(), new ArrayList<>()).get(2).setProgress(0x80);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, storedColor("outlineColorValue"));
	}

	/**
	 * Changing each preference fires its change listener, which is expected to copy the value into
	 * a Settings static as a string.
	 */
	@Test
	public void effectPreferencesSetWhatDrawReads() {
		((CheckBoxPreference) fragment.findPreference("checkshadow")).setChecked(true);
		((ListPreference) fragment.findPreference("shadowradius")).setValue("8");
		((ListPreference) fragment.findPreference("shadowoffset")).setValue("3");
		((CheckBoxPreference) fragment.findPreference("checkoutline")).setChecked(true);
		((ListPreference) fragment.findPreference("outlinewidth")).setValue("4");
		((CheckBoxPreference) fragment.findPreference("checkbackColor")).setChecked(true);
		((CheckBoxPreference) fragment.findPreference("checkoffset")).setChecked(true);
		((ListPreference) fragment.findPreference("textaniamtion")).setValue("2");
		assertTrue(Settings.checkshadow && Settings.checkoutline && Settings.checkbackColor && Settings.checkoffset);
		assertEquals("8", Settings.shadowRadius);
		assertEquals("3", Settings.shadowOffset);
		assertEquals("4", Settings.outlineWidth);
		assertEquals("2", Settings.textanimation);
	}

	@Test
	public void switchesEnableOnlyThePreferencesThatApply() {
		String[][] dependents = { { "checkshadow", "shadowradius", "shadowoffset", "shadowcolor" },
				{ "checkoutline", "outlinecolor", "outlinewidth" }, { "checkbackColor", "backcolor" } };
		// Both directions are checked; in each group the first key is the switch and the rest
		// depend on it.
		for (boolean on : new boolean[] { true, false }) {
			for (String[] group : dependents) {
				((CheckBoxPreference) fragment.findPreference(group[0])).setChecked(on);
				for (int i = 1; i < group.length; i++)
					assertEquals(group[i], on, fragment.findPreference(group[i]).isEnabled());
			}
			// A solid background colour leaves no picture to choose or scroll.
			assertEquals(!on, fragment.findPreference("backpicture").isEnabled());
			// checkbackColor is the last switch set in the loop, and both the picture choice and
			// scrolling are expected to follow its opposite.
			assertEquals(!on, fragment.findPreference("checkoffset").isEnabled());
		}
	}

	/**
	 * Item 0 picks from the device's images for a result; item 1 opens the app's own pictures in
	 * GalleryView.
	 */
	private void choosePictureSource(int item) {
		click("backpicture");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void pictureFromAppIsPreviewedChosenAndDrawn() {
		choosePictureSource(1);
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// GalleryView is built from the intent Settings started, as the system would start it.
		GalleryView gallery = Robolectric.buildActivity(GalleryView.class, intent).setup().get();
		Gallery pictures = (Gallery) gallery.findViewById(R.id.Gallery01);
		assertEquals(10, pictures.getAdapter().getCount());
		assertTrue(pictures.getAdapter().getView(2, null, pictures) != null);
		// Position 2 is expected to select R.drawable.p3, one drawable number ahead of its index.
		pictures.performItemClick(null, 2, 2);
		assertEquals(R.drawable.p3, Assets.picid);

		long now = SystemClock.uptimeMillis();
		// Touching the preview is expected to return to Settings.
		gallery.findViewById(R.id.ImageView01).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(Settings.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		Host.Frame frame = Host.frame(Host.shownEngine());
		// The freshly shown engine loads the chosen picture, so the corner pixel takes its
		// expected colour.
		assertEquals(0xFF1E6E3A, frame.bitmap.getPixel(0, 0));
	}

	/** Stands for the media store: answers any query with the path of the picked file, or no row. */
	public static class PickedImages extends ContentProvider {
		/**
		 * Static so a test can set it before registering the provider; null makes every query
		 * return an empty cursor.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor uses the caller's projection, so the single path value fills whatever
			// column Settings asked for.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (path != null)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pictureFromGalleryReachesTheWallpaper() throws Exception {
		File file = folder.newFile("picked.png");
		Bitmap picked = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.MAGENTA);
		// A real PNG is written so the picture can be decoded from the path Settings resolves.
		try (FileOutputStream out = new FileOutputStream(file)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PickedImages.path = file.getPath();
		Robolectric.setupContentProvider(PickedImages.class, "media");

		choosePictureSource(0);
		IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Delivers the pick result as if the user chose an image; Settings is expected to query
		// the URI and keep the returned path.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(file.getPath(), Assets.picturePath);
		Host.Frame frame = Host.frame(Host.shownEngine());
		// Magenta at the corner shows the picked file was drawn, not an app picture.
		assertEquals(Color.MAGENTA, frame.bitmap.getPixel(0, 0));

		// With the file gone, a newly shown engine is expected to fall back to the default app
		// picture P1.
		assertTrue(file.delete());
		frame = Host.frame(Host.shownEngine());
		assertEquals(WallpaperTest.P1, frame.bitmap.getPixel(0, 0));
	}

	@Test
	public void backingOutOfThePickerKeepsThePicture() {
		choosePictureSource(0);
		IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		// A cancelled result comes first, then an OK whose query finds no row; neither may switch
		// away from the app picture.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		PickedImages.path = null;
		Robolectric.setupContentProvider(PickedImages.class, "media");
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		assertTrue(Settings.appPicture);
		Host.Frame frame = Host.frame(Host.shownEngine());
		assertEquals(WallpaperTest.P1, frame.bitmap.getPixel(0, 0));
	}

	@Test
	public void fontListShowsEachFontInItsFaceAndPicksIt() {
		click("fontstyle");
		Intent intent = shadowOf(settings).getNextStartedActivity();
		FontType fonts = Robolectric.buildActivity(FontType.class, intent).setup().get();
		ListView list = (ListView) fonts.findViewById(R.id.list);
		// Twenty fonts are listed; entry 15 must show its name in its own typeface from
		// Assets.typeface.
		assertEquals(20, list.getAdapter().getCount());
		TextView onyx = (TextView) list.getAdapter().getView(15, null, list);
		assertEquals("Onyx", onyx.getText().toString());
		assertEquals(Assets.typeface[15], onyx.getTypeface());
		assertTrue(onyx.getTextSize() > 0);
		// Picking sets Draw.fontStyle and closes the list.
		list.performItemClick(onyx, 15, 0);
		assertEquals(15, Draw.fontStyle);
		assertTrue(fonts.isFinishing());

		Host.Frame frame = Host.frame(Host.shownEngine());
		// Index 3 of the frame's record is the time text.
		assertEquals(Assets.typeface[15], frame.typeface.get(3));
		// 18 is the time's x for the fonts that share one layout, as WallpaperTest checks for 5,
		// 13 and 15.
		assertEquals(18, Position.timePositionX);
	}

	@Test
	public void shareAndRatePreferencesStartTheirIntents() {
		click("share");
		// Share starts a chooser, so the text is read from its inner intent.
		Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getString(R.string.app_name)));
		click("ratethisapp");
		assertEquals("market://details?id=com.draverel.digi.clock.lwp",
				shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void backClosesSettings() {
		// Back is expected to finish Settings.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}
}
