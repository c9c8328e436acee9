/*
 * Shows a web page inside an activity reached through a route path, with the title and the page
 * address taken from the launching intent. onCreate sets the layout, reads both extras, configures
 * the WebView and its clients, and then fills in the title bar and starts the load. The load must
 * come last because it uses the address read first. Views are looked up through a lazily built
 * cache, which the page callbacks also use to drive the progress bar. Page scripts can end the
 * activity through the object registered as appActivity.
 */
package com.obrera.live.joya.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.view.JoyaTitleBar;

import app.joya.ui.JoyaUtils;

import java.util.HashMap;

@Route(path = "/Web/ActivityUrl_Web")
public final class JoyaWebViewAct extends JoyaBaseActivity {

    public String userId;
    public String title;
    public HashMap<Integer, View> viewCache;

    /**
     * Empty base type; the anonymous subclass in initWebView adds the close method that page
     * scripts can call.
     */
    public static class AppJsBridge {
    }

    // 缓存 findViewById 的结果
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bz);
        readIntentExtras();
        initWebView();
        initTitleBar();
    }

    public final void readIntentExtras() {
        title = getIntent().getStringExtra("MainActivity_Title");
        userId = getIntent().getStringExtra("MainActivity_UserId");
    }

    public final void initTitleBar() {
        TextView titleText = ((JoyaTitleBar) findCachedViewById(R.id.title_bar)).getTitle_bar_center_text();
        titleText.setText(title);
        ((JoyaTitleBar) findCachedViewById(R.id.title_bar)).setListener(new JoyaTitleBar.OnTitleBarClickListener() {
            @Override
            public final void onTitleBarClick(final View v, final int action, final String extra) {
                // Only action 2 is handled, and it runs the normal back handling; every other
                // action is ignored.
                if (action == 2) JoyaWebViewAct.this.onBackPressed();
            }
        });
        ((WebView) findCachedViewById(R.id.web_view)).loadUrl(String.valueOf(userId));
    }

    public final void initWebView() {
        WebView webView = (WebView) findCachedViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                ((ProgressBar) JoyaWebViewAct.this.findCachedViewById(R.id.bar_page_loading)).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ((ProgressBar) JoyaWebViewAct.this.findCachedViewById(R.id.bar_page_loading)).setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
              String webUrl = request.getUrl().toString();
              // The prefix test matches both http and https. For those, the default result is
              // returned and the WebView loads the page itself.
              Boolean isHttpUrl = webUrl.startsWith("http");
              boolean hasHandled = false;
              if (isHttpUrl){
                hasHandled = super.shouldOverrideUrlLoading(view, request);
              } else{
                // 非 http 链接交给外部应用打开
                try {
                  // Other schemes are handed to the system. If no app accepts the intent,
                  // startActivity throws, a toast is shown, and false is returned, so the WebView
                  // then tries the address itself.
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl() != null?
                      request.getUrl().toString() : null));
                  JoyaWebViewAct.this.startActivity(intent);
                  hasHandled = true;
                } catch (Exception e) {
                  JoyaUtils.showResToast(R.string.fb);
                }
              }

              return hasHandled;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                ((ProgressBar) JoyaWebViewAct.this.findCachedViewById(R.id.bar_page_loading)).setProgress(newProgress);
            }
        });
        // Page scripts call appActivity.close() to finish this activity; the name passed below is
        // the global they see.
        webView.addJavascriptInterface(new AppJsBridge() {
            @JavascriptInterface
            public void close() {
                JoyaWebViewAct.this.finish();
            }
        }, "appActivity");
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, so this call needs the view instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
}
