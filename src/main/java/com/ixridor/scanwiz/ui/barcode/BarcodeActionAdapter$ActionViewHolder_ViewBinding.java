/*
 * Binds an ActionViewHolder's icon and label to the views R.id.image and R.id.text in the row
 * view. Construction fails at once if either view is missing or has another type. unbind clears
 * those fields and its own target, so a second call does nothing.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixridor.scanwiz.R;

public class BarcodeActionAdapter$ActionViewHolder_ViewBinding implements Unbinder {
  private BarcodeActionAdapter$ActionViewHolder target;

  public BarcodeActionAdapter$ActionViewHolder_ViewBinding(BarcodeActionAdapter$ActionViewHolder holder,
      View source) {
    this.target = holder;
    holder.actionButton = Utils.findRequiredViewAsType(source, R.id.image, "field 'actionButton'", AppCompatImageView.class);
    holder.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BarcodeActionAdapter$ActionViewHolder holder = this.target;
    if (holder == null) {
      return;
    }
    this.target = null;
    holder.actionButton = null;
    holder.text = null;
  }
}
