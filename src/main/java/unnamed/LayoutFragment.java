/*
 * Shows a layout chosen when the fragment is made. newInstance stores the resource id under
 * "layout" in the arguments, and onCreateView inflates it, using partial_area_with_preview when
 * the key is absent.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;

public final class LayoutFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(getArguments().getInt("layout", R.layout.partial_area_with_preview), viewGroup, false);
    }
    public static LayoutFragment newInstance(int layoutResId) {
        LayoutFragment layoutFragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layout", layoutResId);
        layoutFragment.setArguments(args);
        return layoutFragment;
    }
}
