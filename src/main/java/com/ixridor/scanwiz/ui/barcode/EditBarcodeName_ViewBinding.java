/*
 * Binds an EditBarcodeName's editName field and saveName button to views in its layout, and wires
 * the button's clicks to EditBarcodeName.editName. The button's view is also kept in its own field
 * so unbind can remove the click listener after clearing the fields.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixridor.scanwiz.R;

public final class EditBarcodeName_ViewBinding implements Unbinder {
  private EditBarcodeName target;
  private View saveNameView;

  public EditBarcodeName_ViewBinding(final EditBarcodeName target, View source) {
    this.target = target;
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", AppCompatEditText.class);
    // The button is looked up once as a plain View so the same view can be stored, cast into
    // saveName and given the listener.
    View view = Utils.findRequiredView(source, R.id.saveName, "field 'saveName' and method 'editName'");
    this.saveNameView = view;
    target.saveName = Utils.castView(view, R.id.saveName, "field 'saveName'", AppCompatButton.class);
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled, so a quick double tap calls editName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editName();
      }
    });
  }

  @Override
  public void unbind() {
    EditBarcodeName target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.editName = null;
    target.saveName = null;
    // Removing the listener lets go of the target, which the anonymous listener holds through its
    // captured reference.
    this.saveNameView.setOnClickListener(null);
    this.saveNameView = null;
  }
}
