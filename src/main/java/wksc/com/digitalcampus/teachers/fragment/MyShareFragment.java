/*
 * Shows the current user's shared resources, lets the user filter them by share type through a
 * drop-down popup, and offers an edit mode for deleting checked items in one batch. onCreateView
 * binds the views, then initView builds the list adapter over the list field and the popup
 * options. Choosing an option sets shareType and reloads through getMyShareData, whose callback
 * replaces or extends list and refreshes the adapter. flag is shared by the status toggle and
 * delete to track edit mode. isFromItem stops the select-all checkbox and the adapter's per-item
 * checks from triggering each other.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourceMyShareAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.modul.WorkClassModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

public class MyShareFragment extends BaseFragment {
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.cb_select_all)
    CheckBox selectAll;
    @Bind(R.id.tv_delete)
    TextView delete;
    @Bind(R.id.tv_share_filter)
    TextView shareFilter;
    @Bind(R.id.tv_status)
    TextView status;
    @Bind(R.id.rl_delete)
    RelativeLayout bottom;
    @Bind(R.id.view_line)
    View line;
    /**
     * Displays list and owns the check state of each row. Delete reads that state through isCheck.
     */
    ResourceMyShareAdapter adapter;
    /**
     * Created on the first showPopWindow call and stored here at the end of that call, so later
     * calls reuse it.
     */
    private BasePopupWindow popWindow;

    private BaseActivity context;
    private String userId;
    private LoadOpenFile loadOpenFile;
    private PopAdapter popAdapter;
    /**
     * Nothing in this class changes it, so every reload from here asks for the first page.
     */
    private int page = 1;
    private int size = 8;
    private int selectCount = 0;
    /**
     * The adapter is built over this list and the callbacks change it in place, so a change shows
     * only after notifyDataSetChanged.
     */
    List<MobileResourceInfoModel> list = new ArrayList<>();
    /**
     * Set to true while the adapter pushes its all-checked state into selectAll, so that the
     * checkbox listener does not apply the state back to every row.
     */
    private boolean isFromItem = false;
    private List<WorkClassModel> popList=new ArrayList<>();
    /**
     * An empty string means all types. Choosing a popup option sets it to "1", "2" or "3", and
     * getMyShareData appends it to the filter.
     */
    private String shareType="";

        /**
         * 1 is normal mode: the status label reads "清理" and the bottom bar is hidden. 2 is edit
         * mode: the label reads "完成" and the bar is visible. The value is passed to
         * adapter.updateAdapter so rows can switch appearance.
         */
        int flag=1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not a BaseActivity. Later requests
        // and adapters use this field as their context.
        this.context= (BaseActivity) context;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_my_share, null);
        // Binding must come before initView, because initView uses recyclerView, selectAll and the
        // other bound fields.
        ButterKnife.bind(this, root);

        initView();
        return root;
    }

    /**
     * The popup option that is currently checked. Picking another option flips this one's
     * checkState off.
     */
    WorkClassModel currentItem;

    private void initView() {
        // Falls back to an empty string if no user id is stored. The value goes into every query
        // filter.
        userId= CustomApplication.getApplication().getPreferenceConfig().getString("userid","");
        loadOpenFile = new LoadOpenFile(context);
        // popAdapter and currentItem must exist before showPopWindow runs.
        initPopData();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new ResourceMyShareAdapter(context, list);
            recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        // A user tap on the checkbox applies the new state to every row. A change pushed from the
        // adapter only updates the box.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFromItem){
                    adapter.selectAll(isChecked);
                }

                // Reset after each call, so only one programmatic change is skipped.
                isFromItem = false;
            }
        });

        adapter.setSelectAllListener(new ResourceMyShareAdapter.SelectAllListener() {
            @Override
            public void setSelectAll(boolean fromItem, boolean b) {
                isFromItem = fromItem;
                selectAll.setChecked(b);
                isFromItem = false;
            }
        });
    }


    /**
     * Returns true at the first suffix that matches. An empty array gives false, and a null
     * checkItsEnd throws on endsWith.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        boolean found=false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Builds four options with IDs "0" to "3". Only the first starts checked and becomes
     * currentItem, which matches the initial empty shareType. Each call appends to popList, so a
     * second call would duplicate the options.
     */
    private void initPopData() {
        WorkClassModel modelOne = new WorkClassModel();
        modelOne.NAME = "全部分享";
        modelOne.ID = "0";
        modelOne.checkState=true;

        WorkClassModel modelTwo = new WorkClassModel();
        modelTwo.NAME = "分享至网盘";
        modelTwo.ID = "1";
        modelTwo.checkState=false;


        WorkClassModel modelThree = new WorkClassModel();
        modelThree.NAME = "分享至动态";
        modelThree.ID = "2";
        modelThree.checkState=false;

        WorkClassModel modelFour = new WorkClassModel();
        modelFour.NAME = "分享至好友";
        modelFour.ID = "3";
        modelFour.checkState=false;

        popList.add(modelOne);
        popList.add(modelTwo);
        popList.add(modelThree);
        popList.add(modelFour);
        popAdapter = new PopAdapter(context, popList);
        currentItem=modelOne;
    }

    /**
     * Example filter with shareType "2": "userId=<id>;share=1;shareType=2", newest share first.
     * The page parameter hides the field of the same name inside this method and its callback.
     */
    public void getMyShareData(int page) {
        String filter = "userId=" + userId + ";share=" + 1 + ";shareType="+shareType;
        String order = "shareTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).queryPersonalResources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // A non-null body whose code is not "0" shows the server's message. A null
                // response or body does nothing.
                if (response != null && response.body() != null) {
                    if (response.body() != null && response.body().code.equals("0")) {
                        SimplePageModel model = response.body().data;
                        // No data clears any rows still shown, so an empty result does not leave
                        // old items on screen.
                        if (model == null) {
                            if (list.size() != 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        List<MobileResourceInfoModel> temp = model.list;
                        // Page 1 replaces the list and later pages append. The list is cleared
                        // even when the new page is empty.
                        if (model.pageNo == 1) {
                            if (list.size() != 0) {
                                list.clear();
                            }
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                            }
                        } else {
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                            }
                        }

                        adapter.notifyDataSetChanged();



                    } else {
                        if (response.body() != null)
                            showToast(response.body().message);
                        else
                            showToast("数据异常");

                    }
                }
            }


            // Clears stale rows only when a first-page request fails. A failed later page keeps
            // what is already shown.
            @Override
            public void onField() {
                if (page == 1)
                    if (list.size() != 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
            }
        });
    }


    /**
     * Loads the shares of share type 3.
     */
    public void getShareMyData(int page) {
        // Differs from getMyShareData only in this filter: it ignores the shareType field and
        // always asks for type 3.
        String filter = "userId=" + userId + ";share=" + 1+";shareType=3" ;
        String order = "shareTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).queryPersonalResources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    if (response.body() != null && response.body().code.equals("0")) {
                        SimplePageModel model = response.body().data;
                        if (model == null) {
                            if (list.size() != 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        List<MobileResourceInfoModel> temp = model.list;
                        if (model.pageNo == 1) {
                            if (list.size() != 0) {
                                list.clear();
                            }
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                            }
                        } else {
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                            }
                        }

                        adapter.notifyDataSetChanged();



                    } else {
                        if (response.body() != null)
                            showToast(response.body().message);
                        else
                            showToast("数据异常");

                    }
                }
            }


            @Override
            public void onField() {
                if (page == 1)
                    if (list.size() != 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
            }
        });
    }

    @OnClick({R.id.tv_delete, R.id.tv_share_filter, R.id.tv_status})
    void onClick(View view) {
        switch (view.getId()) {
            // Collects the share id of each checked row, each followed by a comma. Example:
            // checked ids a and b give "a,b,".
            case R.id.tv_delete:
                selectCount = 0;
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        sb.append(list.get(i).getShareId()+",");
                        selectCount++;
                    }
                }
                String ids=sb.toString();
                if (selectCount>0){
                    // sb does not change inside the loop, so every pass computes the same value.
                    // ids ends up as sb cut before its last comma, e.g. "a,b".
                    for (int j = 0; j < selectCount; j++) {
                      ids=  sb.substring(0, sb.lastIndexOf(","));
                    }
                    // Edit mode ends and the bar is hidden before the request is sent, whatever
                    // the request's outcome.
                    flag=1;
                    adapter.updateAdapter(flag);
                    status.setText("清理");
                    bottom.setVisibility(View.GONE);
                    delsharesBatchById(ids);
                    selectCount=0;
                }else {
                    showToast("请选择删除项");
                }

                break;
            case R.id.tv_share_filter:
                showPopWindow(popWindow);
                break;
            case R.id.tv_status:
                // Edit mode is entered only when there are rows. Any state other than 1 goes back
                // to normal mode.
                if (flag==1){
                    if (list.size()>0){
                        flag=2;
                        adapter.updateAdapter(flag);
                        status.setText("完成");
                        bottom.setVisibility(View.VISIBLE);
                    }
                }else {
                    status.setText("清理");
                    flag=1;
                    adapter.updateAdapter(flag);
                    bottom.setVisibility(View.GONE);
                }

                break;
        }
    }
    /**
     * Builds a fresh content view and click listener on every call. The window itself is created
     * only when the argument is null, and the caller passes popWindow.
     */
    private void showPopWindow(BasePopupWindow popupWindow) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_resource_share_filter, null);
       ListView listView= (ListView) view.findViewById(R.id.lv_pop);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkClassModel item= (WorkClassModel) popAdapter.getItem(position);
                if (currentItem!=null){
                    currentItem.checkState = !currentItem.checkState;
                }
                item.checkState = !item.checkState;
                currentItem=item;
                if (item.ID.equals("0")){
                    shareType="";
                }else if (item.ID.equals("1")){
                    shareType="1";
                } else if (item.ID.equals("2")){
                    shareType="2";
                }else {
                    shareType="3";
                }
                popAdapter.notifyDataSetChanged();
                // Reloads using the page field, which is 1, so the callback replaces the list with
                // the filtered results.
                getMyShareData(page);
                shareFilter.setText(item.NAME);
                // The null check covers a tap before popWindow has been assigned at the end of
                // showPopWindow.
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                }
            }
        });
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        if (popupWindow == null) {
            popupWindow = new BasePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // PopupWindow needs a background drawable for outside touches and the back key to
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.popup_anim_in);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.init();
        }
        if (popupWindow != null) {
            // The popup is shown below the line view only when it is not already showing, so a
            // second tap does not show it twice.
            if (!popupWindow.isShowing()) {
                popupWindow.setDarkStyle(-1);
                popupWindow.setDarkColor(Color.parseColor("#a0000000"));
                popupWindow.resetDarkPosition();
                popupWindow.darkBelow(line);
                popupWindow.showAsDropDown(line, 0, 0);
            }
        }

        popupWindow.update();
        popWindow = popupWindow;

    }

    /**
     * ListView adapter over popList. Each row shows the option name, plus a check mark when
     * checkState is true.
     */
    class PopAdapter extends BaseAdapter {
        private List<WorkClassModel> data;
        private Context mContext;

        public PopAdapter(Context mContext, List<WorkClassModel> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows.
            return data != null && data.size() > 0 ? data.size() : 0;

        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The item listener uses position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyViewHolder holder;
            // A recycled row already holds its MyViewHolder in the tag, so inflation and binding
            // happen only for new rows.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.operation_pop_item, null);
                holder = new MyViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }
            WorkClassModel item = data.get(position);
            holder.tv_item_pop.setText(item.NAME);
            // The mark is hidden with GONE rather than INVISIBLE in the else branch, so a row
            // reused from a checked option loses its mark.
            if (item.checkState) {
                holder.iv_item_mark.setVisibility(View.VISIBLE);
            } else {
                holder.iv_item_mark.setVisibility(View.GONE);
            }
            return view;
        }

        class MyViewHolder {
            @Bind(R.id.tv_item_pop)
            TextView tv_item_pop;
            @Bind(R.id.iv_item_mark)
            ImageView iv_item_mark;

            public MyViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Sends the comma-joined ids. With code "0" it shows the server message and reloads. A
     * different code shows nothing and does not reload.
     */
    private void delsharesBatchById(String id) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).delsharesBatchById(id);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response!=null&&response.body()!=null&&response.body().code.equals("0")){
                    showToast(response.body().message);
                    getMyShareData(page);
                }
            }

            @Override
            public void onField() {
                // The toast text means "delete failed".
                showToast("删除失败");
            }
        });
    }
}
