/*
 * Fragment that shows one browsing tab in a WebView and spots video resource URLs while pages
 * load. openUrl loads a page, installs the PageViewClient and ProgressChromeClient, and records
 * the tab index. The clients then call back into this fragment through its package-private fields.
 * When matchesVideoUrl accepts a resource, handleVideoUrl either plays it on the saved device or
 * asks for a device through the dialog. Playback, titles and progress are reported to the host
 * through WebFragmentCallback, and each played video is written to history.
 */
package com.torvizo.dlnaclient.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torvizo.dlnaclient.R;
import com.torvizo.dlnaclient.devicelist.DeviceListDialog;
import com.torvizo.dlnaclient.devicelist.DlnaManager;
import com.torvizo.dlnaclient.history.HistoryDao;
import com.torvizo.dlnaclient.util.NetworkInfoUtils;
import com.torvizo.dlnaclient.util.PreferenceUtils;
import com.torvizo.dlnaclient.widget.ExtendedWebView;

import java.util.regex.Pattern;

public class WebFragment extends Fragment {
    public ExtendedWebView webView;
    ProgressBar progressBar;
    WebFragmentCallback callback;

    /**
     * Selects which URL pattern matchesVideoUrl uses. Only 0, 1 and 2 can match.
     */
    int tabIndex;
    private DeviceListDialog deviceDialog;

    private final String youkuPatternText = "http://k.youku.com/player/getFlvPath/sid/[A-Za-z_0-9]{21}_00/st/mp4/fileid/[A-Z0-9]{38}-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{12}\\?K=(.*)?ctype=12.*";
    /**
     * The three patterns are compiled once per fragment instance.
     */
    private Pattern youkuPattern = Pattern.compile(youkuPatternText);
    private final String letvPatternText = "http://\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3}/[0-9]{3}/[0-9]{2}/[0-9]*?/letv-uts/[0-9]{2}/.*?.letv\\?crypt=.*?cips=\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3}";
    private Pattern letvPattern = Pattern.compile(letvPatternText);
    private final String qiyiPatternText = "http://\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3}/videos/v[A-Za-z_0-9]{1}/[0-9]{8}/.*?.mp4\\?key.*?qypid=[0-9_]{12}";
    private Pattern qiyiPattern = Pattern.compile(qiyiPatternText);
    WebChromeClient chromeClient = new ProgressChromeClient(this);
    WebViewClient viewClient = new PageViewClient(this);
    /**
     * Set by PageViewClient.onPageStarted. It is used as the page to reload after a video match
     * and is passed on as the page URL with play requests.
     */
    String currentUrl;
    /**
     * Shared with the clients: it is reset when a page starts and set once the first progress
     * report is made.
     */
    boolean progressReported;

    private void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        if (callback != null) {
            callback.onTabSwitched(tabIndex);
        }
    }

    void addToHistory(String videoUrl, String title) {
        HistoryDao.getInstance(getActivity()).insert(title, videoUrl);
    }

    DeviceChooserListener deviceChooser = new DeviceChooserListener(this);

    void handleVideoUrl(String url) {
        String deviceUuid = PreferenceUtils.getPreference(getActivity(), "dlandeviceuuid");
        // When an id is saved, playback goes ahead only if DlnaManager knows a device containing
        // it. Otherwise nothing happens and no dialog is shown.
        if (!TextUtils.isEmpty(deviceUuid)) {
            if (DlnaManager.getInstance(getActivity()).hasDeviceContaining(deviceUuid)) {
                // History is written only when a callback is set, together with the play request.
                if (callback != null) {
                    callback.onPlayRequested(deviceUuid, url, currentUrl, tabIndex);
                    callback.onTitleChanged(webView.getTitle());
                    addToHistory(url, webView.getTitle());
                }
            }
        } else {
            showDeviceDialog(url);
        }
    }

    private void showDeviceDialog(String url) {
        // The pending URL is replaced on every call, even while the dialog is open, so the most
        // recent match is the one that plays.
        deviceChooser.setPendingUrl(url);
        // The dialog is created once, with its listener attached, and reused for later matches.
        if (deviceDialog == null) {
            deviceDialog = DeviceListDialog.newInstance();
            deviceDialog.setListener(deviceChooser);
        }
        if (!deviceDialog.isShowing()) {
            deviceDialog.show(getActivity().getSupportFragmentManager(), "device_dialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_web_beta, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.web_progress);
        // These views are null until this runs, which is why openUrl and refresh check webView.
        webView = (ExtendedWebView) v.findViewById(R.id.player_webview);

        return v;
    }

    public void refresh() {
        // The page is reloaded only when the WebView has back history.
        if (webView != null && webView.canGoBack()) {
            webView.stopLoading();
            webView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setCallback(WebFragmentCallback callback) {
        this.callback = callback;
    }

    public void openUrl(String url, int tab) {
        // Calls made before the view exists are ignored, including the tab change.
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl(url);
            webView.setChromeClient(chromeClient);
            webView.setClient(viewClient);
            setTabIndex(tab);
        }
    }

    public boolean matchesVideoUrl(String url) {
        // The tab order is not the declaration order: tab 1 uses the pattern declared third and
        // tab 2 the one declared second. Any other index never matches.
        switch (tabIndex) {
            case 0:
                return NetworkInfoUtils.matches(youkuPattern, url);

            case 1:
                return NetworkInfoUtils.matches(qiyiPattern, url);

            case 2:
                return NetworkInfoUtils.matches(letvPattern, url);

            default:
                return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes the WebView's cached files on disk.
        webView.clearCache(true);
    }
}
