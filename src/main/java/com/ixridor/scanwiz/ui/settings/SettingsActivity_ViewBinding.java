/*
 * Binds SettingsActivity's toolbar to the view with id toolbar, which must exist and be a Toolbar;
 * unbind does nothing.
 */
package com.ixridor.scanwiz.ui.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixridor.scanwiz.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    target.toolbar = Utils
            .findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {

  }
}
