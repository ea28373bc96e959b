package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity;
import wksc.com.digitalcampus.teachers.activity.FriendsListActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourcesPlayerActivity;
import wksc.com.digitalcampus.teachers.fragment.MyResourcesFragment;

/** Teaching resources (教学资源): the home strip, recommendations, catalogue, my resources and the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Row i of a list as laid out on screen. */
    static View row(RecyclerView list, int i) throws Exception {
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static View cell(AdapterView<?> grid, int i) throws Exception {
        TestApp.waitFor(() -> grid.getChildCount() > i);
        return grid.getChildAt(i);
    }

    @Test
    public void res1RecentResourceOpensFromTheHomeStrip() throws Exception {
        Activity main = TestApp.login();
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.rlv_my_course);
        // newest first: 期中复习提纲, 课堂板书, 古诗两首教案 ...
        row(strip, 2).findViewById(R.id.content).performClick();

        Activity detail = TestApp.next();
        assertTrue(detail instanceof ResourceFileDetailActivity);
        assertTrue(TestApp.texts(detail).toString(), TestApp.texts(detail).contains("古诗两首教案.txt"));
        assertTrue(TestApp.get("resource/mobile/resources/personals?page=1&size=10&filter=userId=u1001;browse=1&order=browseTime=desc")
                .matches("(?s).*\"list\": \\[\\{\"id\": \"r1\".*"));
    }

    /** The teaching resources screen, from the home grid's 教学资源. */
    static Activity resources() throws Exception {
        TestApp.login().findViewById(R.id.resources).performClick();
        return TestApp.next();
    }

    /** The page (0 my uploads, 1 my shares, 2 shared with me) of 我的资源, chosen by its radio button. */
    static View myPage(Activity resources, int tab) throws Exception {
        resources.findViewById(R.id.rb_my_resources).performClick();
        TestApp.waitFor(() -> resources.findViewById(R.id.rg_my_resources) != null);
        resources.findViewById(new int[]{R.id.rb_my_upload, R.id.rb_my_share, R.id.rb_share_mine}[tab]).performClick();
        MyResourcesFragment my = (MyResourcesFragment) ((FragmentActivity) resources).getSupportFragmentManager().findFragmentById(R.id.frame);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) my.viewPager.getAdapter()).getItem(tab).getView();
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    static boolean shows(Activity activity, String text) {
        return TestApp.texts(activity).contains(text);
    }

    static String personals(String filter, String order) throws Exception {
        return TestApp.get("resource/mobile/resources/personals?page=1&size=20&filter=" + filter + "&order=" + order);
    }

    @Test
    public void res2RecommendationsChangeBatch() throws Exception {
        Activity home = resources();
        AdapterView<?> latest = (AdapterView<?>) home.findViewById(R.id.gv_latest);
        AdapterView<?> teach = (AdapterView<?>) home.findViewById(R.id.gv_teach);
        TestApp.waitFor(() -> latest.getCount() == 4 && teach.getCount() == 4);
        assertTrue(shows(home, "期中复习提纲"));
        assertTrue(shows(home, "三年级语文资源包"));

        home.findViewById(R.id.tv_latest_change_batch).performClick();
        TestApp.waitFor(() -> !shows(home, "期中复习提纲"));
        assertTrue(TestApp.texts(home).toString(), shows(home, "两位数乘法练习"));
        assertEquals(4, latest.getCount());
    }

    @Test
    public void res3EachGridOpensItsResource() throws Exception {
        Activity home = resources();
        AdapterView<?> latest = (AdapterView<?>) home.findViewById(R.id.gv_latest);
        AdapterView<?> teach = (AdapterView<?>) home.findViewById(R.id.gv_teach);
        cell(latest, 0).findViewById(R.id.layout_item).performClick();
        Activity file = TestApp.next();
        assertTrue(file instanceof ResourceFileDetailActivity);
        assertTrue(shows(file, "期中复习提纲.txt"));

        cell(teach, 1).findViewById(R.id.layout_item).performClick();
        assertTrue(TestApp.next() instanceof TeachResourcesPlayerActivity);
        String history = personals("userId=u1001;browse=1", "browseTime=desc");
        assertTrue(history, history.indexOf("\"r5\"") < history.indexOf("\"r3\""));
    }

    @Test
    public void res5MyUploadsAndRes6DeleteOne() throws Exception {
        View page = myPage(resources(), 0);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        // newest first: 古诗两首教案 (waiting for audit, no menu) ... 古诗两首旧教案 (passed)
        View pending = row(list, 0);
        assertEquals("古诗两首教案", text(pending, R.id.item_tv_title));
        assertFalse(pending.findViewById(R.id.item_iv_more).isShown());
        View last = row(list, 6);
        assertEquals("古诗两首旧教案", text(last, R.id.item_tv_title));
        int rows = list.getAdapter().getItemCount();
        last.findViewById(R.id.item_iv_more).performClick();
        popup().findViewById(R.id.tv_delete).performClick();
        TestApp.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(personals("userId=u1001", "createTime=desc").contains("古诗两首旧教案"));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void res4CatalogueFiltersAndSorts() throws Exception {
        Activity home = resources();
        TestApp.waitFor(() -> home.findViewById(R.id.iv_classify).isShown());
        home.findViewById(R.id.iv_classify).performClick();
        Activity catalogue = TestApp.next();
        RecyclerView list = (RecyclerView) catalogue.findViewById(R.id.rlv_action);
        TestApp.waitFor(() -> titles(list, R.id.tv_title).contains("期中复习提纲"));

        // 学段 小学, 年级 三年级, 学科 数学
        catalogue.findViewById(R.id.itv_grad_section).performClick();
        View pop = popup();
        ((ViewGroup) pop.findViewById(R.id.tagFlow_period)).getChildAt(0).performClick();
        ((ViewGroup) pop.findViewById(R.id.tagFlow_gradle)).getChildAt(0).performClick();
        ViewGroup subjects = (ViewGroup) pop.findViewById(R.id.tagFlow_subject);
        TestApp.waitFor(() -> subjects.getChildCount() == 2);
        subjects.getChildAt(1).performClick();
        pop.findViewById(R.id.filter_over).performClick();
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("分数的初步认识课件", "分数的初步认识教学包", "两位数乘法练习")));

        // 下载最多
        catalogue.findViewById(R.id.itv_sort_type).performClick();
        popup().findViewById(R.id.sort_download).performClick();
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("两位数乘法练习", "分数的初步认识课件", "分数的初步认识教学包")));

        // type 试题: the kept types are 资源包 (all), 试题, 作业, 教学包
        catalogue.findViewById(R.id.itv_allAction).performClick();
        ((ListView) popup().findViewById(R.id.third)).performItemClick(null, 1, 0);
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("两位数乘法练习")));

        // 付费: the question is free, so nothing is left
        catalogue.findViewById(R.id.itv_filter).performClick();
        View filters = popup();
        ((ViewGroup) filters.findViewById(R.id.tagFlow_filters)).getChildAt(2).performClick();
        filters.findViewById(R.id.filter_over).performClick();
        TestApp.waitFor(() -> catalogue.findViewById(R.id.empty).isShown());
    }

    /** The text of view id in each row of a list, scrolling through it. */
    static List<String> titles(RecyclerView list, int id) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (row != null) {
                titles.add(((TextView) row).getText().toString());
            }
        }
        return titles;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
