/*
 * Shows a row of numbered buttons, one per WorkDetailModel, and moves a single selection between
 * them. Each item's select flag decides how its row looks when bound. currentPosition remembers
 * which index holds the flag, so that flag can be cleared when another item is chosen. A tap on an
 * unselected button and a call to select both move the selection and refresh the whole list. Only
 * the tap also reports the index to OnItemSelectListener.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.WorkDetailModel;

public class ResourceWorkDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<WorkDetailModel> mList;
    /**
     * Index of the item whose select flag this adapter last set, or -1 when none has been set. A
     * new selection clears the flag at this index.
     */
    private int currentPosition =-1;
    private LayoutInflater inflater;
    private OnItemSelectListener onItemSelectListener;

    public ResourceWorkDetailAdapter(Context context) {
        this.mContext = context;
        inflater= LayoutInflater.from(context);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Only stores the index and does not touch any select flag. Callers should pass the index of
     * the item already flagged, or -1, so the next selection clears the right flag.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setList(List<WorkDetailModel> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resource_work_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder= (MyViewHolder) holder;
        final WorkDetailModel item = mList.get(position);
        // Labels are 1-based: position 0 shows 1.
        viewHolder.tv_num.setText(String.valueOf(position+1));
        if(item.select){
            selectItem(viewHolder);
        }else{
            unSelectItem(viewHolder);
        }
        viewHolder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected item does nothing. Example: with item 2 selected,
                // a tap on item 4 sets item 4's flag, clears item 2's, stores 4, redraws every row
                // and passes 4 to the listener, which must be set by then.
                if(!item.select){
                    item.select=true;
                    if(currentPosition != -1){
                        mList.get(currentPosition).select=false;
                    }
                    currentPosition=position;
                    notifyDataSetChanged();
                    onItemSelectListener.onItemSelect(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        if(mList==null ||mList.size()<=0){
            return 0;
        }
        return mList.size();
    }

    static  class MyViewHolder extends  RecyclerView.ViewHolder{
        @Bind(R.id.tv_num)
        TextView tv_num;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    private void selectItem(MyViewHolder holder){
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_stu_sub_select);
        holder.tv_num.setBackground(drawable);
        holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
    }

    private void unSelectItem(MyViewHolder holder){
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_stu_sub);
        holder.tv_num.setBackground(drawable);
        holder.tv_num.setTextColor(Color.parseColor("#119fea"));
    }

    /**
     * Selects an item by index as a tap does, but without calling the listener. The index must be
     * within the list.
     */
    public void select(int currentPosition){
       WorkDetailModel item = mList.get(currentPosition);
        if(!item.select){
            item.select=true;
            if(this.currentPosition != -1){
                mList.get(this.currentPosition).select=false;
            }
            this.currentPosition=currentPosition;
            notifyDataSetChanged();
        }
    }

    public interface OnItemSelectListener{
        void onItemSelect(int position);
    }
}
