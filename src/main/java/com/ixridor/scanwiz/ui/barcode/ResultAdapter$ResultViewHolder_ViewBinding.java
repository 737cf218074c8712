/*
 * Fills the four view fields of a ResultAdapter row holder by finding each id in the inflated row
 * and checking its view type. ButterKnife.bind in the holder's constructor locates this class by
 * name and runs this constructor.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixridor.scanwiz.R;

public final class ResultAdapter$ResultViewHolder_ViewBinding implements Unbinder {
  public ResultAdapter$ResultViewHolder_ViewBinding(ResultAdapter.ResultViewHolder target, View source) {
    // Each lookup throws IllegalStateException quoting the field description if the id is missing
    // from the row layout.
    target.primaryImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'primaryImage'", AppCompatImageView.class);
    target.primaryText = Utils.findRequiredViewAsType(source, R.id.text, "field 'primaryText'", AppCompatTextView.class);
    target.secondaryText = Utils.findRequiredViewAsType(source, R.id.text2, "field 'secondaryText'", AppCompatTextView.class);
    target.secondaryImage = Utils.findRequiredViewAsType(source, R.id.image2, "field 'secondaryImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
  }
}
