/*
 * Adapts a Kotlin no-argument function to an RxJava Action: run() calls it and throws if it
 * returns null.
 */
package com.ixridor.scanwiz.extensions;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class FunctionAction implements Action {

  private final Function0 function;

  FunctionAction(Function0 function) {
    this.function = function;
  }

  @Override
  public final void run() {
    Intrinsics.checkExpressionValueIsNotNull(function.invoke(), "invoke(...)");
  }
}
