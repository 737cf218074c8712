/*
 * Binds PermissionFragment's grantButton to the view with id button, which findRequiredViewAsType
 * requires to exist and be an AppCompatButton; unbind does nothing.
 */
package com.ixridor.scanwiz.ui.permission;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixridor.scanwiz.R;

public final class PermissionFragment_ViewBinding implements Unbinder {

  public PermissionFragment_ViewBinding(PermissionFragment target, View source) {
    target.grantButton = Utils
      .findRequiredViewAsType(source, R.id.button, "field 'grantButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
  }
}
