/*
 * Creates a new PrecomputedText.Params.Builder seeded with the given TextPaint on each call.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextParams {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
