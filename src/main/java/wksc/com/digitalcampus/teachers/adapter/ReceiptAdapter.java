/*
 * Lists receipts in a RecyclerView that shows a footer row and has one content view type. Each row
 * shows the receiver's name and, only when isReceipt() is true, the receipt text and a formatted
 * send time. The FooterAdapter base class supplies inflater and mList and calls
 * onCreateContentItemViewHolder and onBindContentItemView for content rows. Each holder fills its
 * three views through ButterKnife.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.Receipt;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class ReceiptAdapter extends FooterAdapter<Receipt> {
    private OnItemClickListener mListener;
    private Context mContext;
    private boolean isEdit = false;
    private boolean isAllCheck = false;

    public ReceiptAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_receipt, parent, false);
        return new SystemMsgNewHolder(view);
    }

    /**
     * Every row is rebound after the flag changes, so visible rows are redrawn.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }


    /**
     * Unlike setEdit, this only stores the flag and triggers no refresh.
     */
    public void setAllCheck(boolean isAllCheck) {
        this.isAllCheck = isAllCheck;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        Receipt receipt = mList.get(position);
        ((SystemMsgNewHolder) holder).name.setText(receipt.getReceiver());
        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row reused from a shown receipt would keep displaying its old text and time.
        if (receipt.isReceipt()){
            ((SystemMsgNewHolder) holder).time.setVisibility(View.VISIBLE);
            ((SystemMsgNewHolder) holder).text.setVisibility(View.VISIBLE);
            ((SystemMsgNewHolder) holder).text.setText(receipt.getReceiptContent());
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // getSendTime is taken as milliseconds since the epoch and formatted in the device's
            // default time zone. The resulting string then goes to DateUtil.getTimestampString for
            // display.
            Date date= new Date(receipt.getSendTime());
            String time = sdr.format(date);
            ((SystemMsgNewHolder) holder).time.setText(DateUtil.getTimestampString(time));
        }else {
            ((SystemMsgNewHolder) holder).time.setVisibility(View.GONE);
            ((SystemMsgNewHolder) holder).text.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * This is always 0, so every content row shares one layout and holder type.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    static class SystemMsgNewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.text)
        TextView text;

        public SystemMsgNewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    private String covertTime(long sendTime) {
        long time = sendTime / 86400L / 1000L;
        return String.valueOf(time / 1000L);
    }
}
