/*
 * Shows the receipts for one message as a vertical list in a RecyclerView. newInstance stores a
 * message id and a value in the arguments, and onCreateView reads them back after binding views
 * and building the adapter. getData sends both to the receipt-list request, appends the returned
 * items to the fragment's list and tells the adapter to redraw. isShowEmptyView switches between
 * the empty text and the list according to how many receipts are held.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ReceiptAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.Receipt;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;

public class ReceiptFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    @Bind(R.id.rlv_systemMsg)
    RecyclerView rlrecive;
    @Bind(R.id.empty)
    TextView empty;
    private String value;
    private String msgId;
    /**
     * This list is handed to the adapter in initView. getData only appends to it, so a second load
     * adds items after those already present instead of replacing them.
     */
    private ArrayList<Receipt> list = new ArrayList<>();

    public ArrayList<Receipt> getList() {
        return list;
    }

    private ReceiptAdapter adapter;

    /**
     * The two strings go into the arguments Bundle under the keys that onCreateView reads. The
     * fragment should be created here, because onCreateView reads getArguments without a null
     * check.
     */
    public static ReceiptFragment newInstance(String msgId,String value) {
        ReceiptFragment fragment = new ReceiptFragment();
        Bundle bd = new Bundle();
        bd.putString("msgId",msgId);
        bd.putString("value",value);
        fragment.setArguments(bd);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipt, null);
        // Binding must happen before initView, because initView uses rlrecive at once.
        ButterKnife.bind(this, view);
        initView();
        // The arguments are read after the adapter is set up; they are needed only later, when
        // getData builds its request.
        msgId = getArguments().getString("msgId");
        value = getArguments().getString("value");
        setListener();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setListener() {
    }
    public void getData(){
         /* 获取回执列表  */
        Call<BaseListDataModel<Receipt>> call = RetrofitClient.getTempInterFace(getContext()).getReceiptList(value,msgId);
        // The request passes value first and msgId second, and the callback shows the given
        // loading text while the call runs.
        call.enqueue(new ResponseCallBack<BaseListDataModel<Receipt>>(call,getContext(),true,"正在加载...") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseListDataModel<Receipt>> response) {
                // Notifications are switched on as soon as any response arrives, before the null
                // check, so they are enabled even when response is null.
                adapter.setShowNotify(true);
                if(response != null){
                    list.addAll(response.body().data);
                    adapter.notifyDataSetChanged();
                    // The request carries no page number, so loading more is switched off once one
                    // response has been added.
                    adapter.setCanLoadMore(false);
                }
            }
        });
    }

    private void initView() {
        adapter = new ReceiptAdapter(getContext());
        // The adapter starts with loading more enabled and notifications hidden; onSuccess
        // reverses both after the first response.
        adapter.setCanLoadMore(true);
        adapter.setList(list);
        adapter.setShowNotify(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlrecive.setLayoutManager(manager);
        rlrecive.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        rlrecive.setAdapter(adapter);
        CustomApplication.getApplication().getPreferenceConfig();
    }

    @Override
    public void onRefresh() {

    }
    /**
     * Loading more is enabled again before the fetch, which then appends to the existing list.
     */
    private void doRefresh(){
        adapter.setCanLoadMore(true);
        getData();
    }
    /*控制显示Emppty Vew*/
    private void isShowEmptyView(){
        // An empty list hides the RecyclerView with GONE, so it takes no space, and shows the
        // empty text; a non-empty list does the reverse.
        if(list.size() == 0){
            empty.setVisibility(View.VISIBLE);
            rlrecive.setVisibility(View.GONE);
        }else{
            empty.setVisibility(View.GONE);
            rlrecive.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
