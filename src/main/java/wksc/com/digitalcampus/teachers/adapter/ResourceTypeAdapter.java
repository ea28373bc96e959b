/*
 * Shows resource types as text rows in a list, with the checked type's text in the accent colour.
 * The selection is tracked through the items' own check flags plus a remembered current item, and
 * setSelectItem moves that mark and redraws.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ResourceType;

public class ResourceTypeAdapter extends BaseListAdapter<ResourceType>{
    private LayoutInflater inflater;
    private ResourceType currentSelectItem;


    public ResourceTypeAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored.
        View view = inflater.inflate(R.layout.item_three_view_first,parent,false);
        TextView tv = (TextView) view.findViewById(R.id.tv_name);
        final ResourceType resourceType = mList.get(position);
        int color;
        int white = mContext.getResources().getColor(R.color.white);
        if(resourceType.isCheck()){
            color = mContext.getResources().getColor(R.color.statusbar_bg);
        }else {
            color = mContext.getResources().getColor(R.color.text_black);
        }
        // Every row has a white background, so only the text colour marks the checked type.
        tv.setBackgroundColor(white);
        tv.setText(resourceType.getName());
        tv.setTextColor(color);
        return view;
    }

    /**
     * Returns null until setSelectItem has been called.
     */
    public ResourceType getSelectItem() {
        return currentSelectItem;
    }

    /**
     * Unchecks the previously chosen item before checking the new one, so selection through this
     * method leaves at most one type checked. Choosing the same index again just checks it again.
     */
    public void setSelectItem(int selectItem) {
        if (currentSelectItem != null) {
            currentSelectItem.setCheck(false);
        }
        currentSelectItem = mList.get(selectItem);
        currentSelectItem.setCheck(true);
        notifyDataSetChanged();
    }
}
