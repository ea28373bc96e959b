/*
 * Lists campus entry and exit swipe records, one row per EnterModel. Each row shows a direction
 * label, the swipe time and the person's name. FooterAdapter supplies mList and inflater; this
 * subclass switches the footer off and reports a single content view type.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.EnterModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class InOutRecordAdapter extends FooterAdapter<EnterModel>{

    private Context mContext;
    public InOutRecordAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean useFooter(){
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_inout, parent, false);
        return new InOutViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        EnterModel data = mList.get(position);
        // Direction "10" shows the entering-school label; any other value shows the leaving-school
        // label. getDirection must not be null, because equals is called on it.
        if(data.getDirection().equals("10")) {
            ((InOutViewHolder) holder).title.setText("入校");
        }else{
            ((InOutViewHolder) holder).title.setText("出校");
        }
        ((InOutViewHolder) holder).time.setText(data.getSwingTime());
        ((InOutViewHolder) holder).name.setText(data.getPersonName());
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    static class InOutViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.name)
        TextView name;

        public InOutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
