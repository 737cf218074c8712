/*
 * Supplies new BarcodeFragment instances through BarcodeFragment.factory as a no-argument
 * function. BarcodeActivity passes the single INSTANCE to fill its container.
 */
package com.ixridor.scanwiz.ui.barcode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BarcodeFragmentProvider extends Lambda<BarcodeFragment> implements Function0<BarcodeFragment> {
  public static final BarcodeFragmentProvider INSTANCE = new BarcodeFragmentProvider();

  BarcodeFragmentProvider() {
    super(0);
  }

  @Override
  public final BarcodeFragment invoke() {
    return BarcodeFragment.factory.create();
  }
}
