package unnamed;

import android.support.design.widget.TabLayout;
import android.view.View;

/**
* Forwards a click on a tab view to the tab it shows.
*/
public final class TabClickListener implements View.OnClickListener {
    public TabClickListener(TabLayout tabLayout) {
    }

    /**
     * Casts the clicked view to TabItemView, so this listener must only be set on such views.
     */
    @Override
    public final void onClick(View v) {
        ((TabItemView) v).tab.select();
    }
}
