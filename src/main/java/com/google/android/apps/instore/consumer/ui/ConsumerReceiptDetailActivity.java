/*
 * Shows the details of one receipt, either from a Receipt passed in the launching intent or by
 * finding a transaction id in the shared ReceiptManager's receipt list once the manager reports it
 * has loaded. While the activity is resumed, a ReceiptDetailReceiver is registered for the
 * manager's update action, and refreshState runs on every resume to pick up changes. refreshState
 * also offers a survey when the receipt's merchant id maps to a survey id in a map parsed from a
 * config flag. The survey callbacks then move the user through an ask-questions dialog and a
 * bottom sheet.
 */
package com.google.android.apps.instore.consumer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.common.InstoreLogger;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppSettingsProvider;
import unnamed.ArrayMap;
import unnamed.AskQuestionsFragment;
import unnamed.AskQuestionsListener;
import unnamed.QuestionState;
import unnamed.BottomSheetFragment;
import unnamed.CommonBaseActivity;
import unnamed.ConfigFlag;
import unnamed.FinishListener;
import unnamed.HatsHelper;
import unnamed.HatsListener;
import unnamed.MessageDialogFragment;
import unnamed.ParcelReader;
import unnamed.Receipt;
import unnamed.ReceiptDetailFragment;
import unnamed.ReceiptDetailReceiver;
import unnamed.ReceiptManager;
import unnamed.ToolbarHelper;

