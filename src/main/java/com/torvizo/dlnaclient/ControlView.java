/*
 * Playback control panel for a DLNA renderer. It inflates the control layout into itself and turns
 * taps on stop, play/pause, rewind, forward and loop into DlnaManager requests. Seek and volume
 * bar changes go to their own listeners. startPlayback must run first: it selects the renderer and
 * registers renderListener for state, duration and position events. Results from DlnaManager and
 * renderer events come back as message codes posted to handler rather than touching views
 * directly. The hosting screen learns of a stop through the ControlStateListener set with
 * setPlayStatusListen.
 */
package com.torvizo.dlnaclient;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvorix.service.BrowseCallback;
import com.syvorix.service.DurationCallback;
import com.syvorix.service.EventListener;
import com.syvorix.service.PauseCallback;
import com.syvorix.service.PlayCallback;
import com.syvorix.service.PlayingStateCallback;
import com.syvorix.service.RendererCallback;
import com.syvorix.service.RendererSelectCallback;
import com.syvorix.service.SeekCallback2;
import com.syvorix.service.SourceCallback;
import com.syvorix.service.StartCallback;
import com.syvorix.service.StopCallback;
import com.syvorix.service.StringResultCallback;
import com.syvorix.service.UpdateCallback;
import com.syvorix.service.VolumeCallback;
import com.torvizo.dlnaclient.devicelist.DlnaManager;
import com.torvizo.dlnaclient.util.TimeUtils;
import com.torvizo.dlnaclient.widget.VerticalSeekBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Implements the DlnaManager callback interfaces so it can pass itself as the callback of seek,
 * stop, pause and play. The callbacks with empty bodies ignore their result.
 */
