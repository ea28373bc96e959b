package wksc.com.digitalcampus.teachers.yunwang;

import com.alibaba.mobileim.YWIMKit;

import wksc.com.digitalcampus.teachers.CustomApplication;

/**
 * 自定义会话，比如“系统消息”。
 */
public class CustomConversationHelper {

    /**
     * Adds the custom conversation to the list once; a repeated call keeps the one there.
     * @param identity 会话标识
     * @param content 最新内容，可为null
     */
    public static void addCustomConversation(String identity, String content) {
        YWIMKit imKit = CustomApplication.getApplication().getYWIMKit();
        imKit.getConversationService().addCustomConversation(identity, content);
    }
}
