/*
 * Camera-permission screen. The button requests the permission with code 1, and onAttach binds the
 * host activity as Callbacks. A grant is reported through Callbacks, while a denial shows a toast
 * and can open the app's system settings.
 */
package com.ixridor.scanwiz.ui.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import butterknife.ButterKnife
import com.ixridor.scanwiz.R
import com.ixridor.scanwiz.extensions.toastLong
import com.ixridor.scanwiz.ui.base.BaseFragment

class PermissionFragment : BaseFragment() {

  @BindView(R.id.button)
  lateinit var grantButton: AppCompatButton

  private var callbacks: PermissionFragment.Callbacks? = null

  interface Callbacks {

    fun onPermissionGranted()

  }

  companion object {

    fun newInstance(): PermissionFragment =
        PermissionFragment()

  }

  // Overrides
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      createThemedInflater(inflater, R.style.Theme_App_Permission)
          ?.inflate(R.layout.permission_fragment, container, false)

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // Only code 1, the one the button sends, is handled here; any other code or an empty result
    // goes to the superclass.
    if (grantResults.isNotEmpty() && requestCode == 1) {
      // If request is cancelled, the result arrays are empty.
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        callbacks?.onPermissionGranted()
      } else {
        // This is false once the user chose not to be asked again, so the settings page is the
        // only remaining way to grant the permission.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
          Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI tells the settings screen which app's details page to open.
            data = Uri.fromParts("package", context?.packageName, null)
          }.also(this::startActivity)
        }
        toastLong(getString(R.string.camera_permission))
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  // Lifecycle
  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      // A host that does not implement Callbacks fails here at attach time, with a clearer
      // message.
      callbacks = activity as PermissionFragment.Callbacks
    } catch (e: ClassCastException) {
      throw ClassCastException("Parent activity must implement Callback!")
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    ButterKnife.bind(this, view)

    grantButton.setOnClickListener {
      requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  /**
   * The empty override keeps BaseFragment's throwing default from running when the view is
   * destroyed.
   */
  override fun clearViews() {
  }

}
