/*
 * Drives the teaching-resource screens under Robolectric by logging in through TestApp, tapping
 * views and idling the main looper until the expected screen, popup or list content appears. The
 * outcome is then checked on screen and, where a change should be stored, by reading the resource
 * API back through personals or TestApp.get. The static helpers at the end hold the shared
 * mechanics. click idles the looper after every tap, and row and titles scroll a RecyclerView so
 * its view holders exist. popup reads the newest PopupWindow, and openUpload, myPage and resources
 * chain into one another to reach a screen from login.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity;
import wksc.com.digitalcampus.teachers.activity.FriendsListActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcePackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceQuestionDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcesClassifyActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourceShowActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourcesPlayerActivity;
import wksc.com.digitalcampus.teachers.fragment.MyResourcesFragment;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * Teaching resources (教学资源): the home strip, recommendations, catalogue, my resources and the detail screens.
 * The stand-in is shared by every test in the JVM, so each test asserts only what its own steps change.
 * A phone-sized screen, so the detail tabs have room for their lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ResourcesTest {

    private static final String VIDEO = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/f9/playlist.m3u8";

    /** The players stream the video resource's playlist (the grids name it on another host). */
    @Before
    public void videoStreams() {
        // Runs before every test, so each test starts with both URLs known to ShadowMediaPlayer,
        // which rejects a data source that has no registered MediaInfo.
        for (String url : new String[]{VIDEO, VIDEO.replace("cloud.campus", "files.school")}) {
            // MediaInfo(60000, 0) gives a 60-second duration and no preparation delay, so a player
            // can reach STARTED as soon as the app starts it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @Test
    public void recentResourceOpensFromTheHomeStrip() throws Exception {
        // TestApp.login hands back the main screen, whose home strip lists recent resources.
        Activity main = TestApp.login();
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.rlv_my_course);
        // newest first: 期中复习提纲, 课堂板书, 古诗两首教案 ...
        click(row(strip, 2).findViewById(R.id.content));

        // The activity that the row's click led to, as TestApp.next returns it.
        Activity detail = TestApp.next();
        assertTrue(detail instanceof ResourceFileDetailActivity);
        assertTrue(TestApp.texts(detail).toString(), TestApp.texts(detail).contains("古诗两首教案.txt"));
        // The browse history, read newest first, must now begin with r1, showing that opening the
        // row recorded a browse.
        assertTrue(personals("userId=u1001;browse=1", "browseTime=desc").contains("\"list\": [{\"id\": \"r1\""));
    }

    @Test
    public void recommendationsChangeBatch() throws Exception {
        Activity home = resources();
        AdapterView<?> latest = (AdapterView<?>) home.findViewById(R.id.gv_latest);
        AdapterView<?> teach = (AdapterView<?>) home.findViewById(R.id.gv_teach);
        // Both grids load asynchronously; without this wait the counts or texts could be read
        // before the first batch arrives.
        TestApp.waitFor(() -> latest.getCount() == 4 && teach.getCount() == 4);
        assertTrue(shows(home, "期中复习提纲"));
        assertTrue(shows(home, "三年级语文资源包"));

        // After the change-batch tap, the old first item must leave the grid, and the grid still
        // holds four cells from the next batch.
        click(home.findViewById(R.id.tv_latest_change_batch));
        TestApp.waitFor(() -> !shows(home, "期中复习提纲"));
        assertTrue(TestApp.texts(home).toString(), shows(home, "两位数乘法练习"));
        assertEquals(4, latest.getCount());
    }

    @Test
    public void eachGridOpensItsResource() throws Exception {
        Activity home = resources();
        AdapterView<?> latest = (AdapterView<?>) home.findViewById(R.id.gv_latest);
        AdapterView<?> teach = (AdapterView<?>) home.findViewById(R.id.gv_teach);
        // Cell 0 of the latest grid is a document, so it opens the file detail screen.
        click(cell(latest, 0).findViewById(R.id.layout_item));
        Activity file = TestApp.next();
        assertTrue(file instanceof ResourceFileDetailActivity);
        assertTrue(shows(file, "期中复习提纲.txt"));

        // Cell 1 of the teaching grid opens in the player screen instead.
        click(cell(teach, 1).findViewById(R.id.layout_item));
        assertTrue(TestApp.next() instanceof TeachResourcesPlayerActivity);
        // Opened first r3, then r5; in a newest-first history r5 must come before r3.
        String history = personals("userId=u1001;browse=1", "browseTime=desc");
        assertTrue(history, history.indexOf("\"r5\"") < history.indexOf("\"r3\""));
    }

    @Test
    public void catalogueFiltersAndSorts() throws Exception {
        Activity home = resources();
        // The classify icon is shown only once the resources screen has finished loading, so the
        // tap waits for it.
        TestApp.waitFor(() -> home.findViewById(R.id.iv_classify).isShown());
        click(home.findViewById(R.id.iv_classify));
        Activity catalogue = TestApp.next();
        RecyclerView list = (RecyclerView) catalogue.findViewById(R.id.rlv_action);
        TestApp.waitFor(() -> titles(list, R.id.tv_title).contains("期中复习提纲"));

        // 学段 小学, 年级 三年级, 学科 数学
        click(catalogue.findViewById(R.id.itv_grad_section));
        // The filter popup is read right after the tap that opened it, because popup() returns the
        // newest window.
        View pop = popup();
        click(((ViewGroup) pop.findViewById(R.id.tagFlow_period)).getChildAt(0));
        click(((ViewGroup) pop.findViewById(R.id.tagFlow_gradle)).getChildAt(0));
        ViewGroup subjects = (ViewGroup) pop.findViewById(R.id.tagFlow_subject);
        // The subject chips fill in only after a grade is picked; the wait expects two chips and
        // then takes the second.
        TestApp.waitFor(() -> subjects.getChildCount() == 2);
        click(subjects.getChildAt(1));
        // filter_over applies the chosen section, grade and subject; the list then holds exactly
        // these three titles in this order.
        click(pop.findViewById(R.id.filter_over));
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("分数的初步认识课件", "分数的初步认识教学包", "两位数乘法练习")));

        // 下载最多
        click(catalogue.findViewById(R.id.itv_sort_type));
        // The sort popup is a new window, so popup() is called again after the sort tap.
        click(popup().findViewById(R.id.sort_download));
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("两位数乘法练习", "分数的初步认识课件", "分数的初步认识教学包")));

        // type 试题, then 教学包, then back to all: the kept types are 资源包 (all), 试题, 作业, 教学包
        pickType(catalogue, 1);
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("两位数乘法练习")));
        pickType(catalogue, 3);
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("分数的初步认识教学包")));
        pickType(catalogue, 0);
        TestApp.waitFor(() -> titles(list, R.id.tv_title).equals(Arrays.asList("两位数乘法练习", "分数的初步认识课件", "分数的初步认识教学包")));

        // 付费: the three are free, so nothing is left
        click(catalogue.findViewById(R.id.itv_filter));
        View filters = popup();
        click(((ViewGroup) filters.findViewById(R.id.tagFlow_filters)).getChildAt(2));
        click(filters.findViewById(R.id.filter_over));
        // The paid filter leaves no rows, so the wait is for the empty view rather than for a
        // title list.
        TestApp.waitFor(() -> catalogue.findViewById(R.id.empty).isShown());
    }

    @Test
    public void myUploadsAndDeleteOne() throws Exception {
        View page = myPage(resources(), 0);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        // newest first: 古诗两首教案 (waiting for audit, no menu) ... 古诗两首旧教案 (passed)
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).contains("古诗两首旧教案"));
        // The newest upload is still pending, and its row hides the more menu, so it cannot be
        // shared or deleted.
        View pending = row(list, 0);
        assertEquals("古诗两首教案", text(pending, R.id.item_tv_title));
        assertFalse(pending.findViewById(R.id.item_iv_more).isShown());
        // Position 6 holds the oldest upload, so the list has at least seven rows here.
        View last = row(list, 6);
        assertEquals("古诗两首旧教案", text(last, R.id.item_tv_title));
        // The count is taken before deleting, because other tests may have changed how many
        // uploads exist; the check afterwards is relative.
        int rows = list.getAdapter().getItemCount();
        click(last.findViewById(R.id.item_iv_more));
        click(popup().findViewById(R.id.tv_delete));
        // The delete runs asynchronously; the success toast marks its end, and only then are the
        // server and list read.
        TestApp.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(personals("userId=u1001", "createTime=desc").contains("古诗两首旧教案"));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void shareToTheFeedCloudDiskAndFriends() throws Exception {
        Activity home = resources();
        RecyclerView list = (RecyclerView) myPage(home, 0).findViewById(R.id.rv);
        View video = row(list, 2);
        assertEquals("古诗朗读示范", text(video, R.id.item_tv_title));
        click(video.findViewById(R.id.item_iv_more));
        click(popup().findViewById(R.id.tv_dynamic));
        TestApp.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        String feed = personals("userId=u1001;share=1;shareType=2", "shareTime=desc");
        // split with limit -1 keeps trailing empty parts, so the count is pieces minus one. For
        // example, "a X b X" splits into three parts, giving 2 matches even when the last match
        // ends the string.
        assertEquals(2, feed.split("\"id\": \"r5\"", -1).length - 1);

        // the cloud disk and the friends list take the resource on (their own areas share it from there)
        click(video.findViewById(R.id.item_iv_more));
        click(popup().findViewById(R.id.tv_cloud));
        // getNextStartedActivity reads the intent the menu fired without launching that screen;
        // the resId extra carries the resource on.
        Intent cloud = shadowOf(home).getNextStartedActivity();
        assertEquals(CloudDiskMainActivity.class.getName(), cloud.getComponent().getClassName());
        assertEquals("r5", cloud.getStringExtra("resId"));
        click(video.findViewById(R.id.item_iv_more));
        click(popup().findViewById(R.id.tv_friends));
        Intent friends = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendsListActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals("r5", friends.getStringExtra("resId"));
    }

    @Test
    public void mySharesFilterAndDelete() throws Exception {
        View page = myPage(resources(), 1);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).contains("分数的初步认识课件"));
        // The share row names every friend it went to.
        assertTrue(titles(list, R.id.tv_share).contains("已分享给：李明、张伟"));

        click(page.findViewById(R.id.tv_share_filter));
        ((ListView) popup().findViewById(R.id.lv_pop)).performItemClick(null, 3, 0);
        TestApp.waitFor(() -> !titles(list, R.id.item_tv_title).contains("古诗朗读示范"));
        assertEquals(Collections.singleton("分享至好友"), new HashSet<>(titles(list, R.id.item_tv_type)));
        // tv_status must be tapped before a row's select view, and the delete acts on the rows
        // selected afterwards.
        click(page.findViewById(R.id.tv_status));
        click(row(list, titles(list, R.id.item_tv_title).indexOf("分数的初步认识课件")).findViewById(R.id.item_iv_select));
        click(page.findViewById(R.id.tv_delete));
        TestApp.waitFor(() -> !titles(list, R.id.item_tv_title).contains("分数的初步认识课件"));
        // The share is removed both from the sharer's list and from the list of the friend it went
        // to.
        assertFalse(personals("userId=u1001;share=1;shareType=3", "shareTime=desc").contains("分数的初步认识课件"));
        assertFalse(personals("businessId=u1002;share=1;shareType=3", "shareTime=desc").contains("分数的初步认识课件"));
    }

    @Test
    public void sharedWithMeAndRemoveThem() throws Exception {
        View page = myPage(resources(), 2);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).containsAll(Arrays.asList("课堂板书", "两位数乘法练习")));
        click(page.findViewById(R.id.tv_status));
        ((CompoundButton) page.findViewById(R.id.cb_select_all)).setChecked(true);
        click(page.findViewById(R.id.tv_delete));
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).isEmpty());
        // Only this user's received copy goes; the check below confirms another recipient's copy
        // stays.
        assertFalse(personals("businessId=u1001;share=1;shareType=3", "shareTime=desc").contains("课堂板书"));
        // the sharer's other friend keeps the share
        assertTrue(personals("businessId=u1004;share=1;shareType=3", "shareTime=desc").contains("课堂板书"));
    }

    @Test
    public void searchMyResourcesWithHistory() throws Exception {
        Activity home = resources();
        // Opening my resources first makes iv_search the search of my resources.
        myPage(home, 0);
        click(home.findViewById(R.id.iv_search));
        Activity search = TestApp.next();
        TextView box = (TextView) search.findViewById(R.id.clear_edit_text);
        box.setText("分数");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would, with no button tap.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).equals(Arrays.asList("分数的初步认识教学包", "分数的初步认识课件")));
        // pulling the hits down reloads them and then lets the pull go
        SwipeRefreshLayout pull = (SwipeRefreshLayout) search.findViewById(R.id.sp_layout);
        ((SwipeRefreshLayout.OnRefreshListener) search).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // After the reload the layout must both stop refreshing and stay enabled for the next
        // pull.
        TestApp.waitFor(() -> !pull.isRefreshing() && pull.isEnabled());
        click(search.findViewById(R.id.tv_cancel));
        // The first search screen is destroyed before the second opens, so the history is read by
        // a new screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(search);

        click(home.findViewById(R.id.iv_search));
        Activity again = TestApp.next();
        ViewGroup history = (ViewGroup) again.findViewById(R.id.tagFlow_history);
        // The last chip in the history flow is the newest term.
        assertEquals("分数", ((TextView) history.getChildAt(history.getChildCount() - 1)).getText().toString());
        click(history.getChildAt(history.getChildCount() - 1));
        RecyclerView found = (RecyclerView) again.findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(found, R.id.item_tv_title).size() == 2);
        // a search that misses clears those hits: the empty view shows in place of the list
        box = (TextView) again.findViewById(R.id.clear_edit_text);
        box.setText("物理");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> again.findViewById(R.id.empty).isShown());
        assertFalse(found.isShown());
    }

    @Test
    public void singleFileWithPreviewIntroAndRelated() throws Exception {
        Activity detail = openUpload("分数的初步认识课件");
        assertTrue(detail instanceof ResourceFileDetailActivity);
        TestApp.waitFor(() -> shows(detail, "王芳"));
        // The preview loads a bundled asset page, passing the document preview service URL as its
        // path parameter.
        String url = loaded(detail, R.id.web);
        assertEquals("file:///android_asset/preview.html?path=http://preview.school.example/StaticResourceWebApp/DocumentPreview/Document/Preview"
                + "?filePath=/gateway/zuul/filesystem/file/download/f8", url);
        // the page that the URL names is in the app, and frames the path it is given
        try (Scanner page = new Scanner(detail.getAssets().open(url.substring("file:///android_asset/".length(), url.indexOf('?'))), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            assertTrue(page.useDelimiter("\\A").next().contains("<iframe"));
        }
        assertTrue(TestApp.texts(detail).containsAll(Arrays.asList("分数的初步认识课件.pdf", "简介", "评论")));
        assertTrue(detail.findViewById(R.id.tv_share).isShown());
        // related: the teaching resources
        RecyclerView related = (RecyclerView) detail.findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(related, R.id.item_tv_title).contains("古诗朗读示范"));
        // its 分享 shares it to the feed
        click(detail.findViewById(R.id.tv_share));
        click(popup().findViewById(R.id.tv_dynamic));
        TestApp.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // a related resource is downloaded from the stand-in and opened
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(related, titles(related, R.id.item_tv_title).indexOf("分数的初步认识课件"));
        // A one-element array lets the lambda store the intent it finds while waiting.
        Intent[] open = new Intent[1];
        // Intents are taken one by one until an ACTION_VIEW one appears, so earlier started
        // activities do not end the wait.
        TestApp.waitFor(() -> (open[0] = shadowOf(detail).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(open[0].getAction()));
        assertEquals("application/pdf", open[0].getType());
        // The viewer's data URI points at the downloaded file on disk, and its content must begin
        // with a PDF header.
        assertTrue(new String(Files.readAllBytes(Paths.get(open[0].getData().getPath())), "UTF-8").startsWith("%PDF-1.4"));
    }

    @Test
    public void singleFileShowsAgainWhenRestoredAfterTheAppWasEnded() throws Exception {
        Activity detail = openUpload("分数的初步认识课件");
        TestApp.waitFor(() -> shows(detail, "王芳"));
        // the user leaves the app and Android ends it: it keeps the screen's saved state as a parcel to restore it from
        Bundle saved = new Bundle();
        // The saved state goes through a real Parcel, so anything that cannot be written or read
        // back would fail here, as it would when the process is ended.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(detail, saved);
        Parcel kept = Parcel.obtain();
        saved.writeToParcel(kept, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // reading at the end of what was written.
        kept.setDataPosition(0);
        // A new instance is built from the same intent and the restored bundle, so the intro must
        // come from saved state plus a reload.
        Activity restored = Robolectric.buildActivity(ResourceFileDetailActivity.class, detail.getIntent())
                .setup(Bundle.CREATOR.createFromParcel(kept)).get();
        View intro = view(restored, R.id.viewpager);
        assertEquals("分数的初步认识课件", text(intro, R.id.tv_title));
        assertEquals("王芳", text(intro, R.id.tv_author_name));
        assertTrue(restored.findViewById(R.id.tv_share).isShown());
    }

    @Test
    public void packagePlaysAndPreviewsItsFiles() throws Exception {
        Activity detail = openUpload("三年级语文资源包");
        RecyclerView files = (RecyclerView) view(detail, R.id.rv_introduction);
        // The package lists its three files in this order, and the first one is the video.
        TestApp.waitFor(() -> titles(files, R.id.item_tv_title).equals(Arrays.asList("古诗朗读示范.mp4", "分数的初步认识课件.pdf", "古诗两首教案.txt")));
        // the first file, a video, plays a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // mediaPlayer is a static field of the activity, so it can be read here without a
        // reference to the instance.
        TestApp.waitFor(() -> shadowOf(ResourcePackageDetailActivity.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(VIDEO), shadowOf(ResourcePackageDetailActivity.mediaPlayer).getDataSource());
        // Row 1, a PDF, is shown in the screen's own WebView through the simple player URL.
        click(row(files, 1).findViewById(R.id.layout));
        assertEquals("http://cloud.campus.example/gateway/zuul/filesystem/simplePlayer/f8", loaded(detail, R.id.web));
        assertTrue(detail.findViewById(R.id.web).isShown());
        // each row of its 下载 list downloads and opens its own file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // tv_download lives in a fragment and may be added late, so it is fetched through view().
        click(view(detail, R.id.tv_download));
        ListView rows = (ListView) popup().findViewById(R.id.lv);
        // download() returns the viewer intent, and TestApp.text reads the file it points at.
        assertTrue(TestApp.text(download(rows, "古诗两首教案.txt")).startsWith("古诗两首教案"));
        assertTrue(TestApp.text(download(rows, "分数的初步认识课件.pdf")).startsWith("%PDF-1.4"));
    }

    @Test
    public void teachingPackageOpensItsItems() throws Exception {
        Activity detail = openUpload("分数的初步认识教学包");
        RecyclerView courseware = (RecyclerView) view(detail, R.id.rv_course);
        TestApp.waitFor(() -> titles(courseware, R.id.item_tv_title).equals(Arrays.asList("分数的初步认识课件.pdf")));
        click(row(courseware, 0).findViewById(R.id.layout));
        Activity preview = TestApp.next();
        // The courseware row opens a separate preview screen that loads the simple player URL for
        // file f8.
        assertEquals("http://cloud.school.example/gateway/zuul/filesystem/simplePlayer/f8", loaded(preview, R.id.web));
        RecyclerView questions = (RecyclerView) detail.findViewById(R.id.rv_question);
        click(row(questions, 0).findViewById(R.id.layout));
        assertTrue(TestApp.next() instanceof ResourceQuestionDetailActivity);
        // each row of its 下载 list downloads and opens its own file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(view(detail, R.id.tv_download));
        ListView rows = (ListView) popup().findViewById(R.id.lv);
        assertTrue(TestApp.text(download(rows, "分数的初步认识课件.pdf")).startsWith("%PDF-1.4"));
        Intent png = download(rows, "课堂板书.png");
        assertEquals("image/png", png.getType());
        assertTrue(png.getData().getPath(), png.getData().getPath().endsWith("/课堂板书.png"));
        // The PNG signature starts with byte 0x89, which is not valid UTF-8 and so reads back as
        // U+FFFD followed by PNG.
        assertTrue(TestApp.text(png).startsWith("\uFFFDPNG"));
    }

    @Test
    public void videoPlaysWithIntroAndComments() throws Exception {
        Activity player = openUpload("古诗朗读示范");
        assertTrue(player instanceof TeachResourcesPlayerActivity);
        TestApp.waitFor(() -> shows(player, "王芳"));
        assertTrue(TestApp.texts(player).toString(), TestApp.texts(player).containsAll(Arrays.asList("古诗朗读示范", "简介", "评论")));
        // it plays a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The player starts only after the one-second idle above; the wait covers any later
        // asynchronous steps.
        TestApp.waitFor(() -> shadowOf(TeachResourcesPlayerActivity.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(VIDEO), shadowOf(TeachResourcesPlayerActivity.mediaPlayer).getDataSource());
        tab(player, 1);
        // Tab 1 is the comments page, whose counter shows zero comments for this video.
        TestApp.waitFor(() -> "评论(0)".equals(text(player.findViewById(R.id.viewpager), R.id.tv_comment_num)));
    }

    @Test
    public void playersLeftBeforeTheirFirstLoadDoNotCrash() throws Exception {
        RecyclerView uploads = (RecyclerView) myPage(resources(), 0).findViewById(R.id.rv);
        for (String title : Arrays.asList("古诗朗读示范", "三年级语文资源包")) {
            TestApp.waitFor(() -> titles(uploads, R.id.item_tv_title).contains(title));
            // Rows open on a tap of rl_layout, not on the row itself.
            click(row(uploads, titles(uploads, R.id.item_tv_title).indexOf(title)).findViewById(R.id.rl_layout));
            Activity player = TestApp.next();
            // the detail is in (the package sets its video up then), and back comes before the load a second after opening
            TestApp.waitFor(() -> shows(player, "简介"));
            // Back is pressed before the one-second first load, and the screen is then destroyed
            // by hand.
            player.onBackPressed();
            assertTrue(player.isFinishing());
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
            // the delayed first load must not run on the released player
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void testQuestionPage() throws Exception {
        Activity home = resources();
        AdapterView<?> latest = (AdapterView<?>) home.findViewById(R.id.gv_latest);
        TestApp.waitFor(() -> latest.getCount() == 4);
        click(home.findViewById(R.id.tv_latest_change_batch));
        // After a batch change, cell 3 must show the question item before it is tapped.
        TestApp.waitFor(() -> ((TextView) cell(latest, 3).findViewById(R.id.item_tv_course_title)).getText().toString().equals("两位数乘法练习"));
        click(cell(latest, 3).findViewById(R.id.layout_item));
        Activity question = TestApp.next();
        TestApp.waitFor(() -> loaded(question, R.id.webView_content) != null);
        // The token in the URL changes per login, so only the prefix and the suffix are checked.
        assertTrue(loaded(question, R.id.webView_content), loaded(question, R.id.webView_content).startsWith(
                "http://cloud.school.example/business-mobile/#/task/taskDetail?os=ANDROID&userId=u1001&token="));
        // The question resource passes its paper id, qp801, as the param JSON.
        assertTrue(loaded(question, R.id.webView_content).endsWith("&param={\"paperId\":\"qp801\"}"));
    }

    @Test
    public void homeworkPage() throws Exception {
        Activity work = openUpload("第一单元电子作业");
        TestApp.waitFor(() -> loaded(work, R.id.webView_content) != null);
        // The homework page uses its own resource id, r9, as the paper id, and a different host
        // from the question page.
        assertTrue(loaded(work, R.id.webView_content), loaded(work, R.id.webView_content).startsWith(
                "http://campus.example/business-mobile/#/task/taskDetail?os=ANDROID&userId=u1001&token="));
        assertTrue(loaded(work, R.id.webView_content).endsWith("&param={\"paperId\":\"r9\"}"));
    }

    @Test
    public void downloadsListedAndDeletedInEditMode() throws Exception {
        Activity player = openUpload("古诗朗读示范");
        click(view(player, R.id.tv_download));
        // Tapping the title row in the download popup records the download, which the wait below
        // reads back from the server.
        click(popup().findViewById(R.id.tv_title));
        TestApp.waitFor(() -> personals("userId=u1001;download=1", "downloadTime=desc").contains("\"list\": [{\"id\": \"r5\""));
        click(view(player, R.id.tv_download));
        // btn_download in the same popup opens the downloads list screen.
        click(popup().findViewById(R.id.btn_download));
        Activity downloads = TestApp.next();
        RecyclerView list = (RecyclerView) downloads.findViewById(R.id.rv);
        // The new download must come first, since the list is newest first.
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).indexOf("古诗朗读示范") == 0);
        assertTrue(titles(list, R.id.item_tv_title).containsAll(Arrays.asList("古诗两首教案", "分数的初步认识课件")));
        TitleHeaderBar title = (TitleHeaderBar) downloads.findViewById(R.id.title_bar);
        // The right part of the title bar switches to edit mode, and its text changes to the
        // cancel label.
        click(title.findViewById(R.id.ly_title_bar_right));
        assertEquals("取消", title.getRightTextView().getText().toString());
        click(row(list, 0).findViewById(R.id.item_iv_select));
        click(downloads.findViewById(R.id.tv_delete));
        TestApp.waitFor(() -> !titles(list, R.id.item_tv_title).contains("古诗朗读示范"));
        assertTrue(titles(list, R.id.item_tv_title).containsAll(Arrays.asList("古诗两首教案", "分数的初步认识课件")));
        assertFalse(personals("userId=u1001;download=1", "downloadTime=desc").contains("古诗朗读示范"));
    }

    @Test
    public void historyListedAndCleaned() throws Exception {
        Activity home = resources();
        myPage(home, 0);
        // The record entry opens the browse history screen.
        click(home.findViewById(R.id.tv_record));
        Activity history = TestApp.next();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(list, R.id.item_tv_name).contains("课堂板书"));
        // The title bar's right side enters edit mode, where select-all and delete work.
        click(history.findViewById(R.id.ly_title_bar_right));
        ((CompoundButton) history.findViewById(R.id.cb_select_all)).setChecked(true);
        click(history.findViewById(R.id.tv_delete));
        TestApp.waitFor(() -> history.findViewById(R.id.empty).isShown());
        // Clearing empties this user's browse list on the server, not only on screen.
        assertTrue(personals("userId=u1001;browse=1", "browseTime=desc").contains("\"list\": []"));
    }

    @Test
    public void commentsListedAndPosted() throws Exception {
        Activity detail = openUpload("分数的初步认识课件");
        tab(detail, 1);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_comment);
        // The comments tab loads two existing comments, and the counter matches them.
        TestApp.waitFor(() -> titles(list, R.id.item_tv_content).size() == 2);
        assertEquals("评论(2)", text(detail.findViewById(R.id.viewpager), R.id.tv_comment_num));
        TextView box = (TextView) detail.findViewById(R.id.et_comment);
        box.setText("很好");
        click(detail.findViewById(R.id.tv_send));
        // Two characters fail the ten-character minimum; the toast appears at once and nothing is
        // posted.
        assertEquals("评论字数不能少于10个", ShadowToast.getTextOfLatestToast());
        box.setText("例题由浅入深，图示清楚，很适合三年级。");
        click(detail.findViewById(R.id.tv_send));
        TestApp.waitFor(() -> titles(list, R.id.item_tv_content).size() == 3);
        // The new comment appears first in the list and is stored on the server for r4.
        assertEquals("例题由浅入深，图示清楚，很适合三年级。", titles(list, R.id.item_tv_content).get(0));
        assertEquals("评论(3)", text(detail.findViewById(R.id.viewpager), R.id.tv_comment_num));
        assertTrue(TestApp.get("resource/mobile/resources/comments?page=1&size=20&filter=resId=r4&order=createTime=desc").contains("很适合三年级"));
    }

    @Test
    public void classifyTabsOpenTheResourceShow() throws Exception {
        TestApp.login();
        // The classify screen is started directly with an intent after login, not reached through
        // the home grid.
        Activity classify = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), ResourcesClassifyActivity.class));
        click(view(classify, R.id.rb_system_recommend));
        Activity recommended = TestApp.next();
        // The system recommend button opens the show screen, which names the choice in its
        // heading.
        TestApp.waitFor(() -> shows(recommended, "在系统推优下找到以下资源"));

        click(classify.findViewById(R.id.rb_all_type));
        ViewGroup tags = (ViewGroup) view(classify, R.id.tagFlow_type);
        // The type flow holds six tags, and index 3 is the exercise type.
        TestApp.waitFor(() -> tags.getChildCount() == 6);
        assertEquals("习题", ((TextView) tags.getChildAt(3)).getText().toString());
        click(tags.getChildAt(3));
        Activity show = TestApp.next();
        assertTrue(show instanceof TeachResourceShowActivity);
        TestApp.waitFor(() -> shows(show, "在全部类型->习题找到以下资源"));

        click(classify.findViewById(R.id.rb_all_period));
        // The period list shows grades up to the seventh, but not the eighth.
        TestApp.waitFor(() -> shows(classify, "七年级"));
        assertFalse(shows(classify, "八年级"));
        ViewGroup primary = (ViewGroup) view(classify, R.id.tagFlow);
        click(primary.getChildAt(0));
        Activity third = TestApp.next();
        // The heading of the show screen traces the path section → primary → grade three.
        TestApp.waitFor(() -> shows(third, "在全部学段->小学->三年级找到以下资源"));
    }

    @Test
    public void packagedFilesAndEmptySelectionsAreNotDeleted() throws Exception {
        Activity home = resources();
        RecyclerView uploads = (RecyclerView) myPage(home, 0).findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(uploads, R.id.item_tv_title).contains("第一单元电子作业"));
        click(row(uploads, titles(uploads, R.id.item_tv_title).indexOf("第一单元电子作业")).findViewById(R.id.item_iv_more));
        click(popup().findViewById(R.id.tv_delete));
        // A file that belongs to a teaching package cannot be deleted; only a toast appears.
        assertEquals("不能删除教学包里面的资源文件", ShadowToast.getTextOfLatestToast());

        View shares = myPage(home, 1);
        TestApp.waitFor(() -> !titles((RecyclerView) shares.findViewById(R.id.rv), R.id.item_tv_title).isEmpty());
        click(shares.findViewById(R.id.tv_status));
        // Delete with no rows selected only shows a toast.
        click(shares.findViewById(R.id.tv_delete));
        assertEquals("请选择删除项", ShadowToast.getTextOfLatestToast());
        // Neither refused delete removed anything on the server.
        assertTrue(personals("userId=u1001", "createTime=desc").contains("第一单元电子作业"));
        assertTrue(personals("userId=u1001;share=1", "shareTime=desc").contains("古诗朗读示范"));
    }

    @Test
    public void resourceShowListsTheFilterAndOpensARow() throws Exception {
        TestApp.login();
        // filter is the query the show screen lists, and way is the label in its heading.
        Activity show = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), TeachResourceShowActivity.class)
                .putExtra("filter", "userId=u1001;is_system_recommend=1").putExtra("way", "系统推优"));
        RecyclerView list = (RecyclerView) show.findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).equals(Arrays.asList("分数的初步认识课件", "两位数乘法练习")));
        // The rows react through a touch listener, so tap() sends touch events where performClick
        // would do nothing.
        tap(list, 1);
        assertTrue(TestApp.next() instanceof ResourceQuestionDetailActivity);
    }

    /** Row i of a list as laid out on screen. */
    static View row(RecyclerView list, int i) throws Exception {
        // Waits for the adapter to hold position i, scrolls there, then waits for layout to bind a
        // holder. findViewHolderForAdapterPosition returns null until the row has been laid out.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static View cell(AdapterView<?> grid, int i) throws Exception {
        // Only cells that have been laid out exist as children, so this waits for child i rather
        // than for the adapter count.
        TestApp.waitFor(() -> grid.getChildCount() > i);
        return grid.getChildAt(i);
    }

    /** The teaching resources screen, from the home grid's 教学资源. */
    static Activity resources() throws Exception {
        // Tapping the home grid's resources entry opens the resources screen.
        click(TestApp.login().findViewById(R.id.resources));
        return TestApp.next();
    }

    /** The page (0 my uploads, 1 my shares, 2 shared with me) of 我的资源, chosen by its radio button. */
    static View myPage(Activity resources, int tab) throws Exception {
        click(resources.findViewById(R.id.rb_my_resources));
        // The my-resources radio group exists only once its fragment is in place, so the page
        // buttons are looked up after this wait.
        TestApp.waitFor(() -> resources.findViewById(R.id.rg_my_resources) != null);
        // tab indexes the three page buttons in order; a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        click(resources.findViewById(new int[]{R.id.rb_my_upload, R.id.rb_my_share, R.id.rb_share_mine}[tab]));
        // The fragment in R.id.frame is expected to be MyResourcesFragment; any other fragment
        // there makes the cast fail.
        MyResourcesFragment my = (MyResourcesFragment) ((FragmentActivity) resources).getSupportFragmentManager().findFragmentById(R.id.frame);
        shadowOf(Looper.getMainLooper()).idle();
        // The page's root view is taken from the pager adapter's item for the same index that
        // chose the radio button.
        return ((FragmentPagerAdapter) my.viewPager.getAdapter()).getItem(tab).getView();
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    static void click(View view) {
        view.performClick();
        // Idling after each tap lets posted work and ButterKnife's one-tap guard settle before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on row i (lists that take taps through a touch listener). */
    static void tap(RecyclerView list, int i) throws Exception {
        // TestApp.tap gets the row only after row() has scrolled it into view and bound it.
        TestApp.tap(row(list, i));
    }

    /** Selects tab i of a detail screen; the pager then scrolls there, frame by frame. */
    static void tab(Activity detail, int i) throws Exception {
        // The tab bar and its tabs can arrive after the detail loads, so this waits until tab i
        // exists.
        TestApp.waitFor(() -> detail.findViewById(R.id.tab) != null && ((TabLayout) detail.findViewById(R.id.tab)).getTabCount() > i);
        ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(i).select();
        // A one-second idle lets the pager's scroll animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the pager to where its scroller is, and the idle that follows lets
        // the scroll finish and lay out.
        detail.findViewById(R.id.viewpager).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View popup() {
        // Returns the newest PopupWindow in the app, so it must be called after the tap that opens
        // the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the catalogue's type at position in the type popup. */
    static void pickType(Activity catalogue, int position) throws Exception {
        // The type popup opens from the all-actions entry, and the chosen position is clicked in
        // its third list.
        click(catalogue.findViewById(R.id.itv_allAction));
        ((ListView) popup().findViewById(R.id.third)).performItemClick(null, position, 0);
    }

    static boolean shows(Activity activity, String text) {
        // True when any text on the screen equals the given string, as TestApp.texts collects it.
        return TestApp.texts(activity).contains(text);
    }

    static String personals(String filter, String order) throws Exception {
        // filter and order are pasted into the query as given. For example, ("userId=u1001",
        // "createTime=desc") gives "…&filter=userId=u1001&order=createTime=desc".
        return TestApp.get("resource/mobile/resources/personals?page=1&size=20&filter=" + filter + "&order=" + order);
    }

    /** A row of my uploads, opened by tapping it. */
    static Activity openUpload(String title) throws Exception {
        // A fresh login and resources screen every time, so each call starts from the home screen.
        RecyclerView list = (RecyclerView) myPage(resources(), 0).findViewById(R.id.rv);
        TestApp.waitFor(() -> titles(list, R.id.item_tv_title).contains(title));
        // The title's index in titles() is used as the adapter position; this matches only while
        // no earlier row lacks a title view.
        click(row(list, titles(list, R.id.item_tv_title).indexOf(title)).findViewById(R.id.rl_layout));
        return TestApp.next();
    }

    /** The view id once the screen has it (fragments add theirs after the detail arrives). */
    static View view(Activity activity, int id) throws Exception {
        // Returns the view once it exists, rather than null.
        TestApp.waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    static String loaded(Activity activity, int web) {
        // Returns the last URL the WebView was asked to load, or null if it has loaded none, which
        // is why some waits test for null.
        return shadowOf((WebView) activity.findViewById(web)).getLastLoadedUrl();
    }

    /** The text of view id in each row of a list, scrolling through it. */
    static List<String> titles(RecyclerView list, int id) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling per position makes the holder for i exist even when the list is
            // longer than the screen.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View row = holder == null ? null : holder.itemView.findViewById(id);
            // An unbound position adds null, which keeps indexes aligned with adapter positions.
            if (holder == null) {
                titles.add(null);
            } else if (row != null) {
                titles.add(((TextView) row).getText().toString());
            }
        }
        return titles;
    }

    /** Taps the row of a 下载 list that shows name, and returns the viewer intent that then opens its file. */
    static Intent download(ListView rows, String name) throws Exception {
        for (int i = 0; i < rows.getCount(); i++) {
            // getView with a null convertView builds a new row view for position i rather than
            // reusing the one on screen.
            View row = rows.getAdapter().getView(i, null, rows);
            if (name.equals(text(row, R.id.tv_title))) {
                // Clicking this built row's title runs its listener, and TestApp.openedFile then
                // returns the viewer intent for the downloaded file.
                click(row.findViewById(R.id.tv_title));
                return TestApp.openedFile();
            }
        }
        // Reached only when no row's title equals name.
        throw new AssertionError("no row " + name);
    }

    static String text(View view, int id) {
        // Casts the found view to TextView; a missing id throws NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
