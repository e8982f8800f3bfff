/*
 * Turns InstrumentItem entries into one of four row kinds for the instrument chooser: a selectable
 * card row, a "no card" row, a loading row and an error message row with a retry button.
 * getItemViewType picks the kind for each item, and getView inflates or reuses a view of that
 * kind. Card rows read the fragment's selectedInstrumentId to set their radio button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

import java.util.List;

final class InstrumentAdapter extends ArrayAdapter<InstrumentItem> {
    final InstrumentSelectionFragment fragment;
    private LayoutInflater inflater;

    public InstrumentAdapter(InstrumentSelectionFragment instrumentSelectionFragment, Context context, List<InstrumentItem> list) {
        super(context, 0, list);
        this.fragment = instrumentSelectionFragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // ListView hands back recycled views only from rows of the same type, which lets each case
        // reuse convertView as its own layout.
        switch (getItemViewType(position)) {
            case 0:
                InstrumentViewHolder viewHolder;
                // The holder is created once per inflated row and kept in its tag, so recycled
                // rows skip the findViewById lookups.
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.instrument_row, viewGroup, false);
                    viewHolder = new InstrumentViewHolder(this.fragment, (RadioButton) convertView.findViewById(R.id.instrument_radio),
                            (ImageView) convertView.findViewById(R.id.instrument_icon), (TextView) convertView.findViewById(R.id.instrument_title), (TextView) convertView.findViewById(R.id.instrument_subtitle));
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (InstrumentViewHolder) convertView.getTag();
                }
                SettingsState instrument = ((InstrumentItem) getItem(position)).instrument;
                if (instrument != null) {
                    viewHolder.icon.setImageResource(InstrumentUtils.getCardIconResId(instrument.cardType));
                } else {
                    viewHolder.icon.setImageResource(R.drawable.ic_no_instrument);
                }
                viewHolder.title.setText(InstrumentUtils.getInstrumentLabel(getContext(), instrument));
                // The radio is set on every bind, because a recycled row may still be checked from
                // a different card.
                viewHolder.radioButton.setChecked(instrument.id.equals(this.fragment.selectedInstrumentId));
                // The subtitle shows the error message only when the instrument has at least one
                // status code, and is hidden otherwise.
                if (instrument.statusCodes == null || instrument.statusCodes.length <= 0) {
                    viewHolder.subtitle.setVisibility(View.GONE);
                    return convertView;
                }
                viewHolder.subtitle.setText(InstrumentUtils.getInstrumentErrorMessageId(instrument));
                viewHolder.subtitle.setVisibility(View.VISIBLE);
                return convertView;
            case 1:
                if (convertView == null) {
                    return this.inflater.inflate(R.layout.instrument_row_none, viewGroup, false);
                }
                return convertView;
            case 2:
                if (convertView == null) {
                    return this.inflater.inflate(R.layout.instrument_row_loading, viewGroup, false);
                }
                return convertView;
            case 3:
                InstrumentItem item = (InstrumentItem) getItem(position);
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.instrument_row_message, viewGroup, false);
                }
                ((TextView) convertView.findViewById(R.id.instrument_error)).setText(item.messageResId);
                convertView.findViewById(R.id.instrument_retry_button).setOnClickListener(new ManageInstrumentsClickListener(this));
                return convertView;
            default:
                throw new IllegalStateException("Unknown view type");
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int i;
        InstrumentItem item = (InstrumentItem) getItem(position);
        // The checks run in this order, so isAction wins over a message and a message wins over a
        // null instrument. Example: an item with no instrument and a network error message gets
        // type 3.
        if (item.isAction) {
            i = 2;
        }
        else if (item.messageResId != 0) {
            i = 3;
        }
        else if (item.instrument == null) {
            i = 1;
        }
        else {
            i = 0;
        }
        return i;
    }

    @Override
    public final int getViewTypeCount() {
        // This must cover every value getItemViewType returns, which is 0 to 3.
        return 4;
    }
}
