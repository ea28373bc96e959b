// Stand-in for the IM SDK's chat fragment, written from this app's calls: the messages of one
// conversation, oldest first, and a box to send one; a tapped message goes to the advice bound to
// CHATTING_FRAGMENT_OPERATION_POINTCUT. Opening it marks the conversation read. Views are built in
// code.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

public class ChattingFragment extends Fragment implements Pointcut, IYWConversationUnreadChangeListener {
    private IYWConversationService service;
    private YWConversation conversation;
    private IMChattingPageOperateion operation;
    private ScrollView scroll;
    private LinearLayout messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        YWIMKit kit = IMActivity.kitOf(args);
        service = kit.getConversationService();
        if (args.containsKey(IMActivity.PEER)) {
            conversation = service.getP2PConversation(args.getString(IMActivity.PEER));
        } else {
            long tribeId = args.getLong(IMActivity.TRIBE_ID);
            kit.getTribeService().joinTribe(tribeId);
            conversation = service.getTribeConversation(tribeId);
        }
        Object advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, this);
        operation = advice instanceof IMChattingPageOperateion ? (IMChattingPageOperateion) advice : new IMChattingPageOperateion(this);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(conversation.getConversationId());
        root.addView(title);
        scroll = new ScrollView(getContext());
        messages = new LinearLayout(getContext());
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0) {
                    input.setText("");
                    service.sendMessage(conversation, 0, new YWMessageBody(text));
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        service.addUnreadChangeListener(this);
        onUnreadChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        service.removeUnreadChangeListener(this);
    }

    /** Marks what came in read (which calls back here) and redraws the messages. */
    @Override
    public void onUnreadChange() {
        if (conversation.getUnreadCount() > 0) {
            service.markReaded(conversation);
            return;
        }
        messages.removeAllViews();
        for (final YWMessage message : conversation.getMessages()) {
            TextView text = new TextView(getContext());
            text.setText(message.getAuthorUserId() + ": " + message.getContent());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operation.onMessageClick(ChattingFragment.this, message);
                }
            });
            messages.addView(text);
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
