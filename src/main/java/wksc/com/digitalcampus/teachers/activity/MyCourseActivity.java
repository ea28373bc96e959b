/*
 * Lists the course videos of one activity and opens a player for the tapped video. onCreate reads
 * actionId and actionName, sets the title, binds VideoListAdapter and calls getData once. The
 * callback from getData fills the adapter and toggles the empty text. A tap passes the video's id
 * and URL, together with the activity's id and name, on to NetVideoPlayer1Activity.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.MyCourseVideoInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 视频课例：活动（extra "actionId"，标题 "actionName"）的课程视频列表（getCourseVideoList），
 * 点一个视频进入NetVideoPlayer1Activity观看和评论
 */
public class MyCourseActivity extends BaseActivity {
    /**
     * Both stay null if the intent has no extras, and actionId is still used for the request.
     */
    private String actionId, actionName;
    private VideoListAdapter adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            actionId = bd.getString("actionId");
            actionName = bd.getString("actionName");
        }
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        // Without an activity name the generic title "视频课例" is shown.
        headerTitle.setTitle(StringUtils.isEmpty(actionName) ? "视频课例" : actionName);
        headerTitle.hideRightButton();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty = (TextView) findViewById(R.id.empty);
        ListView lvVideo = (ListView) findViewById(R.id.lv_video);
        adapter = new VideoListAdapter();
        lvVideo.setAdapter(adapter);
        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to this list, so the clicked position indexes the
                // adapter directly.
                MyCourseVideoInfo info = adapter.getItem(position);
                Bundle bd = new Bundle();
                bd.putString("videoId", info.videoId);
                bd.putString("videoUrl", info.videoUrl);
                bd.putString("actionId", actionId);
                bd.putString("actionName", actionName);
                startActivity(NetVideoPlayer1Activity.class, bd);
            }
        });
        getData();
    }

    private void getData() {
        // The video list is requested by activity id alone.
        Call<BaseListDataModel<MyCourseVideoInfo>> call = RetrofitClient.getApiInterface(me).getCourseVideoList(actionId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MyCourseVideoInfo>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MyCourseVideoInfo>> response) {
                adapter.setList(response.body().data);
                // The empty text shows only when the server returned no videos.
                empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onField() {
                // A failed request also shows the empty text.
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each row shows the video name, the teacher's full name and a cover image.
     */
    private class VideoListAdapter extends BaseListAdapter<MyCourseVideoInfo> {
        VideoListAdapter() {
            super(MyCourseActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_course_video, parent, false);
            }
            MyCourseVideoInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.videoName);
            ((TextView) convertView.findViewById(R.id.tv_teacher)).setText(info.fullName);
            // The cover is centre-cropped to fit the image view, and img_file_unknown is shown if
            // it cannot be loaded.
            Glide.with(mContext).load(info.imgUrl).error(R.drawable.img_file_unknown).centerCrop()
                    .into((ImageView) convertView.findViewById(R.id.iv_img));
            return convertView;
        }
    }
}
