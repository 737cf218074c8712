package com.ixridor.scanwiz.extensions

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import reactive.b_2
import reactive.f_2
import d.a.o.c_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Scales by densityDpi / 160, e.g. 10 at 420 dpi gives 26.25, rounded to 26; it reads the system
 * display, not a context.
 */
fun Int.dpToPx(): Int =
    Math.round(this * (Resources.getSystem().displayMetrics.densityDpi / 160f))

fun ViewGroup.inflate(layoutResId: Int, attachToRoot: Boolean = false): View {
  return LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)
}

/**
 * Reuses whatever fragment already sits in id and calls fallbackFragment only when id is empty;
 * either way it is replaced into id and returned as F.
 */
fun <F : Fragment> FragmentManager.replaceRetainedFragment(
    fallbackFragment: () -> F,
    id: Int): F =
        ((findFragmentById(id) ?: fallbackFragment())
                .also { replaceFragment(it, id) }) as F

fun b_2.dbSubscribeObserve() =
    b(d.a.u.b_2.a())
        .a(d.a.n.b.a_2.a())

fun <T> f_2<T>.dbSubscribeObserve() =
    b(d.a.u.b_2.a())
        .a(d.a.n.b.a_2.a())

/**
 * Defaults let callers omit callbacks while errors still reach defaultOnError.
 */
fun b_2.dbSubscribeBy(
    onError: (Throwable) -> Unit = defaultOnError,
    onComplete: () -> Unit = noOpOnComplete
): c_2 =
    dbSubscribeObserve()
        .a(onComplete, onError)

fun <T : Any> f_2<T>.dbSubscribeBy(
    onError: (Throwable) -> Unit = defaultOnError,
    onComplete: () -> Unit = noOpOnComplete,
    onNext: (T) -> Unit = noOpOnNext): c_2 =
        dbSubscribeObserve()
            .a(onNext, onError, onComplete)

/**
 * Locale.US keeps the output independent of the device locale.
 */
fun Date.format(pattern: String): String =
    SimpleDateFormat(pattern, Locale.US).format(this)

fun FragmentManager.replaceFragment(fragment: Fragment, id: Int) {
  replaceFragment(fragment, id, null)
}

fun FragmentManager.replaceFragment(fragment: Fragment, id: Int, tag: String?) {
  beginTransaction().apply {
    a(id, fragment, tag)
    a()
  }
}

fun View.hide() {
  visibility = View.GONE
}

fun View.show() {
  visibility = View.VISIBLE
}

fun Fragment.toast(message: String) {
  Toast.makeText(f(), message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toastLong(message: String) {
  Toast.makeText(f(), message, Toast.LENGTH_LONG).show()
}

private val noOpOnNext: (Any) -> Unit = {}
private val defaultOnError: (Throwable) -> Unit = { d.a.t.a_2.b(d.a.p.d_2(it)) }
private val noOpOnComplete: () -> Unit = {}
