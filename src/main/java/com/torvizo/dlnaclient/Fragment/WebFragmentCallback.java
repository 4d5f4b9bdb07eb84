/*
 * Host-side events that WebFragment and its WebView clients raise for page progress, tab switches,
 * titles and play requests.
 */
package com.torvizo.dlnaclient.Fragment;

public interface WebFragmentCallback {
    public void onProgressThreshold(boolean canGoBack);

    public void onTabSwitched(int tab);

    public void onTitleChanged(String title);

    public void onPlayRequested(String uuid, String videoUrl, String pageUrl, int tab);

    public void onPageStarted(String url);
}
