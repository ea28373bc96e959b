package wksc.com.digitalcampus.teachers.yunwang;

import com.alibaba.mobileim.aop.Pointcut;

/**
 * 会话列表界面自定义。Bound in CustomHelper; the conversation list keeps its own look, and its
 * names, heads and clicks come from ConversationListOperationCustom.
 */
public class ConversationListUICustomSample {

	public ConversationListUICustomSample(Pointcut pointcut) {
	}
}
