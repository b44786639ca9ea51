/*
 * Shows the sixteen palette colours as tinted swatches in a grid built in onCreate, and marks the
 * one equal to the starting colour as selected. Tapping a swatch passes that view and its colour
 * to the listener, if one is set, and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Picks a colour from a palette; the picked colour goes to the listener and the dialog closes.
 */
public final class ColorDialog extends Dialog {
    static final int[] PALETTE = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF8BC34A,
            0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5,
            0xFF9C27B0, 0xFFE91E63, 0xFF795548, 0xFFFFCCBC};

    /**
     * Used only to choose the selected swatch; a colour outside the palette selects none.
     */
    @ColorInt
    private final int initialColor;
    @Nullable
    private ViewColorListener listener;

    public ColorDialog(Context context, @ColorInt int color) {
        super(context);
        this.initialColor = color;
    }

    public void setOnColorChangedListener(@Nullable ViewColorListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color);
        GridLayout grid = findViewById(R.id.color_grid);
        // Swatches are 48 dp square; at density 2.0 that is 96 px, with 12 px of padding on each
        // side.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (int color : PALETTE) {
            ImageView swatch = new ImageView(getContext());
            swatch.setImageDrawable(BitmapUtils.getTintedDrawable(getContext(), ColorAttrs.colorPreview, color));
            swatch.setPadding(size / 8, size / 8, size / 8, size / 8);
            swatch.setSelected(color == initialColor);
            // The ARGB value in hex serves as the spoken label, e.g. white gives #FFFFFFFF.
            swatch.setContentDescription(String.format("#%08X", color));
            swatch.setOnClickListener(v -> onColorPicked(v, color));
            grid.addView(swatch, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
    }

    private void onColorPicked(View view, @ColorInt int color) {
        if (listener != null) {
            listener.onColorChanged(view, color);
        }
        // Closes even when no listener is set.
        dismiss();
    }
}
