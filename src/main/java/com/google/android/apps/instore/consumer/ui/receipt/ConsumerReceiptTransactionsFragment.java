/*
 * Shows one receipt from the hosting ReceiptHost as a summary, a list of purchased items and a
 * list of split payments. loadReceipt runs on every resume: it clears the amounts and lists from
 * the last run and copies new amounts from receipt.details.amounts. It then picks receiptState
 * from the payment and total amounts and builds itemList and collectedItems. Last, it shows the
 * item views, the split views or an error, and fills in the card and the merchant address.
 * bindItems, bindSplitItems and showError only read fields that loadReceipt has already set, so
 * they must run after it.
 */
package com.google.android.apps.instore.consumer.ui.receipt;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.Receipt;
import unnamed.CurrencyFormatter;
import unnamed.Money;
import unnamed.PaymentInfo;
import unnamed.ParcelReader;
import unnamed.ReceiptDetails;
import unnamed.ReceiptHost;
import unnamed.ReceiptItem;
import unnamed.ReceiptTransaction;
import unnamed.ReceiptTransactionsAdapter;
import unnamed.SplitItem;
import unnamed.TransactionsClickListener;
import unnamed.WrapContentLinearLayoutManager;

public class ConsumerReceiptTransactionsFragment extends BaseFragment {
    private View summaryView;

    private View contentView;

    private View messageView;

    private TextView dateText;

    private TextView totalText;

    private TextView addressText;

    private TextView errorMessageText;

    private TextView errorTitleText;

    private TextView itemsEmptyText;

    private TextView singleItemText;

    private TextView balanceText;

    private TextView balanceLabel;

    private TextView paymentText;

    private TextView cardText;

    private RecyclerView itemsList;

    private RecyclerView collectedItemsList;

    private Money balance;

    private Money paymentAmount;

    private Money totalAmount;

    private Money taxAmount;

    /**
     * 0, 1 or 2, set in loadReceipt from the payment and total amounts; it decides whether items,
     * split payments or both are built and shown.
     */
    private int receiptState;

    /**
     * Rows for the purchased items, with any tax item placed last; null until loadReceipt finds
     * details.items.
     */
    private ArrayList<ReceiptTransaction> itemList;

