package wksc.com.digitalcampus.teachers.widget.threeUninView;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.modul.ResourceType;

/**
 * One column of TwoUniView: resource type names, the checked one highlighted. level 1 is the left
 * column, drawn on grey.
 */
public class TwoUniAdapter extends BaseListAdapter<ResourceType> {

    private int level;

    public TwoUniAdapter(Activity context, int level) {
        super(context);
        this.level = level;
    }

    /**
     * Checks the type at position and unchecks the others.
     */
    public void setSelectItem(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setPadding(32, 28, 32, 28);
        }
        ResourceType item = mList.get(position);
        tv.setText(item.getName());
        tv.setTextColor(Color.parseColor(item.isCheck() ? "#119FEA" : "#333333"));
        tv.setBackgroundColor(item.isCheck() || level != 1 ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return tv;
    }
}
