/*
 * Opens a websocket to the chat server for one room, sending the stored user profile and room id
 * in the query string, and hands the socket's events to subclasses through a Handler. Parsed
 * messages reach updateView and errors reach forbidEdit on the thread that built the object, while
 * sends and close go straight to the client. run must be called before sendMessage or close,
 * because it creates webSocketClient and starts a timer that sends an empty string every 30
 * seconds. close stops both the client and the timer.
 */
package wksc.com.digitalcampus.teachers.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.GsonUtil;
import com.dev.commonlib.utils.LogUtil;
import com.dev.commonlib.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.elviLio.client.WebSocketClient;
import org.elviLio.drafts.Draft_17;
import org.elviLio.handshake.ServerHandshake;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.modul.NetComment;

public abstract class WebSocketTool implements Runnable {
    WebSocketClient webSocketClient;
    /**
     * Default room id; run reads it when it builds the URL, so setRoomId only has an effect if it
     * is called before run.
     */
    private String roomId = "123456789";
    Context context;
    /**
     * A Handler made with no explicit looper binds to the constructing thread's looper, so both
     * cases below run there rather than on the socket thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://有新消息时刷新
                    NetComment netComment = (NetComment) msg.obj;
                    updateView(netComment);
                    break;
                case 1://当连接出错的时候禁止编辑
                    forbidEdit();
                    break;
            }
        }
    };
    private IConfig config;
    private String avatar;
    private String userId;
    private String fullName;
    /**
     * These codes must match the cases in handleMessage: 0 leads to updateView and 1 leads to
     * forbidEdit.
     */
    private int ONMESSAGE = 0;
    public int ONERROR = 1;

    /**
     * Profile values are read once here, with an empty string when a key is missing, so later
     * preference changes are not seen by this instance.
     */
    public WebSocketTool(Context context) {
        this.context = context;
        config = CustomApplication.getApplication().getPreferenceConfig();
        avatar = config.getString("avater", "");
        userId = config.getString("userid", "");
        fullName = config.getString("fullName", "");
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 需要重写 当有新消息，调用该方法，在回调的方法里面更新UI
     *
     * @param netComment
     */
    public abstract void updateView(NetComment netComment);

    public abstract void forbidEdit();

    @Override
    public void run() {
        try {
            String qs = "fullName=" + fullName + "&roomId=" + roomId + "&avatar=" + avatar + "&userId=" + userId;
            try {
                // If encoding fails, the raw query string is kept and the connection still goes
                // ahead.
                qs = URLEncoder.encode(qs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String wsStr = "ws://campus-cloud.example/appserver/echo?" + qs;
            try {
                wsStr = new String(wsStr.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.debug(wsStr);
            URI uri = new URI(wsStr);
            Map<String, String> map = new HashMap<>();
            // These headers go with the opening handshake that the client sends.
            map.put("Content-Type", "application/json;charset=UTF-8");
            webSocketClient = new WebSocketClient(uri, new Draft_17(), map) {

                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    LogUtil.error("socket open", new Throwable());
                }

                @Override
                public void onMessage(String s) {
                    LogUtil.error("new message = " + s, new Throwable());
                    // The JSON text becomes a NetComment, and the ONMESSAGE code sends it to
                    // updateView through the handler.
                    NetComment netComment = GsonUtil.fromJson(s, NetComment.class);
                    Message msg = new Message();
                    msg.obj = netComment;
                    msg.what = ONMESSAGE;
                    handler.sendMessage(msg);

                }

                @Override
                public void onClose(int i, String s, boolean b) {
                    LogUtil.verbose("socket close");
                    LogUtil.error("socket close" + s, new Throwable());
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.error("socket error", new Throwable());
                    Message msg = new Message();
                    // An error only posts ONERROR, so forbidEdit runs on the handler's thread; the
                    // client itself is not closed here.
                    msg.what = ONERROR;
                    handler.sendMessage(msg);
                }

            };
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The timer starts right after connect is called, without waiting for onOpen.
        webSocketClient.connect();
        initTimer();
    }

    private Timer timer;
    private TimerTask timerTask;

    // 每30秒发送一次空消息
    private void initTimer() {
        // The null check keeps repeated run calls from stacking timers; close sets timer back to
        // null so a later run starts a fresh one.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // An empty string is not null, so sendMessage(String) sends it as a heartbeat;
                    // if the socket is closed, forbidEdit is called straight from the timer thread
                    // instead of through the handler.
                    sendMessage("");
                }
            };
            timer.schedule(timerTask, 30000, 30000);
        }
    }

    /**
     * 发送消息
     *
     * @param netComment
     */
    public void sendMessage(NetComment netComment) {
        String s = GsonUtil.objectToJson(netComment);
        // When the socket is closed or the serialized JSON is empty, nothing is sent and
        // forbidEdit is called.
        if (webSocketClient.isClosed() || StringUtils.isEmpty(s)) {
            forbidEdit();
        } else {
            webSocketClient.send(s);
        }
    }

    public void sendMessage(String s) {
        // Only null is rejected here, so the timer's empty heartbeat gets through.
        if (webSocketClient.isClosed() || s == null) {
            forbidEdit();
        } else {
            webSocketClient.send(s);
            LogUtil.debug(s);
        }
    }

    /**
     * This assumes run has already been called, since timer and timerTask exist only after
     * initTimer.
     */
    public void close() {
        webSocketClient.close();
        timerTask.cancel();
        timer.cancel();
        timer = null;
        timerTask = null;
    }
}
