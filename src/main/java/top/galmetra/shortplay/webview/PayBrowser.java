package top.galmetra.shortplay.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class PayBrowser extends BaseActivity {

    private static final String EXTRA_URI = "payment_uri";
    /**
     * Used both as the request code in start and as the result code in every setResult call here,
     * so the outcome itself is carried in the "status" extra.
     */
    public static final Integer RC_PAYMENT_BROWSER = 2000001;

    private WebView browser;
    private Toolbar toolbar;
    private TextView titleView;
    private ProgressBar progressBar;

    public static void start(Activity context, String uri) {
        Intent intent = new Intent(context, PayBrowser.class);
        intent.putExtra(EXTRA_URI, uri);
        context.startActivityForResult(intent, RC_PAYMENT_BROWSER);
    }

    /**
     * Codes for the "status" result extra. This activity itself only writes USER_CANCELED; any
     * other value is the page's respStatus passed on unchanged.
     */
    public interface ResponseStatus {
        int USER_CANCELED = -1;
        int FAIL = 0;
        int OK = 1;
        int PENDING = 2;
        int RISK_BLOCKED = 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(getColor(R.color.black));
        getWindow().setNavigationBarColor(getColor(R.color.black));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        this.initView();
        this.initData();
        this.initListener();
    }

    private void initView() {
        this.browser = findViewById(R.id.browser_view);
        this.browser.getSettings().setJavaScriptEnabled(true);
        this.browser.getSettings().setDomStorageEnabled(true);

        this.toolbar = findViewById(R.id.toolbar);
        this.titleView = findViewById(R.id.toolbar_title);

        this.progressBar = findViewById(R.id.progress_bar);
    }

    private void initData() {
        String uri = getIntent().getStringExtra(EXTRA_URI);
        // Without a URI there is nothing to load, so the activity closes without setting a result,
        // which leaves the default RESULT_CANCELED.
        if (uri != null) {
            this.browser.loadUrl(uri);
        } else {
            this.finish();
        }
    }

    private void initListener() {
        this.browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri newUrl = request.getUrl();
                // URLs without a scheme are left for the WebView to load.
                if (newUrl.getScheme() == null) {
                    return false;
                }

                // http and https links both match startsWith("http") and go to the default
                // handling; any other scheme is checked for the payment callback.
                if (!newUrl.getScheme().startsWith("http")) {
                    if (newUrl.getScheme().equals("android") && newUrl.getHost() != null && newUrl.getHost().equals("payment")) {
                        String respStatus = newUrl.getQueryParameter("respStatus");
                        if (respStatus != null) {
                            Intent intent = new Intent();
                            intent.putExtra("status", Integer.parseInt(respStatus));
                            intent.putExtra("message", newUrl.getQueryParameter("respDesc"));
                            PayBrowser.this.setResult(RC_PAYMENT_BROWSER, intent);
                            PayBrowser.this.finish();
                        }
                    }
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        this.browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                PayBrowser.this.titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only when loading reaches 100; any lower value shows it again
                // with the new progress.
                if (newProgress == 100) {
                    PayBrowser.this.progressBar.setVisibility(View.GONE);
                } else {
                    PayBrowser.this.progressBar.setVisibility(View.VISIBLE);
                    PayBrowser.this.progressBar.setProgress(newProgress);
                }
            }
        });

        this.toolbar.setNavigationOnClickListener(v -> {
            // The result is set before finish so the caller receives USER_CANCELED.
            this.setCanceledResult();
            finish();
        });
    }

    private void setCanceledResult() {
        Intent intent = new Intent();
        intent.putExtra("status", ResponseStatus.USER_CANCELED);
        setResult(RC_PAYMENT_BROWSER, intent);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history, and only on the first page does it
        // cancel the payment and close the activity.
        if (this.browser.canGoBack()) {
            this.browser.goBack();
        } else {
            setCanceledResult();
            super.onBackPressed();
        }
    }
}
