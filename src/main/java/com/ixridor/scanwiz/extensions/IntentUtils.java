/*
 * Stateless singleton that asks the package manager which activities can handle an intent.
 */
package com.ixridor.scanwiz.extensions;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class IntentUtils {

  public static final IntentUtils INSTANCE = new IntentUtils();

  private IntentUtils() {
  }

  public final int countResolvers(Context context, Intent intent) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(intent, "intent");
    // With flags 0 the query is not limited to activities in the default category, and the result
    // is the number of matching activities.
    return context.getPackageManager()
        .queryIntentActivities(intent, 0).size();
  }

  public final boolean canResolve(Context context, Intent intent) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(intent, "intent");
    // Example: a count of 2 gives true, and 0 gives false.
    return countResolvers(context, intent) > 0;
  }
}
