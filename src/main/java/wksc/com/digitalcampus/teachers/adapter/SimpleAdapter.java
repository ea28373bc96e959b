/*
 * Fills a list with one text row per string, reusing convertView and setting the entry as the
 * row's name text.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;

/**
 * One line of text per entry, such as a chat group's name.
 */
public class SimpleAdapter extends BaseListAdapter<String> {

    public SimpleAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent, and only when no view is offered for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_att_file, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position));
        return convertView;
    }
}
