/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: accept() passes the item to it and
 * throws if the function returns null.
 */
package com.ixridor.scanwiz.extensions;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {

  private final Function1 function;

  FunctionConsumer(Function1 function) {
    this.function = function;
  }

  @Override
  public final void accept(Object obj) {
    Intrinsics.checkExpressionValueIsNotNull(function.invoke(obj), "invoke(...)");
  }
}
