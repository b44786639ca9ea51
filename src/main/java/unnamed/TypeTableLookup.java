/*
 * Resolves entries of the part tables: one neutral table for type 1, and one table per gender for
 * types 2 to 9. Each table is read through a byte order array. A position picks an order entry,
 * and that entry names a table row. findIndex maps a column-2 value back to a position, and
 * getCount returns the count field for the chosen table. lookupCore and its three wrappers read
 * column 0, 1 or 2 at a position. Gender 0 selects BoyTable and gender 1 selects GirlTable, and
 * types 7 to 9 share the accessories table. An unknown gender, or an unknown type for a known
 * gender, throws. DEFAULT_CONFIG is the only field not declared final.
 */
package unnamed;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class TypeTableLookup {
    /**
     * Log tag used when findIndex finds no match.
     */
    public static final String TAG = "TypeTableLookup";
    @NonNull
    public static Bitmap.Config DEFAULT_CONFIG = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;

    /**
     * Maps externalId to a position in the selected indices array, not to a table row. Type 1
     * always uses the neutral table, whatever the gender. Types 7 to 9 share the accessories table. Any
     * other type or gender throws.
     */
    public static int findIndex(int gender, int type, int externalId) {
        byte[] indices;
        int[][] table;
        // Type 1 is tested before gender, so gender is never checked for it. For example,
        // findIndex(5, 1, x) does not throw.
        if (1 == type) {
            table = NeutralTable.backgroundTable;
            indices = NeutralTable.backgroundOrder;
        } else if (gender == 0) {
            switch (type) {
                case 2:
                    table = BoyTable.skinTable;
                    indices = BoyTable.skinOrder;
                    break;
                case 3:
                    table = BoyTable.bodyTable;
                    indices = BoyTable.bodyOrder;
                    break;
                case 4:
                    table = BoyTable.headTable;
                    indices = BoyTable.headOrder;
                    break;
                case 5:
                    table = BoyTable.hairTable;
                    indices = BoyTable.hairOrder;
                    break;
                case 6:
                    table = BoyTable.legsTable;
                    indices = BoyTable.legsOrder;
                    break;
                case 7:
                case 8:
                case 9:
                    table = BoyTable.accessoriesTable;
                    indices = BoyTable.accessoriesOrder;
                    break;
                default:
                    // Locale.getDefault() means the type number is formatted with the device's
                    // default locale digits.
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else if (1 == gender) {
            switch (type) {
                case 2:
                    table = GirlTable.skinTable;
                    indices = GirlTable.skinOrder;
                    break;
                case 3:
                    table = GirlTable.bodyTable;
                    indices = GirlTable.bodyOrder;
                    break;
                case 4:
                    table = GirlTable.headTable;
                    indices = GirlTable.headOrder;
                    break;
                case 5:
                    table = GirlTable.hairTable;
                    indices = GirlTable.hairOrder;
                    break;
                case 6:
                    table = GirlTable.legsTable;
                    indices = GirlTable.legsOrder;
                    break;
                case 7:
                case 8:
                case 9:
                    table = GirlTable.accessoriesTable;
                    indices = GirlTable.accessoriesOrder;
                    break;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else {
            throw new RuntimeException(String.format(Locale.getDefault(), "unknown gender! (%d)", Integer.valueOf(gender)));
        }
        // Each indices entry names a table row. Entries are Java bytes, so a value above 127
        // becomes a negative row and throws. The first match wins when rows share a column 2
        // value. Column 2 is compared here without the & 255 that lookupExternalId applies.
        for (int i = 0; i < indices.length; i++) {
            // Since lookupExternalId masks with & 255 and this comparison does not, findIndex(g,
            // t, lookupExternalId(g, t, i)) gives back i only when the stored column-2 value lies
            // in 0 to 255. It also requires that no earlier position holds the same value.
            if (table[indices[i]][2] == externalId) {
                return i;
            }
        }
        // No entry matched: log and fall back to the first index.
        Logger.error(TAG, options -> buildErrorMessage(gender, type, externalId, options));
        return 0;
    }

    /**
     * Uses the same gender and type dispatch as findIndex but returns a count field. An unknown
     * gender throws IllegalArgumentException here, without the gender in the message.
     */
    public static int getCount(int gender, int type) {
        if (1 == type) {
            return NeutralTable.backgroundCount;
        }
        if (gender == 0) {
            switch (type) {
                case 2:
                    return BoyTable.skinCount;
                case 3:
                    return BoyTable.bodyCount;
                case 4:
                    return BoyTable.headCount;
                case 5:
                    return BoyTable.hairCount;
                case 6:
                    return BoyTable.legsCount;
                case 7:
                case 8:
                case 9:
                    return BoyTable.accessoriesCount;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else if (1 == gender) {
            switch (type) {
                case 2:
                    return GirlTable.skinCount;
                case 3:
                    return GirlTable.bodyCount;
                case 4:
                    return GirlTable.headCount;
                case 5:
                    return GirlTable.hairCount;
                case 6:
                    return GirlTable.legsCount;
                case 7:
                case 8:
                case 9:
                    return GirlTable.accessoriesCount;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else {
            throw new IllegalArgumentException("Something went very wrong!");
        }
    }

    /**
     * Picks the same table and order pair as findIndex, then reads table[indices[index]][column].
     * For example, index 3 with indices[3] equal to 7 and column 2 reads table[7][2]. An index or
     * column outside the arrays throws ArrayIndexOutOfBoundsException, and an order byte above 127
     * becomes a negative row and throws too.
     */
    public static int lookupCore(int gender, int type, int index, int column) {
        int[][] table;
        byte[] indices;
        if (1 == type) {
            table = NeutralTable.backgroundTable;
            indices = NeutralTable.backgroundOrder;
        } else if (gender == 0) {
            switch (type) {
                case 2:
                    table = BoyTable.skinTable;
                    indices = BoyTable.skinOrder;
                    break;
                case 3:
                    table = BoyTable.bodyTable;
                    indices = BoyTable.bodyOrder;
                    break;
                case 4:
                    table = BoyTable.headTable;
                    indices = BoyTable.headOrder;
                    break;
                case 5:
                    table = BoyTable.hairTable;
                    indices = BoyTable.hairOrder;
                    break;
                case 6:
                    table = BoyTable.legsTable;
                    indices = BoyTable.legsOrder;
                    break;
                case 7:
                case 8:
                case 9:
                    table = BoyTable.accessoriesTable;
                    indices = BoyTable.accessoriesOrder;
                    break;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else if (1 == gender) {
            switch (type) {
                case 2:
                    table = GirlTable.skinTable;
                    indices = GirlTable.skinOrder;
                    break;
                case 3:
                    table = GirlTable.bodyTable;
                    indices = GirlTable.bodyOrder;
                    break;
                case 4:
                    table = GirlTable.headTable;
                    indices = GirlTable.headOrder;
                    break;
                case 5:
                    table = GirlTable.hairTable;
                    indices = GirlTable.hairOrder;
                    break;
                case 6:
                    table = GirlTable.legsTable;
                    indices = GirlTable.legsOrder;
                    break;
                case 7:
                case 8:
                case 9:
                    table = GirlTable.accessoriesTable;
                    indices = GirlTable.accessoriesOrder;
                    break;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else {
            throw new IllegalArgumentException("Something went very wrong!");
        }
        return table[indices[index]][column];
    }

    public static int lookupPartDrawable(int gender, int type, int index) {
        return lookupCore(gender, type, index, 0);
    }

    public static int lookupExternalId(int gender, int type, int index) {
        // Keeps only the low 8 bits. A stored 300 gives 44, and a stored -1 gives 255.
        return lookupCore(gender, type, index, 2) & 255;
    }

    public static int lookupThumbnail(int gender, int type, int index) {
        return lookupCore(gender, type, index, 1);
    }

    /**
     * Any gender other than 0 prints as girl, and options is not read. For example, (0, 5, 12)
     * gives "Something went very wrong! gender=boy type=5 externalId=12".
     */
    public static String buildErrorMessage(int gender, int type, int externalId, Unit options) {
        StringBuilder sb = new StringBuilder();
        sb.append("Something went very wrong! gender=");
        sb.append(gender == 0 ? "boy" : "girl");
        sb.append(" type=");
        sb.append(type);
        sb.append(" externalId=");
        sb.append(externalId);
        return sb.toString();
    }
}
