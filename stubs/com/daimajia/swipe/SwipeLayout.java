/*
 * Small working replacement for the swipe layout library, which no package registry serves.
 * Only what this app calls: the first child is the bottom view, the last child the surface.
 * Dragging the surface from the left edge to the right pulls it aside and pulls the bottom view
 * out after it; a tap that is no drag is handed to the list as an item click.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {Left}

    public enum ShowMode {PullOut}

    final int touchSlop;
    float downX;
    float downY;
    float startOffset;
    boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Left is the only edge this replacement drags from.
     */
    public void setDragEdge(DragEdge edge) {
    }

    /**
     * PullOut is the only mode this replacement shows.
     */
    public void setShowMode(ShowMode mode) {
    }

    View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    View getBottomView() {
        return getChildAt(0);
    }

    /**
     * Moves the surface right by x, within the bottom view's width, and the bottom view with it.
     */
    void offset(float x) {
        int width = getBottomView().getWidth();
        x = Math.max(0, Math.min(x, width));
        getSurfaceView().setTranslationX(x);
        getBottomView().setTranslationX(x - width);
    }

    public void close() {
        offset(0);
    }

    boolean isOpen() {
        return getSurfaceView().getTranslationX() > 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        offset(getSurfaceView().getTranslationX());
    }

    /**
     * Starts a drag once the finger has moved sideways past the touch slop.
     */
    boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging)
                    offset(startOffset + ev.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && !isOpen())
                    performItemClick();
                else if (dragging && getSurfaceView().getTranslationX() * 2 > getBottomView().getWidth())
                    offset(getBottomView().getWidth());
                else
                    close();
                break;
            case MotionEvent.ACTION_CANCEL:
                close();
                break;
        }
        return true;
    }

    void performItemClick() {
        if (getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) getParent();
            int position = list.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION)
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
        }
    }
}
