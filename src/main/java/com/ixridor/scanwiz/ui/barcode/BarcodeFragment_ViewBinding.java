/*
 * Binds a BarcodeFragment's coordinatorLayout, toolbar and barcodePreview to their views in the
 * inflated layout when ButterKnife.bind runs in onViewCreated. A missing view or a wrong type
 * fails immediately. unbind nulls the three fields and drops the target, and it returns early if
 * already unbound.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixridor.scanwiz.R;

public final class BarcodeFragment_ViewBinding implements Unbinder {
  private BarcodeFragment target;

  public BarcodeFragment_ViewBinding(BarcodeFragment target, View source) {
    this.target = target;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.barcodePreview = Utils.findRequiredViewAsType(source, R.id.frame_preview, "field 'barcodePreview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BarcodeFragment target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.coordinatorLayout = null;
    target.toolbar = null;
    target.barcodePreview = null;
  }
}
