package com.ixridor.scanwiz.ui.permission;

import e.o.c.a_2;
import e.o.d.g_2;

/**
 * Single shared supplier that hands getOrReplaceFragment a new PermissionFragment.
 */
final class FragmentFactory extends g_2<PermissionFragment> implements a_2<PermissionFragment> {

  public static final FragmentFactory INSTANCE = new FragmentFactory();

  FragmentFactory() {
    super(0);
  }

  @Override
  public final PermissionFragment b() {
    return PermissionFragment.Companion.newInstance();
  }
}
