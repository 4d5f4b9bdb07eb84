/*
 * Uprights a SeekBar by handing the superclass swapped dimensions when measuring and sizing,
 * rotating the canvas before it draws, and replacing touch handling so vertical position sets
 * progress. The listener field keeps its own copy of the registered listener, so trackTouch can
 * detach it from the superclass around setProgress and report the change itself.
 */
package com.torvizo.dlnaclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the superclass lays out with width and height swapped, drawing is
 * rotated -90 degrees, and touches map Y to progress (top is max).
 */
public class VerticalSeekBar extends SeekBar {
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays its track along what it takes as the width, which here is the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result swapped back: a 40 by 300 request
        // measures a bar 300 long, and the view ends up 40 wide and 300 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A superclass point (u, v) lands at (v, height - u): u = 0, the minimum, draws at the
        // bottom and u = height at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Places the thumb again along the swapped axis.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false and so does not consume the touch.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getY());
                break;
            // No break: the final position is tracked, then tracking ends just as for a cancel.
            case MotionEvent.ACTION_UP:
                trackTouch(event.getY());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN keeps the MOVE and UP events of the gesture coming here.
        return true;
    }

    private void trackTouch(float y) {
        // setProgress clamps to 0..max. The superclass's own report (fromUser false) is held back
        // so the listener hears this change once, as the user's.
        super.setOnSeekBarChangeListener(null);
        // With max 100 and height 200, y = 50 gives 100 - (int)(100 * 50 / 200) = 75; y = 0 gives
        // max and y = height gives 0.
        setProgress(getMax() - (int) (getMax() * y / getHeight()));
        super.setOnSeekBarChangeListener(listener);
        if (listener != null) {
            // getProgress returns the clamped value, not the raw computed one.
            listener.onProgressChanged(this, getProgress(), true);
        }
    }
}
