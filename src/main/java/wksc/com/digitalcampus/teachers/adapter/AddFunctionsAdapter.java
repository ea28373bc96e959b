/*
 * Renders the functions a user can put on the home screen in a RecyclerView through the
 * FooterAdapter hooks; each FunctionsInfo supplies an icon resource, an optional background colour
 * string, a name and an isAdded flag that drives a check mark.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.FunctionsInfo;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Functions that can be added to the home screen: icon on its colour, name, and a mark when the
 * user has picked it (isAdded). Taps are handled by the screen.
 */
public class AddFunctionsAdapter extends FooterAdapter<FunctionsInfo> {

    public AddFunctionsAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_img_text, parent, false)) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        FunctionsInfo item = mList.get(position);
        ImageView ivImg = (ImageView) holder.itemView.findViewById(R.id.iv_img);
        ivImg.setImageResource(item.img);
        // color must be text that Color.parseColor accepts, such as #FF8800 or a named colour like
        // red; any other text throws IllegalArgumentException.
        if (item.color != null) {
            ivImg.setBackgroundColor(Color.parseColor(item.color));
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.name);
        // GONE rather than INVISIBLE, so an unpicked row keeps no space for the mark; it is set on
        // every bind because rows are recycled.
        holder.itemView.findViewById(R.id.iv_check).setVisibility(item.isAdded ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getContentItemType(int position) {
        // Every content row uses the same view type, 0.
        return 0;
    }
}
