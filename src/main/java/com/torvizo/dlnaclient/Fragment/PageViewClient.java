/*
 * WebView client that tracks page loads for WebFragment and watches each resource URL for a video.
 * onPageStarted records the page URL, shows the progress bar, blocks network images and resets the
 * once-per-page progress flag. onPageFinished undoes the image block and hides the bar.
 */
package com.torvizo.dlnaclient.Fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageViewClient extends WebViewClient {
    final WebFragment fragment;

    PageViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every navigation itself, inside this fragment.
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        // Each resource URL is tested against the pattern for the current tab. A match is handed
        // over for playback, and then the page is loaded again.
        if (fragment.matchesVideoUrl(url)) {
            fragment.handleVideoUrl(url);
            // Below API 18 the WebView is reloaded. On newer versions the last started page URL is
            // loaded again.
            if (Build.VERSION.SDK_INT < 18) {
                fragment.webView.reload();
            } else {
                fragment.webView.loadUrl(fragment.currentUrl);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        fragment.webView.getSettings().setBlockNetworkImage(false);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        fragment.currentUrl = url;
        if (fragment.callback != null) {
            fragment.callback.onPageStarted(url);
        }

        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.webView.getSettings().setBlockNetworkImage(true);
        // Clearing the flag lets ProgressChromeClient report the progress threshold once for this
        // new page.
        fragment.progressReported = false;
    }

}
