/*
 * Lists schools in an AdapterView through BaseListAdapter, writing each SchoolModel's name into
 * the shared single-text file row and reusing recycled rows.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.SchoolModel;

/**
 * One row per school, showing its name.
 */
public class AllSchoolListAdapter extends BaseListAdapter<SchoolModel> {

    public AllSchoolListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied; the list assigns them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_att_file, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).name);
        return convertView;
    }
}
