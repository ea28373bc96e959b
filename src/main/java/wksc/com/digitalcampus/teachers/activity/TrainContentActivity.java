/*
 * Shows a training course's videos and activity documents in two vertical lists filled from the
 * server. onCreate registers with EventBus, reads courseId, title and activityId from the intent
 * extras and the user id from the preference config, then initView sets up both adapters and calls
 * getData. getData requests the course and hands the returned lists to the adapters. A
 * CheckWatchTime event confirms watch time with the server, which refreshes the lists and, on
 * success, records a learn track; a TrainContent event only refreshes. The registration made in
 * onCreate is removed in onDestroy.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ActivityDocumentAdapter;
import wksc.com.digitalcampus.teachers.adapter.TrainContentAdapter;
import wksc.com.digitalcampus.teachers.event.CheckWatchTime;
import wksc.com.digitalcampus.teachers.modul.ActivityDocument;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.LearnTrack;
import wksc.com.digitalcampus.teachers.modul.TrainContent;
import wksc.com.digitalcampus.teachers.modul.TrainContentVedio;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

public class TrainContentActivity extends BaseActivity{

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.id_empty_view)
    View empty;
    @Bind(R.id.recycler_document)
    RecyclerView rvDocument;

    TrainContentAdapter contentAdapter;
    ActivityDocumentAdapter activityDocumentAdapter;

    /**
     * Initial empty list for the video adapter; getData gives the adapter the server's list and
     * never writes back to this field.
     */
    ArrayList<TrainContentVedio> vedios = new ArrayList<>();
    /**
     * Replaced by the server's document list in getData, so document clicks index the same list
     * the adapter shows.
     */
    ArrayList<ActivityDocument> activityDocuments = new ArrayList<>();
    private String courseId;
    private String title;
    private IConfig config;
    private String userId;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive; the two OnEvent overloads are chosen by the type
        // of the posted event.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_train_content);
        ButterKnife.bind(this);

        Bundle bd = getIntent().getExtras();
        // Without extras, courseId, title and activityId stay null.
        if (bd != null){
            courseId = bd.getString("courseId","");
            title = bd.getString("title","");
            activityId = bd.getString("activityId","");
        }
        config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid","");

        initView();
    }

    private void initView() {
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleHeaderBar.setTitle(title);

        contentAdapter = new TrainContentAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(contentAdapter);
        contentAdapter.setList(vedios);


        LinearLayoutManager rvManager = new LinearLayoutManager(me);
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager dManager = new LinearLayoutManager(me);
        dManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDocument.setLayoutManager(dManager);
        activityDocumentAdapter = new ActivityDocumentAdapter(me);
        activityDocumentAdapter.setList(activityDocuments);
        rvDocument.setAdapter(activityDocumentAdapter);

        contentAdapter.setCourseId(courseId);

        rvDocument.addOnItemTouchListener(new OnRecyclerItemClickListener(rvDocument) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Bundle bundle = new Bundle();
                // getAdapterPosition indexes activityDocuments, which getData keeps equal to the
                // list the document adapter displays.
                bundle.putParcelable("ActivityDocument", activityDocuments.get(vh.getAdapterPosition()));
                startActivity(PreviewDocumentActivity.class,bundle);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        getData();
    }


    private void getData() {

        HashMap<String,String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("classCourseId",courseId);
        params.put("activityId",activityId);
        Call<BaseModel<TrainContent>> call = RetrofitClient.getApiInterface(me).getCourse(params);

         call.enqueue(new ResponseCallBack<BaseModel<TrainContent>>(call,this,true,"") {
             @Override
             public void onSuccess(Response<BaseModel<TrainContent>> response) {
                 // The local vedios hides the field of the same name. A null list from the server
                 // leaves that adapter's previous rows in place.
                 TrainContent content = response.body().data;
                 List<TrainContentVedio> vedios = content.videoList;
                 if (vedios!= null)
                    contentAdapter.setList(vedios);
                 List<ActivityDocument> documents = content.activityDocumentList;
                 if (documents != null){
                     activityDocumentAdapter.setList(documents);
                     activityDocuments = (ArrayList<ActivityDocument>) documents;
                 }

                 // The empty view depends on videos alone, e.g. zero videos with three documents
                 // still shows it over the list.
                 if (vedios == null || vedios.size() == 0) empty.setVisibility(View.VISIBLE);
                 else empty.setVisibility(View.GONE);
             }

             @Override
             public void onField() {
                 // On failure the empty view appears, but both lists keep whatever they held
                 // before.
                 empty.setVisibility(View.VISIBLE);
             }
         });
    }

    @Subscribe
    public void OnEvent(CheckWatchTime watchTime){
        // Passes the event's record id and time to the server confirmation in checkWatchTime.
        checkWatchTime(watchTime.recordId,watchTime.time);
    }

    /**
     * Any posted TrainContent triggers a full reload, whatever it contains.
     */
    @Subscribe
    public void OnEvent(TrainContent content){
        //刷新数据
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 确认学习
     */
    private void checkWatchTime(final String recordId, String time) {
        // recordId is final because the success callback passes it on to addLearnTrack.
        HashMap<String,String> params = new HashMap<>();
        params.put("recordId",recordId);
        params.put("watchTime",time);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).checkWatchTime(params);
        call.enqueue(new ResponseCallBack<BaseModel>(call,me,true,"") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Both outcomes reload the lists; only success also records a learn track for the
                // same record.
                if (response != null){
                    getData();
                    addLearnTrack(recordId);
                }
            }

            @Override
            public void onField() {
                getData();
            }
        });
    }


    private void addLearnTrack(String recordId){
        // The track's device label is "Android " followed by the release name of the running
        // system.
        String phoneSDK = Build.VERSION.RELEASE;//版本名
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addLearnTrack(new LearnTrack(recordId,"Android " + phoneSDK));
        call.enqueue(new ResponseCallBack<BaseModel>(call,me,true,"") {
            // Both callbacks are empty, so the result of recording the track never changes the
            // screen.
            @Override
            public void onSuccess(Response<BaseModel> response) {

            }

            @Override
            public void onField() {

            }
        });
    }
}
