/*
 * Fills a grid with one cell per camera, showing a fixed monitor icon and the camera's channel
 * code as text.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MonitorModel;

/**
 * Grid of cameras, each a monitor icon with its channel code. Taps are handled by the screen.
 */
public class MonitorListAdapter extends BaseListAdapter<MonitorModel> {

    public MonitorListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The icon is set only when a row is inflated. Recycled rows already carry it, so each
            // bind updates just the text.
            convertView = inflater.inflate(R.layout.item_grid_member, null);
            ((ImageView) convertView.findViewById(R.id.iv_photo)).setImageResource(R.drawable.flat_monitor);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getChannelCode());
        return convertView;
    }
}
