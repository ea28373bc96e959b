// Stand-in for the IM SDK's conversation list fragment, written from this app's calls (the app's
// MsgFragment builds on it; arguments "user_context" and "YWAccountType"): lists the user's
// conversations, newest first, with the name, head, latest text and unread count, as the advice
// bound to CONVERSATION_FRAGMENT_OPERATION_POINTCUT gives them. Views are built in code.
package com.alibaba.mobileim.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.bumptech.glide.Glide;

import java.util.List;

public class ConversationListFragment extends Fragment implements Pointcut, IYWConversationUnreadChangeListener {
    private YWIMKit kit;
    private IMConversationListOperation operation;
    private LinearLayout list;

    public YWAccountType getAccountType() {
        return YWAccountType.DEFAULT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kit = IMActivity.kitOf(getArguments());
        Object advice = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, this);
        operation = advice instanceof IMConversationListOperation ? (IMConversationListOperation) advice : new IMConversationListOperation(this);
        ScrollView scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        kit.getConversationService().addUnreadChangeListener(this);
        onUnreadChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        kit.getConversationService().removeUnreadChangeListener(this);
    }

    /** Redraws the list. */
    @Override
    public void onUnreadChange() {
        list.removeAllViews();
        for (YWConversation conversation : kit.getConversationService().getConversationList()) {
            list.addView(row(conversation));
        }
    }

    private View row(final YWConversation conversation) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        ImageView head = new ImageView(getContext());
        int defaultHead = operation.getConversationDefaultHead(this, conversation);
        String headPath = operation.getConversationHeadPath(this, conversation);
        if (headPath != null) {
            Glide.with(this).load(headPath).placeholder(defaultHead).error(defaultHead).into(head);
        } else {
            head.setImageResource(defaultHead);
        }
        row.addView(head, new LinearLayout.LayoutParams(4 * pad, 4 * pad));

        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        String name = operation.getConversationName(this, conversation);
        TextView nameView = new TextView(getContext());
        nameView.setText(name != null ? name : conversation.getConversationId());
        texts.addView(nameView);
        List<YWMessage> messages = conversation.getMessages();
        TextView latest = new TextView(getContext());
        latest.setText(messages.isEmpty() ? "" : messages.get(messages.size() - 1).getContent());
        texts.addView(latest);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView unread = new TextView(getContext());
        unread.setText(conversation.getUnreadCount() > 0 ? String.valueOf(conversation.getUnreadCount()) : "");
        row.addView(unread);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!operation.onItemClick(ConversationListFragment.this, conversation)) {
                    open(conversation);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!operation.onConversationItemLongClick(ConversationListFragment.this, conversation)) {
                    new AlertDialog.Builder(getActivity()).setItems(new String[]{"删除会话"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            kit.getConversationService().deleteConversation(conversation);
                        }
                    }).show();
                }
                return true;
            }
        });
        return row;
    }

    /** Opens the chat of a P2P or tribe conversation; custom ones have none. */
    private void open(YWConversation conversation) {
        String id = conversation.getConversationId();
        if (conversation.getConversationType() == YWConversationType.P2P) {
            startActivity(kit.getChattingActivityIntent(id, kit.getUserContext().appKey));
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            startActivity(kit.getTribeChattingActivityIntent(Long.parseLong(id)));
        }
    }
}
