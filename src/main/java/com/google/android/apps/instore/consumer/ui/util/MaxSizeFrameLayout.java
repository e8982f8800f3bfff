package com.google.android.apps.instore.consumer.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ResourceIds;

/**
 * FrameLayout whose measured width and height are capped by the maxWidth and maxHeight attributes;
 * -1 means no cap.
 */
public class MaxSizeFrameLayout extends FrameLayout {
    private int maxWidth = -1;
    private int maxHeight = -1;

    public MaxSizeFrameLayout(Context context) {
        this(context, null);
    }

    public MaxSizeFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MaxSizeFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                attributeSet, ResourceIds.secondAttrs, defStyleAttr, 0);
        // Indexes 0 and 1 follow the order of ResourceIds.secondAttrs; an unset
        // attribute stays -1.
        this.maxWidth = obtainStyledAttributes.getDimensionPixelSize(0, -1);
        this.maxHeight = obtainStyledAttributes.getDimensionPixelSize(1, -1);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec within the cap passes unchanged with its mode; a larger one is replaced by one
        // sized to the cap, EXACTLY kept and any other mode made AT_MOST. For example, EXACTLY
        // 1200 px offered against an 800 px cap measures at 800.
        super.onMeasure(
                (this.maxWidth < 0 || MeasureSpec.getSize(widthMeasureSpec) <= this.maxWidth) ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
                (this.maxHeight < 0 || MeasureSpec.getSize(heightMeasureSpec) <= this.maxHeight) ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
    }
}