public class ConsumerReceiptDetailActivity extends CommonBaseActivity
    implements HatsListener, AskQuestionsListener, FinishListener {

  /**
   * The flag value is a comma-separated list that alternates merchant id and survey id, and
   * onCreate parses it in pairs.
   */
  private static final ConfigFlag<String> merchantSurveyMapFlag =
      ConfigFlag.create("instore.consumer.ui.consumer_receipt_detail_activity.merchant_id_to_survey_map",
          "McDonald's,YOUR_SURVEY_ID");
  /**
   * Static, so it is parsed once and shared by every instance. It stays null when the flag has an
   * odd number of entries, which turns the survey check in refreshState off and makes the next
   * onCreate try parsing again.
   */
  private static Map<String, String> merchantSurveyMap;

  private static final String ACCOUNT_NAME_EXTRA = "accountName";
  private static final String PARAM_TRANSACTION_ID = "transactionId";
  private static final String STATE_TRANSACTION = "consumerReceiptDetail";
  private static final String TAG = "ConsumerReceiptDetailActivity";
  private ReceiptDetailFragment receiptFragment;
  private String transactionId;
  private Receipt receiptDetail;
  private ReceiptManager receiptManager;
  private ProgressBar progressBar;
  /**
   * Registered in onResume and unregistered in onPause, so the activity only hears receipt-manager
   * updates while it is in the foreground.
   */
  private BroadcastReceiver receiptUpdateReceiver = new ReceiptDetailReceiver(this);
  /**
   * True between onResume and onPause. refreshState and onSurveyReady do nothing while it is
   * false.
   */
  private boolean resumed;

  /**
   * With only an id, the receipt is looked up later by refreshState once ReceiptManager reports it
   * has loaded.
   */
  public static Intent newIntent(Context context, String accountName, String transactionId) {
    Intent intent = new Intent(context, ConsumerReceiptDetailActivity.class);
    intent.putExtra(PARAM_TRANSACTION_ID, transactionId);
    intent.putExtra(ACCOUNT_NAME_EXTRA, accountName);
    return intent;
  }

  /**
   * Carries the whole receipt, so onCreate can show it right away without waiting for the manager.
   */
  public static Intent newIntent(Context context, Receipt response) {
    Intent intent = new Intent(context, ConsumerReceiptDetailActivity.class);
    ParcelReader.putParcelable(intent, STATE_TRANSACTION, response);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.consumer_receipt_detail_activity);
    progressBar = (ProgressBar) findViewById(R.id.google_shared_detail_progress_bar);
    receiptDetail = ParcelReader.getParcelable(getIntent(), STATE_TRANSACTION, Receipt.class);
    receiptManager = ReceiptManager.getInstance(this);
    // A receipt in the intent takes priority. In that case transactionId stays null, which is
    // harmless because refreshState returns before the id lookup once the fragment exists.
    if (receiptDetail != null) {
      showReceipt(receiptDetail);
    } else {
      transactionId = getIntent().getStringExtra(PARAM_TRANSACTION_ID);
    }
    if (merchantSurveyMap == null) {
      // For example, "m1,s1,m2,s2" splits into four entries and maps m1 to s1 and m2 to s2.
      // "m1,s1,m2" has three entries, so it is logged as an error and no map is built.
      String[] split = TextUtils.split(merchantSurveyMapFlag.get(), ",");
      if (split.length % 2 != 0) {
        String value = merchantSurveyMapFlag.get();
        InstoreLogger.logError(TAG, new StringBuilder(String.valueOf(value).length()
            + 44).append("bad value for merchant id to survey flag:").append(value).toString());
      } else {
        merchantSurveyMap = new ArrayMap<>(split.length / 2);
        for (int i = 0; i < split.length; i += 2) {
          merchantSurveyMap.put(split[i], split[i + 1]);
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
    AppSettingsProvider.getInstance(this)
                       .registerReceiver(receiptUpdateReceiver,
            new IntentFilter("com.google.android.apps.instore.consumer.managers.ReceiptManager.ACTION_RECEIPT_MANAGER_UPDATE"));
    refreshState();
  }

  @Override
  public void onPause() {
    resumed = false;
    AppSettingsProvider.getInstance(this).unregisterReceiver(receiptUpdateReceiver);
    super.onPause();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
  }

  /**
   * Creates and attaches the fragment only on the first call. Later calls reuse it, replace its
   * receipt and redraw its children.
   */
  private void showReceipt(Receipt response) {
    if (receiptFragment == null) {
      receiptFragment = new ReceiptDetailFragment();
      getSupportFragmentManager().beginTransaction().replace(R.id.google_shared_container,
          receiptFragment).commit();
    }

    receiptFragment.receipt = response;
    receiptFragment.refreshChildFragments();
  }

  public final void refreshState() {
    if (!resumed) return;
    // Every link in the receipt-to-merchant chain is null-checked. The survey check runs on every
    // refresh, including after a receipt is already shown.
    if (merchantSurveyMap != null
        && receiptDetail != null && receiptDetail.header != null
        && receiptDetail.header.store != null
        && receiptDetail.header.store.merchant != null
        && receiptDetail.header.store.merchant.id != null) {
      String merchantId = receiptDetail.header.store.merchant.id;
      String surveyId = merchantSurveyMap.get(merchantId);
      if (!TextUtils.isEmpty(surveyId)) {
        HatsHelper.getOrCreateForActivity(this).showSurvey(this, surveyId);
      }
    }
    // Once a receipt is shown, the loading indicator, error dialog and id lookup below are
    // skipped.
    if (receiptFragment != null) {
      return;
    }

    // Manager states: 1 = loading, 2 = loaded, 3 = error.
    boolean isLoading = (receiptManager.state == 1);
    progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    if (receiptManager.state == 3 && resumed) {
      MessageDialogFragment.showMessageRes(this, R.string.loading_error,
          R.string.error_loading_receipts);
    }

    // Only the loaded state (2) continues to the lookup. Loading and error states stop here after
    // updating the progress bar and dialog.
    if (receiptManager.state != 2) {
      return;
    }
    receiptManager.receipts = Collections.unmodifiableList(receiptManager.receipts);
    // Linear search in which the first receipt with an equal transaction id wins. If transactionId
    // is null, equals never matches, so match stays null and the error dialog is shown.
    Receipt match = null;
    Iterator<Receipt> iterator = receiptManager.receipts.iterator();
    while (iterator.hasNext()) {
      Receipt receipt = iterator.next();
      if (receipt.header.transactionId.equals(transactionId)) {
        match = receipt;
        break;
      }
    }
    receiptDetail = match;
    // A loaded list that does not contain the id is reported as a details error rather than a
    // loading error.
    if (receiptDetail == null) {
      MessageDialogFragment.showMessageRes(this, R.string.error,
          R.string.error_loading_receipt_details);
      return;
    }
    showReceipt(receiptDetail);
  }

  @Override
  public final void onFinished() {
    finish();
  }

  @Override
  public final void onSurveyReady() {
    // A survey that becomes ready while the activity is paused is dropped without showing the
    // questions dialog.
    if (resumed) {
      QuestionState config = QuestionState.ASK_FOR_HATS;
      AskQuestionsFragment f = AskQuestionsFragment.newInstance(config);
      f.show(getSupportFragmentManager(), AskQuestionsFragment.TAG);
    }
  }

  @Override
  public final void onSurveyClosed() {
    // Closes the bottom sheet that onAskQuestionsSkipped may have opened. If the sheet was never
    // shown, it does nothing.
    BottomSheetFragment fragment =
        (BottomSheetFragment) getSupportFragmentManager().findFragmentByTag(
            BottomSheetFragment.TAG);
    if (fragment != null) {
      fragment.dismiss();
    }
  }

  @Override
  public final void onAskQuestionsDone() {
    ((AskQuestionsFragment) getSupportFragmentManager().findFragmentByTag(
        AskQuestionsFragment.TAG)).dismiss();
  }

  @Override
  public final void onAskQuestionsSkipped() {
    // Skipping the questions opens the bottom sheet, which onSurveyClosed later dismisses by the
    // same tag.
    new BottomSheetFragment().show(getSupportFragmentManager(), BottomSheetFragment.TAG);
  }

  @Override
  public final void onAskQuestionsBack() {
    HatsHelper.resetSurvey();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.receipt_detail_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // ToolbarHelper gets the first chance to handle the item, and the superclass handles it only
    // if the helper returns false.
    return ToolbarHelper.onOptionsItemSelected(this, item)
        || super.onOptionsItemSelected(item);
  }
}
