/*
 * Formats an int with the default locale's digit grouping.
 */
package unnamed;

import java.text.NumberFormat;

public final class TextUtils2 {
    public static String formatInt(int value) {
        // For example, 1234567 gives 1,234,567 under an English locale.
        return NumberFormat.getIntegerInstance().format(value);
    }
}
