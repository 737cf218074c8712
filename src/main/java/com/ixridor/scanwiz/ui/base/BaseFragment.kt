package com.ixridor.scanwiz.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import b.a.o.d_2
import d.a.o.b_2

open class  BaseFragment : Fragment() {

  // Lifecycle
  protected val compositeDisposable = b_2()

  // Overrides
  init {
    i(true)
  }


  override fun Q() {
    super.Q()
    clearViews()
  }

  override fun c(savedInstanceState: Bundle?) {
    super.c(savedInstanceState)
    g(true)
  }

  override fun O() {
    if (!compositeDisposable.b()) {
      compositeDisposable.a()
    }
    super.O()
  }

  // Subclasses must override this
  open fun clearViews() {
    // Q() calls this on every instance, so a subclass that does not override it fails there.
    throw NullPointerException()
  }

  /**
   * Returns null only when inflater is null.
   */
  fun createThemedInflater(inflater: LayoutInflater?, themeRes: Int): LayoutInflater? {
    return d_2(f(), themeRes)
        .let { inflater?.cloneInContext(it) }
  }

  fun setupToolbar(toolbar: Toolbar) {
    val activity = f()

    // With any other host the toolbar is not set.
    if (activity is AppCompatActivity) {
      activity.setSupportActionBar(toolbar)
    }
  }

}
