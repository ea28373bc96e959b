package wksc.com.digitalcampus.teachers.event;

/**
 * 用来通知应用的某处更新了关注
 */
public class FocusUpdateEvent {
}
