/*
 * Shared UI helpers: dp-to-pixel conversion, layout inflation, fragment replacement, view
 * visibility and toasts, plus RxJava helpers that subscribe on the io scheduler and observe on the
 * main thread. The dbSubscribeBy overloads build on dbSubscribeObserve and fall back to the
 * private default callbacks at the end of the file.
 */
package com.ixridor.scanwiz.extensions

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Scales by densityDpi / 160, so 10 dp at 480 dpi gives 10 * 3 = 30 px, rounded to the nearest
 * integer.
 */
fun Int.dpToPx(): Int =
    Math.round(this * (Resources.getSystem().displayMetrics.densityDpi / 160f))

fun ViewGroup.inflate(layoutResId: Int, attachToRoot: Boolean = false): View {
  return LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)
}

/**
 * Uses the fragment already in container id, builds one from fallbackFragment only when none is
 * found, and in both cases commits a replace with it.
 */
fun <F : Fragment> FragmentManager.getOrReplaceFragment(
    fallbackFragment: () -> F,
    id: Int): F =
        ((findFragmentById(id) ?: fallbackFragment())
                .also { replaceFragment(it, id) }) as F

fun Completable.dbSubscribeObserve() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.dbSubscribeObserve() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Callbacks run on the main thread, and when no onError is passed, failures go to defaultOnError.
 */
fun Completable.dbSubscribeBy(
    onError: (Throwable) -> Unit = defaultOnError,
    onComplete: () -> Unit = noOpOnComplete
): Disposable =
    dbSubscribeObserve()
        .subscribe(onComplete, onError)

fun <T : Any> Flowable<T>.dbSubscribeBy(
    onError: (Throwable) -> Unit = defaultOnError,
    onComplete: () -> Unit = noOpOnComplete,
    onNext: (T) -> Unit = noOpOnNext): Disposable =
        dbSubscribeObserve()
            .subscribe(onNext, onError, onComplete)

/**
 * A new formatter is built on each call, and Locale.US keeps the output independent of the device
 * language.
 */
fun Date.format(pattern: String): String =
    SimpleDateFormat(pattern, Locale.US).format(this)

fun FragmentManager.replaceFragment(fragment: Fragment, id: Int) {
  replaceFragment(fragment, id, null)
}

/**
 * commit() schedules the transaction instead of running it at once, and a null tag leaves the
 * fragment untagged.
 */
fun FragmentManager.replaceFragment(fragment: Fragment, id: Int, tag: String?) {
  beginTransaction().apply {
    replace(id, fragment, tag)
    commit()
  }
}

fun View.hide() {
  visibility = View.GONE
}

fun View.show() {
  visibility = View.VISIBLE
}

fun Fragment.toast(message: String) {
  Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toastLong(message: String) {
  Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
}

private val noOpOnNext: (Any) -> Unit = {}
/**
 * Wraps the error in OnErrorNotImplementedException and passes it to the global RxJava error
 * handler.
 */
private val defaultOnError: (Throwable) -> Unit = { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) }
private val noOpOnComplete: () -> Unit = {}
