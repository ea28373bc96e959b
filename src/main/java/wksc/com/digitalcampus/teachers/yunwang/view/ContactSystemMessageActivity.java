/*
 * Shows the friend-request system messages and lets the user accept them. onCreate scans every IM
 * conversation whose custom identity begins with YunWangInitHelper.SYSTEM_FRIEND_REQ_CONVERSATION,
 * collects its YWSystemMessage entries, marks the conversation read and refreshes the app badge.
 * Accepting calls ackAddContact; on success the message is given sub type 16, saved through the
 * contact service, and its row turns into a disabled 已同意.
 */
package wksc.com.digitalcampus.teachers.yunwang.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

/**
 * 联系人系统消息: the friend requests of the "sysfrdreq" conversation, newest first. A waiting
 * request (sub type 0) can be accepted; an accepted one has sub type 16.
 */
public class ContactSystemMessageActivity extends BaseActivity {
    /**
     * Sub type written to a request once it is accepted; rows compare against it to pick their
     * label.
     */
    private static final int ACCEPTED = 16;
    /**
     * Kept as the adapter's list and filled in place, then the adapter is notified once at the end
     * of onCreate.
     */
    private List<YWSystemMessage> mList = new ArrayList<>();
    private MessageAdapter mAdapter;
    private YWIMKit kit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_contact_activity_system_message);
        TitleHeaderBar titleHeaderBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleHeaderBar.setTitle("联系人系统消息");
        titleHeaderBar.hideRightButton();
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter = new MessageAdapter();
        mAdapter.setList(mList);
        ((ListView) findViewById(R.id.message_list)).setAdapter(mAdapter);
        kit = CustomApplication.getApplication().getYWIMKit();
        // Without an IM kit the screen stays open with an empty list and only a toast.
        if (kit == null) {
            showToast("模块初始化失败,请稍后重试");
            return;
        }
        IYWConversationService conversationService = kit.getConversationService();
        for (YWConversation conversation : conversationService.getConversationList()) {
            // A prefix match, so every conversation whose identity starts with the constant is
            // included, not just one.
            if (conversation.getConversationBody() instanceof YWCustomConversationBody
                    && ((YWCustomConversationBody) conversation.getConversationBody()).getIdentity()
                    .startsWith(YunWangInitHelper.SYSTEM_FRIEND_REQ_CONVERSATION)) {
                for (YWMessage message : conversation.getMessages()) {
                    if (message instanceof YWSystemMessage) {
                        // Inserting each message at the front reverses the conversation's order:
                        // messages m1, m2, m3 end up as m3, m2, m1.
                        mList.add(0, (YWSystemMessage) message);
                    }
                }
                // Each matching conversation is marked read as soon as it is shown.
                conversationService.markReaded(conversation);
            }
        }
        // Runs after all conversations are marked, so the badge shows the unread count that is
        // left.
        kit.setShortcutBadger(conversationService.getAllUnreadCount());
        mAdapter.notifyDataSetChanged();
    }

    private void accept(final YWSystemMessage message) {
        final IYWContactService contactService = kit.getContactService();
        // Sends acceptance (true) with an empty text to the request's author and app key; the row
        // only changes once the service reports success.
        contactService.ackAddContact(message.getAuthorUserId(), message.getAuthorAppkey(), true, "", new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                message.setSubType(ACCEPTED);
                // Saving the sub type keeps the request shown as accepted when this screen is
                // opened again.
                contactService.updateContactSystemMessage(message);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
                // On failure the row keeps its 同意 button, so the user can retry.
                showToast(info);
            }
        });
    }

    private class MessageAdapter extends BaseListAdapter<YWSystemMessage> {
        MessageAdapter() {
            super(ContactSystemMessageActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_contact_system_message, parent, false);
            }
            final YWSystemMessage message = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(message.getAuthorUserId());
            ((TextView) convertView.findViewById(R.id.tv_message)).setText(message.getContent());
            TextView tvAccept = (TextView) convertView.findViewById(R.id.tv_accept);
            // Any sub type other than 16, including 0 for waiting, shows the active 同意 button.
            boolean accepted = message.getSubType() == ACCEPTED;
            tvAccept.setText(accepted ? "已同意" : "同意");
            // Disabling the button stops a second acceptance of the same request.
            tvAccept.setEnabled(!accepted);
            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accept(message);
                }
            });
            return convertView;
        }
    }
}
