// Small working replacement for the youth banner 1.4 (com.youth.banner, not served by any registry): its settings.
package com.youth.banner;

public class BannerConfig {
    /** Style with only the page indicator, no title. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred. */
    public static final int CENTER = 6;
    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}
