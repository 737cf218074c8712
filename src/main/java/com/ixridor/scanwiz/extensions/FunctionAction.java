package com.ixridor.scanwiz.extensions;

import d.a.q.a_2;
import e.o.d.f_2;

/**
 * Each run calls the held function once and keeps no state between runs.
 */
final class FunctionAction implements a_2 {

  private final e.o.c.a_2 function;

  FunctionAction(e.o.c.a_2 function) {
    this.function = function;
  }

  @Override
  public final void run() {
    f_2.a(function.b(), "invoke(...)");
  }
}
