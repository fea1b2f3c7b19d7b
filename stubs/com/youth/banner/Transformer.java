// Small working replacement for the youth banner 1.4 (com.youth.banner, not served by any registry): the page changes.
package com.youth.banner;

public class Transformer {
    /** One image replaces the other. */
    public static final int Default = 0;
}
