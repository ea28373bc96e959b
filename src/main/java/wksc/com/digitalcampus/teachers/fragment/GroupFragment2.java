/*
 * Shows the signed-in user's chat groups on a page with two panes, switched by a radio group, and
 * offers a "more" popup to create a group or search for one. onCreateView binds the views and
 * registers with EventBus. It then sizes a status-bar spacer, attaches four GroupAdapters and a
 * TribeAdapter, and starts getOrganizationList. That call fetches the group lists for the stored
 * user id and fills each of four sections, or hides a section when its list is empty. The same
 * fetch runs again when a GroupUpdateEvent arrives or when the create-group screen returns
 * RESULT_OK for request code 0. onDestroyView undoes both the binding and the EventBus
 * registration.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.widget.NestedListView;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.GroupAdapter;
import wksc.com.digitalcampus.teachers.adapter.TribeAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.GroupUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TribeModel;
import wksc.com.digitalcampus.teachers.modul.TribeResultModel;
import wksc.com.digitalcampus.teachers.retrofit.BaseHttpRequestCallback;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.widget.NestedExpandaleListView;
import wksc.com.digitalcampus.teachers.yunwang.EditTribeInfoActivity;
import wksc.com.digitalcampus.teachers.yunwang.SearchTribeActivity;

public class GroupFragment2 extends BaseFragment {
    @Bind(R.id.status)
    View status;
    @Bind(R.id.iv_avator)
    CircleImageView ivAvator;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.title_bar)
    LinearLayout titleBar;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.groups)
    NestedExpandaleListView groups;
    @Bind(R.id.list_class)
    NestedListView listClass;
    @Bind(R.id.layout_class)
    LinearLayout layoutClass;
    @Bind(R.id.sv_group)
    ScrollView svGroup;
    @Bind(R.id.list_set)
    NestedListView listSet;
    @Bind(R.id.layout_set)
    LinearLayout layoutSet;
    @Bind(R.id.list_join)
    NestedListView listJoin;
    @Bind(R.id.layout_join)
    LinearLayout layoutJoin;
    @Bind(R.id.list_admin)
    NestedListView listAdmin;
    @Bind(R.id.layout_admin)
    LinearLayout layoutAdmin;
    @Bind(R.id.sv_other)
    ScrollView svOther;
    /**
     * Backing list handed to the TribeAdapter for the expandable groups view. It starts empty.
     */
    ArrayList<TribeModel> tribeModels = new ArrayList<>();
    /**
     * There is one adapter per section: class, personal set, joined and admin. Each is paired with
     * its NestedListView in onCreateView.
     */
    GroupAdapter classAdapter, setAdapter, joinAdapter, adminAdapter;
    TribeAdapter adapter;
    /**
     * Popup content view, inflated once in getPopView and reused each time the popup is shown.
     */
    private View view;
    /**
     * Created lazily on the first showPopupWindow call and then kept for the fragment's lifetime.
     */
    private PopupWindow popWindow;
    private TextView createGroup;
    private TextView addToGroup;
    private List<TribeModel> schoolLists = new ArrayList<>();
    private List<TribeModel> orgLists = new ArrayList<>();
    private IConfig config;
    private String userId;
    /**
     * These start empty and are replaced with the lists from each successful response in
     * getOrganizationList.
     */
    List<TribeModel> classList = new ArrayList<>(),personalGroupss = new ArrayList<>()
            ,otgr = new ArrayList<>(),adminGroup = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so ButterKnife.bind on the next line resolves every bound field
        // against this root.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_group2, null);
        ButterKnife.bind(this, rootView);
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // statusHeight stays -1 when getIdentifier finds no platform status_bar_height dimen and
        // returns 0.
        int statusHeight = -1;
        int statusId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (statusId > 0) {
            statusHeight = getResources().getDimensionPixelSize(statusId);
        }
        // On Lollipop and above, the spacer view is given the status bar's pixel height and shown.
        // On older versions it is removed from the layout with GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        config = CustomApplication.getApplication().getPreferenceConfig();

        // Title bar setup: the avatar is hidden, the title reads "群", and the right text "更多"
        // opens the popup.
        ivAvator.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("群");
        tvRight.setText("更多");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        classAdapter = new GroupAdapter(getActivity());
        // Only the class section's adapter gets setIsShow(true). The other three keep the
        // adapter's default.
        classAdapter.setIsShow(true);
        listClass.setAdapter(classAdapter);

        setAdapter = new GroupAdapter(getActivity());
        listSet.setAdapter(setAdapter);

        joinAdapter = new GroupAdapter(getActivity());
        listJoin.setAdapter(joinAdapter);

        adminAdapter = new GroupAdapter(getActivity());
        listAdmin.setAdapter(adminAdapter);

        adapter = new TribeAdapter(getActivity());
        adapter.setList(tribeModels);
        groups.setAdapter(adapter);

        // The popup view must exist before the first tap, because showPopupWindow builds the
        // PopupWindow from it.
        getPopView(inflater);
        // Initial load of the four group sections.
        getOrganizationList();
        // rb1 shows the svGroup pane and hides svOther, and rb2 does the reverse. Any other
        // checked id changes nothing.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        svGroup.setVisibility(View.VISIBLE);
                        svOther.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        svGroup.setVisibility(View.GONE);
                        svOther.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        return rootView;
    }

    private void getPopView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.layout_pop_group, null);
    }

    /**
     * The popup is sized from the display width. On a 1080 px wide screen, for example, it is 1080
     * * 2 / 5 = 432 px wide, with wrap-content height.
     */
    private void showPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The window and its two item listeners are built only on the first call. Later calls
        // reuse them.
        if (null == popWindow) {
            popWindow = new PopupWindow(view, dm.widthPixels * 2 / 5, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            // Setting a background drawable lets an outside touch dismiss the popup, together with
            // setOutsideTouchable.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.anim.popup_anim_in);
            popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            createGroup = (TextView) view.findViewById(R.id.create_group);
            addToGroup = (TextView) view.findViewById(R.id.add_to_group);
            createGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EditTribeInfoActivity.class);
                    // These extras ask EditTribeInfoActivity to create a chatting tribe. Request
                    // code 0 is the one onActivityResult checks before reloading.
                    intent.putExtra("tribe_op", "tribe_create");
                    intent.putExtra("tribe_type", YWTribeType.CHATTING_TRIBE.toString());
                    GroupFragment2.this.startActivityForResult(intent, 0);
                    popWindow.dismiss();
                }
            });
            addToGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tribe search screen without waiting for a result. Each item tap
                    // also dismisses the popup, which restores the background alpha.
                    startActivity(SearchTribeActivity.class);
                    popWindow.dismiss();
                }
            });
        }

        // The popup is shown only when it is not already visible. Showing it dims the activity to
        // 0.8 alpha.
        if (null != popWindow && !popWindow.isShowing())
        {
            popWindow.showAsDropDown(tvRight, dm.widthPixels - 5, 24);
            BackgroundAlphaUtils.setAlpha(getActivity(), 0.8f);
        }
        // The dismiss listener is set again on every call, replacing the previous one. It restores
        // full opacity however the popup closes, whether by an item tap or an outside touch.
        popWindow.update();
        //          调用setOnDismissListener方法设置无参数监听器
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(getActivity(), 1f);
            }
        });

    }


    /**
     * The user id is re-read from preferences on each call and defaults to "" when no "userid" is
     * stored. This call is the single reload path used by the first load, by events and by
     * activity results.
     */
    private void getOrganizationList() {
        final HashMap<String, String> param = new HashMap<String, String>();
        config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        param.put("userId", userId);
        // The request passes userId directly to allClassLists.
        Call<BaseModel<TribeResultModel>> call = RetrofitClient.getApiInterface(getContext())
                .allClassLists(userId);
        call.enqueue(new BaseHttpRequestCallback<TribeResultModel>(call, getContext(), true, "") {
            @Override
            protected void onDataResponse(TribeResultModel data, boolean isFromCacheData) {
                // A null response leaves every section as it was. An exception while filling the
                // sections is printed, and any sections after the failing one keep their previous
                // state.
                try {
                    if (data != null) {
                        // Each of the four response lists replaces its field, then drives one
                        // section. An empty list hides that section's layout, and a non-empty one
                        // shows it and hands the list to its adapter. For example, 3 personal
                        // groups and 0 joined groups make layoutSet visible with 3 rows and leave
                        // layoutJoin GONE. A hidden section's adapter keeps whatever list it had
                        // before.
                        classList = data.getOrgLists();
                        personalGroupss = data.getPersonalGroupss();
                        otgr = data.getOtgr();
                        adminGroup = data.getAdminGroup();

                        if (classList.size() == 0) {
                            layoutClass.setVisibility(View.GONE);
                        } else {
                            layoutClass.setVisibility(View.VISIBLE);
                            classAdapter.setList(classList);
                        }

                        if (personalGroupss.size() == 0) {
                            layoutSet.setVisibility(View.GONE);
                        } else {
                            layoutSet.setVisibility(View.VISIBLE);
                            setAdapter.setList(personalGroupss);
                        }
                        if (otgr.size() == 0) {
                            layoutJoin.setVisibility(View.GONE);
                        } else {
                            layoutJoin.setVisibility(View.VISIBLE);
                            joinAdapter.setList(otgr);
                        }
                        if (adminGroup.size() == 0) {
                            layoutAdmin.setVisibility(View.GONE);
                        } else {
                            layoutAdmin.setVisibility(View.VISIBLE);
                            adminAdapter.setList(adminGroup);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Any GroupUpdateEvent triggers a full reload. The event's contents are not read.
     */
    @Subscribe
    public void onEvent(GroupUpdateEvent event) {
        getOrganizationList();

    }

    /**
     * Only request code 0, the create-group launch, is handled. Cancelled or failed results do not
     * reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            getOrganizationList();
        }
    }


    /**
     * Unbinding nulls the view fields and unregistering stops further events, so a later
     * GroupUpdateEvent no longer reaches this fragment's destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


}
