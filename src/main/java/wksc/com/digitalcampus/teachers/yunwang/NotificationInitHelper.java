package wksc.com.digitalcampus.teachers.yunwang;

/**
 * 初始化消息通知。The IM this app runs on raises no system notifications of its own: new
 * messages reach the app through the push listeners of YunWangInitHelper, which update the
 * unread badge. So there is nothing to set up here.
 */
public class NotificationInitHelper {

    public static void init() {
    }
}
