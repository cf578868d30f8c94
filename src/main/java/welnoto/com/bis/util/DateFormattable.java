/*
 * Converts between Date and "yyyy-MM-dd" strings and renders a long readable date string, all with
 * an Indonesian locale. Implementers inherit default methods that forward to static DefaultImpls
 * helpers. Each call builds its own SimpleDateFormat, so no formatter instance is shared between
 * calls or threads. A parse failure escapes formatDate as the original ParseException.
 */
package welnoto.com.bis.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public interface DateFormattable {
    default Date formatDate(String dateString) { return DefaultImpls.formatDate(this, dateString); }

    default String formatForServer(Date date) { return DefaultImpls.formatForServer(this, date); }

    default String formatReadableDateString(Date date) { return DefaultImpls.formatReadableDateString(this, date); }

    final class DefaultImpls {
        public static Date formatDate(DateFormattable $this, String dateString) {
            try {
                Intrinsics.checkParameterIsNotNull(dateString, "dateString");
                Locale locale = new Locale("id", "ID", "ID");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
                // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls
                // over instead of failing. Text after a valid leading date is ignored.
                Date result = sdf.parse(dateString);
                Intrinsics.checkExpressionValueIsNotNull(result, "sdf.parse(dateString)");
                return result;
            } catch (ParseException e) {
                // sneakyThrow always throws, so this outer throw is never reached; it only lets
                // the method end without a return value.
                throw sneakyThrow(e);
            }
        }

        public static String formatForServer(DateFormattable $this, Date date) {
            Intrinsics.checkParameterIsNotNull(date, "date");
            Locale locale = new Locale("id", "ID", "ID");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
            // Any Date formats to exactly ten characters, with the year, month and day
            // zero-padded.
            String result = sdf.format(date);
            Intrinsics.checkExpressionValueIsNotNull(result, "sdf.format(date)");
            return result;
        }

        public static String formatReadableDateString(DateFormattable $this, Date date) {
            Intrinsics.checkParameterIsNotNull(date, "date");
            Locale locale = new Locale("id", "ID", "ID");
            // Output has the form "<weekday> , <dd> <month> <yyyy>"; weekday and month names are
            // spelled out in Indonesian from the locale.
            SimpleDateFormat sdfInner = new SimpleDateFormat("EEEE , dd MMMM yyyy", locale);
            String result = sdfInner.format(date);
            Intrinsics.checkExpressionValueIsNotNull(result, "sdfInner.format(date)");
            return result;
        }

        // rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original exception object is thrown
            // unchanged.
            throw (T) thrown;
        }
    }
}
