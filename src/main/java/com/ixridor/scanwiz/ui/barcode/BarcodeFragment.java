/*
 * Runs the camera barcode scanner screen. It places a ZXing scanner view in the preview frame,
 * limits decoding to the formats chosen in default shared preferences, and shows each decoded
 * result in a bottom sheet. Scanning is on while this fragment is the registered result handler
 * (startScanning) and off once the handler is cleared (stopScanning). A result stops scanning, and
 * scheduleResume turns it back on after a delay through a runnable posted on a Handler.
 * Preferences load in onCreate, the scanner is built in onViewCreated, and the camera opens in
 * onResume and is released in onPause.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.ui.base.BaseFragment;
import com.ixridor.scanwiz.ui.history.HistoryActivity;
import com.ixridor.scanwiz.ui.settings.SettingsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeFragment extends BaseFragment implements ZXingScannerView.ResultHandler {
  /**
   * Posts the delayed resume. Every start or stop of scanning first removes pending posts of
   * resumeRunnable, so an old resume cannot restart scanning later.
   */
  private final Handler handler = new Handler();
  /**
   * Default shared preferences, set in onCreate. loadFormats throws if it runs before that.
   */
  private SharedPreferences preferences;
  /**
   * Built anew in each onViewCreated. Every method that reads it throws if the view has not been
   * created yet.
   */
  private ZXingScannerView scannerView;

  /**
   * Filled by BarcodeFragment_ViewBinding when ButterKnife.bind runs in onViewCreated, and nulled
   * by its unbind. The scanner view is added to this frame.
   */
  public FrameLayout barcodePreview;
  public CoordinatorLayout coordinatorLayout;
  public Toolbar toolbar;
  private HashMap viewCache;
  /**
   * Runs startScanning when the delay posted by scheduleResume ends.
   */
  private final Runnable resumeRunnable = new Runnable() {
    @Override
    public final void run() {
      BarcodeFragment.resumeScanning(BarcodeFragment.this);
    }
  };

  /**
   * Static route into the private startScanning, used by resumeRunnable.
   */
  public static final void resumeScanning(BarcodeFragment fragment) {
    fragment.startScanning();
  }

  // Collects the barcode formats enabled in the three preference groups.
  private final List<BarcodeFormat> loadFormats() {
    // Groups are read in the order 1D product, 1D industrial, 2D, and each known name maps to one
    // format. With format_1d_product = {EAN_13, FOO}, an empty format_1d_industrial and format_2d
    // = {QR_CODE}, the result is [EAN_13, QR_CODE] and FOO is skipped. Order inside one group
    // follows the set's iteration order, and nothing selected anywhere gives an empty list.
    ArrayList<BarcodeFormat> formats = new ArrayList<>();
    SharedPreferences preferences = this.preferences;
    if (preferences == null) {
      Intrinsics.throwUninitializedPropertyAccessException("preferences");
      throw null;
    }

    // A missing key yields the empty default set, so that group adds no formats.
    Set<String> oneDFormats = preferences.getStringSet("format_1d_product", new HashSet<>());
    if (oneDFormats == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    for (String item : oneDFormats) {
      if (item == null) {
        continue;
      }
      BarcodeFormat format;
      switch (item) {
        case "EAN_8":
          format = BarcodeFormat.EAN_8;
          break;
        case "UPC_A":
          format = BarcodeFormat.UPC_A;
          break;
        case "UPC_E":
          format = BarcodeFormat.UPC_E;
          break;
        case "EAN_13":
          format = BarcodeFormat.EAN_13;
          break;
        // Unknown names are skipped rather than failing the whole load.
        default:
          continue;
      }
      formats.add(format);
    }

    Set<String> industrialFormats = preferences.getStringSet("format_1d_industrial", new HashSet<>());
    if (industrialFormats == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    for (String item : industrialFormats) {
      if (item == null) {
        continue;
      }
      BarcodeFormat format;
      switch (item) {
        case "RSS_14":
          format = BarcodeFormat.RSS_14;
          break;
        case "RSS_EXPANDED":
          format = BarcodeFormat.RSS_EXPANDED;
          break;
        case "CODE_128":
          format = BarcodeFormat.CODE_128;
          break;
        case "ITF":
          format = BarcodeFormat.ITF;
          break;
        case "CODABAR":
          format = BarcodeFormat.CODABAR;
          break;
        case "CODE_39":
          format = BarcodeFormat.CODE_39;
          break;
        case "CODE_93":
          format = BarcodeFormat.CODE_93;
          break;
        default:
          continue;
      }
      formats.add(format);
    }

    Set<String> twoDFormats = preferences.getStringSet("format_2d", new HashSet<>());
    if (twoDFormats == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    for (String item : twoDFormats) {
      if (item == null) {
        continue;
      }
      BarcodeFormat format;
      switch (item) {
        case "DATA_MATRIX":
          format = BarcodeFormat.DATA_MATRIX;
          break;
        case "PDF_417":
          format = BarcodeFormat.PDF_417;
          break;
        case "AZTEC":
          format = BarcodeFormat.AZTEC;
          break;
        case "QR_CODE":
          format = BarcodeFormat.QR_CODE;
          break;
        default:
          continue;
      }
      formats.add(format);
    }

    return formats;
  }

  private final void startScanning() {
    // Cancelling first means no scheduled resume fires after this explicit start.
    this.handler.removeCallbacks(this.resumeRunnable);
    ZXingScannerView scannerView = this.scannerView;
    if (scannerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("scannerView");
      throw null;
    } else {
      // Also shows the camera preview again, which the scanner view stops after each result.
      scannerView.resumeCameraPreview(this);
    }
  }

  private final void stopScanning() {
    // Cancelling here makes the stop hold: a resume scheduled earlier will not turn scanning back
    // on.
    this.handler.removeCallbacks(this.resumeRunnable);
    ZXingScannerView scannerView = this.scannerView;
    if (scannerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("scannerView");
      throw null;
    } else {
      // Clearing the handler is what turns scanning off. The camera itself stays open until
      // onPause.
      scannerView.setResultHandler(null);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Empties the view cache once the view hierarchy is gone.
    this.clearViews();
  }

  @Override
  public void onPause() {
    BarcodeScannerView cameraView = this.scannerView;
    if (cameraView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("scannerView");
      throw null;
    } else {
      // The camera is released before the handler is cleared and before super.onPause, so it is
      // not held while the fragment is paused.
      cameraView.stopCamera();
      this.stopScanning();
      super.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-registers the handler and cancels any pending delayed resume, so returning to the screen
    // resumes scanning even if a result had stopped it.
    this.startScanning();
    BarcodeScannerView cameraView = this.scannerView;
    if (cameraView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("scannerView");
      throw null;
    } else {
      cameraView.startCamera();
      ZXingScannerView scannerView = this.scannerView;
      if (scannerView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("scannerView");
        throw null;
      } else {
        // Formats are read again on every resume, so preference changes made while the fragment
        // was paused take effect on return.
        scannerView.setFormats(this.loadFormats());
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // Inflates with the barcode theme. If createThemedInflater returns null, no view is returned.
    LayoutInflater themedInflater = this.createThemedInflater(inflater, R.style.Theme_App_Barcode);
    return themedInflater != null ? themedInflater.inflate(R.layout.barcode_activity, container, false) : null;
  }

  /**
   * Stops scanning now and resumes after delay milliseconds. Because stopScanning first removes
   * any earlier post, scheduleResume(2000) followed by scheduleResume(500) resumes only once, 500
   * ms after the second call.
   */
  public final void scheduleResume(long delay) {
    this.stopScanning();
    this.handler.postDelayed(this.resumeRunnable, delay);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Intrinsics.checkParameterIsNotNull(menu, "menu");
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    super.onCreateOptionsMenu(menu, inflater);
    // The items menu_flash, menu_history and menu_settings from this menu are handled in
    // onOptionsItemSelected.
    inflater.inflate(R.menu.barcode, menu);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Must run before the toolbar and barcodePreview are read below, since it fills them through
    // BarcodeFragment_ViewBinding.
    ButterKnife.bind(this, view);
    Toolbar toolbar = this.toolbar;
    if (toolbar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      throw null;
    } else {
      this.setupToolbar(toolbar);
      // A new scanner view is created for each created view hierarchy and replaces the reference
      // to any earlier one.
      this.scannerView = new ZXingScannerView(this.getContext());
      BarcodeScannerView cameraView = this.scannerView;
      if (cameraView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("scannerView");
        throw null;
      } else {
        cameraView.setAutoFocus(true);
        FrameLayout preview = this.barcodePreview;
        if (preview == null) {
          Intrinsics.throwUninitializedPropertyAccessException("barcodePreview");
          throw null;
        } else {
          ZXingScannerView scannerView = this.scannerView;
          if (scannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
            throw null;
          } else {
            preview.addView(scannerView);
            // Same order as onResume: register the handler, then set the formats. The camera is
            // started only in onResume, which always follows, so it is opened once.
            this.startScanning();
            scannerView = this.scannerView;
            if (scannerView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("scannerView");
              throw null;
            } else {
              scannerView.setFormats(this.loadFormats());
            }
          }
        }
      }
    }
  }

  @Override
  public void handleResult(Result result) {
    // A null result shows nothing but still stops scanning.
    if (result != null) {
      String text = result.getText();
      Intrinsics.checkExpressionValueIsNotNull(text, "it.text");
      ResultBottomSheet.Companion companion = ResultBottomSheet.Companion;
      String formatName = result.getBarcodeFormat().name();
      // Passes the decoded text, the format enum name (such as QR_CODE) and the result timestamp.
      // The sheet is shown through the child fragment manager with the tag Result.
      companion.newInstance(text, formatName, result.getTimestamp()).show(this.getChildFragmentManager(), "Result");
    }

    // Scanning stays off after a result until startScanning runs again, through onResume or
    // scheduleResume.
    this.stopScanning();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    switch (item.getItemId()) {
      case R.id.menu_flash:
        BarcodeScannerView cameraView = this.scannerView;
        if (cameraView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("scannerView");
          throw null;
        } else if (cameraView.getFlash()) {
          item.setIcon(R.drawable.ic_flash_off);
          cameraView = this.scannerView;
          if (cameraView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
            throw null;
          } else {
            cameraView.setFlash(false);
            return true;
          }
        } else {
          item.setIcon(R.drawable.ic_flash_on);
          cameraView = this.scannerView;
          if (cameraView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
            throw null;
          } else {
            cameraView.setFlash(true);
            return true;
          }
        }
      case R.id.menu_history:
        Intent intent = new Intent(this.getContext(), HistoryActivity.class);
        this.startActivity(intent);
        return super.onOptionsItemSelected(item);
      case R.id.menu_settings:
        intent = new Intent(this.getContext(), SettingsActivity.class);
        this.startActivity(intent);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With readAgain false, the XML defaults are written only if they have not been applied
    // before, so values the user changed are kept.
    PreferenceManager.setDefaultValues(this.getContext(), R.xml.barcode_preferences, false);
    SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
    Intrinsics.checkExpressionValueIsNotNull(defaultPreferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
    // onCreate runs before onViewCreated and onResume, which both call loadFormats, so preferences
    // is set by then.
    this.preferences = defaultPreferences;
  }

  @Override
  public void clearViews() {
    HashMap viewCache = this.viewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * Used by BarcodeFragmentProvider to create the fragment.
   */
  public static final Factory factory = new Factory(null);

  public static final class Factory {
    private Factory() {
    }

    public Factory(DefaultConstructorMarker constructorMarker) {
      this();
    }

    public final BarcodeFragment create() {
      return new BarcodeFragment();
    }
  }
}
