/*
 * Wraps the given enum array in an ArrayEnumEntryList after passing it to Intrinsics.e under the
 * name "entries".
 */
package unnamed;

import androidx.annotation.NonNull;

public final class EnumEntriesFactory {
    @NonNull
    public static final <E extends Enum<E>> EnumEntryList<E> enumEntries(@NonNull E[] entries) {
        Intrinsics.e(entries, "entries");
        return new ArrayEnumEntryList<>(entries);
    }
}
