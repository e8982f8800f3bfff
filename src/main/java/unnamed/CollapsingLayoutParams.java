/*
 * Layout parameters for a collapsing toolbar child that add a collapse mode and a parallax
 * multiplier. The attribute constructor reads both values from the child's XML attributes. The two
 * copy constructors keep the base layout values and leave the fields at their defaults of 0 and
 * 0.5.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.instore.consumer.R;

/**
 * Layout parameters for {@code CollapsingToolbarLayout}'s children, allows setting parameters
 * specific for collapsing.
 */
public final class CollapsingLayoutParams
    extends FrameLayout.LayoutParams {

    public int collapseMode = 0;
    public float parallaxMultiplier = 0.5f;

    public CollapsingLayoutParams(final Context c, final AttributeSet attrs) {
        super(c, attrs);

        // The styled values are read from the layout's attribute set and fall back to the same
        // defaults as the field initializers when an attribute is absent.
        final TypedArray a =
            c.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarLayout_Layout);
        collapseMode = a.getInt(R.styleable.CollapsingToolbarLayout_layout_collapseMode,
            0);
        parallaxMultiplier = a.getFloat(
            R.styleable.CollapsingToolbarLayout_layout_collapseParallaxMultiplier, 0.5f);
        // The TypedArray goes back to the framework pool here, so it must not be read after this
        // call.
        a.recycle();
    }

    public CollapsingLayoutParams(final ViewGroup.LayoutParams p) {
        super(p);
    }

    public CollapsingLayoutParams(final FrameLayout.LayoutParams source) {
        super(source);
    }

}
