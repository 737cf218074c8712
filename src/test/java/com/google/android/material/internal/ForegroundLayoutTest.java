/*
 * Robolectric tests that lay a c_2 out at a fixed size, draw it, and compare the foreground bounds
 * and gravity it then reports with hand-worked values.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import com.ixridor.scanwiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundLayoutTest {

  /**
   * Wrapping the application in Theme_App gives attributes read while building the layout a theme
   * to resolve against.
   */
  private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App);

  /** Lays the layout out at 200 x 100 with 10 px padding, draws it and returns the foreground's bounds. */
  private static Rect drawn(c_2 layout) {
    layout.setPadding(10, 10, 10, 10);
    // Raw ints used as measure specs have zero mode bits, which means UNSPECIFIED, with sizes 200
    // and 100; the layout call then fixes the real bounds.
    layout.measure(200, 100);
    layout.layout(0, 0, 200, 100);
    layout.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    return layout.getForeground().getBounds();
  }

  @Test
  public void theForegroundIsPlacedByGravityOverOrInsideThePadding() {
    // a 48 x 48 picture at the bottom right
    c_2 inside = new c_2(context, Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.foreground, "@drawable/ic_call")
        .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
        .addAttribute(com.google.android.material.R.attr.foregroundInsidePadding, "false")
        .build());
    // The expected box sits 10 px in from the bottom right: 200 − 10 − 48 = 142 and 100 − 10 − 48
    // = 42.
    assertEquals(new Rect(142, 42, 190, 90), drawn(inside));

    c_2 over = new c_2(context);
    over.setForeground(context.getDrawable(R.drawable.ic_call));
    over.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
    // Without those attributes the expected box is flush with the edges: 200 − 48 = 152 and 100 −
    // 48 = 52.
    assertEquals(new Rect(152, 52, 200, 100), drawn(over));
  }

  @Test
  public void aGravityWithoutOneAxisTakesStartOrTop() {
    c_2 layout = new c_2(context);
    layout.setForegroundGravity(Gravity.CENTER_VERTICAL);
    // Only the vertical axis is given, so START is expected to be filled in; the next check
    // expects TOP when only the horizontal axis is given.
    assertEquals(Gravity.CENTER_VERTICAL | Gravity.START, layout.getForegroundGravity());
    layout.setForegroundGravity(Gravity.CENTER_HORIZONTAL);
    assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, layout.getForegroundGravity());
  }
}
