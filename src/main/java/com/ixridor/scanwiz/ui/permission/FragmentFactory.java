/*
 * A no-argument Kotlin function object whose single shared instance builds a new
 * PermissionFragment through the companion's newInstance on each call.
 */
package com.ixridor.scanwiz.ui.permission;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FragmentFactory extends Lambda<PermissionFragment> implements Function0<PermissionFragment> {

  public static final FragmentFactory INSTANCE = new FragmentFactory();

  FragmentFactory() {
    super(0);
  }

  @Override
  public final PermissionFragment invoke() {
    return PermissionFragment.Companion.newInstance();
  }
}
