/*
 * Gates entry to BarcodeActivity on the camera permission. When it is already granted, onCreate
 * moves straight on; otherwise it shows the container layout holding a PermissionFragment, which
 * reports back through onPermissionGranted. onResume checks again, so a grant made while this
 * screen was in the background also moves on.
 */
package com.ixridor.scanwiz.ui.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.extensions.CommonExtensionsKt;
import com.ixridor.scanwiz.ui.barcode.BarcodeActivity;
import com.ixridor.scanwiz.ui.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionActivity extends BaseActivity implements PermissionFragment.Callbacks {
  @Override
  public void onPermissionGranted() {
    Intent intent = new Intent(this, BarcodeActivity.class);
    startActivity(intent);
    // finish removes this screen from the back stack, so leaving the scanner does not return here.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

    if (result != PackageManager.PERMISSION_GRANTED) {
      setContentView(R.layout.container);

      FragmentManager fragmentManager = getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      // The factory is passed in place of a fragment so the extension can build one when it needs
      // to.
      CommonExtensionsKt.getOrReplaceFragment(
              fragmentManager,
              FragmentFactory.INSTANCE,
              R.id.container);
    } else {
      onPermissionGranted();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      onPermissionGranted();
    }
  }
}
