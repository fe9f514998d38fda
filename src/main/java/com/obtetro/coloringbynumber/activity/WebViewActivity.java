/*
 * Shows the page named by the launching intent's "url" extra in an in-app WebView, with a progress
 * bar and a close button. When the intent also carries a non-empty "type" extra, it reports show,
 * ready and close analytics events, each tagged with that URL and type. The inner chrome client
 * shares the activity's progress bar, URL, type and isRecord flag, so the ready event is sent only
 * once. Close is reported from the close button, or from the back key once the page has no history
 * left.
 */
package com.obtetro.coloringbynumber.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.tools.EventUtils;
import com.obtetro.coloringbynumber.tools.LogUtils;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Intent extra name that callers use to pass the page address. It is read once in onCreate and
     * loaded into the WebView.
     */
    public static final String KEY_URL = "url";
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String type;
    /**
     * Set by the first ready event, so a later load that also reaches 100% progress does not
     * report ready again.
     */
    private boolean isRecord = false;

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.activity_webView);
        progressBar = findViewById(R.id.progress_bar);
        ImageView close_iv = findViewById(R.id.close_iv);


        url = getIntent().getStringExtra(KEY_URL);
        LogUtils.log("LW=0", url);
        type = getIntent().getStringExtra("type");
        LogUtils.log("LW=1", type);
        // Analytics run only when the launch names an entrance. A null or empty type skips this
        // event and the ready and close events too.
        if (type != null && !type.isEmpty()) {
            EventUtils.reportEvent(
                    this,
                    "ds_explorer_show",
                    "goods_url", url,
                    "entrance_id", type
            );
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // View.setOnScrollChangeListener needs API 23, which is why onCreate is marked RequiresApi
        // M. The close icon's content is shifted by the page's vertical scroll offset.
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            close_iv.scrollTo(0, scrollY);
        });
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same WebView rather than passed to another app.
                // Returning true tells the WebView the navigation was handled here.
                webView.loadUrl(url);
                return true;
            }

        });

        webView.loadUrl(url);


        close_iv.setOnClickListener(v -> {
            LogUtils.log("LW", "000" + type);
            if (type != null && !type.isEmpty()) {

                EventUtils.reportEvent(
                        this,
                        "ds_explorer_close",
                        "goods_url", url,
                        "entrance_id", type
                );
            }
            // The WebView is destroyed before the activity finishes. The 0, 0 transition closes
            // the screen with no animation.
            webView.destroy();
            finish();
            overridePendingTransition(0, 0);

        });

    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
            // the progress, so a new load after a finished one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);

                if (type != null && !type.isEmpty() && !isRecord) {
                    isRecord = true;

                    EventUtils.reportEvent(
                            WebViewActivity.this,
                            "ds_explorer_ready",
                            "goods_url", url,
                            "entrance_id", type
                    );
                }


            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first steps through the WebView history and consumes the key with true. Only
            // when there is no history left does it report close and finish.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                if (type != null && !type.isEmpty()) {

                    EventUtils.reportEvent(
                            this,
                            "ds_explorer_close",
                            "goods_url", url,
                            "entrance_id", type
                    );
                }
                webView.destroy();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
