/*
 * Receives the promotion bound to a clicked card; it is null when the placeholder card was
 * clicked.
 */
package unnamed;

public interface PromoClickListener
{
  public abstract void onPromoClick(ConsumerPromotion promo);
}
