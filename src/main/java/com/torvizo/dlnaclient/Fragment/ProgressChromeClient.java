/*
 * Chrome client that moves WebFragment's progress bar and tells the callback once per page when
 * loading passes half way.
 */
package com.torvizo.dlnaclient.Fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebFragment fragment;

    ProgressChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (fragment.progressBar != null) {
            // Values under 20 are shown as 5, so the bar is visible early. For example, 12 shows 5
            // and 35 shows 35.
            int progress = newProgress < 20 ? 5 : newProgress;
            fragment.progressBar.setProgress(progress);
        }
        // progressReported stays true until PageViewClient.onPageStarted clears it, so the report
        // fires only once per page.
        if (newProgress > 50 && fragment.callback != null && !fragment.progressReported) {
            fragment.progressReported = true;
            WebView v = fragment.webView;
            fragment.callback.onProgressThreshold(v.canGoBack());
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
