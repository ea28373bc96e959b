/*
 * Customizes the conversation list: avatar URLs, default avatar drawables, display names for two
 * system conversations, and click behaviour. Custom conversations are routed by body identity to
 * the contact system message screen, to read-marking for the group system conversation, or to
 * another logged-in account's conversation list. P2P and tribe clicks mark the conversation read
 * and refresh the launcher badge from the total unread count. Long clicks are not consumed.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.alibaba.mobileim.utility.IMNotificationUtils;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.yunwang.view.ContactSystemMessageActivity;

public class ConversationListOperationCustom extends IMConversationListOperation {

	public ConversationListOperationCustom(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public String getConversationHeadPath(Fragment fragment,
			YWConversation conversation) {
		// Only Tribe gets the tribe URL. P2P, Custom and any other type get the P2P URL.
		if(conversation.getConversationType()==YWConversationType.Tribe){//群
			return "http://cdn.example/res/tribe_head.png";
		}else{//P2P
			return "http://img.example/head/p2p_head.png";
		}
	}

	@Override
	public int getConversationDefaultHead(Fragment fragment,
			YWConversation conversation) {
		// Custom keeps the starting aliwx_tribe_head_default. Tribe switches to
		// aliwx_head_default, and every other type gets 0.
		int resId=R.drawable.aliwx_tribe_head_default;
		if(conversation.getConversationType()==YWConversationType.Custom){
			//自定义会话使用默认群头像
		}else if(conversation.getConversationType()==YWConversationType.Tribe){//群
			resId=R.drawable.aliwx_head_default;
		}else {//P2P
			resId=0;
		}

		return resId;
	}

	@Override
	public String getConversationName(Fragment fragment,
			YWConversation conversation) {
		// Only custom bodies whose identity is exactly sysTribe or sysfrdreq get a fixed name. All
		// other conversations return null.
		if(conversation.getConversationBody() instanceof YWCustomConversationBody){
			YWCustomConversationBody customConversationBody=	(YWCustomConversationBody) conversation.getConversationBody();
			if(customConversationBody.getIdentity().equals("sysTribe")){
				return "群系统消息";
			}else if(customConversationBody.getIdentity().equals("sysfrdreq")){
				return "联系人系统消息";
			}
		}
		return null;
	}

	@Override
	public boolean onConversationItemLongClick(Fragment fragment,
			YWConversation conversation) {

		return false;
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public boolean onItemClick(Fragment fragment, YWConversation conversation) {
		if(conversation.getConversationType()==YWConversationType.Custom){
			// The cast assumes every Custom conversation carries a YWCustomConversationBody.
			YWCustomConversationBody customConversationBody=(YWCustomConversationBody)conversation.getConversationBody();
			String identity = customConversationBody.getIdentity();
			// A prefix match, unlike the exact match in getConversationName, so any identity
			// starting with sysfrdreq opens the contact system message screen.
			if (identity.startsWith("sysfrdreq")) {//系统好友关系消息
				Intent intent = new Intent(CustomApplication.getContext(), ContactSystemMessageActivity.class);
				fragment.getActivity().startActivity(intent);
				return true;
			} else if (identity.equals("sysTribe")) {//组群系统消息
				IYWConversationService conversationService = CustomApplication.getApplication().getYWIMKit().getConversationService();
                // Marking read comes first so that the unread total used for the badge no longer
                // counts this conversation.
                conversationService.markReaded(conversation);
                int allUnreadCount = conversationService.getAllUnreadCount();
                YWIMKit ywimKit = CustomApplication.getApplication().getYWIMKit();
                ywimKit.setShortcutBadger(allUnreadCount);
                return true;
			} else if (identity.startsWith("relatedAccount")) {//会话简单扩展功能--自定义关注账号
				// Uses the second logged-in account (index 1), so at least two accounts must be
				// logged in or get throws. That account's IM kit opens its own conversation list,
				// and control falls through to return false.
				String loginAccount = (String) YWAPI.getLoginAccountList().get(1);
				IMNotificationUtils.getInstance().showToast(loginAccount,fragment.getContext());
                YWIMKit imKit = (YWIMKit) YWAPI.getIMKitInstance(AccountUtils.getShortUserID(loginAccount),AccountInfoTools.getAppkeyFromUserId(loginAccount));
                Intent intent = imKit.getConversationActivityIntent();
                fragment.getActivity().startActivity(intent);
			}
		}else if(conversation.getConversationType()==YWConversationType.P2P
				||conversation.getConversationType()==YWConversationType.Tribe){
			//标记已读并更新角标
			IYWConversationService conversationService = CustomApplication.getApplication().getYWIMKit().getConversationService();
            // Same read-and-badge steps as the sysTribe branch, but control then reaches return
            // false, so the click is not consumed.
            conversationService.markReaded(conversation);
            YWIMKit ywimKit = CustomApplication.getApplication().getYWIMKit();
            int allUnreadCount = conversationService.getAllUnreadCount();
            ywimKit.setShortcutBadger(allUnreadCount);
		}

		return false;
	}
}
