package wksc.com.digitalcampus.teachers.yunwang;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.alibaba.mobileim.contact.IYWContactOperateNotifyListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.IYWSendMessageToContactInBlackListListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.wxlib.util.SysUtil;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.activity.LoginActivity;
import wksc.com.digitalcampus.teachers.event.BaseEvent;

/**
 * Process-wide holder for the IM kit, its listeners, pending tribe invites and the auto-login
 * state.
 */
public class YunWangInitHelper {
    public static final String SYSTEM_TRIBE_CONVERSATION = "sysTribe";

    public static final String RELATED_ACCOUNT = "relatedAccount";

    public static final String SYSTEM_FRIEND_REQ_CONVERSATION = "sysfrdreq";

    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static YunWangInitHelper sInstance = new YunWangInitHelper();

    private YWIMKit mIMKit;


    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;
    /** 维护一个全局变量，群邀请消息 **/
    private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages = new ArrayList<Map<YWTribe, YWTribeMember>>();

    private IYWSendMessageToContactInBlackListListener mSendMessageToContactInBlackListListener;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the SDK calls
     * back on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private YWLoginState mAutoLoginState = YWLoginState.idle;

    private IYWTribeChangeListener mTribeChangedListener;

    private IYWConversationService mConversationService;

    private IYWMessageLifeCycleListener mMessageLifeCycleListener;
    private IYWContactOperateNotifyListener mContactOperateNotifyListener = new ContactOperateNotifyListenerImpl();
    private IYWContactCacheUpdateListener mContactCacheUpdateListener = new ContactCacheUpdateListenerImpl();

    private IYWConnectionListener mConnectionListener;
    private Application mApp;

    public static YunWangInitHelper getInstance() {
        return sInstance;
    }

    /**
     * 初始化openSDK
     * @param application application
     * @param appKey appKey
     */
    public void initSDK(Application application, String appKey) {
        mApp = application;
        SysUtil.setApplication(application);

        // Nothing is set up in the TCMS service process. YWAPI.init runs only in the main process,
        // while the custom components are set up in every other process.
        if (!SysUtil.isTCMSServiceProcess(application)) {
            if (SysUtil.isMainProcess()) {
                YWAPI.init(application, appKey);
            }

            //初始化自定义组件
            CustomHelper.initCustom();
        }
    }

    // 初始化IM核心
    public void initIMKITBeforLogin() {
        // The application's kit must already be set (initIMLogin does this first); otherwise the
        // next line throws NullPointerException.
        mIMKit = CustomApplication.getApplication().getYWIMKit();
        mConversationService = mIMKit.getConversationService();
        NotificationInitHelper.init();
        // Runs before login, so the push and contact listeners are in place when the session
        // opens.
        addPushMessageListener();
        addContactListeners();
    }

    // 初始化IMkit其他设置
    public void initIMKit(){
        // Depends on mIMKit from initIMKITBeforLogin. Without it, the tribe and connection
        // listeners are silently not registered.
        initListeners();

    }

