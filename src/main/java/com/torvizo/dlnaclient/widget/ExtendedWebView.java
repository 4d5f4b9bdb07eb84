/*
 * Configures a WebView subclass with one set of browser settings whichever constructor builds it,
 * then offers thin setters for the page client, chrome client and user-agent string. Each
 * constructor calls initSettings right after super, so mSettings is filled before any setter can
 * run.
 */
package com.torvizo.dlnaclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExtendedWebView extends WebView{
    /**
     * Settings object of this view, assigned in initSettings; setUserAgent writes through it.
     */
    private WebSettings mSettings;

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }
    public ExtendedWebView(Context context, AttributeSet attrs){
        super(context,attrs);
        initSettings(context);
    }
    public ExtendedWebView(Context context){
        super(context);
        initSettings(context);
    }
    /**
     * Public, so calling it again reapplies the same settings and re-reads the storage paths.
     */
    public void initSettings(Context context){
        mSettings = this.getSettings();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setDefaultTextEncodingName("GBK");
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setAllowFileAccess(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSupportZoom(false);
        mSettings.setAppCacheEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // getDir returns an app-private directory under the given context, creating it if absent.
        String appCachePath = context.getDir("cache", Context.MODE_PRIVATE).getPath();
        // Caps the application cache at 1024 * 100 = 102400 bytes.
        mSettings.setAppCacheMaxSize(1024 * 100);
        mSettings.setAppCachePath(appCachePath);
        String databases = context.getDir("databases", Context.MODE_PRIVATE).getPath();
        mSettings.setDatabasePath(databases);
        String geolocation = context.getDir("geolocation", Context.MODE_PRIVATE).getPath();
        mSettings.setGeolocationDatabasePath(geolocation);
    }


    public void setClient(WebViewClient client){
        setWebViewClient(client);
    }
    public void setChromeClient(WebChromeClient client){
        setWebChromeClient(client);
    }
    /**
     * Changes only this view's settings; the cookie setting above is process-wide.
     */
    public void setUserAgent(String userAgent){
        mSettings.setUserAgentString(userAgent);
    }
}
