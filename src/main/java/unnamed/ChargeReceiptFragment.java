/*
 * Shows a receipt for one charge: the store name, the amount and the time of day, all read from
 * the fragment's arguments.
 */
package unnamed;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class ChargeReceiptFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "store" argument is required. Creating the view without it throws instead of showing
        // an empty receipt.
        final CheckinRequestData store = ParcelReader.getParcelable(getArguments(), "store", CheckinRequestData.class);
        if (store == null) {
            throw new IllegalArgumentException("No store in arguments");
        }
        // chargeAmount is read as a CharSequence and chargeTime as epoch milliseconds, formatted
        // with the device's time format. A missing chargeTime reads as 0.
        View view = inflater.inflate(R.layout.fragment_charge_receipt, container, false);
        ((TextView) view.findViewById(R.id.charge_receipt_store_name)).setText(store.name);
        ((TextView) view.findViewById(R.id.charge_receipt_amount)).setText(getArguments().getCharSequence("chargeAmount"));
        ((TextView) view.findViewById(R.id.charge_receipt_time)).setText(
                DateFormat.getTimeFormat(getContext()).format(new Date(getArguments().getLong("chargeTime"))));
        return view;
    }
}
