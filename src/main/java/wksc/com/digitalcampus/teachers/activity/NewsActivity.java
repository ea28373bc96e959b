/*
 * Lists news items in a vertical RecyclerView under a titled header bar whose back button finishes
 * the activity. onCreate binds the views, gives the adapter the shared myCources list and starts
 * one request. A successful response appends its items to that same list and notifies the adapter,
 * so the rows appear without creating a new adapter.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.NewsAdapter;
import wksc.com.digitalcampus.teachers.interfaces.ApiInterface;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.MyCource;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NewsActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.rlv_my_course)
    RecyclerView rlv_my_course;

    NewsAdapter adapter;

    /**
     * The adapter holds this same list, so adding to it and then calling notifyDataSetChanged is
     * enough to show new rows.
     */
    ArrayList<MyCource> myCources = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_list);
        ButterKnife.bind(this);

        titleHeaderBar.setTitle("新闻");//设置标题
        titleHeaderBar.showStatus();
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsActivity.this.finish();
            }
        });

        adapter = new NewsAdapter(me);
        adapter.setList(myCources);

        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(OrientationHelper.VERTICAL);

        rlv_my_course.setLayoutManager(manager);
        rlv_my_course.setAdapter(adapter);


        // This runs once per creation of the activity, so the list starts out empty and is filled
        // asynchronously.
        getNews();


    }


    private void getNews() {


        ApiInterface apiConfig = RetrofitClient.getClientNotice(me);
        Call<BaseListDataModel<MyCource>> call = apiConfig.grabNews();

        call.enqueue(new ResponseCallBack<BaseListDataModel<MyCource>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MyCource>> response) {

                // An empty result leaves the list unchanged, and otherwise the items are appended
                // after any that are already there.
                if (response.body() != null && response.body().data.size() > 0)
                {
                    myCources.addAll(response.body().data);
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onField() {

            }
        });


    }





}
