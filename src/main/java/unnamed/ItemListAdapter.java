package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each receipt either as a single date and amount or as a start/end range, and recycles rows
 * through a ReceiptViewHolder tag.
 */
final class ItemListAdapter extends ArrayAdapter<Receipt> {
  private final LayoutInflater inflater;

  public ItemListAdapter(Context context) {
    // Starts empty; rows come from whatever is added to the adapter later.
    this(context, new ArrayList<>());
  }

  private ItemListAdapter(Context context, List<Receipt> receiptList) {
    super(context, R.layout.receipt_list_item_view, receiptList);
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View itemView = convertView;
    ReceiptViewHolder holder;

    if (itemView == null) {

      // The view is not a recycled one: inflate a new layout.
      itemView = inflater.inflate(R.layout.receipt_list_item_view, parent, false);

      // Use a view holder pattern to prevent calling findViewById() unnecessarily.
      holder = new ReceiptViewHolder();
      holder.nameView = (TextView) itemView.findViewById(R.id.receipt_item_name_view);
      holder.singleDateView = (TextView) itemView.findViewById(R.id.date_label);
      holder.singleAmountView = (TextView) itemView.findViewById(R.id.amount_label);
      holder.rangeLayout = itemView.findViewById(R.id.date_range_layout);
      holder.rangeStartView = (TextView) itemView.findViewById(R.id.date_range_start_date_label);
      holder.rangeEndView = (TextView) itemView.findViewById(R.id.date_range_end_date_label);
      holder.rangeStartLayout = itemView.findViewById(R.id.range_start_layout);
      holder.startDateView = (TextView) itemView.findViewById(R.id.start_date_label);
      holder.rangeEndLayout = itemView.findViewById(R.id.range_end_layout);
      holder.endDateView = (TextView) itemView.findViewById(R.id.end_date_label);
      holder.endAmountView = (TextView) itemView.findViewById(R.id.end_date_amount_label);
      holder.singleLayout = itemView.findViewById(R.id.single_layout);

      // Recycled views get their holder back from this tag, so every convertView must come from
      // this adapter.
      itemView.setTag(holder);
    } else {

      // The view is a recycled one.
      holder = (ReceiptViewHolder) itemView.getTag();
    }

    // Retrieve and read the receipt item.
    Receipt receipt = getItem(position);
    // A null item leaves the recycled row's old text and visibility untouched.
    if (receipt != null) {
      // The name is set only when the whole chain is present; otherwise a recycled row keeps its
      // previous name.
      if (receipt.details != null && receipt.details.merchant != null
          && receipt.details.merchant.branding != null) {
        holder.nameView.setText(receipt.details.merchant.branding.name);
      }

      // Gather range information.
      Money rangeStartAmount = null;
      if (receipt.details != null && receipt.details.amounts != null
          && receipt.details.amounts.startAmount != null) {
        rangeStartAmount = receipt.details.amounts.startAmount;
        holder.startDateView.setText(CurrencyFormatter.formatAmount(rangeStartAmount));
      }

      Money rangeEndAmount = null;
      if (receipt.details != null && receipt.details.amounts != null
          && receipt.details.amounts.endAmount != null) {
        // With an end amount, a zero range amount renders as a single row showing the end date and
        // end amount, and no range fields are filled.
        if (receipt.details.amounts.rangeAmount.amount == 0) {
          holder.singleDateView.setText(getContext().getString(
              R.string.end_range_record_date_format_string, formatDate(receipt.endDate)));
          holder.singleAmountView.setText(
              CurrencyFormatter.formatAmount(receipt.details.amounts.endAmount));

          // Toggle important UI components.
          updateVisibility(holder, false, false);

          // Returns early so the range layout below is never filled for this row.
          return itemView;
        }

        rangeEndAmount = receipt.details.amounts.endAmount;

        holder.endDateView.setText(getContext().getString(
            R.string.end_range_record_date_format_string, formatDate(receipt.endDate)));
        holder.endAmountView.setText(CurrencyFormatter.formatAmount(rangeEndAmount));
      }

      // Gather standard information.
      Money itemAmount = null;

      if (receipt.details != null && receipt.details.amounts != null) {
        itemAmount = receipt.details.amounts.total;
      }

      // In range mode, the receipt date and range amount go in the range row and the total goes in
      // the single amount view.
      if (rangeStartAmount != null || rangeEndAmount != null) {
        Money endDateAmount = receipt.details.amounts.rangeAmount;

        holder.rangeStartView.setText(formatDate(receipt.date));
        holder.rangeEndView.setText(CurrencyFormatter.formatAmount(endDateAmount));
        // The empty-amount string appears only for a total of exactly zero with no end amount. A
        // null total still goes to the formatter.
        holder.singleAmountView.setText(
            itemAmount == null || itemAmount.amount != 0 || rangeEndAmount != null
                ? CurrencyFormatter.formatAmount(itemAmount)
                : getContext().getString(R.string.receipt_item_view_empty_amount_string));
      } else {
        holder.singleDateView.setText(formatDate(receipt.date));
        holder.singleAmountView.setText(CurrencyFormatter.formatAmount(itemAmount));
      }

      // Toggle important UI components.
      updateVisibility(holder, rangeStartAmount != null, rangeEndAmount != null);
    }

    return itemView;
  }

  /**
   * A private method that formats a date to be concise, but still provide relevant information.
   * @param timestamp A date.
   * @return A formatted string.
   */
  private String formatDate(long timestamp) {
    // Today's receipts show only the time; older ones show only the date.
    return DateUtils.isToday(timestamp)
        ? DateUtils.formatDateTime(getContext(), timestamp,
            DateUtils.FORMAT_SHOW_TIME)
        : DateUtils.formatDateTime(getContext(), timestamp,
            DateUtils.FORMAT_SHOW_DATE);
  }

  /**
   * A private method that updates widget visibility based on if the item is a range or a single item.
   * @param holder The current holder for the views.
   * @param startIsValid If the start item's amount is valid.
   * @param endIsValid If the end item's amount is valid.
   */
  private static void updateVisibility(final ReceiptViewHolder holder, boolean startIsValid, boolean endIsValid) {
    // Every branch sets all five views explicitly, because a recycled row may still carry the
    // other layout's visibility.
    if (startIsValid || endIsValid) {
      holder.singleDateView.setVisibility(View.GONE);
      holder.singleLayout.setVisibility(View.VISIBLE);
      holder.rangeLayout.setVisibility(View.VISIBLE);

      if (startIsValid) {
        holder.rangeStartLayout.setVisibility(View.VISIBLE);
      } else {
        holder.rangeStartLayout.setVisibility(View.GONE);
      }

      if (endIsValid) {
        holder.rangeEndLayout.setVisibility(View.VISIBLE);
      } else {
        holder.rangeEndLayout.setVisibility(View.GONE);
      }
    } else {
      holder.singleDateView.setVisibility(View.VISIBLE);
      holder.singleLayout.setVisibility(View.GONE);
      holder.rangeLayout.setVisibility(View.GONE);
      holder.rangeStartLayout.setVisibility(View.GONE);
      holder.rangeEndLayout.setVisibility(View.GONE);
    }
  }
}
