/*
 * Shows the people who have read a class post or an announcement in a list. newInstance packs the
 * post id, read state and source flag into the arguments, onCreate reads them back, and
 * onCreateView binds the views and gives ReadAdapter the shared list. Two Retrofit interfaces
 * describe GET endpoints that return a ReadbackResult, one for class posts and one for bulletins.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ReadAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.MailClassStudentInfo;
import wksc.com.digitalcampus.teachers.modul.ReadbackResult;

/**
 * 已阅Fragment
 */
public class ReadFragment extends BaseFragment {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty)
    TextView empty;
    private Activity mContext;
    private String classpostId;
    private String readState;
    private ArrayList<MailClassStudentInfo> list = new ArrayList<>();
    private ReadAdapter adapter;
    private boolean isFromClassPost;//是否是班级圈过来

    /**
     * Keys "id", "state" and "isClassPost" must match the reads in onCreate; using this factory
     * keeps the arguments Bundle non-null there.
     */
    public static ReadFragment newInstance(boolean isClassPost, String classpostId, String readState) {
        Bundle args = new Bundle();
        args.putString("id", classpostId);
        args.putString("state", readState);
        args.putBoolean("isClassPost", isClassPost);
        ReadFragment readFragment = new ReadFragment();
        readFragment.setArguments(args);
        return readFragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The Activity is kept for the adapter, which initView builds after attach.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classpostId = getArguments().getString("id", "");
        readState = getArguments().getString("state", "");
        // With no flag supplied the screen is treated as coming from a class post.
        isFromClassPost = getArguments().getBoolean("isClassPost", true);
        loadData();
    }

    private void loadData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new ReadAdapter(mContext);
        listview.setAdapter(adapter);
        // The adapter holds the same list instance as this fragment, so changes to list show after
        // the adapter is notified.
        adapter.setList(list);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment does not keep the old view tree after it is
        // destroyed.
        ButterKnife.unbind(this);
    }


    private interface ClassPostBack {
        /**
         * The path is relative to the Retrofit base URL, and each map entry becomes a query
         * parameter.
         */
        @GET("class/post/read/member")
        Call<ReadbackResult> classPostBack(@QueryMap Map<String, String> map);
    }

    private interface AnnounceMentBack {
        /**
         * The same shape as ClassPostBack, but for the bulletin readers endpoint.
         */
        @GET("bulletin/read/member")
        Call<ReadbackResult> announceMentBack(@QueryMap Map<String, String> map);
    }
}
