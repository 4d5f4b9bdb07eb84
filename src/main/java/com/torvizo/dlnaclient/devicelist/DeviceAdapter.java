/*
 * Adapts the dialog's devices list to list rows, showing each entry's text in a recycled row that
 * reuses its TextView through ViewHolder.
 */
package com.torvizo.dlnaclient.devicelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvizo.dlnaclient.R;

class DeviceAdapter extends BaseAdapter {

    final DeviceListDialog owner;

    DeviceAdapter(DeviceListDialog owner) {
        super();
        this.owner = owner;
    }

    public String getDevice(int position) {
        // Entries must be Strings, because any other type fails this cast.
        return (String) owner.devices.get(position);
    }

    @Override
    public int getCount() {
        return owner.devices.size();
    }

    @Override
    public Object getItem(int i) {
        return getDevice(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so ids shift whenever the list is refilled.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated against the parent but not attached, so the ListView adds the row itself.
            view = owner.getActivity().getLayoutInflater().inflate(R.layout.dlandevicecontent, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.device_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText((CharSequence) owner.devices.get(i));
        return view;
    }
}
