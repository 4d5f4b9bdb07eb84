/*
 * Shows a dialog fragment that lists DLNA media renderers and reports the one the user taps.
 * onStart binds the inflated layout, which starts RefreshHandler polling DlnaManager and filling
 * the devices list behind DeviceAdapter. The helper listener classes hold this dialog and read or
 * write its package-private fields directly. A tap passes the chosen value to the listener set
 * through setListener, and can store it as the default, before dismissing.
 */
package com.torvizo.dlnaclient.devicelist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvizo.dlnaclient.R;

import java.util.LinkedList;
import java.util.List;

public class DeviceListDialog extends DialogFragment {

    /**
     * Mirrors the checkbox and stays false until the user ticks it; DefaultCheckListener is its
     * only writer.
     */
    boolean setAsDefault;
    CheckBox defaultCheckBox;
    ListView listView;
    View emptyView;
    /**
     * Raw list of the renderer map's values, refilled by RefreshHandler; DeviceAdapter casts each
     * entry to String.
     */
    List devices = new LinkedList();
    LinearLayout loadingLayout;
    /**
     * Counts polls. Nothing shown resets it, so a later onStart finds it at 3 and goes straight to
     * the empty check.
     */
    int refreshCount = 0;
    private final int refreshMsg = 0;
    private final int emptyMsg = 1;
    private View rootView;
    View.OnClickListener buttonClickListener = new DialogClickListener(this);

    CompoundButton.OnCheckedChangeListener checkedListener = new DefaultCheckListener(this);

    AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);

    /**
     * Created along with the dialog, so it delivers messages on that thread's Looper.
     */
    Handler refreshHandler = new RefreshHandler(this);

    OnDeviceSelectListener listener;
    BaseAdapter adapter = new DeviceAdapter(this);


    /**
     * Changed only by show, dismiss and onCancel (the back key) below.
     */
    private boolean showing;

    public static DeviceListDialog newInstance() {
        return new DeviceListDialog();
    }

    private void bindViews(View view) {
        // Queued rather than run at once, so the views below are assigned before the first poll
        // touches listView and loadingLayout.
        refreshHandler.sendEmptyMessage(refreshMsg);
        listView = (ListView) view.findViewById(R.id.dialog_listview);
        listView.setVisibility(View.VISIBLE);
        defaultCheckBox = (CheckBox) view.findViewById(R.id.default_check_box);
        defaultCheckBox.setOnCheckedChangeListener(checkedListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.default_radio_layout).setOnClickListener(buttonClickListener);
        emptyView = view.findViewById(R.id.dialog_empty_layout);
        emptyView.setVisibility(View.GONE);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
    }

    public boolean isShowing() {
        return showing;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent; its views are looked up later in onStart, not here.
        rootView = inflater.inflate(R.layout.dlandialog, null);
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        showing = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        showing = true;
    }

    public void setListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close it, while the cancel button, the back key and item taps do.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // rootView is null if no view was created. bindViews rebinds the listeners and restarts
        // polling on every start.
        if (rootView != null)
            bindViews(rootView);

    }
}
