package wksc.com.digitalcampus.teachers.widget.inputbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Cells of one emoji page. Each item map holds "describe" (the emoji text) and "imageId" (its
 * drawable). A cell's tag is its text and getItemId gives its drawable id.
 */
public class MEmojiAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, Object>> list;

    public MEmojiAdapter(Context context, List<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (Integer) list.get(position).get("imageId");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        iv.setImageResource((int) getItemId(position));
        iv.setTag(list.get(position).get("describe"));
        return iv;
    }
}
