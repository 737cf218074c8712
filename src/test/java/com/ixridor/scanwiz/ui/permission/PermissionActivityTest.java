/*
 * Tests the camera permission screen along three paths. A denial shows a toast and opens the app's
 * system settings page. A grant starts BarcodeActivity and finishes. A permission already held
 * forwards during setup without ever showing the button. Robolectric shows no system dialog, so
 * each result is delivered by calling onRequestPermissionsResult directly with the request code
 * and permissions the shadow recorded.
 */
package com.ixridor.scanwiz.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.ui.barcode.BarcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

  @Test
  public void grantButtonAsksForTheCamera_deniedToasts_grantedOpensTheScanner() {
    PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

    activity.findViewById(R.id.button).performClick();
    // The shadow records the last permission request made by the activity, including its request
    // code.
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(activity.getString(R.string.camera_permission), ShadowToast.getTextOfLatestToast());
    // no rationale: the system will not ask again, so the app's settings page opens
    Intent settings = shadowOf(activity).getNextStartedActivity();
    // The settings intent targets this app's details page, its data being "package:" followed by
    // the application id.
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:com.ixridor.scanwiz", settings.getDataString());

    // asked again (a new screen, as the system allows one request at a time)
    activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
    activity.findViewById(R.id.button).performClick();
    request = shadowOf(activity).getLastRequestedPermission();
    // The permission is granted in the shadow application before the GRANTED result is delivered,
    // so the app's actual permission state agrees with the result array.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(BarcodeActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // After starting the scanner the permission screen closes itself.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void alreadyGrantedForwardsAtOnce() {
    // Granted before the activity is built, so the check happens during setup.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

    assertEquals(BarcodeActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
    // A null button shows the screen's layout was never shown before forwarding.
    assertNull(activity.findViewById(R.id.button));
  }
}
