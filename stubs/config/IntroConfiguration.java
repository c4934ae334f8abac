package config;

import dialogs.RatingDialog;

/**
 * Stand-in for the premium helper's rate dialog configuration (not served), under the name the
 * project uses. The Builder and Style.Builder keep the Kotlin constructors with default
 * arguments that the project calls. No rate dialog is shown here, so the values are not kept.
 */
public final class IntroConfiguration {

    public static final class Builder {
        public Builder(Object starsStyle, Object validationMode, Object style, Integer count, String title,
                String message, Object extra, int mask, Object marker) {
        }

        public Builder starsStyle(RatingDialog.StarsStyle starsStyle) {
            return this;
        }

        public Builder validationMode(ValidationMode.Mode mode) {
            return this;
        }

        public Builder style(Style style) {
            return this;
        }

        public Builder count(int sessions) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder message(String message) {
            return this;
        }

        public IntroConfiguration build() {
            return new IntroConfiguration();
        }
    }

    public static final class Style {

        public static final class Builder {
            public Builder(Integer color1, Integer color2, Integer color3, Integer color4, Integer color5,
                    Integer color6, int mask, Object marker) {
            }

            public Builder color(int colorRes) {
                return this;
            }

            public Style build() {
                return new Style();
            }
        }
    }
}
