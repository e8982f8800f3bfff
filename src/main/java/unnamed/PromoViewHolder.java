/*
 * Holds the views of one promo card and the promotion last bound to it. PromoAdapter fills the
 * fields in onBindViewHolder; when the adapter has a click listener, a click passes the bound
 * promotion, possibly null, to that listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

public final class PromoViewHolder extends RecyclerHolder
        implements View.OnClickListener {
  private PromoAdapter adapter;
  final TextView dateView;
  final ImageView placeholderView;
  final ImageView imageView;
  final TextView priceView;
  final TextView headlineView;
  final TextView subtitleView;
  final TextView detailView;
  final View badgeRow;
  /**
   * Written by PromoAdapter.onBindViewHolder on each bind; null for the placeholder card.
   */
  ConsumerPromotion promo;

  @Override
  public final void onClick(View view)
  {
    if (this.adapter.clickListener != null)
      this.adapter.clickListener.onPromoClick(this.promo);
  }

  public PromoViewHolder(PromoAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;

    dateView = (TextView)view.findViewById(R.id.date);
    priceView = (TextView)view.findViewById(R.id.price);
    imageView = (ImageView)view.findViewById(R.id.image);
    placeholderView = (ImageView)view.findViewById(R.id.placeholder);
    badgeRow = view.findViewById(R.id.badge_row);
    headlineView = (TextView)view.findViewById(R.id.headline);
    subtitleView = (TextView)view.findViewById(R.id.subtitle);
    detailView = (TextView)view.findViewById(R.id.detail);

    // Without a listener the card gets no click handler, so in detail view it is not clickable.
    if (adapter.clickListener != null)
      view.setOnClickListener(this);
  }
}
