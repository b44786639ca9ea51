package unnamed;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.preference.Preference;

public final class NullUtils {
    public static <T> T orDefault(@Nullable T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** Runs the block with the preference when there is one. */
    public static <T extends Preference> void ifNotNull(@Nullable T value, Consumer<? super T> block) {
        if (value != null) {
            block.accept(value);
        }
    }
}
