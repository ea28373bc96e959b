package wksc.com.digitalcampus.teachers.yunwang;

import com.alibaba.mobileim.aop.Pointcut;

/**
 * 聊天界面自定义。Bound in CustomHelper; the chat screen keeps its own look, and message clicks
 * go to ChattingOperationCustom.
 */
public class ChattingUICustomSample {

	public ChattingUICustomSample(Pointcut pointcut) {
	}
}
