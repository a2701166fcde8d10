/*
 * Maps a device brand and a system font scale to a one-letter size label. Each brand constant
 * pairs a brand string with a set of five reference scales. getScaleLabel finds the constant whose
 * brand matches, then returns the label of the reference scale nearest to the given value. When no
 * brand matches, it uses the DEFAULT set.
 */
package com.bytedance.usergrowth.data.deviceinfo;

public enum DeviceFontScale {
    HUAWEI_FONT("HUAWEI", FontScaleLevel.HUAWEI),
    HONOR_FONT("HONOR", FontScaleLevel.HONOR),
    VIVO_FONT("VIVO", FontScaleLevel.VIVO),
    OPPO_FONT("OPPO", FontScaleLevel.OPPO),
    XIAOMI_FONT("XIAOMI", FontScaleLevel.XIAOMI),
    REDMI_FONT("REDMI", FontScaleLevel.REDMI),
    MEIZU_FONT("MEIZU", FontScaleLevel.MEIZU),
    SAMSUNG_FONT("SAMSUNG", FontScaleLevel.SAMSUNG);

    private final String brand;
    private final FontScaleLevel scaleLevel;

    private DeviceFontScale(String brand, FontScaleLevel scaleLevel) {
        this.brand = brand;
        this.scaleLevel = scaleLevel;
    }

    /**
     * Five reference scales per brand, labelled S, N, M, L and H in ascending order; N is 1.0 in
     * every set.
     */
    enum FontScaleLevel {
        DEFAULT(0.85f, 1.0f, 1.15f, 1.3f, 1.45f),
        /**
         * H here is 999, so labelFor returns H only for scales above about 500, the midpoint
         * between 1.3 and 999; ordinary scales get at most L.
         */
        HUAWEI(0.85f, 1.0f, 1.15f, 1.3f, 999f),
        HONOR(0.85f, 1.0f, 1.15f, 1.3f, 1.45f),
        VIVO(0.9f, 1.0f, 1.07f, 1.15f, 999f),
        OPPO(0.9f, 1.0f, 1.15f, 1.35f, 1.6f),
        XIAOMI(0.86f, 1.0f, 1.05f, 1.25f, 1.4f),
        REDMI(0.86f, 1.0f, 1.05f, 1.25f, 1.4f),
        MEIZU(0.94f, 1.0f, 1.06f, 1.12f, 1.18f),
        SAMSUNG(0.80f, 1.0f, 1.10f, 1.30f, 1.5f);

        private final float levelS;
        private final float levelN;
        private final float levelM;
        private final float levelL;
        private final float levelH;

        FontScaleLevel(float levelS, float levelN, float levelM, float levelL, float levelH) {
            this.levelS = levelS;
            this.levelN = levelN;
            this.levelM = levelM;
            this.levelL = levelL;
            this.levelH = levelH;
        }

        /**
         * Returns the label of the reference scale with the smallest absolute distance to
         * fontScale. On an exact tie the earlier label in S, N, M, L, H order wins, because each
         * later check runs only while label is still null. Example with DEFAULT and 1.2: the
         * distances are 0.35, 0.2, 0.05, 0.1 and 0.25, so M is returned.
         */
        String labelFor(float fontScale) {
            float diffS = Math.abs(fontScale - levelS);
            float diffN = Math.abs(fontScale - levelN);
            float diffM = Math.abs(fontScale - levelM);
            float diffL = Math.abs(fontScale - levelL);
            float diffH = Math.abs(fontScale - levelH);
            float minDiff = Math.min(diffS, diffN);
            String label = null;
            minDiff = Math.min(minDiff, diffM);
            minDiff = Math.min(minDiff, diffL);
            minDiff = Math.min(minDiff, diffH);
            if (Float.compare(minDiff, diffS) == 0) {
                label = "S";
            }
            if (null == label && Float.compare(minDiff, diffN) == 0) {
                label = "N";
            }
            if (null == label && Float.compare(minDiff, diffM) == 0) {
                label = "M";
            }
            if (null == label && Float.compare(minDiff, diffL) == 0) {
                label = "L";
            }
            if (null == label && Float.compare(minDiff, diffH) == 0) {
                label = "H";
            }
            if (null == label) {
                label = "N";
            }

            return label;
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Brand comparison ignores case and the first matching constant is used, so "xiaomi" with 1.05
     * gives M from the XIAOMI set; a null or unlisted brand falls through to DEFAULT.
     */
    public static String getScaleLabel(String brand, float fontScale) {
        String scaleLabel = null;
        DeviceFontScale[] brandFontScales = DeviceFontScale.values();
        for (DeviceFontScale item : brandFontScales) {
            if (item.brand.equalsIgnoreCase(brand)) {
                scaleLabel = item.scaleLevel.labelFor(fontScale);
                break;
            }
        }
        if (scaleLabel == null) {
            scaleLabel = DeviceFontScale.FontScaleLevel.DEFAULT.labelFor(fontScale);
        }
        return scaleLabel;
    }
}
