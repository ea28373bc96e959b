/*
 * Runs a bound Android service that keeps one WebSocket open to the message endpoint for the
 * stored user id and turns each incoming text frame into a system notification. A client binds,
 * receives the SystemBinder from onBind, then calls startSocket and later close. The socket
 * callbacks do no UI work themselves; each only posts a Message to handler, which shows the
 * notification or an error toast on the main thread that created the service. userId is read once
 * in onCreate, so an id saved later is only used by a newly created service instance.
 */
package wksc.com.digitalcampus.teachers.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dev.commonlib.utils.GsonUtil;
import com.dev.commonlib.utils.LogUtil;
import com.dev.commonlib.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.elviLio.client.WebSocketClient;
import org.elviLio.drafts.Draft_17;
import org.elviLio.handshake.ServerHandshake;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.MainDrawerActivity;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;

public class SystemMsgService extends Service{
    WebSocketClient webSocketClient;
    SystemBinder binder;
    private String userId;
    /**
     * Message codes shared by the socket callbacks and handler; the switch in handler matches the
     * literals 0 and 1, so those cases must stay equal to ONMESSAGE and ONERROR. ONOPEN messages
     * match no case and have no effect.
     */
    private int ONMESSAGE = 0;
    public int ONERROR = 1;
    public int ONOPEN = 2;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no saved "userid" the default empty string is appended, so the socket path ends in
        // "/websocket/" with no id.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // Created here so that onBind, which runs after onCreate, always returns a non-null
        // binder.
        binder = new SystemBinder();
    }

    public class SystemBinder extends Binder {

        /**
         * Each call builds a new client, stores it in webSocketClient and starts connecting; the
         * outcome arrives later through onOpen, onMessage or onError.
         */
        public void startSocket(final Context context) {
            try {
                String url = "ws://cloud.campus.example/msgsystem/websocket/"+userId;
                try {
                    url = new String(url.getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
               URI uri = new URI(url);
                Map<String, String> headerData = new HashMap<>();
                // This header is sent with the WebSocket handshake request.
                headerData.put("Content-Type", "application/json;charset=UTF-8");
                webSocketClient =new WebSocketClient(uri, new Draft_17(), headerData) {
                    @Override
                    public void onOpen(ServerHandshake serverHandshake) {
                        LogUtil.error("socket open", new Throwable());
                        Message msg = new Message();
                        msg.what = ONOPEN;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onMessage(String message) {
                        LogUtil.error("new message = "+message, new Throwable());

                        // The frame text is parsed as JSON into a SystemMsgItem, which travels to
                        // handler as msg.obj.
                        SystemMsgItem systemMsgItem = GsonUtil.fromJson(message, SystemMsgItem.class);
                        Message msg = new Message();
                        msg.obj = systemMsgItem;
                        msg.what = ONMESSAGE;
                        handler.sendMessage(msg);

                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        // A close is only logged: nothing is posted to handler and no reconnect is
                        // attempted.
                        LogUtil.error("socket close"+reason, new Throwable());

                    }

                    @Override
                    public void onError(Exception ex) {
                        LogUtil.error("socket error", new Throwable());
                        Message msg = new Message();
                        msg.what = ONERROR;
                        handler.sendMessage(msg);
                    }
                };
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            }
            webSocketClient.connect();
        }

        /**
         * webSocketClient is only assigned in startSocket, so close needs an earlier startSocket
         * call.
         */
        public void close() {
            webSocketClient.close();
        }
    }
    /**
     * Built with the no-argument Handler constructor during service construction, so it is tied to
     * the main thread's Looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // ONMESSAGE
                case 0:
                    SystemMsgItem systemMsgItem = (SystemMsgItem) msg.obj;
                    // The notification id is fixed at 2, so each new message replaces the previous
                    // notification instead of adding another.
                    getNotificationManager().notify(2, getNotification(systemMsgItem));
                    break;
                // ONERROR
                case 1:
                    // Shows a short "network error" toast; the application context is used because
                    // no activity is involved.
                    ToastUtil.showShortMessage(getApplication(), "网络错误");
                    break;
            }
        }
    };

    private NotificationManager getNotificationManager(){
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
    private Notification getNotification(SystemMsgItem item) {
        Intent intent = new Intent(this, MainDrawerActivity.class);
        // Tapping the notification opens MainDrawerActivity; with request code 0 and no flags,
        // repeated calls resolve to the same PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.launch);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.launch));
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setContentIntent(pi);
        builder.setContentTitle("系统消息");
        // When the parsed item is null, a fixed fallback text replaces the content.
        builder.setContentText(item==null?"xitongxiao":item.content);
        return builder.build();
    }
}
