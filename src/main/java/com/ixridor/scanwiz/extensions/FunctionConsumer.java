package com.ixridor.scanwiz.extensions;

import d.a.q.d_2;
import e.o.d.f_2;

/**
 * Each call passes the item straight to the held function and stores nothing.
 */
final class FunctionConsumer implements d_2 {

  private final e.o.c.b_2 function;

  FunctionConsumer(e.o.c.b_2 function) {
    this.function = function;
  }

  @Override
  public final void a(Object obj) {
    f_2.a(function.a(obj), "invoke(...)");
  }
}
