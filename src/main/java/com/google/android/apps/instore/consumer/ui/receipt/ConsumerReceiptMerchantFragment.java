/*
 * Fills a receipt's merchant header from the receipt supplied by the host's ReceiptHost: merchant
 * name, logo, an accent color applied to both the bar and the activity's status bar, and the
 * amount charged. bindReceipt runs on every resume and looks the receipt up afresh each time,
 * falling back to a default accent and an unavailable-amount message when data is missing.
 */
package com.google.android.apps.instore.consumer.ui.receipt;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import unnamed.BaseFragment;
import unnamed.CurrencyFormatter;
import unnamed.ImageLoader;
import unnamed.MerchantClickListener;
import unnamed.MerchantInfo;
import unnamed.Money;
import unnamed.Receipt;
import unnamed.ReceiptHost;
import unnamed.ParcelReader;
import unnamed.ToolbarHelper;

/**
 * Displays the header, fetching UI for merchant name, logo and accent color in
 * CommonBaseActivity status bar and toolbar.
 */
public class ConsumerReceiptMerchantFragment extends BaseFragment {
  private static final String TAG = "ConsumerReceiptMerchantFragment";

  private View accentBar;
  private ImageView logoView;
  private TextView merchantNameView;
  private TextView amountView;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ParcelReader.register(this, ReceiptHost.class);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.consumer_receiptmerchantfragment, container, false);
    accentBar = view.findViewById(R.id.receipt_accent_bar);
    View merchantHeader = view.findViewById(R.id.receipt_merchant_header);
    logoView = (ImageView) view.findViewById(R.id.receipt_merchant_logo);
    merchantNameView = (TextView) view.findViewById(R.id.merchant_name);
    amountView = (TextView) view.findViewById(R.id.amount_view);
    merchantHeader.setOnClickListener(new MerchantClickListener(this));
    return view;
  }

  @Override
  public final void onResume() {
    super.onResume();
    bindReceipt();
  }

  public final void bindReceipt() {
    // Returns early while detached, since getResources and getString need an attached host.
    if (!isAdded()) {
      return;
    }
    Receipt receipt = ParcelReader.findListener(this, ReceiptHost.class).getReceipt();
    // A missing receipt, details or merchant all lead to the default branch below.
    MerchantInfo info =
      receipt == null || receipt.details == null ? null : receipt.details.merchant;

    int color;
    // Branding is required for both name and logo; an empty branding name hides only the name
    // view.
    if (info == null || info.branding == null) {
      logoView.setVisibility(View.GONE);
      merchantNameView.setVisibility(View.GONE);
      color = getResources().getColor(R.color.receipt_default_accent);
    } else {
      if (!TextUtils.isEmpty(info.branding.name)) {
        merchantNameView.setText(info.branding.name);
        merchantNameView.setVisibility(View.VISIBLE);
      } else {
        merchantNameView.setVisibility(View.GONE);
      }
      String logoUrl = info.branding.logoUrl;
      logoView.setImageDrawable(ImageLoader.getInstance(getContext()).createRequest(logoUrl));
      logoView.setVisibility(View.VISIBLE);
      // An accentColor of 0 counts as unset and falls back to the default resource color; as a
      // color int, 0 would be fully transparent.
      if (info.branding.accentColor != 0) {
        color = info.branding.accentColor;
      } else {
        color = getResources().getColor(R.color.receipt_default_accent);
      }
    }
    accentBar.setBackgroundColor(color);
    // The same color tints the accent bar and the status bar, keeping them matched.
    ToolbarHelper.setStatusBarColor(getActivity(), color);

    Money amount = null;
    Receipt r = ParcelReader.findListener(this, ReceiptHost.class).getReceipt();
      // amount stays null when details or amounts are missing, which leads to the error log and
      // placeholder text.
      if (r != null && r.details != null && r.details.amounts != null) {
        amount = r.details.amounts.total;
        if (r.details.amounts.rewardTotal != null) {
          // Example: total 1000 and reward total 900 with no credit shows 900; the same with a
          // credit of 50, or with a reward total of 0, shows 1000. Without a reward total the
          // total is shown.
          amount = r.details.amounts.rewardTotal;
          // Fall back to the total when a credit applies or the reward total is zero.
          if ((r.details.amounts.credit != null && r.details.amounts.credit.amount != 0)
              || amount.amount == 0) {
            amount =  r.details.amounts.total;
          }
        }
      }
    if (amount != null) {
      amountView.setText(CurrencyFormatter.formatAmount(amount));
    } else {
      InstoreLogger.logError(TAG, "Receipt amount is null");
      amountView.setText(getString(R.string.amount_unavailable));
    }
  }
}
