/*
 * Hosts the barcode settings screen: it binds the toolbar, installs it as the action bar and adds
 * a SettingsFragment to the frame container. The options menu offers rating the app in the store
 * and sharing a store link. The nested fragment loads the barcode-format preferences and attaches
 * one listener to its three multi-select lists, which refuses a change that would leave all three
 * empty.
 */
package com.ixridor.scanwiz.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.ButterKnife;

import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.ui.base.BaseActivity;

import java.util.Set;

public class SettingsActivity extends BaseActivity {

  Toolbar toolbar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);
    // Fills toolbar through the generated SettingsActivity_ViewBinding; it must run before
    // setSupportActionBar reads that field.
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.frame_container, new SettingsFragment());
    transaction.commit();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.setting_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_rate_us) {
      final String appPackageName = getPackageName();
      try {
        // The market scheme opens the store app; if no activity handles it, the store web page for
        // the same package is opened instead.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
      } catch (ActivityNotFoundException anfe) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
      }
    } else if (id == R.id.menu_share_app) {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      String shareBody = "\nYou should check out Scanwiz's latest aap update!\n\n";
      shareBody += "https://play.google.com/store/apps/details?id=" + "com.ixridor.scanwiz" + "\n";
      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
      sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
      startActivity(Intent.createChooser(sharingIntent, "choose one"));
    }
    return super.onOptionsItemSelected(item);
  }

  public static class SettingsFragment extends PreferenceFragmentCompat {
    MultiSelectListPreference product1dPref;
    MultiSelectListPreference industrial1dPref;
    MultiSelectListPreference format2dPref;

    @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Preferences are inflated here rather than in onCreatePreferences, so the lookups below can
      // find them.
      addPreferencesFromResource(R.xml.barcode_preferences);
      // A key absent from the XML yields null, and that list then gets no listener.
      product1dPref = findPreference("format_1d_product");
      if (product1dPref != null) {
        product1dPref.setOnPreferenceChangeListener(changeListener);
      }
      industrial1dPref = findPreference("format_1d_industrial");
      if (industrial1dPref != null) {
        industrial1dPref.setOnPreferenceChangeListener(changeListener);
      }
      format2dPref = findPreference("format_2d");
      if (format2dPref != null) {
        format2dPref.setOnPreferenceChangeListener(changeListener);
      }
    }

    @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    // Rejects a change that would leave no barcode format selected in any group.
    Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
      @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean result = true;
        // A MultiSelectListPreference delivers its new selection as a Set of strings.
        Set<String> prefValues = (Set<String>) newValue;
        // Keys other than these three leave result true.
        switch (preference.getKey()) {
          case "format_1d_product":
            // Example: clearing the product list while industrial and 2D each hold 0 values gives
            // 0+0 <= 0, so the change is rejected; with 2D holding 1 value the sum is 1 and the
            // empty set is accepted.
            if (prefValues.size() <= 0
                    && industrial1dPref.getValues().size() + format2dPref.getValues().size() <= 0) {
              result = false;
            } else {
              // The new set is stored here as well; returning true also lets the framework apply
              // it.
              product1dPref.setValues(prefValues);
            }
            break;
          case "format_1d_industrial":
            if (prefValues.size() <= 0
                    && product1dPref.getValues().size() + format2dPref.getValues().size() <= 0) {
              result = false;
            } else {
              industrial1dPref.setValues(prefValues);
            }
            break;
          case "format_2d":
            if (prefValues.size() <= 0
                    && product1dPref.getValues().size() + industrial1dPref.getValues().size() <= 0) {
              result = false;
            } else {
              format2dPref.setValues(prefValues);
            }
            break;
        }
        // Returning false keeps the previous selection, and the toast tells the user why.
        if (!result) {
          Toast.makeText(getActivity(), "Discarded! Please select at least one format among all.",
                  Toast.LENGTH_SHORT).show();
        }
        return result;
      }
    };
  }
}
