/*
 * Adapter that draws each OptionItem as an R.layout.option_row row, whose option_label TextView
 * shows the label with the icon at its start.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

final class OptionsAdapter extends ArrayAdapter<OptionItem> {
	private Context context;
	private int layoutResId;
	
	public OptionsAdapter(PhotoSourceDialogFragment fragment,
			Context contextReference, int resource, OptionItem obj[]) {
		super(contextReference, R.layout.option_row, obj);
		context = contextReference;
		layoutResId = R.layout.option_row;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The context must be an Activity, because its inflater is used. A recycled
			// convertView keeps its ViewHolder in its tag, so findViewById runs only once per row
			// view.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					layoutResId, parent, false);
			holder = new ViewHolder((TextView) convertView
					.findViewById(R.id.option_label));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TextView tv = holder.label;
		OptionItem item = getItem(position);
		
		// The icon goes only in the left compound slot; passing 0 clears the other three slots.
		tv.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
		tv.setText(item.label);
		
		return convertView;
	}
}
