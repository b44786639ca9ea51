/*
 * A fixed catalogue of 100 sample entries, each pairing a drawable with a string resource and a
 * recency flag, read by index through static getters. The nested SampleDataEntry is an immutable
 * value type with field-by-field equality; its six-argument constructor fills in defaults chosen
 * by a bit mask, which is how the table gets OLD recency and blank search tags without passing
 * them. An index outside 0 to getCount() - 1 makes the getters throw
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public final class SampleData {
    /**
     * Singleton instance; every member shown is static, so the instance itself holds no state.
     */
    public static final SampleData INSTANCE = new SampleData();

    /**
     * 84 entries pass mask 12, so recency becomes OLD and searchTags becomes ""; the other 16 pass
     * mask 8 with Recency.NEW, so only searchTags is defaulted. Each null fourth argument is
     * therefore replaced before the four-argument constructor's null check runs. Array order fixes
     * the index every getter uses: index 0 is sample_1, index 16 is the first NEW entry, and index
     * 99 is sample_100.
     */
    public static final SampleDataEntry[] samples = new SampleDataEntry[]{
            new SampleDataEntry(R.drawable.sample_1, R.string.dosa, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_2, R.string.jelebi, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_3, R.string.pasta_oil, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_4, R.string.vegetable_salad, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_5, R.string.cheese_pizza, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_6, R.string.cake, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_7, R.string.ice_cream, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_8, R.string.hot_dog, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_9, R.string.lasagne, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_10, R.string.lava_cake, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_11, R.string.door_n_bell, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_12, R.string.metallic_stone_table, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_13, R.string.purple_flower, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_14, R.string.music_roll, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_15, R.string.pizza_960, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_16, R.string.abstract_1_k, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_17, R.string.aesthetic_placeholder_pc, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_18, R.string.aesthetic_placeholder_phone, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_19, R.string.anime_waifu, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_20, R.string.anime_waifu_2, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_21, R.string.bike, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_22, R.string.black_bike, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_23, R.string.green_rastanomal, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_24, R.string.green_rastanomal_2, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_25, R.string.flowers, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_26, R.string.vector_out_line_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_27, R.string.home_interior_1, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_28, R.string.home_interior_2, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_29, R.string.image_gd1, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_30, R.string.image_gd2, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_31, R.string.book_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_32, R.string.pen_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_33, R.string.multicholered_designgs_on_gd, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_34, R.string.image_placeholder_file, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_35, R.string.abted, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_36, R.string.abted_1, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_37, R.string.pp_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_38, R.string.abc_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_39, R.string.ad_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_40, R.string.image_acd, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_41, R.string.appslaunch, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_42, R.string.apps, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_43, R.string.lg_phone, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_44, R.string.mi, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_45, R.string.key_fun, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_46, R.string.key_joey, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_47, R.string.key_ney, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_48, R.string.key_yjk, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_49, R.string.chat_img, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_50, R.string.expense_img, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_51, R.string.food_img, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_52, R.string.footwear_img, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_53, R.string.frendship_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_54, R.string.friendship, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_55, R.string.game_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_56, R.string.gemes, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_57, R.string.aacd, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_58, R.string.aacd1, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_59, R.string.ad_qr, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_60, R.string.at_35, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_61, R.string.tv_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_62, R.string.ui_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_63, R.string.ig_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_64, R.string.leaf_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_65, R.string.user_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_66, R.string.moblile_img, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_67, R.string.pppc, Recency.NEW, null, 8, null),
            new SampleDataEntry(R.drawable.sample_68, R.string.pps, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_69, R.string.all_this, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_70, R.string.sc, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_71, R.string.setting_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_72, R.string.node, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_73, R.string.notes_img, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_74, R.string.web, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_75, R.string.vector_bg, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_76, R.string.vector_pack, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_77, R.string.sc_2, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_78, R.string.sc_3, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_79, R.string.setting, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_80, R.string.sc_4, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_81, R.string.sc_5, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_82, R.string.sc_6, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_83, R.string.sc_7, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_84, R.string.sc_8, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_85, R.string.sc_9, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_86, R.string.sc_10, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_87, R.string.sc_11, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_88, R.string.sc_12, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_89, R.string.sc_13, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_90, R.string.sc_14, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_91, R.string.sc_15, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_92, R.string.sc_16, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_93, R.string.sc_17, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_94, R.string.sc_18, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_95, R.string.sc_19, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_96, R.string.sc_20, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_97, R.string.sc_21, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_98, R.string.sc_22, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_99, R.string.sc_23, null, null, 12, null),
            new SampleDataEntry(R.drawable.sample_100, R.string.sc_24, null, null, 12, null)
    };

    /**
     * Returns 100, the table's fixed length, which is also the exclusive upper bound for every
     * index argument.
     */
    public static final int getCount() {
        return samples.length;
    }

    /**
     * True only for entries built with Recency.NEW; in this table those are indices 16-19, 33-34,
     * 44-51 and 65-66. The == comparison is exact because enum constants are single instances.
     */
    public static final boolean isNew(int index) {
        return samples[index].getRecency() == Recency.NEW;
    }

    @DrawableRes
    public static final int getImageRes(int index) {
        return samples[index].getImageRes();
    }

    @StringRes
    public static final int getAvatarStrRes(int index) {
        return samples[index].getAvatarStrRes();
    }

    /**
     * Immutable value holder; recency and searchTags are never null once built, because the
     * four-argument constructor checks both.
     */
    public static final class SampleDataEntry {
        public final int avatarStrRes;
        public final int imageRes;
        /**
         * Non-null; the mask constructor substitutes OLD when bit 4 of the mask is set.
         */
        public final Recency recency;
        /**
         * Set to "" for every entry in samples through bit 8 of the mask; no getter exposes it,
         * though equals, hashCode and toString all use it.
         */
        public final String searchTags;

        /**
         * Both checks run before any assignment, so a null recency or searchTags throws before any
         * field is set; the two int ids are stored as given, with no check that they name real
         * resources.
         */
        public SampleDataEntry(int imageRes, int avatarStrRes, Recency recency, String searchTags) {
            Intrinsics.checkNotNullParameter(recency, "recency");
            Intrinsics.checkNotNullParameter(searchTags, "searchTags");
            this.imageRes = imageRes;
            this.avatarStrRes = avatarStrRes;
            this.recency = recency;
            this.searchTags = searchTags;
        }

        public final int getAvatarStrRes() {
            return this.avatarStrRes;
        }

        public final int getImageRes() {
            return this.imageRes;
        }

        /**
         * Read by isNew; never null after construction.
         */
        public final Recency getRecency() {
            return this.recency;
        }

        /**
         * Checks imageRes, then avatarStrRes, then recency by identity, which is exact for enum
         * constants, and finally searchTags through areEqual, which compares by value and also
         * treats two nulls as equal.
         */
        public boolean equals(Object other) {
            // The same reference skips all field comparisons.
            if (this == other) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false.
            if (!(other instanceof SampleDataEntry)) {
                return false;
            }
            SampleDataEntry sampleDataEntry = (SampleDataEntry) other;
            if (this.imageRes != sampleDataEntry.imageRes) {
                return false;
            }
            if (this.avatarStrRes != sampleDataEntry.avatarStrRes) {
                return false;
            }
            if (this.recency != sampleDataEntry.recency) {
                return false;
            }
            return Intrinsics.areEqual(this.searchTags, sampleDataEntry.searchTags);
        }

        public int hashCode() {
            // Mixes the fields in the same order equals compares them, multiplying by 31 at each
            // step; with ids 1 and 2 the first part is (1*31+2)*31 = 1023 before the recency and
            // tag hashes are added. Enum hashCode is identity-based, so results differ between
            // runs and suit in-memory use only.
            return (((((this.imageRes * 31) + this.avatarStrRes) * 31) + this.recency.hashCode()) * 31) + this.searchTags.hashCode();
        }

        public String toString() {
            // The labels read imgResId and avatarStrId, which differ from the field names imageRes
            // and avatarStrRes.
            return "SampleDataEntry(imgResId=" + imageRes + ", avatarStrId=" + avatarStrRes + ", recency=" + recency + ", searchTags=" + searchTags + ")";
        }

        /**
         * Fills in defaults: bit 4 of defaultsMask replaces recency with OLD and bit 8 replaces
         * searchTags with "", whatever was passed, while other bits and marker are ignored. Mask
         * 12 gives (OLD, ""), mask 8 gives (given recency, ""), and mask 0 takes both as passed,
         * so nulls then fail the delegated check.
         */
        public SampleDataEntry(int imageRes, int avatarStrRes, Recency recency, String searchTags, int defaultsMask, DefaultConstructorMarker marker) {
            this(imageRes, avatarStrRes, (defaultsMask & 4) != 0 ? Recency.OLD : recency, (defaultsMask & 8) != 0 ? "" : searchTags);
        }
    }
}
