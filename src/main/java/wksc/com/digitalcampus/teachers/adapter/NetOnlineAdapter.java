/*
 * Lists room messages in a RecyclerView on the text-with-image row with the image hidden. The
 * sender goes in the title view and the message text in the info view.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.NetComment;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Messages of a live discussion room: sender and text.
 */
public class NetOnlineAdapter extends FooterAdapter<NetComment> {

    public NetOnlineAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_img_text, parent, false);
        // Hidden at creation only. Recycled holders keep it hidden, so binding sets just the two
        // texts.
        view.findViewById(R.id.iv_img).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        NetComment item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getFrom());
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(item.getContent());
    }

    /**
     * One view type, 0, serves every row.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
