package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws a caption: the upper one (drawTextVariant) at the top of the canvas, the bottom one
 * (drawText) at its bottom, centred, in the style of its type, with an outline. Sizes are scaled
 * by dpi / 160 and a text too wide for the canvas is made smaller.
 */
public final class TextRenderer {

    public static void drawTextVariant(Canvas canvas, String text, int color, int size, int type, int borderColor, int borderSize, int dpi) {
        draw(canvas, text, color, size, type, borderColor, borderSize, dpi, true);
    }

    public static void drawText(Canvas canvas, String text, int color, int size, int type, int borderColor, int borderSize, int dpi) {
        draw(canvas, text, color, size, type, borderColor, borderSize, dpi, false);
    }

    static Typeface typefaceOf(int type) {
        ItemType[] types = ItemType.values();
        return types[Math.max(0, Math.min(type, types.length - 1))].getTypeface();
    }

    private static void draw(Canvas canvas, String text, int color, int size, int type, int borderColor, int borderSize, int dpi, boolean top) {
        if (text == null || text.isEmpty()) {
            return;
        }
        float scale = dpi / 160f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typefaceOf(type));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * scale);
        float stroke = borderSize * scale / 2f;
        float maxWidth = canvas.getWidth() - 2 * stroke - 4 * scale;
        float width = paint.measureText(text);
        if (width > maxWidth && maxWidth > 0) {
            paint.setTextSize(paint.getTextSize() * maxWidth / width);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float margin = stroke + 4 * scale;
        float x = canvas.getWidth() / 2f;
        float y = top ? margin - fm.ascent : canvas.getHeight() - margin - fm.descent;
        if (borderSize > 0) {
            Paint border = new Paint(paint);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeJoin(Paint.Join.ROUND);
            border.setStrokeWidth(2 * stroke);
            border.setColor(borderColor);
            canvas.drawText(text, x, y, border);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
    }
}
