/*
 * Tab model owned by a tab layout, holding its text, icon, custom view and position. The setters
 * return the tab for chaining and redraw its view only once the tab has a position. select hands
 * the tab to the parent layout.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;

public final class Tab {
    public View customView;
    public Drawable icon;
    public final TabLayout parent;
    /**
     * -1 means the tab is not yet placed in the layout, so the setters skip redrawing.
     */
    public int position = -1;
    public CharSequence text;

    public Tab(TabLayout tabLayout) {
        this.parent = tabLayout;
    }

    public final Tab setIcon(int i) {
        this.icon = DrawableHelper.getDrawable(this.parent.getContext(), i);
        if (this.position >= 0) {
            TabItemView tabView = this.parent.getTabView(this.position);
            if (tabView != null) {
                tabView.update();
            }
        }
        return this;
    }

    public final Tab setText(int i) {
        this.text = this.parent.getResources().getText(i);
        if (this.position >= 0) {
            TabItemView tabView = this.parent.getTabView(this.position);
            if (tabView != null) {
                tabView.update();
            }
        }
        return this;
    }

    public final void select() {
        this.parent.selectTab(this, true);
    }
}
