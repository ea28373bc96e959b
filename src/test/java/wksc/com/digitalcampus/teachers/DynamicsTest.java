package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import wksc.com.digitalcampus.teachers.activity.ClassPostInfoActivity;
import wksc.com.digitalcampus.teachers.activity.DynamicActivity;
import wksc.com.digitalcampus.teachers.widget.EmojiInputEditText;

@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {

    /** The dynamics screen, reached from the home page's entry, once its class posts are listed. */
    private static Activity openDynamics() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.dynamic).performClick();
        Activity dynamic = TestApp.next();
        assertTrue(dynamic instanceof DynamicActivity);
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        TestApp.waitFor(() -> posts.getAdapter().getCount() > 1);
        return dynamic;
    }

    /** The popup window the screen showed last. */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the list's row at position, as a finger would. */
    private static void clickItem(ListView list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestApp.waitFor(() -> true);
    }

    /** Taps the row that shows text, whose view carries the adapter's own click listener. */
    private static Activity tapRow(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                list.getChildAt(i).performClick();
                return TestApp.next();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void classPostsOfAllClassesThenOfOne() throws Exception {
        Activity dynamic = openDynamics();
        List<String> texts = TestApp.texts(dynamic);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("周五下午开展阅读分享会。", "明天数学测验，请带好文具。")));

        dynamic.findViewById(R.id.iv_more).performClick();
        PopupWindow more = popup();
        more.getContentView().findViewById(R.id.friends).performClick();
        PopupWindow classes = popup();
        ListView group = (ListView) classes.getContentView().findViewById(R.id.elv_group);
        TestApp.waitFor(() -> group.getAdapter().getCount() == 2);
        clickItem(group, 1);
        TestApp.waitFor(() -> !TestApp.texts(dynamic).contains("明天数学测验，请带好文具。"));
        assertEquals("三年级二班", ((RadioButton) dynamic.findViewById(R.id.rb_class_dynamic)).getText().toString());
        assertTrue(TestApp.texts(dynamic).contains("周五下午开展阅读分享会。"));

        dynamic.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.friends).performClick();
        popup().getContentView().findViewById(R.id.layout_all).performClick();
        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("明天数学测验，请带好文具。"));
        assertEquals("全部动态", ((RadioButton) dynamic.findViewById(R.id.rb_class_dynamic)).getText().toString());
    }

    @Test
    public void openingAClassPostShowsItsComments() throws Exception {
        Activity dynamic = openDynamics();
        Activity post = tapRow((ListView) dynamic.findViewById(R.id.lmlv_post), "今天的古诗背诵大家都完成得很好！");

        assertTrue(post instanceof ClassPostInfoActivity);
        ListView comments = (ListView) post.findViewById(R.id.loadMore);
        TestApp.waitFor(() -> comments.getAdapter().getCount() == 1);
        List<String> texts = TestApp.texts(post);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("今天的古诗背诵大家都完成得很好！", "评价(1)", "陈建国", "谢谢老师")));
    }

    @Test
    public void aCommentOnAClassPostShowsAfterReload() throws Exception {
        Activity dynamic = openDynamics();
        Activity post = tapRow((ListView) dynamic.findViewById(R.id.lmlv_post), "周五下午开展阅读分享会。");
        EmojiInputEditText input = (EmojiInputEditText) post.findViewById(R.id.et_emoji);
        input.etContent.setText("好");
        input.btnSend.performClick();

        ListView comments = (ListView) post.findViewById(R.id.loadMore);
        TestApp.waitFor(() -> comments.getAdapter().getCount() == 1);
        assertTrue(TestApp.texts(post).containsAll(Arrays.asList("王芳", "好")));
        assertEquals("", input.etContent.getText().toString());
        assertTrue(TestApp.get("social/mobile/dynamics/class/post/comment/list/cp3").contains("\"content\": \"好\""));
        post.finish();
        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("评论 1"));
    }

    @Test
    public void openingAnUnreadClassPostMarksItRead() throws Exception {
        Activity dynamic = openDynamics();
        assertTrue(TestApp.texts(dynamic).contains("已读 0  未读 5"));
        tapRow((ListView) dynamic.findViewById(R.id.lmlv_post), "明天数学测验，请带好文具。").finish();

        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("已读 1  未读 4"));
        String cp2 = TestApp.get("social/mobile/dynamics/class/post/classlist/u1001/teacher?classId=c1");
        cp2 = cp2.substring(cp2.indexOf("\"id\": \"cp2\""));
        assertTrue(cp2, cp2.substring(0, cp2.indexOf('}')).contains("\"currentReadStatus\": \"1\""));
    }
}
