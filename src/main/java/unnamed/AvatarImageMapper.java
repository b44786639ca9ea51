/*
 * ImageData holds a gender and nine part numbers that never change after construction.
 * toAvatarData looks each number up with TypeTableLookup.findIndex in the gender's table for its
 * part type, where 1 is background, 2 skin and so on up to 9 for accessories 3. toImageData turns
 * each index back with lookupExternalId, using the same type numbers. AvatarLoader runs both in
 * turn and compares the result with its input.
 */
package unnamed;

import com.melviria.smartphoneavatar.classes.AvatarData;

/**
 * Converts between the part indices of AvatarData and the image-data numbers that the preferences
 * store: the external ids in column 2 of the parts tables.
 */
public final class AvatarImageMapper {

    /**
     * The constructor is package-private, so code outside this package builds instances through
     * createImageData.
     */
    public static final class ImageData {
        private final int gender;
        private final int skin;
        private final int body;
        private final int head;
        private final int hair;
        private final int legs;
        private final int accessories1;
        private final int accessories2;
        private final int accessories3;
        private final int background;

        /**
         * Background is the last parameter here, while the avatar code puts it first, so callers
         * such as AvatarLoader reorder the fields.
         */
        ImageData(int gender, int skin, int body, int head, int hair, int legs, int accessories1, int accessories2, int accessories3, int background) {
            this.gender = gender;
            this.skin = skin;
            this.body = body;
            this.head = head;
            this.hair = hair;
            this.legs = legs;
            this.accessories1 = accessories1;
            this.accessories2 = accessories2;
            this.accessories3 = accessories3;
            this.background = background;
        }

        public int getGender() { return gender; }
        public int getSkin() { return skin; }
        public int getBody() { return body; }
        public int getHead() { return head; }
        public int getHair() { return hair; }
        public int getLegs() { return legs; }
        public int getAccessories1() { return accessories1; }
        public int getAccessories2() { return accessories2; }
        public int getAccessories3() { return accessories3; }
        public int getBackground() { return background; }
    }

    /**
     * The arguments keep the constructor's order, with background last.
     */
    public static ImageData createImageData(int gender, int skin, int body, int head, int hair, int legs, int accessories1, int accessories2, int accessories3, int background) {
        return new ImageData(gender, skin, body, head, hair, legs, accessories1, accessories2, accessories3, background);
    }

    /**
     * Gender both selects the tables and builds the AvatarData. It is not range-checked here, and
     * AvatarLoader accepts only 0 or 1.
     */
    public static AvatarData toAvatarData(ImageData imageData) {
        int gender = imageData.getGender();
        AvatarData avatarData = new AvatarData(gender);
        // The type numbers must match those in toImageData, or a round trip would compare
        // different parts.
        avatarData.setBackgroundId(TypeTableLookup.findIndex(gender, 1, imageData.getBackground()));
        avatarData.setSkinId(TypeTableLookup.findIndex(gender, 2, imageData.getSkin()));
        avatarData.setBodyId(TypeTableLookup.findIndex(gender, 3, imageData.getBody()));
        avatarData.setHeadId(TypeTableLookup.findIndex(gender, 4, imageData.getHead()));
        avatarData.setHairId(TypeTableLookup.findIndex(gender, 5, imageData.getHair()));
        avatarData.setLegsId(TypeTableLookup.findIndex(gender, 6, imageData.getLegs()));
        avatarData.setAccessories1Id(TypeTableLookup.findIndex(gender, 7, imageData.getAccessories1()));
        avatarData.setAccessories2Id(TypeTableLookup.findIndex(gender, 8, imageData.getAccessories2()));
        avatarData.setAccessories3Id(TypeTableLookup.findIndex(gender, 9, imageData.getAccessories3()));
        return avatarData;
    }

    /**
     * For gender 0 and a skin index of 3, the stored skin number is lookupExternalId(0, 2, 3).
     */
    public static ImageData toImageData(AvatarData avatarData) {
        int gender = avatarData.getGenderId();
        // Background uses type 1 but is passed last, to match the constructor order.
        return new ImageData(gender,
                TypeTableLookup.lookupExternalId(gender, 2, avatarData.getSkinId()),
                TypeTableLookup.lookupExternalId(gender, 3, avatarData.getBodyId()),
                TypeTableLookup.lookupExternalId(gender, 4, avatarData.getHeadId()),
                TypeTableLookup.lookupExternalId(gender, 5, avatarData.getHairId()),
                TypeTableLookup.lookupExternalId(gender, 6, avatarData.getLegsId()),
                TypeTableLookup.lookupExternalId(gender, 7, avatarData.getAccessories1Id()),
                TypeTableLookup.lookupExternalId(gender, 8, avatarData.getAccessories2Id()),
                TypeTableLookup.lookupExternalId(gender, 9, avatarData.getAccessories3Id()),
                TypeTableLookup.lookupExternalId(gender, 1, avatarData.getBackgroundId()));
    }
}
