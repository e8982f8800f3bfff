package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.ui.promo.PromoDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 33: the promotions refresh and a promotion's details. */
public class PromotionsTest extends AppTestCase {
  static final String ME = "shopper@example.com";

  public static boolean shows(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shows(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void refreshCachesPromotionsAndTheDetailShowsOne() throws Exception {
    LocalBackend.setUpConsumer(context, ME);
    PromoManager promos = PromoManager.getInstance(context);
    promos.savePromos(null);
    EventService.startOperation(context, 19);
    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // Cached, and the refresh alarm set for the first expiry.
    assertTrue(LocalBackend.runUntil(() -> promos.loadPromos() != null
        && shadowOf(alarms).getNextScheduledAlarm() != null, 5000));
    List<ConsumerPromotion> cached = promos.loadPromos();
    assertEquals(2, cached.size());
    ConsumerPromotion latte = cached.get(0);
    assertEquals("Latte of the week", latte.headline);
    assertTrue(latte.expirationTimeMillis > System.currentTimeMillis());

    PromoDetailsActivity detail = Robolectric.buildActivity(PromoDetailsActivity.class,
        PromoDetailsActivity.createIntent(context, latte)).setup().get();
    assertTrue(shows(detail.getWindow().getDecorView(), "Latte of the week"));
  }

  @Test
  public void accountNotWhitelistedGetsNoPromotions() throws Exception {
    LocalBackend.addAccount(context, ME, false);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    consumer.setAccount(ME, false, false);
    assertTrue(LocalBackend.runUntil(() -> !consumer.isWhitelisted(), 5000));
    PromoManager promos = PromoManager.getInstance(context);
    promos.savePromos(new ConsumerPromotion[0]);
    EventService.startOperation(context, 19);
    assertTrue(LocalBackend.runUntil(() -> promos.loadPromos() == null, 5000));
  }

  @Test
  public void moneyPriceKeepsItsFraction() {
    ConsumerPromotion priced = new ConsumerPromotion();
    priced.prices = new PromoPrice[] {new PromoPrice()};
    priced.prices[0].money = new Money();
    priced.prices[0].money.amount = 2500000L;
    PromoAdapter adapter = new PromoAdapter(new ConsumerPromotion[] {priced}, null, 0);
    RecyclerHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
    adapter.onBindViewHolder(row, 0);
    assertEquals("$2.50", ((TextView) row.itemView.findViewById(R.id.price)).getText().toString());
  }

  @Test
  public void rowReboundToAPromotionWithoutPricesShowsNoPrice() {
    ConsumerPromotion priced = new ConsumerPromotion();
    priced.prices = new PromoPrice[] {new PromoPrice()};
    priced.prices[0].points = 50;
    ConsumerPromotion plain = new ConsumerPromotion();
    plain.imageUrl = null;
    PromoAdapter adapter = new PromoAdapter(new ConsumerPromotion[] {priced, plain}, null, 0);
    RecyclerHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
    adapter.onBindViewHolder(row, 0);
    adapter.onBindViewHolder(row, 1);
    assertEquals(View.GONE, row.itemView.findViewById(R.id.price).getVisibility());
    assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.image).getVisibility());
  }
}
