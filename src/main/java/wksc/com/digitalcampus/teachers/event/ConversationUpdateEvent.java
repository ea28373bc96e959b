package wksc.com.digitalcampus.teachers.event;

/**
 * 用来通知应用的某处更新了会话列表
 */
public class ConversationUpdateEvent {
}
