/*
 * Shows the comment list for one video lesson and lets the user add a comment by pressing Enter in
 * the input field. newInstance packs the lesson id, the activity id and the first comments into
 * the arguments. onCreate copies them into fields, and onCreateView binds the views and calls
 * initView to fill the list and read the user's profile from preferences. commitData posts the
 * text through RetrofitClient and, on success, appends a local copy of the comment without
 * reloading the list, so initView must run before any commit.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.NetCommentAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.VideoCommentInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TDSeekBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.EmptyRecyclerView;

public class NetCommentsFragment extends BaseFragment {

    /**
     * Public mutable tag string, in the same form as NewsFragment's Tag.
     */
    public static String Tag="NetCommentsFragment";
    @Bind(R.id.td_seek_bar)
    TDSeekBar tdSeekBar;
    @Bind(R.id.recycler)
    EmptyRecyclerView recyclerView;
    private Activity mActivity;
    @Bind(R.id.pop_danmu)
    TextView tvPopDanmu;
    @Bind(R.id.danmu_layout)
    LinearLayout llDanmu;
    @Bind(R.id.et_comment)
    ClearEditText etComment;
    @Bind(R.id.id_empty_view)
    View empty;
    NetCommentAdapter adapter;

    /**
     * Backing list shared with the adapter: initView hands it over, and commitData appends to it
     * and then notifies the adapter.
     */
    ArrayList<VideoCommentInfo> list=new ArrayList<>();
    private String userId;
    private String fullName;
    private String avater;
    private String videoId;
    private String activityId;
    /**
     * Keeps the host activity for commitData, which passes it to RetrofitClient and the callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=activity;
    }

    /**
     * The activity id is stored under the key "actionId", and onCreate must read it back with that
     * same key.
     */
    public static NetCommentsFragment newInstance(String activityId,String videoId,
                                                   ArrayList<VideoCommentInfo> list){
        NetCommentsFragment fragment=new NetCommentsFragment();
        Bundle bd=new Bundle();
        bd.putParcelableArrayList("commentList",list);
        bd.putString("videoId",videoId);
        bd.putString("actionId",activityId);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // With no arguments, videoId and activityId stay null and the list starts empty.
        Bundle bd=getArguments();
        if(bd!=null){
            ArrayList<VideoCommentInfo> itemList = bd.getParcelableArrayList( "commentList" );
            videoId = bd.getString( "videoId" );
            activityId = bd.getString( "actionId" );
            list.addAll(itemList);
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        ViewGroup rootView;
        // Inflated with no parent, so the layout's root layout parameters are not taken from the
        // container.
        rootView= (ViewGroup) inflater.inflate(R.layout.fragment_net_comment,null);
        ButterKnife.bind( this, rootView );
        initView();
        return rootView;
    }
    private void initView() {
        tdSeekBar.setData( 1510, new TDSeekBar.OnDragFinishedListener() {
            @Override
            public void dragFinished(int leftPostion, int rightPostion) {
            }
        } );
        LinearLayoutManager manager=new LinearLayoutManager( getActivity() );
        manager.setOrientation( LinearLayoutManager.VERTICAL );

        // The empty view is linked to the list, so it can stand in when there are no comments.
        recyclerView.setEmptyView( empty );
        recyclerView.setHasFixedSize( true );
        recyclerView.setLayoutManager( manager );
        recyclerView.addItemDecoration( new DividerItemDecoration( getActivity(), 1 ));
        adapter=new NetCommentAdapter( getActivity() );
        recyclerView.setAdapter( adapter );
        adapter.setList( list );
        // Name and avatar are read here rather than at commit time, so later preference changes
        // are seen only when the view is created again.
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString( "userid", "" );
        fullName = config.getString( "fullName", "" );
        avater=config.getString( "avater","" );
        etComment.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the key-down of Enter sends; returning true consumes it, so Enter never
                // reaches the field as text, while other keys and the key-up return false.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                     String commentContent = String.valueOf( etComment.getText() );
                    if(!StringUtils.isEmpty( commentContent )){
                        commitData( commentContent );
                    }else{
                        showToast( "请先输入内容" );
                    }
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        hideSoftInput( etComment );
    }

    /**
     * Sends the comment with empty start and end times, so it is tied to no time range of the
     * video.
     */
    private void commitData(final String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put( "commentatorId", userId );
        params.put( "content", content );
        params.put( "videoLessonId", videoId );
        params.put( "sTime", "" );
        params.put( "eTime", "" );
        // activityId and videoId are passed both as call arguments and, for the video, inside the
        // parameter map.
        Call<BaseModel> call = RetrofitClient.getApiInterface( mActivity ).doCommit( activityId, videoId, params );
        call.enqueue( new ResponseCallBack<BaseModel>( call, mActivity, true, "" ) {
            @Override
            public void onSuccess( Response<BaseModel> response ) {
                // Builds the new row locally from the profile fields and the typed text instead of
                // fetching it from the server.
                VideoCommentInfo item =new VideoCommentInfo();
                item.commentatorName = fullName;
                // createTime holds epoch milliseconds as a decimal string.
                String date =String.valueOf( System.currentTimeMillis() );
                item.createTime = date;
                // keep only the part after the last '/'
                item.accountAvatar = avater.substring( avater.lastIndexOf( 47 )+1 );
                item.content = content;
                list.add(item);
                etComment.setText( "" );
                // The new item is always at the end: a list of 3 grows to 4, so index 3 is
                // inserted and scrolled to.
                adapter.notifyItemInserted( list.size() - 1 );
                recyclerView.smoothScrollToPosition(list.size()-1);
            }

            // A failed request leaves the list and the typed text unchanged.
            @Override
            public void onField() {

            }
        } );
    }
}
