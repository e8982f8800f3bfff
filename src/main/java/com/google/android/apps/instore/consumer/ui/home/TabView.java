/*
 * Tab item that crossfades between a text label and an icon as a progress value moves between 1
 * and 0, and reports AccessibleTab as its class to accessibility services. The inflated layout
 * must contain children with android.R.id.text1 and android.R.id.icon; onFinishInflate finds them
 * and starts fully on the label.
 */
package com.google.android.apps.instore.consumer.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AccessibleTab;

/**
 * The individual item in the TabLayout.
 * A11y Data:
 * Screen Reader event to announce new label: TYPE_VIEW_SELECTED.
 */
public class TabView extends FrameLayout {
    private TextView label;
    private ImageView icon;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.label = (TextView) findViewById(android.R.id.text1);
        this.icon = (ImageView) findViewById(android.R.id.icon);
        setOffset(1);
    }

    /**
     * Label alpha is max(0, 2p - 1) at scale p, and the icon uses 1 - p the same way; for p = 0.75
     * the label shows at alpha 0.5 and scale 0.75 while the icon is at alpha 0 and scale 0.25.
     */
    public final void setOffset(float progress) {
        // Fade and scale the label with the progress
        float alpha = Math.max(0, 2 * progress - 1);
        label.setAlpha(alpha);
        label.setScaleX(progress);
        label.setScaleY(progress);

        float progressInverse = 1 - progress;

        boolean needsIconAnnouncement = false;
        // The icon takes the label text as its description only while 1 - p exceeds 0.5, so at p =
        // 0.25 it is announced and at p = 0.5 it is not.
        if (progressInverse > 0.5f) {
            needsIconAnnouncement = true;
        }

        icon.setContentDescription(needsIconAnnouncement ? label.getText() : null);

        // Fade and scale the icon in as the label fades out
        alpha = Math.max(0, 2 * progressInverse - 1);
        icon.setAlpha(alpha);
        icon.setScaleX(progressInverse);
        icon.setScaleY(progressInverse);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Remove the icon's bottom margin
        ((MarginLayoutParams) icon.getLayoutParams()).bottomMargin = 0;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only a change to selected sends TYPE_VIEW_SELECTED and marks label and icon selected;
        // deselecting updates just this view.
        boolean changed = isSelected() != selected;

        super.setSelected(selected);

        if (changed && selected) {
            // Make it alive for a11y
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            // Propagate the selection to the label and icon
            label.setSelected(true);
            icon.setSelected(true);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Event and node info both report AccessibleTab's class name, so they agree.
        event.setClassName(AccessibleTab.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(AccessibleTab.class.getName());
    }
}
