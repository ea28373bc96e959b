/*
 * Shows each contact member as a list row with its phone number and relation, reusing row views
 * through a holder kept in the view tag. Tapping the phone icon copies that row's number into the
 * public phoneNumber field. If the call permission has not been granted, the tap requests it and
 * stops there. Otherwise it starts a direct call and finishes the hosting activity.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.LogUtil;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MailMemberInfo;

public class ContactMemberAdapter extends BaseListAdapter<MailMemberInfo> {

    /**
     * Number of the row whose phone icon was tapped last; it starts empty and keeps its value when
     * the tap returns early to request permission.
     */
    public String phoneNumber;


    public ContactMemberAdapter(Activity context) {
        super(context);
        phoneNumber = "";
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged with its holder, while a recycled row hands back the
        // holder stored in its tag, so the view lookups run once per row view.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The click listener reads the list at tap time with this captured index, so it gets
        // whatever item sits at that index when tapped.
        final int mPosition = position;

        holder.tvPhoneNum.setText(mList.get(position).phone);
        holder.tvParent.setText(mList.get(position).relation);

        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = mList.get(mPosition).phone;

                // An empty number makes the tap do nothing.
                if (!StringUtils.isEmpty(phoneNumber)) {
                    // Without CALL_PHONE, a short toast appears only when the platform says a
                    // rationale should be shown, then the permission is requested with request
                    // code 1 and the tap ends, so the user has to tap again once it is granted.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CALL_PHONE)) {
                            Toast.makeText(mContext, "请先开通权限", Toast.LENGTH_SHORT).show();
                            LogUtil.info("请先开通权限");
                        }
                        //申请权限
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    // The call action dials at once instead of opening the dialer, which is why
                    // the permission check above must pass first; the activity is finished right
                    // after starting it.
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + phoneNumber));
                    mContext.startActivity(phoneIntent);
                    mContext.finish();
                }
            }
        });

        holder.ivSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Holder whose four views are bound by ButterKnife from the row view passed to the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_phone_num)
        TextView tvPhoneNum;
        @Bind(R.id.tv_parent)
        TextView tvParent;
        @Bind(R.id.iv_phone)
        ImageView ivPhone;
        @Bind(R.id.iv_send_msg)
        ImageView ivSendMsg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
