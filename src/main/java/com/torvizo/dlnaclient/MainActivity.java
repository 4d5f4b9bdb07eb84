/*
 * Main screen: a two-tab title indicator above a WebFragment browser, a slide-out drawer holding
 * the ControlView, and a status bar that leads back to the page playing media. The fragment
 * reports page starts, titles, load progress and play requests through WebFragmentCallback, and
 * the control panel reports stops through ControlStateListener. These callbacks share
 * playbackActive, pendingTab, currentUrl and loadedUrl, which decide whether the drawer or the
 * status bar shows. Back reloads the tab's home page when reloadNeeded is set. Otherwise the first
 * press arms exitPending, and a press while it is set exits and stops the DLNA service.
 */
package com.torvizo.dlnaclient;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvorix.service.StartCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.torvizo.dlnaclient.Fragment.WebFragment;
import com.torvizo.dlnaclient.Fragment.WebFragmentCallback;
import com.torvizo.dlnaclient.devicelist.DlnaManager;
import com.torvizo.dlnaclient.util.NetworkInfoUtils;
import com.torvizo.dlnaclient.widget.MultiDirectionSlidingDrawer;
import com.torvizo.dlnaclient.widget.TabCheckListener;
import com.torvizo.dlnaclient.widget.TitleIndicator;
import com.torvizo.dlnaclient.widget.TitleIndicator.ScrolledTabInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends FragmentActivity implements View.OnClickListener,
		WebFragmentCallback, ControlStateListener {

	private String[] webUrls;
	private TitleIndicator tabIndicator;
	private View refreshButton;
	private TextView statusText;
	private LinearLayout statusBar;
	private WebFragment webFragment;
	private MultiDirectionSlidingDrawer drawer;
	private ControlView controlView;

	/**
	 * True from a state-0 enable until the panel reports a stop (state 2). It gates whether the
	 * drawer or the status bar may appear.
	 */
	private boolean playbackActive;
	/**
	 * Tab index last reported by onTabSwitched; it picks the home URL for reloads and refresh-icon
	 * checks.
	 */
	private int currentIndex;

	/**
	 * Set by onProgressThreshold when the shown page is not the tab's home page. The refresh
	 * button and the back key then reload that home page.
	 */
	private boolean reloadNeeded;

	/**
	 * Both start empty rather than null, so equals can be called before any page load or playback.
	 * currentUrl is the page being loaded; loadedUrl is the page where playback started.
	 */
	private String currentUrl = "";
	private String loadedUrl = "";
	/**
	 * The value -1 matches no tab, so until a play request arrives onTabSwitched hides the drawer
	 * on every tab.
	 */
	private int pendingTab = -1;

	/**
	 * Armed by the first back press; a back press while it is set exits.
	 */
	boolean exitPending;

	/**
	 * Opens the home URL of the given tab, creating the fragment first if needed. An index at or
	 * past the URL array's length is ignored.
	 */
	void showPage(int index) {
		if (webFragment == null) {
			createWebFragment();
		}

		if (index < webUrls.length) {
			webFragment.openUrl(webUrls[index], index);
		}
	}

	/**
	 * replace swaps any fragment already in fl_browser for the new one, so repeated calls leave
	 * only the newest. commit runs the transaction asynchronously.
	 */
	private void createWebFragment() {
		webFragment = new WebFragment();
		webFragment.setCallback(this);

		getSupportFragmentManager().beginTransaction().replace(R.id.fl_browser, webFragment, "webfragment").commit();
	}

	TabCheckListener tabListener = new TabChangeListener(this);

	BaseAdapter menuAdapter = new MainMenuAdapter(this);

	AdapterView.OnItemClickListener menuItemListener = new MenuItemClickListener(
			this);
	PopupWindow menuPopup;
	ImageView menuButton;
	int screenWidth;
	LayoutInflater inflater;
	String[] menuItems;
	int[] iconIds = new int[] { R.drawable.ic_game, R.drawable.ic_movie,
			R.drawable.ic_music, R.drawable.ic_about, R.drawable.ic_feedback };

	/**
	 * Needs inflater and screenWidth set first, which onCreate does just before calling it. The
	 * popup is a third of the screen wide, and MenuClickListener gets minus a quarter of the width
	 * as its offset. On a 1080-pixel screen that gives a width of 360 and an offset of -270.
	 */
	private void initMenu() {
		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();
		menuItems = getResources().getStringArray(R.array.menu_items);
		View menuView = inflater.inflate(R.layout.menu, null);

		ListView list = (ListView) menuView.findViewById(R.id.lv_menu);
		list.setAdapter(menuAdapter);
		list.setOnItemClickListener(menuItemListener);

		menuPopup = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0));
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setWidth(screenWidth / 3);
		menuButton = (ImageView) findViewById(R.id.btn_title_right);

		menuPopup.setOnDismissListener(new MenuDismissListener(this));

		int menuOffset = -(getResources().getDisplayMetrics().widthPixels / 4);
		menuButton.setOnClickListener(new MenuClickListener(this, menuOffset));
	}

	/**
	 * Read from Umeng online config in onCreate; it is false unless the value parses as true.
	 */
	boolean shareable;
	private boolean rateable;

	@Override
	public void onTabSwitched(int index) {
		// Recorded first so later reloads and refresh checks use the new tab's home URL.
		currentIndex = index;
		// The drawer reappears only on the tab where playback began, and only while playback is
		// active (playbackActive).
		if (index == pendingTab) {
			if (drawer != null) {
				if (playbackActive) {
					drawer.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (drawer != null) {
				drawer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * State 0 with enabled set marks playback active and shows and opens the drawer. It shows the
	 * status bar only when the browser is on a page other than the one playback started from.
	 * State 0 with enabled unset hides both but leaves playbackActive as it was. State 2 clears
	 * playbackActive and hides both, and any other state is ignored.
	 */
	@Override
	public void onStateChanged(int state, boolean enabled) {
		if (state == 0) {
			if (enabled) {
				playbackActive = true;
				if (drawer != null) {
					drawer.setVisibility(View.VISIBLE);
					drawer.open();
				}
				if (statusBar != null) {
					if (currentUrl.equals(loadedUrl)) {
						statusBar.setVisibility(View.GONE);
					} else {
						statusBar.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (drawer != null) {
					drawer.setVisibility(View.GONE);
				}
				if (statusBar != null) {
					statusBar.setVisibility(View.GONE);
				}
			}
		} else if (state == 2) {
			playbackActive = false;
			if (drawer != null) {
				drawer.setVisibility(View.GONE);
			}
			if (statusBar != null) {
				statusBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Unlike onStateChanged, it uses drawer and statusBar without null checks, so it relies on
	 * onCreate having found both. If playing and back on the playback page, the drawer shows and
	 * the status bar hides. If playing elsewhere, the drawer hides and the status bar shows as a
	 * way back. If not playing, the status bar hides and the drawer is left as it is.
	 */
	@Override
	public void onPageStarted(String url) {
		currentUrl = url;
		if (playbackActive && currentUrl.equals(loadedUrl)) {
			drawer.setVisibility(View.VISIBLE);
			statusBar.setVisibility(View.GONE);
		} else {
			if (!playbackActive) {
				statusBar.setVisibility(View.GONE);
			} else {
				drawer.setVisibility(View.GONE);
				statusBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Remembers the page and tab where playback starts, so the status bar and tab switches can
	 * return to them, then hands uuid and videoUrl to the panel.
	 */
	@Override
	public void onPlayRequested(String uuid, String videoUrl,
			String pageUrl, int index) {
		loadedUrl = pageUrl;
		this.pendingTab = index;
		if (controlView != null) {
			controlView.startPlayback(uuid, videoUrl);
		}
	}

	/**
	 * Compares the current page with the active tab's home URL. With enable true, a different page
	 * sets reloadNeeded and shows the refresh icon, while the home page clears it and shows the
	 * loading icon. With enable false, a different page shows the refresh icon and clears
	 * reloadNeeded, and the home page shows the loading icon without touching the flag.
	 */
	@Override
	public void onProgressThreshold(boolean enable) {
		if (enable) {
			reloadNeeded = true;
			if (!currentUrl.equals(webUrls[currentIndex])) {
				refreshButton.setBackgroundResource(R.drawable.ic_title_refresh_selector);
			} else {
				reloadNeeded = false;
				refreshButton.setBackgroundResource(R.drawable.ic_title_loading);
			}
		} else {
			if (!currentUrl.equals(webUrls[currentIndex])) {
				refreshButton.setBackgroundResource(R.drawable.ic_title_refresh_selector);
				reloadNeeded = false;
			} else {
				refreshButton.setBackgroundResource(R.drawable.ic_title_loading);
			}
		}
	}

	@Override
	public void onTitleChanged(String title) {
		if (statusText != null) {
			statusText.setText(title);
		}
	}

	FeedbackAgent feedbackAgent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A status bar tap switches the indicator to the playback tab first, so currentIndex
		// already equals pendingTab when loadedUrl is reopened.
		case R.id.ll_tab:
			MobclickAgent.onEvent(this, "clickStatusBarID");
			if (playbackActive && tabIndicator != null) {
				tabIndicator.setCurrentTab(pendingTab);
				onTabSwitched(pendingTab);
				webFragment.openUrl(loadedUrl, currentIndex);
				drawer.open();
			}
			break;
		case R.id.btn_right:
			if (reloadNeeded) {
				showPage(currentIndex);
			}
			break;
		// Reloads whatever the fragment shows, unlike btn_right, which only returns to the tab's
		// home page.
		case R.id.btn_right1:
			webFragment.refresh();
			break;
		case R.id.btn_left:
			startActivity(new Intent(this, HistoryActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Needs at least two entries, since both tab labels are read from it.
		String[] statusTexts = getResources().getStringArray(
				R.array.status_text);

		webUrls = getResources().getStringArray(R.array.web_urls);
		createWebFragment();

		statusText = (TextView) findViewById(R.id.tv_status);

		// The status bar starts hidden and appears only through the playback and page callbacks.
		statusBar = (LinearLayout) findViewById(R.id.ll_tab);
		statusBar.setOnClickListener(this);
		statusBar.setVisibility(View.GONE);

		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);

		controlView = (ControlView) findViewById(R.id.control_view);
		controlView.setPlayStatusListen(this);

		UmengUpdateAgent.update(this);
		MobclickAgent.updateOnlineConfig(this);
		// Boolean.parseBoolean gives false for null or any value other than true (ignoring case),
		// so a missing config key means off.
		rateable = Boolean.parseBoolean(MobclickAgent.getConfigParams(this, "rateable"));
		shareable = Boolean.parseBoolean(MobclickAgent.getConfigParams(this, "shareable"));

		tabIndicator = (TitleIndicator) findViewById(R.id.ti_tab);
		List<ScrolledTabInfo> tabs = new LinkedList<ScrolledTabInfo>();
		tabs.add(new ScrolledTabInfo(0, statusTexts[0]));
		tabs.add(new ScrolledTabInfo(1, statusTexts[1]));
		tabIndicator.init(0, tabs);
		tabIndicator.setOnCheckTabListen(tabListener);

		// inflater and screenWidth must be set before initMenu, which uses both.
		inflater = LayoutInflater.from(this);
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		TextView title = (TextView) titleBar.findViewById(R.id.tv_title);
		title.setText(this.getString(R.string.app_name));
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		initMenu();

		View back = findViewById(R.id.btn_left);
		back.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		refreshButton = findViewById(R.id.btn_right);
		refreshButton.setOnClickListener(this);
		
		View refreshCurrentpageButton = findViewById(R.id.btn_right1);
		refreshCurrentpageButton.setOnClickListener(this);
		
		// The DLNA service is started only if the network is connected at creation; it is never
		// retried later.
		if (NetworkInfoUtils.isNetworkConnected(this)) {
			DlnaManager manager = DlnaManager.getInstance(this);
			manager.startServer(startCallback);
		}
	}

	Timer exitTimer = new Timer();
	/**
	 * Passed to startServer in onCreate. As a field initialiser, it already exists when onCreate
	 * runs.
	 */
	StartCallback startCallback = new PlayStartListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A pending reload takes priority over exit, so back then returns to the tab's home page.
		// Otherwise the first press arms exitPending, shows a hint and schedules ClearPendingTask
		// after 2000 ms. A press while exitPending is set finishes the screen and stops the DLNA
		// service.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (reloadNeeded) {
				showPage(currentIndex);
			} else if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, getString(R.string.press_back_again),
						Toast.LENGTH_SHORT).show();
				ClearPendingTask task = new ClearPendingTask(this);
				exitTimer.schedule(task, 2000);
			} else {
				finish();
				DlnaManager.getInstance(this).stop(
						new ExitListener(this));
			}
			// Back is always consumed, so the default handling never sees it.
			return true;
		}

		// Every other key, volume included, goes on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer discards a scheduled ClearPendingTask so it cannot run after the
		// activity is gone.
		exitTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		if (tabIndicator != null) {
			// Runs on every resume, including right after onCreate. The current tab's home page is
			// therefore loaded at start and again each time the screen returns to the front.
			showPage(tabIndicator.getCurrentTab());
		}
		super.onResume();
	}
}
