/*
 * Shows a list of resources marked as system-recommended for the current user. When the view is
 * created, the rv RecyclerView is bound, given a vertical list layout and an adapter over the
 * shared list, and then page 1 is requested from the resources endpoint. If the response has code
 * "0" and a non-null page list, the shared list's contents are replaced and the adapter redraws.
 * Any other outcome leaves the list as it was.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.SpeRecommAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

/**
 * 资源系统推优fragment
 */

public class ResourceSystemRecommFragment extends BaseFragment {
    /**
     * The adapter is built over this same instance, so it must be changed in place with clear and
     * addAll, not reassigned, or the adapter would keep showing the old items.
     */
    List<MobileResourceInfoModel> list = new ArrayList<MobileResourceInfoModel>();
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    SpeRecommAdapter adapter;
    private Activity context;
    private String userId;
    private int page = 1;
    //条数
    private int size = 6;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity. The stored reference feeds the adapter,
        // the layout manager and the network call.
        this.context = (Activity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_resource_sys_recomm, null);
        ButterKnife.bind(this, root);
        // initView must run before getData because the filter embeds the userId read there and the
        // response callback uses the adapter created there.
        initView();
        getData(page);
        return root;
    }
    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        adapter = new SpeRecommAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }
    private void getData(int page) {
        // With userId "42" this gives "userId=42;is_system_recommend=1". With no stored id it
        // gives "userId=;is_system_recommend=1".
        String filter = "userId=" + userId + ";is_system_recommend=1";
        String order = "createTime=asc";
        // Asks for pages of size 6, sorted by createTime ascending.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context)
                .resources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null && "0".equals(response.body().code)) {
                    if (response.body().data.list != null) {
                        list.clear();
                        List<MobileResourceInfoModel> data = response.body().data.list;
                        list.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
