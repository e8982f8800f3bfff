/*
 * Caches an option row's label TextView in the row's tag, so OptionsAdapter does not look it up
 * again.
 */
package unnamed;

import android.widget.TextView;

final class ViewHolder {
	final TextView label;

	ViewHolder(TextView label) {
		this.label = label;
	}
}
