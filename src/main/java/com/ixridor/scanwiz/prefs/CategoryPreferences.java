/*
 * Lazily created singleton over the private Categories preference file, which stores one integer,
 * the latest version.
 */
package com.ixridor.scanwiz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CategoryPreferences {

  private static CategoryPreferences instance;
  private final SharedPreferences prefs;

  private CategoryPreferences(Context context) {
    this.prefs = context.getSharedPreferences("Categories", Context.MODE_PRIVATE);
  }

  public static CategoryPreferences getInstance(Context context) {
    // Only the first call's context is used; later calls return the same instance whatever context
    // they pass.
    if (instance == null) {
      synchronized (CategoryPreferences.class) {
        if (instance == null) {
          instance = new CategoryPreferences(context);
        }
      }
    }
    return instance;
  }

  public Integer getLatestVersion() {
    // Returns 0 when nothing has been stored yet.
    return prefs.getInt("LatestVersion", 0);
  }

  public void setLatestVersion(Integer latestVersion) {
    SharedPreferences.Editor editor = prefs.edit();
    // A null argument throws when it is unboxed; apply() updates memory at once and writes to disk
    // in the background.
    editor.putInt("LatestVersion", latestVersion);
    editor.apply();
  }
}
