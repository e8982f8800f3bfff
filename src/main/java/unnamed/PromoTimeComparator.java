/*
 * Orders promotions by ascending expirationTimeMillis, so zero expirations come first;
 * scheduleNextRefresh sorts with it before searching for the soonest future expiry.
 */
package unnamed;

import java.util.Comparator;

final class PromoTimeComparator implements Comparator<ConsumerPromotion> {
    PromoTimeComparator(final PromoManager promoManager) {
        super();
    }

    @Override
    public final int compare(final ConsumerPromotion consumerPromotion, final ConsumerPromotion consumerPromotion2) {
        if (consumerPromotion.expirationTimeMillis < consumerPromotion2.expirationTimeMillis) {
            return -1;
        }
        if (consumerPromotion.expirationTimeMillis == consumerPromotion2.expirationTimeMillis) {
            return 0;
        }
        return 1;
    }
}