public class ControlView extends LinearLayout implements View.OnClickListener,
		BrowseCallback, PlayCallback, VolumeCallback, UpdateCallback,
		StopCallback, StartCallback, PlayingStateCallback,
		StringResultCallback, DurationCallback, RendererCallback,
		PauseCallback, SeekCallback2, RendererSelectCallback, SourceCallback {
	Context context = null;
	SeekBar seekBar = null;
	VerticalSeekBar volumeBar = null;
	private View rootView = null;
	TextView positionText = null;
	TextView durationText = null;
	View repeatButton = null;
	View playPauseButton = null;

	String videoUrl = null;

	/**
	 * Flipped by the loop button; changing it sends no request to the renderer.
	 */
	boolean repeatEnabled = false;
	/**
	 * Local play/pause toggle, flipped only by the play/pause tap in this class. It decides
	 * whether the next tap sends pause or play.
	 */
	public boolean paused = false;

	/**
	 * The messages that ControlViewHandler applies to the panel.
	 */
	static final int msgConnected = 0x67;

	static final int msgUriSet = 0x69;
	static final int msgUriFailed = 0x6a;
	static final int msgPlaying = 0x6b;
	static final int msgNotPlaying = 0x6c;
	static final int msgPaused = 0x6d;
	static final int msgNotPaused = 0x6e;
	static final int msgStopped = 0x71;
	static final int msgRepeatOn = 0x73;
	static final int msgRepeatOff = 0x74;
	static final int msgDuration = 0xc9;
	static final int msgPosition = 0xca;
	static final int msgVolume = 0xcb;

	/**
	 * Set by the host through setPlayStatusListen. It is null until then, and a stop tap skips
	 * notifying it while null.
	 */
	ControlStateListener playStatusListener = null;

	/**
	 * Handed to selectRenderer in startPlayback instead of this view.
	 */
	RendererSelectCallback statusListener = new ControlViewStatusListener(this);
	/**
	 * Registered with DlnaManager on each startPlayback call; it turns renderer state, duration
	 * and position events into handler messages.
	 */
	EventListener renderListener = new ControlViewRenderListener(this);

	Handler handler = new ControlViewHandler(this);
	SeekBar.OnSeekBarChangeListener seekListener = new SeekProgressListener(this);

	SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekListener(this);

	public ControlView(Context context) {
		super(context);
		initView(context);
	}

	public ControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Seeks 10 progress units back from the bar's current position, clamped at 0. For example,
	 * progress 4 gives -6, which becomes 0 and is sent as formatDuration(0).
	 */
	private void fastRewind() {
		int progress = seekBar.getProgress() - 10;
		if (progress < 0) {
			progress = 0;
		}

		DlnaManager manager = DlnaManager.getInstance(context);
		manager.seek(TimeUtils.formatDuration(progress), this);
	}

	/**
	 * Seeks 10 units ahead, clamped at the bar's max, and moves the bar at once. For example,
	 * progress 95 with max 100 gives 105, which is clamped to 100.
	 */
	private void fastForward() {
		int progress = seekBar.getProgress() + 10;
		if (progress > seekBar.getMax()) {
			progress = seekBar.getMax();
		}
		DlnaManager manager = DlnaManager.getInstance(context);
		manager.seek(TimeUtils.formatDuration(progress), this);
		seekBar.setProgress(progress);
	}

	private void stopPlayback() {
		DlnaManager manager = DlnaManager.getInstance(context);
		manager.stop(this);
	}

	/**
	 * Shared by all three constructors. The layout is inflated without a parent, so it carries no
	 * layout params of its own, and addView supplies full width and wrapped height.
	 */
	private void initView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.control, null);
		rootView.setOnClickListener(this);

		seekBar = (SeekBar) rootView.findViewById(R.id.sb_progress);
		volumeBar = (VerticalSeekBar) rootView.findViewById(R.id.sb_volume);
		// Volume steps run from 0 to 10, giving eleven positions.
		volumeBar.setMax(10);
		positionText = (TextView) rootView.findViewById(R.id.tv_progress);
		durationText = (TextView) rootView.findViewById(R.id.tv_duration);
		rootView.findViewById(R.id.iv_play_stop).setOnClickListener(this);
		rootView.findViewById(R.id.iv_play_previous).setOnClickListener(this);
		rootView.findViewById(R.id.iv_play_next).setOnClickListener(this);
		playPauseButton = rootView.findViewById(R.id.iv_play_pause);
		playPauseButton.setOnClickListener(this);
		repeatButton = rootView.findViewById(R.id.iv_loop);
		repeatButton.setOnClickListener(this);

		seekBar.setOnSeekBarChangeListener(seekListener);
		volumeBar.setOnSeekBarChangeListener(volumeListener);
		this.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Resets the bar and both time labels to zero, then selects the renderer by uuid and registers
	 * renderListener. The toast appears right away, before selection reports back through
	 * statusListener.
	 */
	public void startPlayback(String uuid, String videoUrl) {
		this.videoUrl = videoUrl;
		if (seekBar != null) {
			seekBar.setProgress(0);
			durationText.setText("00:00:00");
			positionText.setText("00:00:00");
		}
		DlnaManager manager = DlnaManager.getInstance(context);
		manager.selectRenderer(uuid, statusListener);
		manager.addEventListener(renderListener);
		Toast.makeText(context, R.string.start_playback, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onDuration(boolean succeed, int value, int code,
			String error) {
		if (succeed) {
			Message msg = new Message();
			msg.what = msgVolume;
			msg.arg1 = value;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onStopped(boolean succeed, int code, String error) {
	}

	@Override
	public void onStringResult(boolean succeed, String result, int code,
			String error) {
	}

	@Override
	public void onPlayingState(boolean succeed, boolean result, int code,
			String error) {
		if (succeed == result) {
			handler.sendEmptyMessage(msgRepeatOn);
		} else {
			handler.sendEmptyMessage(msgRepeatOff);
		}

	}

	@Override
	public void onStarted(boolean succeed, int code, String error) {
	}

	@Override
	public void onRendererResult(boolean succeed, int code, String error) {
		if (succeed) {
			handler.sendEmptyMessage(msgPaused);
		} else {
			handler.sendEmptyMessage(msgNotPaused);
		}
	}

	@Override
	public void onPaused(boolean succeed, int code, String error) {
		if (succeed) {
			handler.sendEmptyMessage(msgPlaying);
		} else {
			handler.sendEmptyMessage(msgNotPlaying);
		}
	}

	@Override
	public void onSeeked(boolean succeed, int code, String error) {
	}

	@Override
	public void onRendererSelected(boolean succeed, int code, String error) {
		if (succeed) {
			handler.sendEmptyMessage(msgConnected);
		}
	}

	@Override
	public void onSourceSet(boolean succeed, int code, String error) {
	}

	/**
	 * Returns the height of the inflated panel, not of this wrapper. If rootView is not set, it
	 * falls back to this view's own height.
	 */
	public int getInsideViewHeight() {
		if (rootView == null) {
			return getHeight();
		} else {
			return rootView.getHeight();
		}
	}

	@Override
	public void onBrowseResult(boolean succeed, int code, String error) {
		if (succeed) {
			handler.sendEmptyMessage(msgUriSet);
		} else {
			handler.sendEmptyMessage(msgUriFailed);
		}
	}

	@Override
	public void onPlayResult(boolean succeed, int code, String error) {
		if (succeed == repeatEnabled) {
			handler.sendEmptyMessage(msgRepeatOn);
		} else {
			handler.sendEmptyMessage(msgRepeatOff);
		}
	}

	@Override
	public void onVolumeResult(boolean succeed, int code, String error) {
	}

	@Override
	public void onUpdateResult(boolean succeed, int code, String error) {

	}

	/**
	 * Reused for every analytics event. onClick clears it first, so only the current tap's key is
	 * sent.
	 */
	HashMap<String, String> eventParams = new HashMap<String, String>();

	@Override
	public void onClick(View v) {
		eventParams.clear();
		switch (v.getId()) {
		case R.id.iv_play_stop:
			stopPlayback();
			if (playStatusListener != null) {
				// State 2 makes MainActivity hide the drawer and status bar and clear playbackActive.
				playStatusListener.onStateChanged(2, true);
			}
			// Analytics records the bar position at the moment of the tap, read through
			// TimeUtils.parseSeekPosition.
			eventParams.put("stop", String.valueOf(TimeUtils
					.parseSeekPosition(seekBar)));
			MobclickAgent.onEvent(context, "clickControlPanelID", eventParams);
			break;
		case R.id.iv_play_pause:
			eventParams.put("pauseOrPlay", String.valueOf(TimeUtils
					.parseSeekPosition(seekBar)));
			MobclickAgent.onEvent(context, "clickControlPanelID", eventParams);
			// The icon and paused flip as soon as the request is sent, whatever the renderer later
			// reports. For example, with paused false the button shows the play icon, pause is
			// sent, and paused becomes true.
			if (!paused) {
				v.setBackgroundResource(R.drawable.media_controller_play_selector);
				DlnaManager manager = DlnaManager.getInstance(context);
				manager.pause(this);
			} else {
				v.setBackgroundResource(R.drawable.media_controller_pause_selector);
				DlnaManager manager = DlnaManager.getInstance(context);
				manager.play(this);
			}
			paused = !paused;
			break;
		// For rewind and forward the bar is read after the seek request, so for forward it already
		// holds the clamped new position.
		case R.id.iv_play_previous:
			fastRewind();
			eventParams.put("backFast", String.valueOf(TimeUtils
					.parseSeekPosition(seekBar)));
			MobclickAgent.onEvent(context, "clickControlPanelID", eventParams);
			break;
		case R.id.iv_play_next:
			fastForward();
			eventParams.put("goFAST", String.valueOf(TimeUtils
					.parseSeekPosition(seekBar)));
			MobclickAgent.onEvent(context, "clickControlPanelID", eventParams);
			break;
		// Changes only the local flag; the renderer is not told.
		case R.id.iv_loop:
			repeatEnabled = !repeatEnabled;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Called by MainActivity in onCreate. A later call replaces the earlier listener, since only
	 * one is held.
	 */
	public void setPlayStatusListen(ControlStateListener l) {
		playStatusListener = l;
	}
}
