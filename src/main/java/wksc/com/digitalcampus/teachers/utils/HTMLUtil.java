/*
 * Strips markup from HTML, leaving trimmed plain text.
 */
package wksc.com.digitalcampus.teachers.utils;

/**
 * HTML文本处理
 */
public class HTMLUtil {

    /**
     * 去掉HTML标签（含script、style的内容），并把常用实体换回字符
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        String text = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]+>", "");
        // &amp; is decoded last, so text such as &amp;lt; ends as the literal &lt; instead of
        // being decoded twice into <.
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
                .trim();
    }
}
