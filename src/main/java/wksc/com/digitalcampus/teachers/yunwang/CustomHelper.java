/*
 * Registers four customization classes with the IM SDK's AdviceBinder, one for each of the UI and
 * operation pointcuts of the conversation list and the chat page. Those customizations take effect
 * only after initCustom has run.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class CustomHelper {
	private static String TAG = CustomHelper.class.getSimpleName();

	public static void initCustom() {
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustom.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustom.class);

	}

}
