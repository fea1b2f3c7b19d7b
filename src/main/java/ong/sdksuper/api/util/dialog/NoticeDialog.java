/*
 * Shows the page at the given url in a dialog whose title follows the page's title and which
 * ignores Back. Only the close button leaves it, and closing also calls startGame on the
 * SdkHelperLocator instance. Pages load with a User-Agent1 header holding the encoded request
 * params. Links ending in .apk go to an outside viewer. Links on the configured primary, secondary
 * or tertiary domains, or their subdomains, reload in place with the header again. Other links get
 * default WebView handling.
 */
package ong.sdksuper.api.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

import ong.sdksuper.api.config.ApiConfig;
import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.common.NetworkUtil;
import ong.sdksuper.api.common.RequestParams;
import ong.sdksuper.api.common.StringUtil;
import ong.sdksuper.api.util.login.SdkHelperLocator;

public class NoticeDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private ImageButton closeButton;
    private WebView webView;
    private String url;

    public NoticeDialog(Context context, String url) {
        super(context, AppContext.getThemeId("NiuSuperstyle_dialog"));
        this.context = context;
        this.url = url;
    }

    /**
     * The empty body means Back never closes this dialog.
     */
    @Override
    public void onBackPressed() {
    }


    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppContext.getLayoutId("niu_super_notice_dialog"));
        titleView = findViewById(AppContext.getViewId("niusuper_viewid_mTitleView_view_notice"));
        closeButton = findViewById(AppContext.getViewId("niusuper_viewid_mCloseView_view_notice"));
        webView = findViewById(AppContext.getViewId("niusuper_viewid_web_container"));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SdkHelperLocator.getInstance().startGame();

            }
        });

        // Runs after the views are found, since loadContent uses webView.
        loadContent();
    }

    protected void loadContent() {

        if (StringUtil.isValid(webView)) {
            webView.requestFocus();
            webView.getSettings().setUseWideViewPort(true);
            // With no cache, each open fetches the page again from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setWebViewClient(createWebViewClient());
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }

        webView.setWebChromeClient(chromeClient);
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Shows a toast saying the notice can't be shown due to network trouble, then closes
            // without loading anything.
            AppContext.showToast("公告无法显示，网络有问题");
            dismiss();
        } else {
            HashMap<String, String> map = new HashMap<>();
            // This is an extra header sent alongside the normal user agent, not a replacement for
            // it.
            map.put("User-Agent1", RequestParams.getEncodedParams());
            webView.loadUrl(url, map);
        }
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only the end of the whole url is checked, so a url like x.apk?v=2 skips this
                // branch.
                if (url.endsWith(".apk")) {
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(downloadIntent);
                    return true;
                } else if (isSdkHost(url, ApiConfig.getInstance().getSecondaryDomain())
                        || isSdkHost(url, ApiConfig.getInstance().getPrimaryDomain())
                        || isSdkHost(url, ApiConfig.getInstance().getTertiaryDomain())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("User-Agent1", RequestParams.getEncodedParams());
                    // Returning true after loading here stops the WebView's own navigation, so the
                    // page loads once, with the header.
                    webView.loadUrl(url, map);
                    return true;
                } else {
                    // The default returns false, letting the WebView load the url itself without
                    // the extra header.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        };
    }

    /**
     * True when the host of url is domain or one of its subdomains; the rest of the url does not count.
     */
    private static boolean isSdkHost(String url, String domain) {
        String host = Uri.parse(url).getHost();
        // With domain example.com, the hosts example.com and api.example.com match, but
        // badexample.com does not, since a dot must come before the domain. A url with no host,
        // such as a mailto link, gives null and false.
        return host != null && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain));
    }

}
