/*
 * Caches the four views of a card row so the adapter can rebind recycled rows without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class InstrumentViewHolder {
    final RadioButton radioButton;
    final ImageView icon;
    final TextView subtitle;
    final TextView title;

    /**
     * The first TextView becomes the title and the second becomes the subtitle.
     */
    InstrumentViewHolder(InstrumentSelectionFragment instrumentSelectionFragment, RadioButton radioButton, ImageView imageView, TextView textView, TextView textView2) {
        this.radioButton = radioButton;
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
    }
}