    public void initContact(){
        mIMKit = CustomApplication.getApplication().getYWIMKit();
        IYWContactService contactService = mIMKit.getContactService();
        // 同步好友列表。
        contactService.syncContacts(new IWxCallback(){
            @Override
            public void onSuccess(Object... arg0) {

            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String arg1) {

            }
        });
    }

    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;

    }
    public void setAutoLoginState(YWLoginState loginState){
        mAutoLoginState =loginState;
    }

    /**
     * The unread listener is built before the others. The tribe and connection listeners attach to
     * mIMKit only if it is set.
     */
    private void initListeners() {
        // 初始化会话服务，同时初始化一些未读的监听器
        initConversationServiceAndListener();

        // 添加Tribe状态监听
        addTribeChangeListener();

        // 添加自定义会话
        initCustomConversation();

        // 设置消息生命周期监听与网络状态监听
        setMessageLifeCycleListener();
        addConnectionListener();

    }

    private void addConnectionListener() {
        mConnectionListener = new IYWConnectionListener() {
            @Override
            public void onDisconnect(int errCode, final String errMsg) {
                switch (errCode) {
                    case -3:
                        // Only the code matching the kick-off toast is handled; every other
                        // disconnect code is ignored.
                        Toast.makeText(CustomApplication.getContext(), "被踢下线", Toast.LENGTH_LONG).show();
                        YWLog.i("LoginSampleHelper", "被踢下线");
                        AppManager.getAppManager().finishAllActivity();
                        // 在新的task中重新启动登录页面
                        Intent intent = new Intent(mApp, LoginActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // Application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mApp.startActivity(intent);
                        // 重置自动登录的状态
                        YunWangInitHelper.getInstance().setAutoLoginState(YWLoginState.idle);
                    default:
                        break;
                }
            }

            @Override
            public void onReConnecting() {

            }

            @Override
            public void onReConnected() {

            }
        };
        if (mIMKit != null) {
            mIMKit.getIMCore().addConnectionListener(mConnectionListener);
        }
    }

    private void setMessageLifeCycleListener() {
    }

    /**
     * 添加自定义显示的会话，比如“系统消息”。
     */
    private void initCustomConversation() {
        // 加好友消息
        CustomConversationHelper.addCustomConversation(
                SYSTEM_FRIEND_REQ_CONVERSATION,
                null);
    }

    /**
     * 添加群状态改变监听器，监听群邀请、群解散等状态
     */
    private void addTribeChangeListener() {

        // The listener is rebuilt on every call. Each call registers a new instance and never
        // removes an earlier one.
        mTribeChangedListener = new IYWTribeChangeListener() {
            @Override
            public void onInvite(YWTribe tribe, YWTribeMember user) {
                // Each invite is stored as a one-entry map appended to the shared list. Repeated
                // invites are kept as separate entries.
                Map<YWTribe, YWTribeMember> msg = new HashMap<YWTribe, YWTribeMember>();
                msg.put(tribe, user);
                getInstance().getTribeInviteMessages().add(msg);
                String userName = user.getShowName();
                if (TextUtils.isEmpty(userName)) {
                    userName = user.getUserId();
                }
            }

            @Override
            public void onUserJoin(YWTribe tribe, YWTribeMember user) {


            }

            @Override
            public void onUserQuit(YWTribe tribe, YWTribeMember user) {

            }

            @Override
            public void onUserRemoved(YWTribe tribe, YWTribeMember user) {

            }

            @Override
            public void onTribeDestroyed(YWTribe tribe) {
                // Uses the kit held by the application, not mIMKit.
                IYWConversationService conversationService = CustomApplication.getApplication().getYWIMKit().getIMCore().getConversationService();
                YWConversation conversation = conversationService.getTribeConversation(tribe.getTribeId());
                // Null when no local conversation exists for the tribe, in which case nothing is
                // deleted.
                if (null != conversation) {
                    //删除解散群的会话
                    conversationService.deleteConversation(conversation);
                }
            }

            @Override
            public void onTribeInfoUpdated(YWTribe tribe) {

            }

            @Override
            public void onTribeManagerChanged(YWTribe tribe, YWTribeMember user) {

            }

            @Override
            public void onTribeRoleChanged(YWTribe tribe, YWTribeMember user) {

            }

        };
        if (mIMKit != null) {
            mIMKit.getTribeService().addTribeListener(mTribeChangedListener);
        }
    }

    /**
     * 初始化会话未读数变化的监听器
     */
    private void initConversationServiceAndListener() {

        mConversationUnreadChangeListener = new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };

    }

    private void sendAutoLoginState(final YWLoginState loginState) {

    }

    /**
     * 登录接口，登录OpenIM
     *
     * @param userid 用户id
     * @param pwd    密码
     */
    public void login(String userid, String pwd, final String appKey, final IWxCallback callback) {

        // With no kit, the login is skipped and the callback is never called.
        if (mIMKit!=null){
            //创建YWLoginParam，传入用户ID，密码
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, pwd);

            IYWLoginService mLoginService = mIMKit.getLoginService();

            mLoginService.login(loginParam, callback);
        }
    }

    private void addPushMessageListener() {
        if (mIMKit!=null){
            IYWConversationService conversationService = mIMKit.getConversationService();
            // 避免重复添加
            conversationService.removeP2PPushListener(mP2PListener);
            conversationService.addP2PPushListener(mP2PListener);

            // 添加群消息的监听器
            conversationService.removeTribePushListener(mTribeListener);
            conversationService.addTribePushListener(mTribeListener);
        }
    }

    /**
     * Field initializers run at construction, so both push listeners exist before
     * addPushMessageListener can use them.
     */
    private IYWP2PPushListener mP2PListener = new IYWP2PPushListener() {

        @Override
        public void onPushMessage(IYWContact fromContact, List<YWMessage> messages) {
            // Posts the total unread count across all conversations once per message, so a batch
            // of n messages sends n events.
            for (YWMessage message : messages) {
                // Assumes mIMKit is set; the listener is only registered when it is.
                IYWConversationService conversationService = mIMKit.getConversationService();
                int totalUnreadCount = conversationService.getAllUnreadCount();
                EventBus.getDefault().post(new BaseEvent(totalUnreadCount));

                //针对透传消息（子类型66）进行特殊处理
                if (message.getSubType() == 66 &&
                        message.getMessageBody() instanceof YWCustomMessageBody) {

                    final YWCustomMessageBody body = (YWCustomMessageBody) message.getMessageBody();
                    // Only transparent flag 1 is parsed; other custom bodies with subtype 66 are
                    // ignored.
                    if (body.getTransparentFlag() == 1) {
                        final String content = body.getContent();
                        try {
                            // Content that is not a JSON object, or lacks "text", shows nothing
                            // and is dropped silently.
                            JSONObject jsobj = new JSONObject(content);
                            if (jsobj.has("text")) {
                                //透传的字段，在这里解析
                                final String text = jsobj.getString("text");
                                IMNotificationUtils.getInstance().showToast(
                                        CustomApplication.getContext(),
                                        "透传消息，content = " + text);
                            }
                        } catch (JSONException e) {
                            //消息格式可以自定义，这里不做强制要求
                        }
                    }
                }
            }
        }

    };

    private IYWTribePushListener mTribeListener = new IYWTribePushListener() {

        @Override
        public void onPushMessage(final YWTribe tribe, List<YWMessage> messages) {
            // Unlike the P2P listener, this posts one event per pushed batch.
            IYWConversationService conversationService = mIMKit.getConversationService();
            int totalUnreadCount = conversationService.getAllUnreadCount();
            EventBus.getDefault().post(new BaseEvent(totalUnreadCount));

        }

    };

    private void addContactListeners() {
        // Removing first keeps repeated calls from registering the same listeners twice.
        removeContactListeners();
        if (mIMKit != null) {
            if (mContactOperateNotifyListener != null) {
                mIMKit.getContactService().addContactOperateNotifyListener(mContactOperateNotifyListener);
            }
            if (mContactCacheUpdateListener != null) {
                mIMKit.getContactService().addContactCacheUpdateListener(mContactCacheUpdateListener);
            }
        }
    }

    private void removeContactListeners() {
        if (mIMKit != null) {
            if (mContactOperateNotifyListener != null) {
                mIMKit.getContactService().removeContactOperateNotifyListener(mContactOperateNotifyListener);
            }
            if (mContactCacheUpdateListener != null) {
                mIMKit.getContactService().removeContactCacheUpdateListener(mContactCacheUpdateListener);
            }
        }
    }

    public void loginOut(){
        if (mIMKit!=null){
            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int arg0, String arg1) {

                }
            });
        }
    }

    public List<Map<YWTribe, YWTribeMember>> getTribeInviteMessages() {
        // Returns the live shared list, so changes made by callers affect every other user of it.
        return mTribeInviteMessages;
    }

    public YWIMKit getYMkit(){
        // The user id comes from preferences. The kit is stored in the application, where
        // initIMKITBeforLogin and the tribe listener read it.
        YWIMKit mIMKit = (YWIMKit) YWAPI.getIMKitInstance(CustomApplication.getApplication().getPreferenceConfig().getString("userid",""), "YOUR_APP_KEY");
        CustomApplication.getApplication().setYWIMKit(mIMKit);
        return mIMKit;
    }
    /**
     * 初始化云旺聊天登录
     */
    public void initIMLogin(String userId, IWxCallback callback) {
        final IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        // Once "loginImSuccess" is true, this method does nothing at all, not even creating the
        // kit.
        Boolean isLogin = config.getBoolean("loginImSuccess",false);
        if (!isLogin){
            //云旺登录密码
            String passWord = "YOUR_IM_PASSWORD";
            YWIMKit mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId, "YOUR_APP_KEY");
            CustomApplication.getApplication().setYWIMKit(mIMKit);
            //开始接受消息，做一些初始化设置
            getInstance().initIMKITBeforLogin();

            IYWLoginService loginService = mIMKit.getLoginService();
            //创建YWLoginParam，传入用户ID，密码
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, passWord);
            // A caller-supplied callback replaces the default one. The APP_KEY and
            // "loginImSuccess" preferences and the contact sync are then left to the caller.
            if (callback!=null){
                loginService.login(loginParam, callback);
            }else{
                loginService.login(loginParam, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        config.setString("APP_KEY","YOUR_APP_KEY");
                        LogUtil.info("im_login_success");
                        getInstance().initContact();
                        // The flag is set only after a successful login. Failed attempts leave it
                        // false, so the next call tries again.
                        config.setBoolean("loginImSuccess",true);
                    }

                    @Override
                    public void onProgress(int arg0) {
                        LogUtil.info("im_login_progress");
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        LogUtil.info("im_login_error:"+description);
                    }
                });
            }
        }
    }
}
