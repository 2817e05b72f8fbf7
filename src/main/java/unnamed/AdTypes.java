/*
 * Lists the ad kinds, each with a string form that is used for both parsing and printing.
 */
package unnamed;

public interface AdTypes {

    enum AdType {
        ICON("ICON"),
        TEXT("TEXT"),
        INTERSTITIAL("INTERSTITIAL");

        AdType(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }

        /**
         * Matches the string form without regard to case, so "text" gives TEXT; unknown text such
         * as "banner", or null, falls back to ICON.
         */
        public static AdType fromValue(String value) {
            for (AdType val : values()) {
                if (val.getValue().equalsIgnoreCase(value)) {
                    return val;
                }
            }
            return ICON;
        }

        public String toString() {
            return getValue();
        }
    }
}
