/*
 * Runs a live chat for one video room over a WebSocket and shows the messages as they arrive.
 * onCreate registers with EventBus and reads the video id, which also serves as the room id and
 * the default recipient. initView builds the list, starts WebSocketTool on its own thread and
 * keeps the input disabled until the first update arrives. Incoming messages go into the shared
 * list, and a change in the number of users is posted as an OnLineUserChangeEvent. Picking a user
 * in the popup sends an OnUserSelectEvent, which changes who the next message goes to.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.NetOnlineAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.OnLineUserChangeEvent;
import wksc.com.digitalcampus.teachers.event.OnUserSelectEvent;
import wksc.com.digitalcampus.teachers.modul.NetComment;
import wksc.com.digitalcampus.teachers.websocket.WebSocketTool;
import wksc.com.digitalcampus.teachers.widget.OnlineSelectPopupWindow;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;

public class NetOnlineFragment extends BaseFragment {
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    private View view;
    NetOnlineAdapter adapter;
    @Bind(R.id.at_online)
    ImageView tvAtOnline;
    @Bind(R.id.et_comment)
    EditText etComment;

    /**
     * Chat messages shown by the adapter, filled only by updateView.
     */
    private ArrayList<NetComment> list =new ArrayList<>();
    /**
     * Latest online users, shared with the popup, so the popup shows whatever this list holds when
     * it is opened.
     */
    private List<NetComment.UsersBean> usersBeanList =new ArrayList<>();
    private String userId;
    private String videoId;
    WebSocketTool webSocketTool;
    private String userName;
    /**
     * Recipient of outgoing messages; the room id until a user is picked.
     */
    private String to;
    /**
     * Set between onPause and onResume so that a connection error while paused does not change the
     * input.
     */
    private boolean isPause=false;

    public static NetOnlineFragment newInstance(String videoId) {
        NetOnlineFragment fragment = new NetOnlineFragment();
        Bundle bd = new Bundle();
        bd.putString("videoId", videoId);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists and unregistered only in onDestroy, so onEvent can
        // arrive while etComment is still unbound.
        EventBus.getDefault().register(this);
        Bundle bd = getArguments();
        if (bd != null) {
            videoId = bd.getString("videoId");
            to = videoId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView;
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_net_discuss, null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        userName = config.getString("name", "");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new NetOnlineAdapter(getActivity());

        // Typing stays disabled until the socket delivers its first update.
        etComment.setHint( "等待连接" );
        etComment.setEnabled( false );

        // If initView runs again, for example when the view is recreated, the previous socket is
        // closed before a new one is made.
        if (webSocketTool != null) {
            webSocketTool.close();
        }
        webSocketTool = new WebSocketTool( getContext() ) {
            @Override
            public  void updateView(NetComment netComment){
                etComment.setHint( "发表评论吧!" );
                etComment.setEnabled( true );
                if(netComment.getUsers()!=null&&netComment.getUsers().size()!= usersBeanList.size()){
                    usersBeanList.clear();
                    usersBeanList.addAll( netComment.getUsers()) ;
                    EventBus.getDefault().post( new OnLineUserChangeEvent( usersBeanList.size() ) );
                }
                // Type 0 messages only update users and the input state; other types are added to
                // the chat.
                if(netComment.getType()!=0){
                    list.add( netComment );
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void forbidEdit() {
                if(!isPause){
                    etComment.setHint( "网络错误，禁止输入" );
                    etComment.setEnabled( false );
                }
            }
        };
        // The room must be set before the thread starts, since the tool runs as soon as the thread
        // starts.
        webSocketTool.setRoomId(videoId);
        Thread thread = new Thread( webSocketTool );
        thread.start();
        // The adapter is attached after the socket has started, and it shares the same list object
        // that updateView appends to.
        adapter.setList( list );
        recyclerView.setAdapter( adapter );
        tvAtOnline.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnlineSelectPopupWindow popupWindow=new OnlineSelectPopupWindow( getActivity() );
                popupWindow.setUsers(usersBeanList );
                popupWindow.show(view  );
            }
        } );
        etComment.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter usually reports IME_ACTION_UNSPECIFIED, so it is accepted
                // alongside DONE and SEND, on its key-down only. All actions are consumed.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        && (actionId == EditorInfo.IME_ACTION_DONE
                        ||actionId == EditorInfo.IME_ACTION_SEND
                        ||actionId== EditorInfo.IME_ACTION_UNSPECIFIED)){
                    String commentContent = String.valueOf( etComment.getText() );
                    if(!StringUtils.isEmpty( commentContent )){
                        // Outgoing messages are type 1, with one recipient taken from to.
                        NetComment netComment=new NetComment();
                        netComment.setContent( commentContent );
                        netComment.setFrom( userId );
                        netComment.setRoomId( videoId );
                        ArrayList<String> strings=new ArrayList<String>(  );
                        strings.add( to );
                        netComment.setTo(strings );
                        netComment.setType( 1 );
                        webSocketTool.sendMessage( netComment );
                        // The text is cleared at once, and the message is not added locally; it
                        // shows up only if the server sends it back through updateView.
                        etComment.setText( "" );
                    }else{
                        showToast( "请先输入内容" );
                    }
                }
                // Every editor action is consumed, even those not matched above.
                return true;
            }
        } );
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftInput( etComment );
        isPause=false;
    }
    @Subscribe
    public void onEvent(OnUserSelectEvent event){
        // Selecting a user sets the reply hint and sends later messages to that user's id until
        // another one is picked.
        etComment.setHint("回复"+event.usersBean.getName());
        to=event.usersBean.getId();
    }

    public void setView(View view) {
        this.view=view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
        // Closes the socket opened in initView; the worker thread is not joined here.
        webSocketTool.close();
    }
}
