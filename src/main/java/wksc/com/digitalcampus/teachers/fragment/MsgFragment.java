package wksc.com.digitalcampus.teachers.fragment;

import com.alibaba.mobileim.ui.ConversationListFragment;

/**
 * 消息: the messages tab, the IM's conversation list. MainDrawerActivity hands it the arguments
 * "YWAccountType" (getAccountType().getValue()) and "user_context" (the kit's user).
 */
public class MsgFragment extends ConversationListFragment {
}
