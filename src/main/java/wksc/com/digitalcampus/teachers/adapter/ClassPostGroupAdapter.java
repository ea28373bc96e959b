package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ClassGroupItemValue;

/**
 * Classes and groups in a popup list. When picking where to publish no mark is shown; when
 * filtering, the chosen entry (checkState) shows the mark on the right.
 */
public class ClassPostGroupAdapter extends BaseListAdapter<ClassGroupItemValue> {

    private boolean isPublish;

    public ClassPostGroupAdapter(Activity context, boolean isPublish) {
        super(context);
        this.isPublish = isPublish;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_org_title, null);
        }
        ClassGroupItemValue item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getName());
        convertView.findViewById(R.id.ic_right).setVisibility(!isPublish && item.checkState ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
