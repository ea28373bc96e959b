/*
 * Shows the comments on one resource and lets the user post a new one. newInstance stores the
 * resource id in the arguments. onCreateView binds the views, and initView reads that id and the
 * stored user id, connects the adapter to the shared list, tracks the input text and handles the
 * send button. Sending valid text calls saveComments. On success it shows the server message,
 * reloads through getCommentData and empties the input. getCommentData replaces the list with the
 * returned page and writes the total count into the header.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourcesCommentAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseCodeIntModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceResGradeModel;
import wksc.com.digitalcampus.teachers.modul.SimpleCommentModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

/**
 * 资源评论
 */

public class ResourcesCommentsFragment extends BaseFragment {
    private Activity context;
    @Bind(R.id.tv_comment_num)
    TextView commentNum;
    @Bind(R.id.rv_comment)
    RecyclerView recyclerView;
    @Bind(R.id.et_comment)
    ClearEditText clearEditText;
    @Bind(R.id.tv_send)
    TextView send;

    ResourcesCommentAdapter adapter;
    /**
     * The adapter is built over this same instance, so it is only ever changed in place.
     */
    List<MobileResourceResGradeModel> list = new ArrayList<MobileResourceResGradeModel>();
    private int page = 1;
    /**
     * page stays at 1 in this class, so getCommentData always asks for the first 20 comments,
     * newest first.
     */
    private int size = 20;
    //评论内容
    private String content;
    //资源id
    private String resId;
    //用户id
    private String userId;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_resources_comments, null);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }
    /**
     * Creating the fragment through this factory puts resId in the arguments. Without arguments,
     * resId stays null and the filter becomes "resId=null".
     */
    public static ResourcesCommentsFragment newInstance(String resId){
        ResourcesCommentsFragment fragment = new ResourcesCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("resId",resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Bundle bd = getArguments();
        if (bd != null) {
            resId = bd.getString("resId");
        }
        adapter = new ResourcesCommentAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                content = editable.toString();
            }
        });
        /**
         * 发评论
         */
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input does nothing. "great work" has 10 characters and is sent. A
                // 9-character text only shows the length toast.
                if (!StringUtils.isBlank(content)) {
                    if (content.length() < 10)
                        ToastUtil.showShortMessage(getActivity(), "\u8bc4\u8bba\u5b57\u6570\u4e0d\u80fd\u5c11\u4e8e10\u4e2a");
                    else
                        saveComments(content);
                }
            }
        });
    }
    /**
     * 获取评论数据
     */
    public void getCommentData(){
        String filter = "resId="+resId;
        String order="createTime=desc";
        Call<BaseModel<SimpleCommentModel>> call = RetrofitClient.getApiInterface(context).findComments(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimpleCommentModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimpleCommentModel>> response) {
                // No response code is checked here, only that data is present. The list is
                // replaced rather than appended to.
                if (response != null && response.body() != null && response.body().data != null) {
                    list.clear();
                    list.addAll(response.body().data.list);
                    // With a totalCount of 35 and 20 items returned, the header shows 35 while 20
                    // rows are listed.
                    commentNum.setText("评论(" + response.body().data.totalCount + ")");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }

        });
    }

    /**
     * 保存评论数据
     */
    private void saveComments(String content) {
        Call<BaseCodeIntModel<SimpleCommentModel>> call = RetrofitClient.getApiInterface(context).saveComments(content,userId,resId);
        call.enqueue(new ResponseCallBack<BaseCodeIntModel<SimpleCommentModel>>(call, context, true, "") {

            @Override
            public void onSuccess(Response<BaseCodeIntModel<SimpleCommentModel>> response) {
                // The save endpoint returns an integer code. Only 0 counts as success; any other
                // code leaves the input and the list unchanged.
                if (response != null && response.body() != null && response.body().code == 0) {
                    showToast(response.body().message);
                    // Reloading shows the new comment at the top of the newest-first list.
                    // Clearing the input then sets content to "" through the watcher, so a second
                    // tap sends nothing.
                    getCommentData();
                    clearEditText.setText("");
                }
            }

            @Override
            public void onField() {
                showToast("\u8bc4\u8bba\u5931\u8d25");
            }
        });
    }
}
