/*
 * Draws a foreground drawable on top of a LinearLayoutCompat's children. The drawable, its gravity
 * and whether it spans the padding come from XML attributes in the constructor or from the
 * setters, and draw() paints the children first and then the foreground. Bounds are recomputed
 * lazily: onLayout and onSizeChanged set foregroundBoundsChanged, and the next draw() clears it,
 * derives selfBounds from the view size and padding, and places the drawable in overlayBounds by
 * gravity. Drawable state, hotspot and animation jumps are passed to the foreground so it reacts
 * to presses the way a background would.
 */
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

public class c_2 extends LinearLayoutCompat {

    // Bounds of the layout the foreground is placed in.
    private final Rect selfBounds = new Rect();
    // Bounds the foreground is drawn with.
    private final Rect overlayBounds = new Rect();

    // Foreground drawable.
    private Drawable foreground;

    // Gravity of the foreground.
    private int foregroundGravity = Gravity.FILL;
    // Whether the foreground covers the padding too.
    protected boolean mForegroundInPadding = true;
    // Set when the foreground bounds need to be computed again.
    boolean foregroundBoundsChanged = false;

    public c_2(Context context) {
        this(context, null);
    }

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The TypedArray must be recycled once read; unset attributes fall back to FILL gravity,
        // no foreground and a foreground that covers the padding.
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        styleable.ForegroundLinearLayout,
                        defStyle,
                        0);
        foregroundGravity =
                a.getInt(
                        styleable.ForegroundLinearLayout_android_foregroundGravity,
                        foregroundGravity);

        final Drawable d =
                a.getDrawable(
                        styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            setForeground(d);
        }

        mForegroundInPadding =
                a.getBoolean(
                        styleable.ForegroundLinearLayout_foregroundInsidePadding,
                        true);

        a.recycle();
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            // A gravity lacking a horizontal or vertical part is completed with START or TOP, so
            // Gravity.BOTTOM is stored as BOTTOM|START; the inequality check above compares the
            // value before this completion.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (this.foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }
            requestLayout();
        }
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    /** Defines the Drawable that will be used as the foreground. */
    @Override
    public void setForeground(Drawable d) {
        if (foreground != d) {
            // The old drawable is detached and its scheduled frames cancelled so it can no longer
            // invalidate or animate through this view.
            if (foreground != null) {
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = d;

            if (d != null) {
                // Clearing willNotDraw makes the framework call draw() so the foreground is
                // painted; it is set back when the foreground is removed.
                setWillNotDraw(false);
                // The callback lets the drawable invalidate and schedule animation frames on this
                // view, which verifyDrawable accepts.
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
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
        return foreground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground here lets its invalidate and scheduling requests reach this
        // view.
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn by super first, so the foreground ends up above them.
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                // With mForegroundInPadding set, the foreground area is the whole view; otherwise the
                // padding is removed. For example, 100x50 with padding 10 gives 10,10 to 90,40.
                if (mForegroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                // Places the intrinsic size inside selfBounds by foregroundGravity; FILL stretches it
                // over the whole area.
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);

            }
            foreground.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // OR-ing keeps a pending true set by onSizeChanged when this layout pass reports no
        // change.
        foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundBoundsChanged = true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        // Passes the touch point to the foreground so effects such as ripples start where the
        // touch is; setHotspot exists from API 21, hence the target annotation.
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }


}
