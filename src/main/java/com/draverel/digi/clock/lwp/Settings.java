/*
 * Hosts a single preference fragment that edits the wallpaper's settings. Its color entries open
 * pickers seeded from, and saving into, the "ColorName" preferences that ClockService reads. Any
 * change in the fragment's shared preferences copies the shadow, outline, background and animation
 * options into public static fields and enables or disables dependent entries. A picture pick from
 * the gallery returns to the activity's onActivityResult, which stores the path in
 * Assets.picturePath. Banner ads are attached when the fragment's view is created, and a full-page
 * ad is loaded on back.
 */
package com.draverel.digi.clock.lwp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.draverel.digi.clock.utils.Assets;
import com.draverel.digi.clock.utils.ColorPickerDialog;
import com.draverel.digi.clock.utils.FontType;
import com.draverel.digi.clock.utils.GalleryView;
import com.two.bit.admanager.AdApplication;
import com.two.bit.admanager.Admanager;
import com.two.bit.admanager.Utils;

public class Settings extends PreferenceActivity {

	/**
	 * Defaults equal those in the fragment's getters; each field is overwritten when its picker's
	 * Ok button is pressed, after which the value is persisted.
	 */
	public static int fontcolor = 0xFFFFFFFF, backcolor = 0xFF000000,
			radiuscolor = 0xFF888888, outlinecolor = 0xFF000000;

	private PreferenceActivity context;

	private String picturePath = null;
	/**
	 * Request code shared by the gallery launch in the fragment and the check in onActivityResult.
	 */
	private static int RESULT_LOAD_IMAGE = 1;

	/**
	 * List values are kept as strings; the same defaults are used when they are read in
	 * onSharedPreferenceChanged.
	 */
	public static String shadowRadius = "5";
	public static String shadowOffset = "5";

	/**
	 * Assigned only in onSharedPreferenceChanged, so until a preference changes in this process
	 * they stay false rather than reflecting stored values.
	 */
	public static boolean checkshadow, checkoffset, checkoutline,checkbackColor;

	/**
	 * Set true when "Picture From App" is chosen and false after a gallery pick that yields a file
	 * path.
	 */
	public static boolean appPicture = true;

	public static String outlineWidth = "1";

	public static String textanimation = "1";

