/*
 * Binds an array of promotions to promo cards, one card per entry, and binds a single placeholder
 * card when the array is empty. onBindViewHolder fills headline, subtitle, an optional relative
 * date, and either a price with one superscripted character or a circular image. The click
 * listener does two jobs: PromoViewHolder makes cards clickable only when it is set, and the
 * detail badge row is shown only when it is null. PromoFragment also reads backgroundColor to
 * style the price view.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;

import java.util.Locale;

public final class PromoAdapter extends RecyclerAdapter {
  private ConsumerPromotion[] items;
  final PromoClickListener clickListener;
  final int backgroundColor;

  /**
   * When ParcelReader.isEmpty reports the array empty, one row is still counted so the placeholder
   * card appears.
   */
  @Override
  public final int getItemCount()
  {
    if (ParcelReader.isEmpty(items)) {
      return 1;
    }
    return items.length;
  }

  @Override
  public final RecyclerHolder onCreateViewHolder(ViewGroup group, int type) {
    LayoutInflater l = LayoutInflater.from(group.getContext());
    return new PromoViewHolder(this, l.inflate(R.layout.card_promo, group, false));
  }

  @Override
  public final void onBindViewHolder(RecyclerHolder holder, int position)
  {
    PromoViewHolder viewHolder = (PromoViewHolder)holder;
    ConsumerPromotion promo = null;
    // A position past the end of the array, or a null array, yields a null promo, which binds the
    // placeholder.
    if ((items != null) && (items.length > position)) {
      promo = items[position];
    }
    Context context = viewHolder.itemView.getContext();
    viewHolder.promo = promo;
    // The placeholder hides only the date and badge row and returns early, so every other view
    // keeps whatever it already showed.
    if (promo == null)
    {
      viewHolder.dateView.setVisibility(View.GONE);
      viewHolder.badgeRow.setVisibility(View.GONE);
      return;
    }
    viewHolder.headlineView.setText(Html.fromHtml(promo.headline));
    viewHolder.subtitleView.setText(Html.fromHtml(promo.subtitle));
    // A zero timestamp means no date is shown.
    if (promo.timestamp == 0L) {
      viewHolder.dateView.setVisibility(View.GONE);
    } else {
      viewHolder.dateView.setVisibility(View.VISIBLE);
      // The third argument is one day in milliseconds, the minimum resolution passed for the
      // relative span.
      viewHolder.dateView.setText(context.getString(R.string.card_promo_date,
              DateUtils.getRelativeTimeSpanString(promo.timestamp, System.currentTimeMillis(), 86400000L, 393216)));
    }

    viewHolder.placeholderView.setVisibility(View.GONE);
    // With no prices the card shows an image instead: a loaded URL drawable when imageUrl is set,
    // otherwise the placeholder drawable.
    if ((promo.prices == null) || (promo.prices.length <= 0)) {
      viewHolder.priceView.setVisibility(View.GONE);
      viewHolder.imageView.setVisibility(View.VISIBLE);
      if (promo.imageUrl != null) {
        UrlImageDrawable imageLoader2 = new UrlImageDrawable(context, R.drawable.image_placeholder);
        imageLoader2.loadUrl(promo.imageUrl);
        imageLoader2.circular = true;
        viewHolder.imageView.setImageDrawable(imageLoader2);
      } else {
        viewHolder.imageView.setImageResource(R.drawable.image_placeholder);
      }
    } else {
      viewHolder.priceView.setVisibility(View.VISIBLE);
      viewHolder.imageView.setVisibility(View.GONE);

      // Only the first price is displayed, even when the array holds several.
      PromoPrice price = promo.prices[0];
      String str;
      int i, j;
      // The money branch shrinks and raises the first character of the formatted string, index 0
      // to 1.
      if (price.money != null) {
        // Whole units show without a fraction, so 2000000 shows as "2" and 2500000 as "2.50".
        long micros = price.money.amount;
        str = context.getString(R.string.card_promo_price_money, micros % 1000000L == 0 ? String.valueOf(micros / 1000000L) : String.format(Locale.US, "%.2f", micros / 1000000d));
        i = 0;
        j = 1;
      } else {
        str = context.getString(R.string.card_promo_price_points, Integer.valueOf(price.points));
        // The points branch shrinks and raises the last character; for a formatted string of
        // length 7 the span covers index 6 to 7.
        i = str.length() - 1;
        j = str.length();
      }
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
      RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6F);
      SuperscriptSpan superscriptSpan = new SuperscriptSpan();
      spannableStringBuilder.setSpan(relativeSizeSpan, i, j, 18);
      spannableStringBuilder.setSpan(superscriptSpan, i, j, 18);

      viewHolder.priceView.setText(spannableStringBuilder);
    }

    // showDetail is 1 only when there is no click listener, which PromoFragment arranges for its
    // detail view.
    int showDetail = (this.clickListener == null) ? 1 : 0;
    viewHolder.badgeRow.setVisibility(
            (showDetail != 0) && (!TextUtils.isEmpty(promo.detail)) ? View.VISIBLE : View.GONE);
    if (promo.detail != null) {
      viewHolder.detailView.setText(promo.detail);
    }
    // Clickable cards, those with a listener, are passed to ParcelReader.announceAccessibility.
    if (showDetail == 0) {
      ParcelReader.announceAccessibility(viewHolder.itemView);
    }
  }

  public PromoAdapter(ConsumerPromotion[] items, PromoClickListener clickListener, int backgroundColor) {
    this.items = items;
    this.clickListener = clickListener;
    this.backgroundColor = backgroundColor;
  }
}
