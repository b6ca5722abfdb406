/*
 * Shows one web page inside the app. start() packs the URL into an intent extra, and onCreate
 * reads it back, closes the screen when it is absent, and loads it in a WebView with JavaScript
 * and DOM storage on. Each navigation passes through the WebViewClient, which decides whether the
 * WebView or another app takes it. The WebChromeClient feeds the page title and load progress into
 * the toolbar title and progress bar.
 */
package top.galmetra.shortplay.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.util.Utils;

/**
 * In-app browser for ad links. Links with a scheme other than http(s) go to the app that handles
 * them; back steps through the page history before it closes the screen.
 */
public class DIBrowser extends BaseActivity {

    private static final String EXTRA_URI = "browser_uri";

    private WebView browser;
    private TextView titleView;
    private ProgressBar progressBar;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DIBrowser.class);
        intent.putExtra(EXTRA_URI, url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task, or the platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(getColor(R.color.black));
        getWindow().setNavigationBarColor(getColor(R.color.black));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        browser = findViewById(R.id.browser_view);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        titleView = findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.progress_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri newUrl = request.getUrl();
                // A null scheme or one starting with "http" (so http and https) stays in the
                // WebView. Any other scheme, for example a market: or intent: link, is handed to
                // Utils.openScheme, and returning true cancels the WebView's own load.
                if (newUrl.getScheme() != null && !newUrl.getScheme().startsWith("http")) {
                    Utils.openScheme(DIBrowser.this, newUrl.toString());
                    return true;
                }
                return false;
            }
        });
        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value, as when a link starts a new load, shows
                // it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URI);
        // Without a URL there is nothing to show, so the screen closes at once.
        if (url != null) {
            browser.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (browser.canGoBack()) {
            browser.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
