/*
 * Shows each SystemMsgItem in a reused item_receipt row with subject, creator and time, and starts
 * AnnouncementDetailActivity with the tapped item under "item". The rows come from the list held
 * by BaseListAdapter.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AnnouncementDetailActivity;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;

/**
 * Messages found by the message search: subject, sender and time. A tap opens the message.
 */
public class SystemMsgAdapter extends BaseListAdapter<SystemMsgItem> {

    public SystemMsgAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_receipt, null);
        }
        final SystemMsgItem item = mList.get(position);
        // createTime is read as epoch milliseconds and formatted with the FORMAT_YMDHMS pattern.
        // That text, not the raw number, is what DateUtil.getTimestampString receives. A new
        // formatter is built for every row.
        String time = new SimpleDateFormat(DateUtil.FORMAT_YMDHMS).format(new Date(item.createTime));
        ((TextView) convertView.findViewById(R.id.name)).setText(item.messageBody.getSubject());
        ((TextView) convertView.findViewById(R.id.text)).setText(item.creator);
        ((TextView) convertView.findViewById(R.id.time)).setText(DateUtil.getTimestampString(time));
        // The listener is set again on every bind and replaces the one from the view's earlier
        // use, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AnnouncementDetailActivity.class);
                intent.putExtra("item", item);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
