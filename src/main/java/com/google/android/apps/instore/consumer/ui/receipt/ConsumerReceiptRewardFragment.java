/*
 * Shows the reward line of a receipt taken from the host's ReceiptHost, only when the receipt
 * carries exactly one reward item; otherwise the reward view is hidden. bindReward runs on each
 * resume, picks the description and amount text, then tints the background from the merchant
 * accent color, or uses light grey when no accent is set.
 */
package com.google.android.apps.instore.consumer.ui.receipt;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

import unnamed.BaseFragment;
import unnamed.CurrencyFormatter;
import unnamed.Money;
import unnamed.ParcelReader;
import unnamed.Receipt;
import unnamed.ReceiptHost;
import unnamed.RewardItem;

/**
 * Displays the single reward of a receipt, tinted with the merchant's accent color.
 */
public class ConsumerReceiptRewardFragment extends BaseFragment {

  private View backgroundView;
  private TextView amountView;
  private TextView descriptionView;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ParcelReader.register(this, ReceiptHost.class);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.consumer_receiptrewardfragment, container, false);
    amountView = (TextView) view.findViewById(R.id.receipt_reward_amount);
    descriptionView = (TextView) view.findViewById(R.id.receipt_reward_description);
    backgroundView = view.findViewById(R.id.reward);
    return view;
  }

  @Override
  public final void onResume() {
    super.onResume();
    bindReward();
  }

  public final void bindReward() {
    // Returns early while detached, since getString and getResources need an attached host.
    if (!isAdded()) {
      return;
    }
    Receipt receipt = ParcelReader.findListener(this, ReceiptHost.class).getReceipt();
    // Zero items, several items, or a missing receipt, details or rewards all give null and hide
    // the view.
    RewardItem reward =
      receipt == null
          || receipt.details == null
          || receipt.details.rewards == null
          || receipt.details.rewards.items.length != 1
        ? null
        : receipt.details.rewards.items[0];

    if (reward != null) {
      if (!TextUtils.isEmpty(reward.description)) {
        descriptionView.setText(reward.description);
      } else {
        descriptionView.setText(getString(R.string.reward_default_description));
      }

      // A non-empty label is shown as-is; otherwise the amount is formatted from reward.amount.
      if (!TextUtils.isEmpty(reward.label)) {
        amountView.setText(reward.label);
      } else {
        Money amount = reward.amount;
        // The absolute value is used so the sign of the stored amount never shows; for example
        // -250 and 250 format the same before being placed in the reward_amount_description
        // string.
        long amount2 = Math.abs(amount.amount);
        amountView.setText(
            getString(
                R.string.reward_amount_description,
                CurrencyFormatter.formatCurrency(amount2, amount.currencyCode, true)));
      }

      // The receipt is looked up again for the merchant accent; any missing link yields 0, the
      // unset color.
      Receipt r = ParcelReader.findListener(this, ReceiptHost.class).getReceipt();
      int color =
          r == null
                  || r.details == null
                  || r.details.merchant == null
                  || r.details.merchant.branding == null
              ? 0
              : r.details.merchant.branding.accentColor;
      // With an accent color, the background is derived from white (-1 is the opaque white color
      // int) and the accent, passing the contrast ratio between the light grey and default accent
      // resources as the third argument to blendColors.
      if (color != 0) {
        backgroundView
            .setBackgroundColor(
                ParcelReader
                  .mixColors(
                        ParcelReader.adjustColor(
                          -1,
                          ParcelReader
                            .blendColors(
                                -1,
                                color,
                                (float) ParcelReader
                                    .contrastRatio(
                                        getResources().getColor(R.color.instore_light_grey),
                                        getResources().getColor(R.color.receipt_default_accent)))),
                          color));
      } else {
        backgroundView.setBackgroundColor(getResources().getColor(R.color.instore_light_grey));
      }
      backgroundView.setVisibility(View.VISIBLE);
    } else {
      backgroundView.setVisibility(View.GONE);
    }
  }
}
