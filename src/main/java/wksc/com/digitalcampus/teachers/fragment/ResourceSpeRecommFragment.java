/*
 * Lists resources that carry the expert-recommend flag in a vertical RecyclerView. onCreateView
 * binds the view, empties the list, builds the adapter over that list and requests page 1. Each
 * successful reply appends its rows to the same list and asks the adapter to refresh. Requests
 * filter by the stored user id and sort by creation time ascending, six rows per page.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

public class ResourceSpeRecommFragment extends BaseFragment {
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    SpeRecommAdapter adapter;
    List<MobileResourceInfoModel> list = new ArrayList<>();
    /**
     * Host activity, used for the adapter, the layout manager and the requests.
     */
    private Activity context;
    /**
     * page stays 1 in this code, so only the first page is ever requested.
     */
    private int page = 1;
    private int size = 6;
    private String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_resource_spe_recomm, null);
        ButterKnife.bind(this, view);
        // Clearing before initView drops rows kept from an earlier view of this fragment instance,
        // so recreating the view does not list them twice.
        list.clear();
        initView();
        getData(page);
        return view;
    }

    private void initView() {
        userId = CustomApplication.getApplication()
                .getPreferenceConfig()
                .getString("userid","");
        adapter=new SpeRecommAdapter(context,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void getData(int page) {
        // With a stored user id of "u1", the filter is userId=u1;is_expert_recommend=1. An empty
        // id gives userId= with nothing after it.
        String filter = "userId="+userId+";is_expert_recommend=1";
        String order = "createTime=asc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context)
                .resources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call,context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    BaseModel<SimplePageModel> data=response.body();
                    List<MobileResourceInfoModel> item=new ArrayList<MobileResourceInfoModel>();
                    try {
                        Gson gson=new Gson();
                        Type type=new TypeToken<List<MobileResourceInfoModel>>(){}.getType();
                        // The page's list is turned back into JSON and parsed as a list of
                        // MobileResourceInfoModel, whatever element type it was read as. A parse
                        // error is printed and leaves the list unchanged.
                        item=gson.fromJson(new Gson().toJson(data.data.list),type);
                        if(item!=null){
                            list.addAll(item);
                            // The adapter was built over this same list object, so after the
                            // append it only needs the refresh.
                            adapter.updateData();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
