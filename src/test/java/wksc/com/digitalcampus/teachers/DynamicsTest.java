package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import wksc.com.digitalcampus.teachers.activity.DynamicActivity;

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

    @Test
    public void classPostsOfAllClassesThenOfOne() throws Exception {
        Activity dynamic = openDynamics();
        List<String> texts = TestApp.texts(dynamic);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("周五下午开展阅读分享会。", "明天数学测验，请带好文具。")));

        dynamic.findViewById(R.id.iv_more).performClick();
        PopupWindow more = popup();
        more.getContentView().findViewById(R.id.friends).performClick();
        PopupWindow classes = popup();
        ListView group = (ListView) classes.getContentView().findViewById(R.id.elv_group);
        TestApp.waitFor(() -> group.getAdapter().getCount() == 2);
        clickItem(group, 1);
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        TestApp.waitFor(() -> posts.getAdapter().getCount() == 2);
        assertEquals("三年级二班", ((RadioButton) dynamic.findViewById(R.id.rb_class_dynamic)).getText().toString());
        texts = TestApp.texts(dynamic);
        assertTrue(texts.toString(), texts.contains("周五下午开展阅读分享会。"));
        assertFalse(texts.toString(), texts.contains("明天数学测验，请带好文具。"));

        dynamic.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.friends).performClick();
        popup().getContentView().findViewById(R.id.layout_all).performClick();
        TestApp.waitFor(() -> posts.getAdapter().getCount() == 4);
        assertEquals("全部动态", ((RadioButton) dynamic.findViewById(R.id.rb_class_dynamic)).getText().toString());
    }
}
