/*
 * Lists the current user's shared personal resources in a paged RecyclerView and lets the user
 * delete several shares at once. getShareMyData fetches a page of eight and adds it to list, the
 * list the adapter was built on, then arms load-more to fetch the next page after a delay. Tapping
 * the status text toggles flag between browsing (1) and selection (2), and the adapter and the
 * bottom delete bar follow it. tv_delete joins the checked share ids into a comma list for
 * delsharesBatchById, and a successful delete reloads from page 1. The select-all checkbox and the
 * adapter's item checks update each other, guarded by isFromItem.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourceShareMineAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.modul.WorkClassModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

public class ShareMineFragment extends BaseFragment{
    ResourceShareMineAdapter adapter;
    @Bind(R.id.rv)
    RecyclerView recyclerView;

    @Bind(R.id.cb_select_all)
    CheckBox selectAll;
    @Bind(R.id.tv_delete)
    TextView delete;
    @Bind(R.id.tv_status)
    TextView status;
    @Bind(R.id.rl_delete)
    RelativeLayout bottom;
    @Bind(R.id.view_line)
    View line;

    private BaseActivity context;
    private LoadOpenFile loadOpenFile;
    private String userId;
    /**
     * Last page requested, starting at 1: load-more advances it, a failed request steps it back,
     * and a successful delete resets it.
     */
    private int page = 1;
    /**
     * Page size sent with each request; a page shorter than this tells load-more that the data has
     * ended.
     */
    private int size = 8;
    private int selectCount = 0;
    /**
     * The list handed to the adapter; onClick scans its isCheck flags, and a page-1 load clears
     * it.
     */
    List<MobileResourceInfoModel> list=new ArrayList<>();
    /**
     * True while the adapter pushes an item-driven change into selectAll, so the checkbox listener
     * does not turn that change into a check or uncheck of every item.
     */
    private boolean isFromItem=false;
    private List<WorkClassModel> popList=new ArrayList<>();
    private String shareType="";


    /**
     * The host must be a BaseActivity; any other activity makes the cast throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from container;
        // views are bound before initView uses them.
        android.view.ViewGroup view = (android.view.ViewGroup) inflater.inflate(R.layout.fragment_share_mine, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView(){
        // userId later goes into the businessId clause of the share filter.
        userId= CustomApplication.getApplication().getPreferenceConfig().getString("userid","");
        loadOpenFile=new LoadOpenFile(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new ResourceShareMineAdapter(context,list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a tap by the user reaches adapter.selectAll; a change echoed from an item
                // leaves the single checks as they are, and the flag is cleared either way.
                if (!isFromItem){
                    adapter.selectAll(isChecked);
                }
                isFromItem=false;
            }
        });
        // setChecked calls the checkbox listener at once if the state changes, so fromItem must be
        // stored first; it is reset afterwards in case setChecked changed nothing and the listener
        // never ran.
        adapter.setSelectAllListener(new ResourceShareMineAdapter.SelectAllListener() {
            @Override
            public void setSelectAll(boolean fromItem,boolean check){
                isFromItem=fromItem;
                if(check){
                    selectAll.setChecked(true);
                }
                else {
                    selectAll.setChecked(false);
                }
                isFromItem=false;
            }
        });
    }
    /**
     * Returns true at the first ending that checkItsEnd ends with; an empty array gives false.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * 查询个人空间我的共享列表
     * @param page
     */
    public void getShareMyData(int page){
        // Filter clauses are joined with ';'; results are ordered by shareTime, newest first.
        String filter="businessId="+userId
                +";share=1;shareType=3";
        String order = "shareTime=desc";
        Call<BaseModel<SimplePageModel>> call= RetrofitClient.getApiInterface(context).queryPersonalResources(page,size,filter,order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context,true,"") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response!=null&&response.body()!=null){
                    // Each successful page puts the screen back in browsing mode: status reads 清理,
                    // flag is 1 and the delete bar hides, even in the middle of a selection.
                    if (response.body().code.equals("0")) {
                        status.setText("清理");
                        flag=1;
                        adapter.updateAdapter(flag);
                        bottom.setVisibility(View.GONE);
                        // A null data or list takes the else branch and hides the divider and the
                        // status toggle; an empty but non-null list still shows them.
                        if (response.body().data != null && response.body().data.list != null) {
                            final List<MobileResourceInfoModel> newData = (List<MobileResourceInfoModel>)response.body().data.list;
                            if (adapter != null) {
                                // The first page replaces what is shown; later pages add to it.
                                if (page == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                adapter.addData(newData);
                                line.setVisibility(View.VISIBLE);
                                status.setVisibility(View.VISIBLE);
                                // The listener is set again on each successful page, so its
                                // closure sees the newest batch when it checks for the end.
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        // Load-more stays disabled during the 1000 ms delay so it
                                        // cannot fire again; it is turned back on after the branch
                                        // below.
                                        adapter.setEnableLoadMore(false);
                                        recyclerView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // With size 8: page 1 returns 8 items, so reaching
                                                // the end asks for page 2; if page 2 returns 3, the
                                                // next trigger calls loadMoreEnd. A full last page
                                                // costs one more request before the end is reached.
                                                if (newData.size() < size) {
                                                    //数据全部加载完毕
                                                    adapter.loadMoreEnd();
                                                } else {
                                                    //成功获取更多数据
                                                    ShareMineFragment.this.page = ShareMineFragment.this.page+1;
                                                    getShareMyData(ShareMineFragment.this.page);
                                                    // loadMoreComplete runs as soon as the request is
                                                    // queued, not when its reply arrives.
                                                    adapter.loadMoreComplete();
                                                }
                                                adapter.setEnableLoadMore(true);
                                            }
                                        }, 1000);
                                    }
                                }, recyclerView);
                            } else {
                                Toast.makeText(context, "服务器返回数据为空!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            line.setVisibility(View.GONE);
                            status.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onField() {
                // On failure the counter steps back, so the next load-more asks for the same page
                // again.
                if (page > 1) {
                    ShareMineFragment.this.page--;
                }
            }
        });
    }
    /**
     * 1 means browsing and 2 means selection with the delete bar shown; each change is passed to
     * the adapter through updateAdapter.
     */
    int flag=1;
    @OnClick({R.id.tv_delete,R.id.tv_status})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Gathers the shareId of every checked item as "id," and counts them; for example,
                // checked ids 5 and 9 give "5,9,".
                selectCount = 0;
                StringBuffer builder = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        //实际是放到shareId上面的
                        builder.append(list.get(i).getShareId() + ",");
                        selectCount++;
                    }
                }
                String s = builder.toString();
                // With at least one item checked, s is cut before the last comma, so "5,9,"
                // becomes "5,9"; with none checked, no request is sent.
                if (selectCount > 0) {
                    for (int i = 0; i < selectCount; i++) {
                        s = builder.substring(0, builder.lastIndexOf(","));
                    }
                    // A successful delete reloads page 1, and that reload also resets the status
                    // text, the adapter mode and the delete bar.
                    flag = 1;
                    delsharesBatchById(s);
                    selectCount = 0;
                }
                else {
                    showToast("请选择删除项");
                }
                break;
            case R.id.tv_status:
                if (flag == 1) {
                    // Selection mode opens only when there is something to select; on an empty
                    // list the tap does nothing.
                    if (list.size()>0) {
                        flag = 2;
                        adapter.updateAdapter(flag);
                        status.setText("完成");
                        bottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    status.setText("清理");
                    flag = 1;
                    adapter.updateAdapter(flag);
                    bottom.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * 批量删除多条共享信息
     * @param s
     */
    private void delsharesBatchById(String s) {
        // All selected share ids go in one call; on code 0 the server's message is shown, and any
        // other code or an empty body shows nothing.
        Call<BaseModel<SimplePageModel>> call=RetrofitClient.getApiInterface(context).delsharesBatchById(s);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context,true,"") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response!=null&&response.body()!=null){
                    if (response.body().code.equals("0")) {
                        showToast(response.body().message);
                        page = 1;
                        // Starting again at page 1 makes getShareMyData clear list before adding
                        // the fresh results, so deleted rows drop out.
                        getShareMyData(page);
                    }
                }
            }

            @Override
            public void onField() {
                // Only this failure path tells the user that the delete did not happen.
                showToast("删除失败");
            }
        });
    }
}
