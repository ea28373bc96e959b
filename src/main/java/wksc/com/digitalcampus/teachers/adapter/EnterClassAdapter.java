package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.EnterClass;

/**
 * Classes to pick for the entry and exit records. Unless used for publishing, the chosen class
 * (checkState) shows the mark on the right.
 */
public class EnterClassAdapter extends BaseListAdapter<EnterClass> {

    private boolean isPublish;

    public EnterClassAdapter(Activity context, boolean isPublish) {
        super(context);
        this.isPublish = isPublish;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_org_title, null);
        }
        EnterClass item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getClassName());
        convertView.findViewById(R.id.ic_right).setVisibility(!isPublish && item.checkState ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