	/**
	 * Static so the activity's onBackPressed can use the instance the fragment fetches; it is
	 * assigned in the fragment's onCreate, which runs before onCreateView reads it.
	 */
	private static Admanager admanager;

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Only MyFragment may be instantiated by this PreferenceActivity; any other fragment name
		// is refused.
		return MyFragment.class.getName().equals(fragmentName);
	}

	/** Wallpaper settings: colors, background picture and font style. */
	public static class MyFragment extends PreferenceFragment implements
			OnSharedPreferenceChangeListener {
		Preference shadowColor;
		ListPreference shadowoffset;
		private Preference backColor, backPicture;
		private Preference outlineColor;
		private ListPreference outlinewidth;

		CheckBoxPreference checkOffset;

		ListPreference shadowradius;
		SharedPreferences preference;
		PreferenceFragment preferenceFragment;

		PreferenceCategory catPref;
		private PreferenceScreen prefScreen;

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settingclock);
			// Registering here means onSharedPreferenceChanged runs only on later changes; the
			// enabled states of dependent entries are not computed when the screen first opens.
			getPreferenceManager().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);

			preference = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			preferenceFragment = this;
			findPreference("share").setOnPreferenceClickListener(
					new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							String app_name = getResources().getString(
									R.string.app_name);
							Utils.share(getActivity(), app_name);
							return true;
						}
					});
			findPreference("ratethisapp").setOnPreferenceClickListener(
					new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							Utils.rateThisApp(getActivity());
							return true;
						}
					});

			// The preferences must already be inflated, because initPrefs looks each one up by
			// key.
			initPrefs();

			admanager = ((AdApplication) getActivity().getApplication())
					.getAdmanager();
			admanager.setPreferenceData(this, "mKey");

		}

		private void initPrefs() {

			Preference fontpref = findPreference("fontcolor");
			fontpref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {

					// The picker starts from the stored color, so reopening it shows the last
					// saved value.
					final ColorPickerDialog d = new ColorPickerDialog(getActivity(), getfontColor());
					d.setAlphaSliderVisible(true);
					// Ok both updates the static field and persists the color; the toast confirms
					// the save.
					d.setButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							fontcolor = d.getColor();
							setfontColor(fontcolor);
						}
					});

					// Cancel does nothing, leaving the stored color unchanged.
					d.setButton2("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					d.show();
					return true;
				}
			});

			findPreference("backcolor").setOnPreferenceClickListener(
					new OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {

							final ColorPickerDialog bd = new ColorPickerDialog(
									getActivity(), getbackColor());
							bd.setAlphaSliderVisible(true);
							bd.setButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											backcolor = bd.getColor();
											setbackColor(backcolor);
										}
									});

							bd.setButton2("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							bd.show();
							return true;
						}
					});

			findPreference("shadowcolor").setOnPreferenceClickListener(
					new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							final ColorPickerDialog bd = new ColorPickerDialog(
									getActivity(), getradiusColor());
							bd.setAlphaSliderVisible(true);
							bd.setButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											radiuscolor = bd.getColor();
											setradiusColor(radiuscolor);
										}
									});

							bd.setButton2("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							bd.show();

							return true;
						}
					});
			findPreference("outlinecolor").setOnPreferenceClickListener(
					new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							final ColorPickerDialog bd = new ColorPickerDialog(
									getActivity(), getoutlineColor());
							bd.setAlphaSliderVisible(true);
							bd.setButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											outlinecolor = bd.getColor();
											setoutlineColor(outlinecolor);
										}
									});

							bd.setButton2("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							bd.show();

							return true;
						}
					});

			// The picture dialog is built once per initPrefs call and shown again on each click of
			// "backpicture".
			CharSequence[] items = new CharSequence[] { "Picture from Gallery",
					"Picture From App" };
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Browse Picture");
			builder.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int item) {
					// The gallery choice takes effect in Settings.onActivityResult, once a picture
					// is returned.
					if (item == 1) {
						// do from app
						appPicture = true;
						// appPicture is set before GalleryView opens, whether or not a picture is
						// then chosen there.
						Intent intent = new Intent(getActivity(),
								GalleryView.class);
						startActivity(intent);
					} else {
						// open from sd_card
						Intent i = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// Started through the activity so that the result arrives in
						// Settings.onActivityResult, where the request code is checked.
						getActivity().startActivityForResult(i, RESULT_LOAD_IMAGE);
					}
				}
			});
			final AlertDialog alert = builder.create();

			findPreference("backpicture").setOnPreferenceClickListener(
					new OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							alert.show();
							return true;
						}
					});

			findPreference("fontstyle").setOnPreferenceClickListener(
					new OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							Intent intent = new Intent(getActivity(),
									FontType.class);
							startActivity(intent);
							return true;
						}
					});

		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreference,
				String key) {

			// Preferences are looked up again on every change rather than cached once.
			shadowColor = findPreference("shadowcolor");
			shadowoffset = (ListPreference) findPreference("shadowoffset");
			outlineColor = findPreference("outlinecolor");
			outlinewidth = (ListPreference) findPreference("outlinewidth");
			shadowradius = (ListPreference) findPreference("shadowradius");
			checkOffset = (CheckBoxPreference) findPreference("checkoffset");
			backColor = findPreference("backcolor");			
			backPicture = findPreference("backpicture");

			// Copies every option on each change, regardless of which key changed.
			checkbackColor = sharedPreference.getBoolean("checkbackColor", false);
			checkshadow = sharedPreference.getBoolean("checkshadow", false);
			checkoffset = sharedPreference.getBoolean("checkoffset", false);
			shadowOffset = sharedPreference.getString("shadowoffset", "5");
			shadowRadius = sharedPreference.getString("shadowradius", "5");
			checkoutline = sharedPreference.getBoolean("checkoutline", false);
			outlineWidth = sharedPreference.getString("outlinewidth", "1");
			textanimation = sharedPreference.getString("textaniamtion", "1");

			// Shadow radius, offset and color are editable only while the shadow is turned on.
			if (checkshadow == false) {
				shadowradius.setEnabled(false);
				shadowoffset.setEnabled(false);
				shadowColor.setEnabled(false);
			} else {
				shadowradius.setEnabled(true);
				shadowoffset.setEnabled(true);
				shadowColor.setEnabled(true);
			}			
			
			// A solid background color excludes the picture: turning it on enables the color entry
			// and disables the picture and the offset checkbox, and turning it off does the
			// reverse.
			if(checkbackColor == true)
			{
				backColor.setEnabled(true);
				backPicture.setEnabled(false);
				checkOffset.setEnabled(false);
			}
			else
			{
				backColor.setEnabled(false);
				backPicture.setEnabled(true);
				checkOffset.setEnabled(true);
			}

			// Outline color and width follow the outline checkbox.
			if (checkoutline == false) {
				outlineColor.setEnabled(false);
				outlinewidth.setEnabled(false);
			} else {
				outlineColor.setEnabled(true);
				outlinewidth.setEnabled(true);
			}

		}

		/**
		 * Keys and defaults here must equal those read in ClockService.settingSharedPreference.
		 */
		public int getfontColor() {
			
			SharedPreferences prefs = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE);
			return prefs.getInt("FontColorValue", 0xFFFFFFFF);
		}

		void setfontColor(int value) {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE).edit();
			editor.putInt("FontColorValue", value);
			// commit() writes synchronously, so the color is stored before the toast appears and
			// is there when the service next reloads its settings.
			editor.commit();
			Toast.makeText(getActivity().getApplicationContext(), "color save",
					Toast.LENGTH_SHORT).show();
		}

		public int getbackColor() {
			SharedPreferences prefs = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE);
			return prefs.getInt("BackColorValue", 0xFF000000);
		}

		void setbackColor(int value) {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE).edit();
			editor.putInt("BackColorValue", value);
			editor.commit();
			Toast.makeText(getActivity().getApplicationContext(), "color save",
					Toast.LENGTH_SHORT).show();
		}

		public int getradiusColor() {
			SharedPreferences prefs = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE);
			return prefs.getInt("radiusColorValue", 0xFF888888);
		}

		void setradiusColor(int value) {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE).edit();
			editor.putInt("radiusColorValue", value);
			editor.commit();
			Toast.makeText(getActivity().getApplicationContext(), "color save",
					Toast.LENGTH_SHORT).show();
		}

		public int getoutlineColor() {
			SharedPreferences prefs = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE);
			return prefs.getInt("outlineColorValue", 0xFF000000);
		}

		void setoutlineColor(int value) {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					"ColorName", MODE_PRIVATE).edit();
			editor.putInt("outlineColorValue", value);
			editor.commit();
			Toast.makeText(getActivity().getApplicationContext(), "color save",
					Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			// The custom layout is returned in place of the default list view, and the banner is
			// placed into it.
			View p = inflater.inflate(R.layout.settings_layout, container, false);
			String admob_banner_id = getResources().getString(
					R.string.banner_id);
			admanager.init_banner(getActivity(), p, admob_banner_id);
			return p;
		}		

	}

	/**
	 * Handles only a successful gallery pick that returned data; the file path from the first row
	 * is handed to Assets. An answer without a path leaves the picture as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// A null cursor ends handling without changing the picture.
			if (cursor == null)
				return;
			boolean hasRow = cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// With the DATA column, a selected row's path is read; with no row or no such column
			// the path becomes null and the code returns below.
			picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (picturePath == null)
				return;
			// The path is handed over through a static field, and appPicture is cleared to mark a
			// gallery picture.
			Assets.picturePath = picturePath;
			appPicture = false;

		}
	}

	@Override
	public void onBackPressed() {
		String admob_fullscreen_id = getResources().getString(
				R.string.fullpage_id);
		// Unlike in Launcher, no activity is passed to loadAds here; back handling is again left
		// to admanager without calling super.
		admanager.loadAds(null, null, null, admob_fullscreen_id);
		admanager.onBackPressedAds(Settings.this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Each onCreate puts a new MyFragment in place of whatever occupies the content area.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new MyFragment()).commit();
	}

}
