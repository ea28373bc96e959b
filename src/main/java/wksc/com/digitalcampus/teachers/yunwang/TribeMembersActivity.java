/*
 * Lists the members of one group and lets the user invite more. getMembers asks selectGroupLists
 * for the group in extra tribe_id, refills members and the static mList, and puts the count in the
 * title. The 邀请 button passes the current member ids to InviteNewMemberActivity. The chosen ids
 * come back as an InvitetribeEvent, which onEvent sends to addGroupPerson; on success it invites
 * the same ids to the IM tribe and reloads the list. The activity is registered with EventBus from
 * onCreate to onDestroy.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.InviteNewMemberActivity;
import wksc.com.digitalcampus.teachers.config.Urls;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.InvitetribeEvent;
import wksc.com.digitalcampus.teachers.modul.TribeRoleModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 群成员 of the group in extra tribe_id. mList holds the members shown here, so the invite screens
 * mark them as already in the group. "邀请" opens InviteNewMemberActivity; the InvitetribeEvent it
 * posts adds the chosen people (addGroupPerson) and invites them to the IM tribe.
 */
public class TribeMembersActivity extends BaseActivity {
    /**
     * Static, so it outlives this screen and is read by other classes; getMembers clears and
     * rebuilds it from each successful reply.
     */
    public static List<YWTribeMember> mList = new ArrayList<>();
    /**
     * Filled in place by getMembers; the adapter is told to refresh afterwards.
     */
    private List<TribeRoleModel> members = new ArrayList<>();
    private MemberAdapter adapter;
    private TitleHeaderBar titleHeadBar;
    /**
     * Defaults to 0 when the starting intent has no tribe_id.
     */
    private long tribeId;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_members);
        // Registered before any request starts, so an invite result posted while the screen is
        // open is received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        titleHeadBar = (TitleHeaderBar) findViewById(R.id.title_head_bar);
        titleHeadBar.setTitle("群成员");
        titleHeadBar.setRightText("邀请");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are taken from the list as loaded so far, so tapping before the first
                // reply arrives passes an empty array.
                String[] ids = new String[members.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = members.get(i).getUid();
                }
                startActivity(new Intent(me, InviteNewMemberActivity.class).putExtra("exitMembers", ids));
            }
        });
        adapter = new MemberAdapter();
        adapter.setList(members);
        ((GridView) findViewById(R.id.gv_members)).setAdapter(adapter);
        getMembers();
    }

    private void getMembers() {
        Call<BaseListDataModel<TribeRoleModel>> call = RetrofitClient.getApiInterface(this).selectGroupLists(userId, String.valueOf(tribeId));
        call.enqueue(new ResponseCallBack<BaseListDataModel<TribeRoleModel>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<TribeRoleModel>> response) {
                // A reply without data keeps the current list and title unchanged.
                if (response.body().data == null) {
                    return;
                }
                members.clear();
                members.addAll(response.body().data);
                // mList is rebuilt after members, with one YWTribeMember per member carrying the
                // same uid and nick, so both lists stay the same length and order.
                mList.clear();
                for (TribeRoleModel member : members) {
                    mList.add(new YWTribeMember(member.getUid(), member.getNick()));
                }
                adapter.notifyDataSetChanged();
                // For example 12 members give the title 群成员(12).
                titleHeadBar.setTitle("群成员(" + members.size() + ")");
            }

            @Override
            public void onField() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InvitetribeEvent event) {
        // An event with no ids sends no request.
        if (StringUtils.isEmpty(event.ids)) {
            return;
        }
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).addGroupPerson(event.ids, String.valueOf(tribeId));
        // Runs on the main thread (the subscription asks for MAIN), so the callback can touch
        // views directly.
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                showToast(response.body().message);
                // Only a "0" result triggers the IM invitation and the reload; other codes just
                // show the message.
                if ("0".equals(response.body().code)) {
                    YWIMKit kit = CustomApplication.getApplication().getYWIMKit();
                    // Without an IM kit the tribe invitation is skipped, but the member list is
                    // still reloaded.
                    if (kit != null) {
                        // event.ids is a comma-separated string, so "a,b" becomes the list [a, b].
                        kit.getTribeService().inviteMembers(tribeId, Arrays.asList(event.ids.split(",")));
                    }
                    getMembers();
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed screen and releases the
        // subscriber reference held by EventBus.
        EventBus.getDefault().unregister(this);
    }

    private class MemberAdapter extends BaseListAdapter<TribeRoleModel> {
        MemberAdapter() {
            super(TribeMembersActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_member, parent, false);
            }
            TribeRoleModel member = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(member.getNick());
            // The thumbnail address is Urls.FILE_THUMBNAIL followed by the member's photo id; if
            // loading fails, the default avatar is shown.
            Glide.with(mContext).load(Urls.FILE_THUMBNAIL + member.getPotosId()).error(R.drawable.image_default_avatar)
                    .into((ImageView) convertView.findViewById(R.id.iv_photo));
            return convertView;
        }
    }
}
