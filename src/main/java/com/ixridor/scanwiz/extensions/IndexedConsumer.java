/*
 * Callback that receives each element together with its integer position.
 */
package com.ixridor.scanwiz.extensions;

public interface IndexedConsumer<T> {

  void accept(int i, T t);
}
