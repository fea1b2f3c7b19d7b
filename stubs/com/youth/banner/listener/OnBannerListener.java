// Small working replacement for the youth banner 1.4 (com.youth.banner, not served by any registry): the click listener.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
