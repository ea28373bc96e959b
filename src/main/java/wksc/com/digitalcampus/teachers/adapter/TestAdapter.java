/*
 * Binds a list of strings into item_att_file rows of a FooterAdapter. The footer is on and every
 * content row has type 0.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Text rows with the load-more footer, for the list demo screen.
 */
public class TestAdapter extends FooterAdapter<String> {

    public TestAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract.
        // Binding looks up tv_name from itemView each time instead of caching it.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_att_file, parent, false)) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(mList.get(position));
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
