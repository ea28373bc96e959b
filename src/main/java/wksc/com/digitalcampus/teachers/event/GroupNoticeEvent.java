package wksc.com.digitalcampus.teachers.event;

/**
 * 用来通知应用的某处更新了群通知
 */
public class GroupNoticeEvent {
}