    /**
     * One row per split payment; null unless the receipt has splitInfo and receiptState is not 0.
     */
    private ArrayList<ReceiptTransaction> collectedItems;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment with the host activity's ReceiptHost; getReceipt later looks
        // that host up through ParcelReader.findListener.
        ParcelReader.register(this, ReceiptHost.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.consumer_receipt_transactions_fragment, container, false);
        summaryView = rootView.findViewById(R.id.consumer_receipt_summary);
        contentView = rootView.findViewById(R.id.receipt_content);
        messageView = rootView.findViewById(R.id.receipt_message);
        errorTitleText = (TextView) rootView.findViewById(R.id.receipt_message_title);
        errorMessageText = (TextView) rootView.findViewById(R.id.receipt_message_text);
        itemsEmptyText = (TextView) rootView.findViewById(R.id.consumer_receipt_transaction_empty);
        dateText = (TextView) rootView.findViewById(R.id.date_tv);
        itemsList = (RecyclerView) rootView.findViewById(R.id.transactions);
        paymentText = (TextView) rootView.findViewById(R.id.payment_amount);
        balanceText = (TextView) rootView.findViewById(R.id.previous_balance);
        balanceLabel = (TextView) rootView.findViewById(R.id.previous_balance_label);
        singleItemText = (TextView) rootView.findViewById(R.id.consumer_receipt_single_item);
        collectedItemsList = (RecyclerView) rootView.findViewById(R.id.collected_transactions);
        totalText = (TextView) rootView.findViewById(R.id.total_amount);
        // Both lists use the wrap-content layout manager so they can size to their rows inside the
        // surrounding layout.
        itemsList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        collectedItemsList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        cardText = (TextView) rootView.findViewById(R.id.card_text);
        addressText = (TextView) rootView.findViewById(R.id.address_text);
        View transactions = rootView.findViewById(R.id.add_transaction_link);
        transactions.setOnClickListener(new TransactionsClickListener(this));
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receipt is read again on every resume, so changes the host made while this fragment
        // was paused are shown.
        loadReceipt();
    }

    private boolean hasBalance() {
        // A balance that is null or exactly zero both count as no balance.
        return balance != null && balance.amount != 0;
    }

    private void bindSplitItems() {
        // A split list is shown only for two or more splits; one split is shown as plain text and
        // none shows nothing.
        if (collectedItems != null && collectedItems.size() > 1) {
            ReceiptTransactionsAdapter adapter = new ReceiptTransactionsAdapter(this, getActivity(), collectedItems, true);
            collectedItemsList.setAdapter(adapter);
        } else {
            collectedItemsList.setVisibility(View.GONE);
            if (collectedItems != null && collectedItems.size() == 1) {
                singleItemText.setText(collectedItems.get(0).title);
            }
        }
        totalText.setText(CurrencyFormatter.formatAmount(totalAmount));
    }

    private void bindItems() {
        // Java binds && tighter than ||, so this runs when itemList is null, or when it is empty
        // and the balance is nonzero; the list then holds one tax row built from taxAmount.
        if (itemList == null || itemList.size() == 0 && hasBalance()) {
            itemList = new ArrayList<>(1);
            itemList.add(new ReceiptTransaction(this, getString(R.string.consumer_receipt_tax_label), CurrencyFormatter.formatAmount(taxAmount)));
            itemsEmptyText.setText(getString(R.string.consumer_receipt_empty_transactions));
        }
        Receipt receipt = getReceipt();
        dateText.setText(formatDateRange(receipt.timestamp));
        if (hasBalance()) {
            balanceText.setText(CurrencyFormatter.formatAmount(balance));
        } else {
            balanceLabel.setVisibility(View.GONE);
            balanceText.setVisibility(View.GONE);
        }
        // With a nonzero balance and a payment of exactly 0, the payment line says the balance was
        // paid in full rather than showing an amount.
        if (hasBalance() && paymentAmount.amount == 0L) {
            paymentText.setText(getString(R.string.consumer_receipt_balance_paid_in_full));
        } else {
            paymentText.setText(CurrencyFormatter.formatAmount(paymentAmount));
        }
        if (itemList != null && itemList.size() > 0) {
            // The false flag is the item-list mode of the adapter; bindSplitItems passes true for
            // split rows.
            ReceiptTransactionsAdapter adapter = new ReceiptTransactionsAdapter(this, getActivity(), itemList, false);
            itemsList.setAdapter(adapter);
        } else {
            itemsEmptyText.setText(getString(R.string.consumer_receipt_empty_transactions));
        }
    }

    private Receipt getReceipt() {
        return ParcelReader.findListener(this, ReceiptHost.class).getReceipt();
    }

    private void showError(String errorMessage) {
        errorTitleText.setText(errorMessage);
        // The error body shows the receipt's date, so the user can still tell which receipt
        // failed.
        errorMessageText.setText(formatDateRange(getReceipt().timestamp));
        messageView.setVisibility(View.VISIBLE);
        summaryView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public final void loadReceipt() {
        // Leaves at once when the host has no receipt or the fragment is not added, because
        // getString and getActivity below need an attached fragment.
        if (getReceipt() == null || !isAdded()) {
            return;
        }
        // Clears what the last load set, so values from an earlier receipt do not carry over;
        // taxAmount and receiptState are not reset here.
        balance = null;
        paymentAmount = null;
        totalAmount = null;
        itemList = null;
        collectedItems = null;
        Receipt receipt = getReceipt();
        if (receipt != null && receipt.details != null && receipt.details.amounts != null) {
            ReceiptDetails receiptDetails = receipt.details.amounts;
            balance = receiptDetails.balance;
            totalAmount = receiptDetails.total;
            paymentAmount = receiptDetails.payment;
            taxAmount = receiptDetails.tax;
        }
        // Example: total 1000 with payment 0 gives state 1, and total 1000 with payment 500 gives
        // state 2. A payment with a null or zero total gives 0, and no payment with total 1000
        // gives 1. With no payment and a null or zero total, receiptState keeps its earlier value,
        // which is 0 on the first load.
        if (paymentAmount != null) {
            if (totalAmount != null && totalAmount.amount != 0L) {
                if (totalAmount != null && paymentAmount.amount == 0L) {
                    receiptState = 1;
                } else {
                    receiptState = 2;
                }
            } else {
                receiptState = 0;
            }
        } else if (totalAmount != null && totalAmount.amount != 0L) {
            receiptState = 1;
        }
        if (receipt != null && receipt.details != null) {
            // In state 1 the item list is never built; only split payments are shown.
            if (receiptState != 1) {
                ReceiptItem[] items = receipt.details.items;
                if (items != null) {
                    itemList = new ArrayList<>();
                    ReceiptItem taxItem = null;
                    for (ReceiptItem item : items) {
                        if (isTaxItem(item)) {
                            // If several items count as tax, the last one wins and each extra one
                            // is logged with the receipt's transaction id.
                            if (taxItem != null) {
                                String valueOf = String.valueOf(getReceipt().header.transactionId);
                                InstoreLogger.logInfo("ConsumerReceiptTransactionsFragment", valueOf.length() != 0 ? "Duplicate tax items for receipt with id: ".concat(valueOf) : new String("Duplicate tax items for receipt with id: "));
                            }
                            taxItem = item;
                        } else {
                            String str;
                            Money itemUnitTotal = null;
                            if (item.unitPrice != null) {
                                itemUnitTotal = item.unitPrice.toMoney();
                            }
                            // Example: unit price 250 with quantity 3 becomes 750 and the title
                            // uses the multiple-count string; this total is used only when the
                            // item has no price of its own.
                            if (item.quantity > 1) {
                                str = getString(R.string.consumer_item_multiple_count, item.name, item.quantity);
                                if (itemUnitTotal != null) {
                                    itemUnitTotal.amount *= item.quantity;
                                }
                            } else {
                                str = item.name;
                            }
                            String str2 = "";
                            if (item.price != null) {
                                str2 = CurrencyFormatter.formatAmount(item.price);
                            } else if (itemUnitTotal != null) {
                                str2 = CurrencyFormatter.formatAmount(itemUnitTotal);
                            }
                            itemList.add(new ReceiptTransaction(this, str, str2));
                        }
                    }
                    // The tax row is added after every other item, whatever position it had in the
                    // receipt.
                    if (taxItem != null) {
                        String str3 = "";
                        if (taxItem.price != null) {
                            str3 = CurrencyFormatter.formatAmount(taxItem.price);
                        }
                        itemList.add(new ReceiptTransaction(this, getString(R.string.consumer_receipt_tax_item_label), str3));
                    }
                }
            }
            // Split payments are read in states 1 and 2 only.
            if (receiptState != 0 && receipt.details.splitInfo != null) {
                setSplitItems(receipt.details.splitInfo.splitItems);
            }
        }
        // State 1 needs at least two split payments; with fewer, the whole receipt is replaced by
        // the general error.
        if (receiptState == 1) {
            if (collectedItems != null && collectedItems.size() > 1) {
                summaryView.setVisibility(View.GONE);
                bindSplitItems();
            } else {
                showError(getString(R.string.consumer_receipt_global_error));
            }
        }
        if (receiptState == 0) {
            // State 0 shows the empty-receipt error only when there are no items and no nonzero
            // balance.
            if (itemList == null || itemList.size() == 0 && (balance == null || balance.amount == 0L)) {
                showError(getString(R.string.consumer_receipt_empty_transactions));
            } else {
                contentView.setVisibility(View.GONE);
                bindItems();
            }
        }
        if (receiptState == 2) {
            bindItems();
            bindSplitItems();
        }
        PaymentInfo paymentSource = null;
        String address = null;
        Receipt receipt2 = getReceipt();
        if (receipt2.details != null) {
            if (receipt2.details.payment != null && receipt2.details.payment.sources != null && receipt2.details.payment.sources.length > 0) {
                paymentSource = receipt2.details.payment.sources[0];
            }
            // Prefers a card: if the first source has no card and a second source exists, the
            // second source is used instead, whether or not it has a card.
            if (paymentSource != null && paymentSource.card == null && receipt2.details.payment.sources.length > 1) {
                paymentSource = receipt2.details.payment.sources[1];
            }
            if (receipt2.details.merchant != null && receipt2.details.merchant.location != null) {
                address = ParcelReader.formatAddress(receipt2.details.merchant.location.address);
            }
        }
        if (paymentSource != null) {
            if (paymentSource.card != null) {
                cardText.setText(paymentSource.card.displayName);
            } else {
                cardText.setText(paymentSource.instrument.displayName);
            }
        }
        // A null address leaves the address view blank.
        addressText.setText(address);
    }

    private String formatDateRange(long date) {
        // Formats the same timestamp twice with two DateUtils flag sets and fills the two slots of
        // the date format string with them.
        return getString(R.string.consumer_receipt_transaction_date_format, DateUtils.formatDateTime(getContext(), date, 20), DateUtils.formatDateTime(getContext(), date, 1));
    }

    /**
     * Rebuilds collectedItems from scratch, one row per split with its time and amount, in the
     * order given.
     */
    private void setSplitItems(SplitItem[] splitItems) {
        collectedItems = new ArrayList<>();
        for (SplitItem splitItem : splitItems) {
            collectedItems.add(new ReceiptTransaction(this, formatDateRange(splitItem.time), CurrencyFormatter.formatAmount(splitItem.amount)));
        }
    }

    /**
     * An item counts as tax when any of its type codes is 4; an item with null types never counts.
     */
    private static boolean isTaxItem(ReceiptItem item) {
        if (item.types != null) {
            for (int type : item.types) {
                if (type == 4) {
                    return true;
                }
            }
        }
        return false;
    }
}
