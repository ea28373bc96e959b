/*
 * Shows the user's groups screen: a school group line in group_total, an expandable list of school
 * lists, and a header "更多" button that opens a dropdown to create or join a group. onCreateView
 * binds the views, registers with EventBus, sizes the status bar spacer, sets up the header,
 * adapter and popup view, then loads through getOrganizationList. Each load calls allClassLists,
 * and OrganizationListCallback writes the reply into schoolGroup, tribeModels and the views.
 * Reloads also follow a GroupUpdateEvent or a RESULT_OK return from the create screen (request
 * code 0).
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.TribeAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.GroupUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TribeModel;
import wksc.com.digitalcampus.teachers.modul.TribeResultModel;
import wksc.com.digitalcampus.teachers.retrofit.BaseHttpRequestCallback;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.yunwang.EditTribeInfoActivity;
import wksc.com.digitalcampus.teachers.yunwang.SearchTribeActivity;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

public class GroupFragment extends BaseFragment {

    @Bind(R.id.groups)
   ExpandableListView elvGroups;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.iv_avator)
    CircleImageView ivAvator;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView ivRight;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.group_total)
    TextView groupTotal;
    private IConfig config;
    private String userId;
    private PopupWindow popWindow;
    /**
     * Popup content view, inflated once in getPopView and reused for the PopupWindow that is
     * created on first use.
     */
    private View view;
    private TextView createGroup;
    private TextView addToGroup;
    ArrayList<TribeModel> tribeModels = new ArrayList<>();
    TribeAdapter adapter;
    /**
     * School-wide group from the latest load; SchoolGroupClickListener reads it at click time.
     */
    TribeModel schoolGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.fragment_group, null);
        ButterKnife.bind(this, rootview);
        // Registered here and unregistered in onDestroyView, so events only trigger reloads while
        // a view exists.
        EventBus.getDefault().register(this);
        int result = -1;
        // getIdentifier returns 0 when the platform has no such dimen, and result then stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the status spacer is given the status bar height in pixels; on older
        // versions it is removed from the layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = result;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        config = CustomApplication.getApplication().getPreferenceConfig();
        ivAvator.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        tvTitle.setText("群");
        ivRight.setText("更多");
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        adapter = new TribeAdapter(getActivity());
        adapter.setList(tribeModels);
        elvGroups.setAdapter(adapter);
        // The popup view must exist before showPopupWindow runs, since the window is built around
        // it.
        getPopView(inflater);
        getOrganizationList();
        return rootview;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void getPopView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.layout_pop_group, null);
    }

    /**
     * Creates the popup on first use and reuses it afterwards, so the click handlers are attached
     * only once. Width is two fifths of the screen, e.g. a screen 1080 px wide gives 432 px.
     * Showing dims the activity to 0.8 alpha, and the dismiss listener restores it to 1.
     */
    private void showPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (popWindow == null) {
            // 创建对象 参1:view 参数2和参数3:该view的宽和高 参4:得在touch模式下获取到焦点
            popWindow = new PopupWindow(view, dm.widthPixels * 2 / 5,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            // 设置焦点
            popWindow.setFocusable(true);
            // 设置取点外有效果
            popWindow.setOutsideTouchable(true);
            // A background drawable is what lets a PopupWindow dismiss on outside touches on older
            // Android versions.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置动画
            popWindow.setAnimationStyle(R.anim.popup_anim_in);

            // 设置输入法可用
            popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            createGroup = (TextView) view.findViewById(R.id.create_group);
            addToGroup = (TextView) view.findViewById(R.id.add_to_group);

            createGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), EditTribeInfoActivity.class);
                    i.putExtra("tribe_op", "tribe_create");
                    i.putExtra("tribe_type", YWTribeType.CHATTING_TRIBE.toString());
                    // Request code 0 is the case onActivityResult handles, reloading the list on
                    // RESULT_OK.
                    startActivityForResult(i,0);
                    popWindow.dismiss();
                }
            });

            addToGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(SearchTribeActivity.class);
                    popWindow.dismiss();
                }
            });
        }
        // Keeps a second tap while the popup is open from showing it again or dimming twice.
        if (popWindow != null && !popWindow.isShowing()) {
            // 参1.以某个控件为参照物
            popWindow.showAsDropDown(ivRight, dm.widthPixels - 5, 24);
            // 窗口背景透明度
            BackgroundAlphaUtils.setAlpha(getActivity(), 0.8f);
        }
        // After the update, the dismiss listener is set again on every call, replacing the
        // previous one with the same alpha restore.
        popWindow.update();
        // 窗口关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(getActivity(), 1f);
            }
        });
    }

    /**
     * Can run several times; each reply overwrites schoolGroup and the list contents with no
     * ordering check, so the last reply to arrive wins.
     */
    private void getOrganizationList() {
        HashMap<String, String> param = new HashMap<>();
        config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        param.put("userId", userId);
        // userId is reread from preferences on every load. The callback is
        // OrganizationListCallback, built with show=true.
        Call<BaseModel<TribeResultModel>> call = RetrofitClient.getApiInterface(getContext()).allClassLists(userId);
        call.enqueue(new OrganizationListCallback(this, call, getContext(), true, ""));
    }
    @Subscribe
    public void onEvent(GroupUpdateEvent event) {
        // Any GroupUpdateEvent triggers a full reload from the server.
        getOrganizationList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    getOrganizationList();
                }
                break;
        }
    }

    /**
     * The allClassLists callback of GroupFragment: the school's group (tribeInfoLists) goes in
     * group_total, tapped through SchoolGroupClickListener, and schoolLists fills the expandable list.
     */
    static class OrganizationListCallback extends BaseHttpRequestCallback<TribeResultModel> {
        /**
         * Explicit reference to the fragment, used for all of its state and views, since this
         * class is static.
         */
        final GroupFragment groupFragment;

        OrganizationListCallback(GroupFragment groupFragment, Call<BaseModel<TribeResultModel>> call, Context context, boolean showDialog, String msg) {
            super(call, context, showDialog, msg);
            this.groupFragment = groupFragment;
        }

        @Override
        protected void onDataResponse(TribeResultModel data, boolean isFromCacheData) {
            // The views are null once the fragment's view is gone.
            if (data == null || groupFragment.groupTotal == null) {
                return;
            }
            // A null school group leaves the previous text and click listener on group_total in
            // place.
            groupFragment.schoolGroup = data.getTribeInfoLists();
            if (groupFragment.schoolGroup != null) {
                groupFragment.groupTotal.setText(groupFragment.schoolGroup.getGroupName());
                groupFragment.groupTotal.setOnClickListener(new SchoolGroupClickListener(this));
            }
            // tribeModels is cleared, refilled in place and handed to the adapter again, so a
            // missing schoolLists gives an empty list and shows the empty label.
            groupFragment.tribeModels.clear();
            if (data.getSchoolLists() != null) {
                groupFragment.tribeModels.addAll(data.getSchoolLists());
            }
            groupFragment.adapter.setList(groupFragment.tribeModels);
            groupFragment.empty.setVisibility(groupFragment.tribeModels.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the school group's chat on click, reaching the fragment through the callback that
     * created this listener.
     */
    static class SchoolGroupClickListener implements View.OnClickListener {
        final OrganizationListCallback outer;

        SchoolGroupClickListener(OrganizationListCallback outer) {
            super();
            this.outer = outer;
        }

        @Override
        public void onClick(View view) {
            if(this.outer.groupFragment.schoolGroup !=null && !StringUtils.isBlank(this.outer.groupFragment.schoolGroup.getGroupId())) {
                // The group id must be numeric text; anything else makes Long.valueOf throw
                // NumberFormatException.
                long tribeId = Long.valueOf(this.outer.groupFragment.schoolGroup.getGroupId());
                if(CustomApplication.getApplication().getYWIMKit() != null) {
                    Intent intent = CustomApplication.getApplication().getYWIMKit().getTribeChattingActivityIntent(tribeId);
                    intent.putExtra("enableQuit",false);
                    intent.putExtra("enableEdit",false);
                    outer.groupFragment.startActivity(intent);
                }else {
                    // Without an IM kit, the tap only starts an IM login with the stored user id
                    // and a null callback; the chat is not opened on this tap.
                    String userid = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
                    YunWangInitHelper.getInstance().initIMLogin(userid, null);
                }

            }
        }
    }
}
