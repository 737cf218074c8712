/*
 * Robolectric tests that drive BarcodeFragment through a shadow camera. Frames carrying a drawn QR
 * code go to the preview callback, and the result sheet that opens is checked. Further tests cover
 * the format preference, the pause in scanning while a sheet is open, the camera's opening and
 * release around resume and pause, and the menu. showScanner sets the fragment and scanner fields
 * that startScanner, camera and holdUpQrCode read, so it must run first.
 */
package com.ixridor.scanwiz.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.Wait;
import com.ixridor.scanwiz.ui.history.HistoryActivity;
import com.ixridor.scanwiz.ui.settings.SettingsActivity;

import java.util.Arrays;
import java.util.Collections;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BarcodeFragmentTest {

  private BarcodeFragment fragment;
  private ZXingScannerView scanner;

  private ActivityController<BarcodeActivity> showScanner() {
    // the phone's back camera, its sensor turned as the screen
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // Registered before the activity is built, so the scanner can find camera id 0 as a back
    // camera.
    ShadowCamera.addCameraInfo(0, back);
    // Created and started but not yet resumed, so no camera has been requested.
    ActivityController<BarcodeActivity> screen = Robolectric.buildActivity(BarcodeActivity.class).create().start();
    fragment = (BarcodeFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
    scanner = (ZXingScannerView) fragment.barcodePreview.getChildAt(0);
    return screen;
  }

  private void startScanner() {
    showScanner().postCreate(null).resume().visible();
    // the camera is opened on the scanner's own thread and handed back to the main thread
    Wait.until(() -> scanner.getChildCount() > 0);
    // the preview's surface is ready: what CameraPreview.surfaceChanged does on a phone
    CameraPreview preview = ReflectionHelpers.getField(scanner, "mPreview");
    preview.stopCameraPreview();
    preview.showCameraPreview();
  }

  private Camera camera() {
    return ReflectionHelpers.<CameraWrapper>getField(scanner, "mCameraWrapper").mCamera;
  }

  /** The camera hands its preview callback, if one is set, a frame (NV21) showing a QR code of text. */
  private void holdUpQrCode(String text) throws WriterException {
    Camera camera = camera();
    Camera.Size size = camera.getParameters().getPreviewSize();
    // NV21 is a full-size Y plane followed by a half-size interleaved chroma plane; a 640 x 480
    // preview needs 307 200 + 153 600 = 460 800 bytes.
    byte[] frame = new byte[size.width * size.height * 3 / 2];
    // Every byte starts at 0xFF, so the luminance is white wherever no module is drawn.
    Arrays.fill(frame, (byte) 0xFF);
    Rect area = scanner.getFramingRectInPreview(size.width, size.height);
    // The code is square and sized by the framing rectangle's shorter side, so it lies wholly
    // inside that rectangle.
    int side = Math.min(area.width(), area.height());
    BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    for (int y = 0; y < side; y++) {
      for (int x = 0; x < side; x++) {
        if (code.get(x, y)) {
          // The Y plane is row-major, so pixel (area.left + x, area.top + y) sits at its row times
          // the width plus its column; 0 paints a dark module.
          frame[(area.top + y) * size.width + area.left + x] = 0;
        }
      }
    }
    shadowOf(camera).invokePreviewCallback(frame);
    // A condition that is already true makes Wait run the main looper once for 20 ms, so the work
    // posted back after decoding runs.
    Wait.until(() -> true);
  }

  private ResultBottomSheet sheet() {
    // The sheet is found by the tag it is shown with in the fragment's child manager; null means
    // no result was reported.
    return (ResultBottomSheet) fragment.getChildFragmentManager().findFragmentByTag("Result");
  }

  @Test
  public void aQrCodeInFrontOfTheCameraOpensTheResultSheet() throws Exception {
    startScanner();
    holdUpQrCode("hello scanner");

    assertEquals("hello scanner", sheet().output.getText().toString());
    assertEquals("Text", sheet().typeText.getText().toString());
  }

  @Test
  public void aFormatSwitchedOffInSettingsIsNotReported() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putStringSet("format_2d", Collections.singleton("DATA_MATRIX")).commit();
    startScanner();
    holdUpQrCode("not wanted");

    assertNull(sheet());
  }

  @Test
  public void scanningStopsWhileTheSheetIsOpenAndResumesWhenItCloses() throws Exception {
    startScanner();
    holdUpQrCode("first");
    ResultBottomSheet first = sheet();
    holdUpQrCode("second");
    // The output still shows the first text, so the frame held up while the sheet was open did not
    // replace it.
    assertEquals("first", sheet().output.getText().toString());

    first.dismiss();
    // The dismissed sheet leaves the manager only after the looper runs, so the test waits before
    // the next frame.
    Wait.until(() -> sheet() == null);
    holdUpQrCode("third");
    assertEquals("third", sheet().output.getText().toString());
  }

  @Test
  public void theCameraOpensOnceWhenTheScreenResumesAndIsReleasedWhenItPauses() {
    ActivityController<BarcodeActivity> screen = showScanner();
    // the view is up, but nothing has asked for the camera yet
    assertNull(ReflectionHelpers.getField(scanner, "mCameraHandlerThread"));
    screen.resume();
    Wait.until(() -> scanner.getChildCount() > 0);
    Camera camera = camera();
    screen.pause();
    // Pausing must have released the camera that resuming opened.
    assertTrue(shadowOf(camera).isReleased());
  }

  @Test
  public void theMenuOpensHistoryAndSettings() {
    startScanner();
    ShadowActivity screen = shadowOf(fragment.requireActivity());
    screen.clickMenuItem(R.id.menu_history);
    // Each menu click starts one activity, read back in order from the shadow's queue.
    assertEquals(HistoryActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    screen.clickMenuItem(R.id.menu_settings);
    assertEquals(SettingsActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
  }
}
