/*
 * Base fragment that keeps its instance across configuration changes and turns on the options
 * menu. It owns a CompositeDisposable for subclasses, which is disposed in onDestroy, and it calls
 * clearViews on every view teardown.
 */
package com.ixridor.scanwiz.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.appcompat.view.ContextThemeWrapper
import io.reactivex.disposables.CompositeDisposable

open class  BaseFragment : Fragment() {

  // Lifecycle
  protected val compositeDisposable = CompositeDisposable()

  // Overrides
  init {
    // Retained fragments skip onDestroy on configuration changes, so compositeDisposable keeps its
    // subscriptions until real destruction.
    retainInstance = true
  }


  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  override fun onDestroy() {
    if (!compositeDisposable.isDisposed) {
      compositeDisposable.dispose()
    }
    super.onDestroy()
  }

  // Subclasses must override this
  open fun clearViews() {
    // onDestroyView() calls this on every instance, so a subclass that does not override it fails there.
    throw NullPointerException()
  }

  /**
   * Returns null when inflater is null; otherwise it returns a clone whose context applies
   * themeRes over the activity.
   */
  fun createThemedInflater(inflater: LayoutInflater?, themeRes: Int): LayoutInflater? {
    return ContextThemeWrapper(activity, themeRes)
        .let { inflater?.cloneInContext(it) }
  }

  fun setupToolbar(toolbar: Toolbar) {
    val activity = this.activity

    if (activity is AppCompatActivity) {
      activity.setSupportActionBar(toolbar)
    }
  }

}
