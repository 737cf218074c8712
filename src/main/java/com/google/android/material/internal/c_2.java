package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R.styleable;

/**
 * Layout that draws a foreground drawable above its content, placed by gravity and optionally
 * inside the padding.
 */
public class c_2 extends LinearLayoutCompat {

    // Bounds of the layout the foreground is placed in.
    private final Rect r = new Rect();
    // Bounds the foreground is drawn with.
    private final Rect s = new Rect();

    // Foreground drawable.
    private Drawable q;

    // Gravity of the foreground.
    private int t = Gravity.FILL;
    // Whether the foreground covers the padding too.
    protected boolean u = true;
    // Set when the foreground bounds need to be computed again.
    boolean v_2 = false;

    public c_2(Context context) {
        this(context, null);
    }

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // If an attribute is not set, gravity stays FILL and inside-padding defaults to true.
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        styleable.ForegroundLinearLayout,
                        defStyle,
                        0);
        t =
                a.getInt(
                        styleable.ForegroundLinearLayout_android_foregroundGravity,
                        t);

        final Drawable d =
                a.getDrawable(
                        styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Going through setForeground registers the callback and applies the drawable state.
            setForeground(d);
        }

        u =
                a.getBoolean(
                        styleable.ForegroundLinearLayout_foregroundInsidePadding,
                        true);

        // Recycled only after the last attribute has been read.
        a.recycle();
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (t != foregroundGravity) {
            // A missing horizontal or vertical part defaults to START or TOP. For example,
            // CENTER_VERTICAL becomes CENTER_VERTICAL|START. The equality check above compares the
            // value before these defaults are added.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            t = foregroundGravity;

            if (t == Gravity.FILL && q != null) {
                Rect padding = new Rect();
                q.getPadding(padding);
            }
            requestLayout();
        }
    }

    @Override
    public int getForegroundGravity() {
        return t;
    }

    /** Defines the Drawable that will be used as the foreground. */
    @Override
    public void setForeground(Drawable d) {
        if (q != d) {
            // The old drawable's callback and scheduled frames are dropped, so it no longer
            // invalidates this view.
            if (q != null) {
                q.setCallback(null);
                unscheduleDrawable(q);
            }

            q = d;

            if (d != null) {
                // willNotDraw must be false or draw() is skipped and the foreground never shows;
                // with no foreground it is set back to true.
                setWillNotDraw(false);
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
                if (t == Gravity.FILL) {
                    Rect padding = new Rect();
                    d.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    /** Returns the Drawable used as the foreground of this layout. */
    @Override
    public Drawable getForeground() {
        return q;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets this view accept invalidations and scheduled frames coming from the foreground.
        return super.verifyDrawable(who) || (who == q);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (q != null) {
            q.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (q != null && q.isStateful()) {
            q.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final Drawable foreground = this.q;
        if (foreground != null) {
            final Drawable foregroundRef = foreground;

            // Bounds are recomputed only after a changed layout or a resize, not on every frame.
            if (v_2) {
                v_2 = false;
                final Rect selfBounds = this.r;
                final Rect overlayBounds = this.s;

                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                // With u set, the foreground area is the whole view; otherwise the padding is
                // removed. For example, 100x50 with padding 10 gives 10,10 to 90,40.
                if (u) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                // Places the intrinsic size inside selfBounds by gravity t; FILL stretches it over
                // the whole area.
                Gravity.apply(t, foregroundRef.getIntrinsicWidth(), foregroundRef.getIntrinsicHeight(), selfBounds, overlayBounds);
                foregroundRef.setBounds(overlayBounds);

            }
            // Drawn after super.draw so it lies above the children.
            foregroundRef.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // OR keeps a recompute already requested by onSizeChanged when a later layout reports no
        // change.
        v_2 |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        v_2 = true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Passes the touch hotspot on to the foreground, for example a ripple.
        if (q != null) {
            q.setHotspot(x, y);
        }
    }


}
