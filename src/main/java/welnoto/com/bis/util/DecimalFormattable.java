/*
 * Formats an int price with grouping separators, through a default method backed by a static
 * helper.
 */
package welnoto.com.bis.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;

public interface DecimalFormattable {
    default String formatPrice(int price) { return DefaultImpls.formatPrice(this, price); }

    final class DefaultImpls {
        public static String formatPrice(DecimalFormattable $this, int price) {
            // Grouping symbols come from the default locale, so 150000 prints as "150,000" under
            // English and as "150.000" under Indonesian; there are no decimals.
            DecimalFormat formatter = new DecimalFormat("#,###");
            String result = formatter.format((double) price);
            Intrinsics.checkExpressionValueIsNotNull(result, "formatter.format(price.toDouble())");
            return result;
        }
    }
}
