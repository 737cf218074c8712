package com.ixridor.scanwiz.extensions;

import android.content.Context;
import android.content.Intent;

import e.o.d.f_2;

public final class IntentUtils {

  public static final IntentUtils INSTANCE = new IntentUtils();

  private IntentUtils() {
  }

  /**
   * Counts the activities that can handle the intent; 0 when none matches.
   */
  public final int countResolvers(Context context, Intent intent) {
    f_2.b(context, "context");
    f_2.b(intent, "intent");
    return context.getPackageManager()
        .queryIntentActivities(intent, 0).size();
  }

  /**
   * True when at least one activity matches the intent.
   */
  public final boolean canResolve(Context context, Intent intent) {
    f_2.b(context, "context");
    f_2.b(intent, "intent");
    return countResolvers(context, intent) > 0;
  }
}
