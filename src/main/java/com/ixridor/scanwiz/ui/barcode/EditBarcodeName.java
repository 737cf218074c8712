/*
 * Bottom sheet dialog fragment with a name text field and a save button.
 * EditBarcodeName_ViewBinding fills both fields and calls editName when the save button is
 * clicked.
 */
package com.ixridor.scanwiz.ui.barcode;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditBarcodeName extends BottomSheetDialogFragment {
  public AppCompatEditText editName;
  public AppCompatButton saveName;

  public final void editName() {
    throw null;
  }

  static {
    new Companion(null);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
