/*
 * Shows one promotion as a single card, outside any list. newInstance stores the promotion and a
 * detail-view flag in the arguments; onCreateView reads them back, builds a PromoAdapter over a
 * one-element array or null, and binds a PromoViewHolder at position 0 directly. Outside detail
 * view the fragment is its own click listener, and a click opens either the promotion's details
 * or, for the placeholder, the welcome screens, logging an analytics event first.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.onboarding.welcome.WarmWelcomeActivity;
import com.google.android.apps.instore.consumer.ui.promo.PromoDetailsActivity;

public class PromoFragment extends BaseFragment implements PromoClickListener
{
  public static final String TAG = PromoFragment.class.getCanonicalName();
  private boolean inDetailView;

  public static PromoFragment newInstance(ConsumerPromotion promo)
  {
    return newInstance(promo, false);
  }

  public static PromoFragment newInstance(ConsumerPromotion promo, boolean inDetailView)
  {
    PromoFragment fragment = new PromoFragment();
    Bundle args = new Bundle();
    // A null promo is left out of the arguments, so getPromo returns null and the placeholder card
    // is shown.
    if (promo != null) {
      ParcelReader.putParcelable(args, "promo", promo);
    }
    args.putBoolean("inDetailView", inDetailView);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    inDetailView = getArguments().getBoolean("inDetailView", false);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    ConsumerPromotion promo = getPromo();
    // A missing promo becomes a null array, which the adapter still counts as one placeholder row.
    ConsumerPromotion[] promos = promo == null ? null : new ConsumerPromotion[] { promo };
    TabsHost tabsHost = ParcelReader.findListener(this, TabsHost.class);
    // The click listener is passed only outside detail view, which makes the card clickable and
    // hides its badge row. The TabsHost getTab() value is used as the background color, and 0 is
    // used when no host is found.
    PromoAdapter promoAdapter = new PromoAdapter(promos, !inDetailView ? this : null, (tabsHost != null) ? tabsHost.getTab() : 0);

    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_promo, group, false);

    PromoViewHolder promoViewHolder = new PromoViewHolder(promoAdapter, view);

    // A zero color leaves the price view's background from the layout untouched.
    if (promoAdapter.backgroundColor != 0) {
      GradientDrawable background = new GradientDrawable();
      background.setColor(promoAdapter.backgroundColor);
      background.setShape(1);
      promoViewHolder.priceView.setBackground(background);
    }
    // The holder is bound without a RecyclerView, so position 0 selects the only promo or the
    // placeholder.
    promoAdapter.bindViewHolder(promoViewHolder, 0);
    return promoViewHolder.itemView;
  }

  public final ConsumerPromotion getPromo()
  {
    return ParcelReader.getParcelable(getArguments(), "promo", ConsumerPromotion.class);
  }

  @Override
  public final void onPromoClick(ConsumerPromotion promo)
  {
    // A null promo means the placeholder card was clicked; its analytics label comes from a string
    // resource because there is no headline.
    if (promo != null)
    {
      AnalyticsHelper.trackEvent(getActivity(), "ui_action", "homepage_item_press", promo.headline, null);
      startActivity(PromoDetailsActivity.createIntent(getActivity(), promo));
    }
    else
    {
      AnalyticsHelper.trackEvent(getActivity(), "ui_action", "homepage_item_press", getString(R.string.ac_placeholder_promo), null);
      startActivity(WarmWelcomeActivity.createIntent(getActivity(), false));
    }
  }
}
