/*
 * Robolectric drives MainActivity and Prefs through their lifecycle. The tests click views and
 * preferences, then read the started intents, toasts and activity state from the shadows. setUp
 * clears App's cached preferences and load time so each test reads saved settings anew. Ads are
 * counted by the log lines the StartAppAd stub writes under its tag, one per ad shown. The last
 * test resolves the wallpaper service from the manifest and builds the settings activity its
 * metadata names.
 */
package com.elvolor.seabattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.SeekBarPreference;
import android.service.wallpaper.WallpaperService;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen, the settings screen and the wallpaper's metadata, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The Robolectric application, set in setUp before each test.
	 */
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// App keeps these in statics across tests in one process; a zero load time makes the next
		// getCommonOptions read the stored values.
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
	}

	MainActivity launch() {
		// setup() runs create, start, post-create and resume and makes the activity visible, so
		// the buttons exist and their listeners are set.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static int adsShown() {
		// Counts log entries, not calls: showAd on an ad that is not ready logs nothing, so this
		// is the number of ads actually shown.
		return ShadowLog.getLogsForTag("StartAppAd").size();
	}

	@Test
	public void launcherShowsSetRateAndExit() {
		MainActivity activity = launch();
		assertEquals("Set wallpaper", ((Button) activity.findViewById(R.id.buttonSet)).getText().toString());
		assertEquals("Rate", ((Button) activity.findViewById(R.id.buttonRate)).getText().toString());
		assertEquals("Exit", ((Button) activity.findViewById(R.id.buttonExit)).getText().toString());
	}

	@Test
	public void setOpensTheLiveWallpaperPreviewAndFinishes() {
		MainActivity activity = launch();
		// performClick runs the listener synchronously, so its effects can be checked on the next
		// line.
		activity.findViewById(R.id.buttonSet).performClick();
		// Pops the oldest intent the activity started, or gives null if it started none.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		ComponentName component = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(new ComponentName(app, LiveWallpaperService.class), component);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setFallsBackToTheChooserThenToTheError() {
		// With checking on, Robolectric throws ActivityNotFoundException for an intent that no
		// activity resolves, so the preview intent fails here and the code must fall back.
		shadowOf(app).checkActivities(true);
		ComponentName chooser = new ComponentName("android", "Chooser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
		IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		// An implicit startActivity resolves only filters with CATEGORY_DEFAULT, so without this
		// category the chooser would not be found.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonSet).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		// A toast tells the user what to pick, and the launcher closes as it does on success.
		assertEquals("Choose Battery Water Level from the list", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// With the chooser gone, both intents fail: nothing is recorded as started, the error
		// toast shows and the launcher stays open.
		shadowOf(app.getPackageManager()).removeActivity(chooser);
		activity = launch();
		activity.findViewById(R.id.buttonSet).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(app.getString(R.string.setup_err), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateShowsTheReadyAdThenLoadsTheNext() {
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonRate).performClick();
		// An ad was ready from launch, so one click shows one; the ready check after it shows that
		// Rate loads the next.
		assertEquals(1, adsShown());
		assertTrue(activity.sAd.isReady());

		// Spending the ready ad by hand logs the second show. The click that follows finds no ad
		// ready, shows none and loads none, so the count stays 2 and isReady stays false.
		activity.sAd.showAd();
		activity.findViewById(R.id.buttonRate).performClick();
		assertEquals("no ad ready, none shown", 2, adsShown());
		assertFalse(activity.sAd.isReady());
	}

	@Test
	public void exitClosesTheScreen() {
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonExit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsEditTheKeysThatAppReads() {
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		PreferenceFragment fragment = prefs.prefsFragment;
		// These are the boolean keys App reads; the cast throws ClassCastException if a key is not
		// a checkbox.
		for (String key : new String[] { "prfDoubleTap", "prfWaterShader", "prfRock", "prfText", "prfAlgae0", "prfAlgae1", "prfAlgae2", "prfAlgae3" }) {
			assertNotNull(key, (CheckBoxPreference) fragment.findPreference(key));
		}
		((CheckBoxPreference) fragment.findPreference("prfRock")).setChecked(false);
		((CheckBoxPreference) fragment.findPreference("prfAlgae2")).setChecked(true);
		SeekBarPreference count = (SeekBarPreference) fragment.findPreference("prfCount");
		// The default fish count is 13.
		assertEquals(13, count.getProgress());
		// setProgress stores the value in shared preferences, which App reads next.
		count.setProgress(7);
		// The read happens now because setUp zeroed the last load time.
		App.getCommonOptions(app);
		assertFalse(App.prfRock);
		assertTrue(App.prfAlgae2);
		// This key is left untouched, so the check confirms that its default is on.
		assertTrue(App.prfDoubleTap);
		assertEquals(7, App.prfCount);

		// The send-mail preference also shows an ad, the first of this test, hence a count of 1.
		fragment.findPreference("prfSendMail").performClick(fragment.getPreferenceScreen());
		assertEquals(1, adsShown());
	}

	@Test
	public void wallpaperIsListedAndItsSettingsOpenPrefs() throws Exception {
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		// Finds the wallpaper service by its action within this package; GET_META_DATA is needed
		// so WallpaperInfo can find the wallpaper XML.
		ResolveInfo resolved = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0);
		assertEquals(LiveWallpaperService.class.getName(), resolved.serviceInfo.name);
		// The system binds a wallpaper service only when it is guarded by BIND_WALLPAPER.
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, resolved.serviceInfo.permission);
		// Parses the wallpaper XML named in the service metadata and throws if it is missing or
		// malformed, hence the throws Exception.
		WallpaperInfo info = new WallpaperInfo(app, resolved);
		assertEquals(Prefs.class.getName(), info.getSettingsActivity());

		// Builds the intent the picker's settings button sends, from the package and the activity
		// named in the metadata.
		Intent settings = new Intent().setComponent(new ComponentName(info.getPackageName(), info.getSettingsActivity()));
		assertNotNull(Robolectric.buildActivity(Prefs.class, settings).setup().get().prefsFragment.findPreference("prfCount"));
	}
}
