/*
 * Tests the settings screen. Format choices are stored in the default shared preferences, and
 * emptying the last group that still holds a format is refused with a toast. The rate item opens a
 * market: link when some app views that scheme and the Play web page otherwise. The share item
 * wraps a send intent in a chooser. Each test reaches the fragment through the frame container,
 * and choose reproduces how the multi-select dialog applies a selection.
 */
package com.ixridor.scanwiz.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.MultiSelectListPreference;

import com.ixridor.scanwiz.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  /**
   * The application's default shared preferences, read by the assertions to see what the fragment
   * stored under keys such as "format_2d".
   */
  private final SharedPreferences scannerPreferences =
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  private SettingsActivity activity;

  /**
   * Also stores the built activity in the field, which installViewerOf and the menu clicks rely
   * on.
   */
  private SettingsActivity.SettingsFragment open() {
    activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    return (SettingsActivity.SettingsFragment)
        activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
  }

  /** What the multi-select dialog does when it closes with the given selection. */
  private static boolean choose(MultiSelectListPreference group, Set<String> values) {
    // The fragment's change listener may veto the selection; only when it returns true are the
    // values written, so a refused choice leaves the stored set untouched.
    if (!group.callChangeListener(values)) {
      return false;
    }
    group.setValues(values);
    return true;
  }

  @Test
  public void aChosenFormatIsStoredForTheScanner() {
    SettingsActivity.SettingsFragment settings = open();
    assertTrue(choose(settings.format2dPref, new HashSet<>(Collections.singleton("AZTEC"))));
    assertEquals(Collections.singleton("AZTEC"), scannerPreferences.getStringSet("format_2d", null));
  }

  @Test
  public void emptyingTheLastGroupWithAFormatIsRefused() {
    SettingsActivity.SettingsFragment settings = open();
    // Emptying both 1D groups first leaves the 2D group as the only one with any format, so
    // emptying it next must fail.
    assertTrue(choose(settings.product1dPref, new HashSet<>()));
    assertTrue(choose(settings.industrial1dPref, new HashSet<>()));

    assertFalse(choose(settings.format2dPref, new HashSet<>()));
    assertEquals("Discarded! Please select at least one format among all.", ShadowToast.getTextOfLatestToast());
    // The stored 2D set stays non-empty because choose returned before setValues.
    assertFalse(scannerPreferences.getStringSet("format_2d", null).isEmpty());
  }

  /** An app on the phone that views links of this scheme. */
  private void installViewerOf(String scheme) throws Exception {
    // A fake viewer app whose package name is built from the scheme, for example
    // com.example.market.
    ComponentName viewer = new ComponentName("com.example." + scheme, "Viewer");
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    // Registered with the shadow package manager so that an ACTION_VIEW intent with this scheme
    // resolves to the viewer.
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
  }

  @Test
  public void rateOpensTheStoreAppOrElseItsWebPage() throws Exception {
    open();
    // Makes startActivity throw when no activity matches the intent, so the rate action has to
    // fall back for real.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // With only an https viewer the market link has no handler, so the Play web page is opened.
    installViewerOf("https");
    shadowOf(activity).clickMenuItem(R.id.menu_rate_us);
    assertEquals("https://play.google.com/store/apps/details?id=com.ixridor.scanwiz",
        shadowOf(activity).getNextStartedActivity().getDataString());

    // Once a market viewer exists, the rate action opens the market: link instead.
    installViewerOf("market");
    shadowOf(activity).clickMenuItem(R.id.menu_rate_us);
    assertEquals("market://details?id=com.ixridor.scanwiz", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void shareOffersTheAppsLinkInAChooser() {
    open();
    shadowOf(activity).clickMenuItem(R.id.menu_share_app);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The actual share intent travels inside the chooser as its EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // Only checks that the store link appears somewhere in the shared text.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
        .contains("https://play.google.com/store/apps/details?id=com.ixridor.scanwiz"));
  }
}
