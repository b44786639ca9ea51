package unnamed;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class TypeTableLookup {
    /**
     * Chosen once at class load from the SDK level. It is not final, so it can be reassigned.
     */
    public static final String TAG = "j61";
    @NonNull
    public static Bitmap.Config DEFAULT_CONFIG = Build.VERSION.SDK_INT < 28 ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;

    /**
     * Maps externalId to a position in the selected indices array, not to a table row. Type 1
     * always uses the neutral table, whatever the gender. Types 7 to 9 share the state table. Any
     * other type or gender throws.
     */
    public static int findIndex(int gender, int type, int externalId) {
        byte[] indices;
        int[][] table;
        if (1 == type) {
            table = NeutralTable.colorRoleTable;
            indices = NeutralTable.colorRoleEmpty;
        } else if (gender == 0) {
            switch (type) {
                case 2:
                    table = BoyTable.colorRoleTable;
                    indices = BoyTable.colorRoleEmpty;
                    break;
                case 3:
                    table = BoyTable.shapeTable;
                    indices = BoyTable.shapeEmpty;
                    break;
                case 4:
                    table = BoyTable.type4Table;
                    indices = BoyTable.type4Empty;
                    break;
                case 5:
                    table = BoyTable.type5Table;
                    indices = BoyTable.type5Empty;
                    break;
                case 6:
                    table = BoyTable.type6Table;
                    indices = BoyTable.type6Empty;
                    break;
                case 7:
                case 8:
                case 9:
                    table = BoyTable.stateTable;
                    indices = BoyTable.stateEmpty;
                    break;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else if (1 == gender) {
            switch (type) {
                case 2:
                    table = GirlTable.colorRoleTable;
                    indices = GirlTable.colorRoleEmpty;
                    break;
                case 3:
                    table = GirlTable.shapeTable;
                    indices = GirlTable.shapeEmpty;
                    break;
                case 4:
                    table = GirlTable.type4Table;
                    indices = GirlTable.type4Empty;
                    break;
                case 5:
                    table = GirlTable.type5Table;
                    indices = GirlTable.type5Empty;
                    break;
                case 6:
                    table = GirlTable.type6Table;
                    indices = GirlTable.type6Empty;
                    break;
                case 7:
                case 8:
                case 9:
                    table = GirlTable.stateTable;
                    indices = GirlTable.stateEmpty;
                    break;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else {
            throw new RuntimeException(String.format(Locale.getDefault(), "unknown gender! (%d)", Integer.valueOf(gender)));
        }
        // Each indices entry names a table row. Entries are Java bytes, so a value above 127
        // becomes a negative row and throws. The first match wins when rows share a column 2
        // value. Column 2 is compared here without the & 255 that lookupMasked applies.
        for (int i = 0; i < indices.length; i++) {
            if (table[indices[i]][2] == externalId) {
                return i;
            }
        }
        // No entry matched: log and fall back to the first index.
        Logger.error(TAG, options -> buildErrorMessage(gender, type, externalId, options));
        return 0;
    }

    /**
     * Returns the length constant for the same (gender, type) selection that findIndex uses. Here
     * an invalid gender throws IllegalArgumentException, not the RuntimeException that findIndex
     * throws.
     */
    public static int getTable(int gender, int type) {
        if (1 == type) {
            return NeutralTable.colorRoleEmptyLength;
        }
        if (gender == 0) {
            switch (type) {
                case 2:
                    return BoyTable.colorRoleEmptyLength;
                case 3:
                    return BoyTable.shapeEmptyLength;
                case 4:
                    return BoyTable.type4EmptyLength;
                case 5:
                    return BoyTable.type5EmptyLength;
                case 6:
                    return BoyTable.type6EmptyLength;
                case 7:
                case 8:
                case 9:
                    return BoyTable.stateEmptyLength;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else if (1 == gender) {
            switch (type) {
                case 2:
                    return GirlTable.colorRoleEmptyLength;
                case 3:
                    return GirlTable.shapeEmptyLength;
                case 4:
                    return GirlTable.type4EmptyLength;
                case 5:
                    return GirlTable.type5EmptyLength;
                case 6:
                    return GirlTable.type6EmptyLength;
                case 7:
                case 8:
                case 9:
                    return GirlTable.stateEmptyLength;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else {
            throw new IllegalArgumentException("Something went very wrong!");
        }
    }

    /**
     * index is a position in indices, and column picks the field in that row. An index outside
     * indices throws ArrayIndexOutOfBoundsException.
     */
    public static int lookupCore(int gender, int type, int index, int column) {
        int[][] table;
        byte[] indices;
        if (1 == type) {
            table = NeutralTable.colorRoleTable;
            indices = NeutralTable.colorRoleEmpty;
        } else if (gender == 0) {
            switch (type) {
                case 2:
                    table = BoyTable.colorRoleTable;
                    indices = BoyTable.colorRoleEmpty;
                    break;
                case 3:
                    table = BoyTable.shapeTable;
                    indices = BoyTable.shapeEmpty;
                    break;
                case 4:
                    table = BoyTable.type4Table;
                    indices = BoyTable.type4Empty;
                    break;
                case 5:
                    table = BoyTable.type5Table;
                    indices = BoyTable.type5Empty;
                    break;
                case 6:
                    table = BoyTable.type6Table;
                    indices = BoyTable.type6Empty;
                    break;
                case 7:
                case 8:
                case 9:
                    table = BoyTable.stateTable;
                    indices = BoyTable.stateEmpty;
                    break;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else if (1 == gender) {
            switch (type) {
                case 2:
                    table = GirlTable.colorRoleTable;
                    indices = GirlTable.colorRoleEmpty;
                    break;
                case 3:
                    table = GirlTable.shapeTable;
                    indices = GirlTable.shapeEmpty;
                    break;
                case 4:
                    table = GirlTable.type4Table;
                    indices = GirlTable.type4Empty;
                    break;
                case 5:
                    table = GirlTable.type5Table;
                    indices = GirlTable.type5Empty;
                    break;
                case 6:
                    table = GirlTable.type6Table;
                    indices = GirlTable.type6Empty;
                    break;
                case 7:
                case 8:
                case 9:
                    table = GirlTable.stateTable;
                    indices = GirlTable.stateEmpty;
                    break;
                default:
                    throw new RuntimeException(String.format(Locale.getDefault(), "unknown type! (%d)", Integer.valueOf(type)));
            }
        } else {
            throw new IllegalArgumentException("Something went very wrong!");
        }
        return table[indices[index]][column];
    }

    public static int lookupFirst(int gender, int type, int index) {
        return lookupCore(gender, type, index, 0);
    }

    public static int lookupMasked(int gender, int type, int index) {
        // Keeps only the low 8 bits. For example, 300 & 255 = 44 and 419 & 255 = 163.
        return lookupCore(gender, type, index, 2) & 255;
    }

    public static int lookupSecond(int gender, int type, int index) {
        return lookupCore(gender, type, index, 1);
    }

    public static String buildErrorMessage(int gender, int type, int externalId, Unit options) {
        StringBuilder sb = new StringBuilder();
        sb.append("Something went very wrong! gender=");
        // Any nonzero gender prints as "girl". This can happen for type 1, where gender is never
        // checked.
        sb.append(gender == 0 ? "boy" : "girl");
        sb.append(" type=");
        sb.append(type);
        sb.append(" externalId=");
        sb.append(externalId);
        return sb.toString();
    }
}
