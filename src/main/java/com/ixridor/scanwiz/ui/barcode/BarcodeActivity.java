/*
 * Hosts the barcode scanner screen. It inflates the container layout, then passes the support
 * fragment manager and BarcodeFragmentProvider to getOrReplaceFragment to fill R.id.container with
 * a BarcodeFragment.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.extensions.CommonExtensionsKt;
import com.ixridor.scanwiz.ui.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The container layout must be set first so that R.id.container exists when the fragment is
    // placed.
    setContentView(R.layout.container);
    FragmentManager fragmentManager = getSupportFragmentManager();
    Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
    CommonExtensionsKt.getOrReplaceFragment(fragmentManager, BarcodeFragmentProvider.INSTANCE, R.id.container);
  }
}
