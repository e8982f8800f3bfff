/*
 * Turns an amount in micros and an ISO currency code into a currency string for the default
 * locale. Each NumberFormat built is kept in a shared cache keyed on locale, currency and fraction
 * flag, so later calls with the same three values reuse it instead of configuring a new one.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class CurrencyFormatter {
    private static final BoundedCache<String, NumberFormat> formatCache = new BoundedCache<>(5);

    /**
     * Always shows fraction digits; Money supplies the micros and the currency code.
     */
    public static String formatAmount(Money money) {
        return formatCurrency(money.amount, money.currencyCode, true);
    }

    public static String formatCurrency(long micros, String currencyCode, boolean showFraction) {
        // Micros are millionths of a unit: 1234500000 becomes 1234.5, which en_US with USD prints
        // as $1,234.50.
        BigDecimal amount = (new BigDecimal(micros)).scaleByPowerOfTen(-6);
        Locale locale = Locale.getDefault();
        String localeName = locale.toString();
        String separator = String.valueOf("\u2063");
        String separatorEnd = String.valueOf("\u2063");
        // Cache key made of locale, currency code and fraction flag
        String cacheKey = (new StringBuilder(
                localeName.length() + 5 + separator.length() + currencyCode.length() + separatorEnd.length())
        )
                .append(localeName)
                .append(separator)
                .append(currencyCode)
                .append(separatorEnd)
                .append(showFraction)
                .toString();

        NumberFormat format = formatCache.get(cacheKey);
        if (format == null) {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know,
            // and nothing here catches it.
            Currency currency = Currency.getInstance(currencyCode);
            format = NumberFormat.getCurrencyInstance(locale);
            format.setGroupingUsed(true);
            format.setCurrency(currency);
            int fractionDigits = currency.getDefaultFractionDigits();
            if (!showFraction) {
                fractionDigits = 0;
            }
            // getDefaultFractionDigits is -1 for pseudo-currencies, and then the locale format's
            // own digits stay. Otherwise min and max are pinned equal, so 1234000000 micros with
            // showFraction false prints $1,234.
            if (fractionDigits >= 0) {
                format.setMaximumFractionDigits(fractionDigits);
                format.setMinimumFractionDigits(fractionDigits);
            }
            if (format instanceof DecimalFormat) {
                DecimalFormat decimalFormat = (DecimalFormat) format;
                DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
                symbols.setCurrencySymbol(currency.getSymbol(locale));
                decimalFormat.setDecimalFormatSymbols(symbols);
                // For English locales the negative subpattern becomes a minus sign in front of the
                // positive pattern, so minus five dollars prints as -$5.00 whatever negative form
                // the locale gave.
                if (locale.getLanguage().equalsIgnoreCase("en")) {
                    String positivePattern = decimalFormat.toPattern().split(";", 2)[0];
                    decimalFormat.applyPattern(positivePattern + ";-" + positivePattern);
                }
            }

            formatCache.put(cacheKey, format);
        }
        return format.format(amount);
    }
}
