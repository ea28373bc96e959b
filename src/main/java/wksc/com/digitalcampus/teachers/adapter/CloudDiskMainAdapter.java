/*
 * Lists the cloud disk's document categories, one row per Document with a fixed folder icon and
 * its typename as title, reusing recycled rows from the BaseListAdapter list.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.Document;

/**
 * Top-level document categories of the cloud disk, each a folder row with its type name.
 */
public class CloudDiskMainAdapter extends BaseListAdapter<Document> {

    public CloudDiskMainAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The icon is the same for every row and set on each bind; only the title depends on
            // the position.
            convertView = inflater.inflate(R.layout.item_img_text, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(R.drawable.img_file);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mList.get(position).typename);
        return convertView;
    }
}
