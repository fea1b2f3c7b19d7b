package com.valdera.jz.ui.view.pay;

/**
 * Asks the open web page to load url (the order page after a payment).
 */
public class WebRefreshEvent {
    private final String url;

    public WebRefreshEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
