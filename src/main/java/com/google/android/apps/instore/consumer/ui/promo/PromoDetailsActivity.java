/*
 * Opens a single promotion's details: createIntent packs the ConsumerPromotion into the intent
 * under "EXTRA_PROMO", and onCreate reads it back and shows it in a PromoFragment beneath a
 * toolbar.
 */
package com.google.android.apps.instore.consumer.ui.promo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.android.apps.instore.consumer.R;

import unnamed.CommonBaseActivity;
import unnamed.ConsumerPromotion;
import unnamed.ParcelReader;
import unnamed.PromoFragment;
import unnamed.ToolbarHelper;

/**
 * Renders detailed view of promotion.
 */
public class PromoDetailsActivity extends CommonBaseActivity {
  /**
   * Create an intent to start {@link PromoDetailsActivity}.
   */
  public static Intent createIntent(Context context, ConsumerPromotion promoFragmentData) {
    // A null promotion is rejected here, before any intent is built.
    if (promoFragmentData == null) {
      throw new IllegalArgumentException("promo cannot be empty");
    }
    Intent intent = new Intent(context, PromoDetailsActivity.class);
    ParcelReader.putParcelable(intent, "EXTRA_PROMO", promoFragmentData);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.consumer_promodetailsactivity);
    ToolbarHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar));

    Intent intent = getIntent();
    ConsumerPromotion promo = ParcelReader.getParcelable(intent, "EXTRA_PROMO", ConsumerPromotion.class);
    setTitle(R.string.promo_details_title);

    // After recreation the fragment manager already restores the fragment in R.id.container, so a
    // new PromoFragment is added only on first creation, avoiding a duplicate.
    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, PromoFragment.newInstance(promo, true))
          .commit();
    }
  }
}
