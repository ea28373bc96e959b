/*
 * Robolectric tests drive the teacher app's dynamics screens through real view clicks: class
 * posts, personal posts, publishing with pictures, video and mentions, likes, follows, forwarding,
 * deletion, and the file chooser. Each test reaches its screen through TestApp, waits on polled
 * conditions with TestApp.waitFor, and then checks two things: the texts the screen shows, and the
 * stored data read back through TestApp.get with a request path. The helpers keep no state of
 * their own. popup() and tapDialogButton read whatever the shadows recorded last, so each popup or
 * dialog must be opened just before it is read. Results of screens started for a result go back
 * through returnResult, which parcels the data intent the way a real hand-off would.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import wksc.com.digitalcampus.teachers.activity.AddAttsActivity;
import wksc.com.digitalcampus.teachers.activity.ClassPostInfoActivity;
import wksc.com.digitalcampus.teachers.activity.DynamicActivity;
import wksc.com.digitalcampus.teachers.activity.FocusActivity;
import wksc.com.digitalcampus.teachers.activity.PublisDynamicActivity;
import wksc.com.digitalcampus.teachers.activity.RecorderActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.EmojiInputEditText;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough to show every post of the lists
public class DynamicsTest {

    /** A 16 x 16 picture, as the device's gallery holds it. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mNwa9pCEmIY1TCqYfhqAACXG3wQdqkQfwAAAABJRU5ErkJggg==";

    /** The dynamics screen, reached from the home page's entry, once its class posts are listed. */
    private static Activity openDynamics() throws Exception {
        // The dynamics entry is tapped on the screen TestApp.login returns, and TestApp.next then
        // yields the screen that tap started.
        Activity main = TestApp.login();
        main.findViewById(R.id.dynamic).performClick();
        Activity dynamic = TestApp.next();
        assertTrue(dynamic instanceof DynamicActivity);
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        // Waiting for more than one row means the class posts have arrived before callers read the
        // list. row() later scans only laid-out children, which the tall qualifier makes cover
        // every post.
        TestApp.waitFor(() -> posts.getAdapter().getCount() > 1);
        return dynamic;
    }

    /** The popup window the screen showed last. */
    private static PopupWindow popup() {
        // This is only the latest popup, so a reference read before a second popup opens still
        // points at the first one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the list's row at position, as a finger would. */
    private static void clickItem(ListView list, int position) throws Exception {
        // A fresh row view is built from the adapter instead of using a laid-out child, and the
        // position doubles as the id. Idling the main looper runs anything the click posted before
        // the helper returns.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that shows text, whose view carries the adapter's own click listener. */
    private static Activity tapRow(ListView list, String text) throws Exception {
        // performClick goes to the row's own listener rather than the list's item listener.
        // TestApp.next then returns the screen that the click started.
        row(list, text).performClick();
        return TestApp.next();
    }

    /** The texts of the view and the views in it, shown or not. */
    private static void collect(View view, List<String> texts) {
        // A view's own text is added before its children's, depth first, so texts come in layout
        // order; the scope-group check in the group-publishing test relies on that order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a plain view ends the recursion
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The publish screen, from the more button's popup of the tab shown. */
    private static Activity openPublish(Activity dynamic) throws Exception {
        // The more button's popup holds the publish entry, so the popup must be read right after
        // this click.
        dynamic.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.publish_post).performClick();
        Activity publish = TestApp.next();
        // The publish screen loads its data with requests behind a loading dialog, and its views
        // are not ready to tap until that dialog closes.
        waitLoaded();
        return publish;
    }

    /** Waits until the loading dialog of the screen's requests is gone. */
    private static void waitLoaded() throws Exception {
        // A screen that never showed a dialog counts as loaded, because the latest dialog is then
        // null.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks the class in the publish screen's class popup. */
    private static void chooseClass(Activity publish, int position) throws Exception {
        publish.findViewById(R.id.tv_select_class).performClick();
        // Positions follow the order of the loaded class list: 0 is the first class, 1 the second.
        clickItem((ListView) popup().getContentView().findViewById(R.id.elv_group), position);
    }

    /** Hands a finished screen's result back to the screen that started it, parcelled as Android does. */
    private static void returnResult(Activity caller, Intent request, int resultCode, Intent data) throws Exception {
        // A null result intent is passed on as null, since there is nothing to parcel.
        if (data != null) {
            Parcel parcel = Parcel.obtain();
            data.writeToParcel(parcel, 0);
            // The position is rewound to 0 after writing; otherwise createFromParcel would read
            // from the end of the written data.
            parcel.setDataPosition(0);
            // The round trip turns the extras back into freshly unmarshalled objects, as a
            // hand-off between screens would, so an extra that cannot be parcelled fails here.
            data = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        // The original request intent goes with the result, so the caller's onActivityResult sees
        // the same request it started. The idle lets the caller's follow-up work run.
        shadowOf(caller).receiveResult(request, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the add tile of the picture grid, and in the gallery the first count of the pictures the device holds. */
    private static void pickPictures(Activity publish, int count) throws Exception {
        // Three pictures are added to the media store on every call, so a second call in one test
        // leaves six in the gallery.
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri picture = publish.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The media store chooses the file path in its DATA column. The bytes are written
            // there so the picker finds a real file behind each row.
            try (Cursor file = publish.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                file.moveToFirst();
                File path = new File(file.getString(0));
                // The directory the store names may not exist in the test file system, so it is
                // created first.
                path.getParentFile().mkdirs();
                Files.write(path.toPath(), Base64.getDecoder().decode(PNG));
            }
        }
        RecyclerView grid = (RecyclerView) publish.findViewById(R.id.rv_addPic);
        // The add tile is the adapter's last position, after any pictures already chosen. The call
        // yields null if that holder is not laid out.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        Activity picker = TestApp.next();
        GridView images = (GridView) picker.findViewById(R.id.gv_images);
        // Taps start at position 1, so position 0 is never tapped. With count 2 the taps go to
        // positions 1 and 2.
        for (int i = 1; i <= count; i++) {
            images.performItemClick(null, i, i);
        }
        picker.findViewById(R.id.ly_title_bar_right).performClick();
        // The picker's own start intent serves as the request, and its recorded result code and
        // intent are handed back to the publish screen.
        returnResult(publish, picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A recording the camera made, handed back by the recorder the video button starts. */
    private static void recordVideo(Activity publish, String bytes) throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // The content is written as UTF-8 text, so a later download of the uploaded video can be
        // compared with the same string.
        Files.write(video.toPath(), bytes.getBytes(StandardCharsets.UTF_8));
        // The duration is given in milliseconds, so 6000 makes the publish screen show a
        // six-second length, checked as the seconds label in the publishing test.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // A 4 x 4 frame is registered at time 4000000 for the same path, so a frame request at
        // that time returns a bitmap rather than nothing.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 4000000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // All four permissions are granted before the tap, so no runtime permission check stops
        // the recorder from starting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        publish.findViewById(R.id.iv_video).performClick();
        // getNextStartedActivity removes the intent it returns, so this reads the recorder start
        // the video button just made.
        Intent recorder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), recorder.getComponent().getClassName());
        // The recorder itself never runs. Its result is faked with the screen's video result code
        // and the file path under the result_data extra.
        returnResult(publish, recorder, PublisDynamicActivity.RECORD_VIDEO_RESULT_CODE, new Intent().putExtra("result_data", video.getAbsolutePath()));
    }

    /** Taps the title bar's publish text and waits for the screen to close. */
    private static void publish(Activity publish) throws Exception {
        publish.findViewById(R.id.ly_title_bar_right).performClick();
        // The screen finishing and the success toast are both awaited, so callers know the upload
        // and the post request completed.
        TestApp.waitFor(publish::isFinishing);
        TestApp.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The personal posts tab of the dynamics screen, once its posts are listed. */
    private static Activity openPersonal() throws Exception {
        Activity dynamic = openDynamics();
        dynamic.findViewById(R.id.rb_personal_dynamic).performClick();
        // A text that only a personal post shows signals that the tab's list has replaced the
        // class posts.
        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("推荐一份教案"));
        return dynamic;
    }

    /** The row of the list that shows text. */
    private static View row(ListView list, String text) {
        // Only laid-out children are scanned, not the whole adapter, so a row scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Matching is against whole texts, so a row whose text merely contains the wanted
            // string as a substring does not match.
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The first matching row is returned; if none matches, the error names the text.
        throw new AssertionError("no row shows " + text);
    }

    /** Waits until the post that shows content shows the text in the view with the given id. */
    private static void waitForRow(Activity dynamic, String content, int id, String text) throws Exception {
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        // The row is looked up again on every poll, since reloads rebind and may reorder the
        // list's child views.
        TestApp.waitFor(() -> text.equals(((TextView) row(posts, content).findViewById(id)).getText().toString()));
    }

    /** Taps the button of the dialog shown last. */
    private static void tapDialogButton(String text) throws Exception {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches texts that contain the string, ignoring case, so the loop
        // below keeps only buttons whose text is exactly equal.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                // Every exact match is clicked, not just the first.
                view.performClick();
            }
        }
        // Idling lets the confirmed action post its request before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the @ chooser's rows are checked as marks tells, x for checked and - for not. */
    private static void assertChecked(String marks, ListView children) throws Exception {
        // The buffer is shared with the lambda and refilled on each poll. For example, three rows
        // with the first two checked give xx-.
        StringBuilder shown = new StringBuilder();
        try {
            TestApp.waitFor(() -> {
                shown.setLength(0);
                for (int i = 0; i < children.getChildCount(); i++) {
                    shown.append(((CheckBox) children.getChildAt(i).findViewById(R.id.check_box)).isChecked() ? 'x' : '-');
                }
                return marks.contentEquals(shown);
            });
        } catch (AssertionError e) {
            // If the wait gives up with an AssertionError, this comparison fails instead with the
            // expected marks against the last marks seen, which is a clearer message.
            assertEquals(marks, shown.toString());
        }
    }

    @Test
    public void classPostsOfAllClassesThenOfOne() throws Exception {
        Activity dynamic = openDynamics();
        List<String> texts = TestApp.texts(dynamic);
        // Both class posts show before any class is chosen, because the screen opens on all
        // classes.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("周五下午开展阅读分享会。", "明天数学测验，请带好文具。")));

        dynamic.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.friends).performClick();
        ListView group = (ListView) popup().getContentView().findViewById(R.id.elv_group);
        // The class popup loads its groups asynchronously, so the test waits for both to arrive
        // before tapping.
        TestApp.waitFor(() -> group.getAdapter().getCount() == 2);
        // Tapping the second class filters out the post of the other class and puts the chosen
        // class's name on the radio button.
        clickItem(group, 1);
        TestApp.waitFor(() -> !TestApp.texts(dynamic).contains("明天数学测验，请带好文具。"));
        assertEquals("三年级二班", ((RadioButton) dynamic.findViewById(R.id.rb_class_dynamic)).getText().toString());
        assertTrue(TestApp.texts(dynamic).contains("周五下午开展阅读分享会。"));

        dynamic.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.friends).performClick();
        // The all entry of the same popup restores the unfiltered list and the button's all-posts
        // label.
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
        // One comment is expected, matching the count shown in the rating label checked below.
        TestApp.waitFor(() -> comments.getAdapter().getCount() == 1);
        List<String> texts = TestApp.texts(post);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("今天的古诗背诵大家都完成得很好！", "评价(1)", "陈建国", "谢谢老师")));

        // with 20 more comments: a page of 20, then the last one through "more"
        post.finish();
        // Twenty more comments are stored straight through the API client, bypassing the screen,
        // which was finished first.
        for (int i = 1; i <= 20; i++) {
            RetrofitClient.getApiInterface(post).commitComment("cp1", "u1001", "第" + i + "条", null).execute();
        }
        // The dynamics screen is started again from its own intent, so the list reloads and shows
        // 1 + 20 = 21 comments.
        Activity reopened = TestApp.start(dynamic.getIntent());
        waitForRow(reopened, "今天的古诗背诵大家都完成得很好！", R.id.tv_comment, "评论 21");
        Activity again = tapRow((ListView) reopened.findViewById(R.id.lmlv_post), "今天的古诗背诵大家都完成得很好！");
        ListView paged = (ListView) again.findViewById(R.id.loadMore);
        // The first page holds 20 comments. The more link loads the 21st and is then hidden,
        // because no further page remains.
        TestApp.waitFor(() -> paged.getAdapter().getCount() == 20);
        again.findViewById(R.id.tv_more).performClick();
        TestApp.waitFor(() -> paged.getAdapter().getCount() == 21);
        assertFalse(again.findViewById(R.id.tv_more).isShown());
    }

    @Test
    public void aCommentOnAClassPostShowsAfterReload() throws Exception {
        Activity dynamic = openDynamics();
        Activity post = tapRow((ListView) dynamic.findViewById(R.id.lmlv_post), "周五下午开展阅读分享会。");
        EmojiInputEditText input = (EmojiInputEditText) post.findViewById(R.id.et_emoji);
        // The emoji input's text field and send button are used directly as public fields.
        input.etContent.setText("好");
        input.btnSend.performClick();

        ListView comments = (ListView) post.findViewById(R.id.loadMore);
        TestApp.waitFor(() -> comments.getAdapter().getCount() == 1);
        assertTrue(TestApp.texts(post).containsAll(Arrays.asList("王芳", "好")));
        // A successful send clears the input.
        assertEquals("", input.etContent.getText().toString());
        assertTrue(TestApp.get("social/mobile/dynamics/class/post/comment/list/cp3").contains("\"content\": \"好\""));
        post.finish();
        // Back on the list, the post's comment count has risen from none to one.
        waitForRow(dynamic, "周五下午开展阅读分享会。", R.id.tv_comment, "评论 1");
    }

    @Test
    public void openingAnUnreadClassPostMarksItRead() throws Exception {
        Activity dynamic = openDynamics();
        // Before opening, the post counts none read and five unread.
        waitForRow(dynamic, "明天数学测验，请带好文具。", R.id.tv_read, "已读 0  未读 5");
        tapRow((ListView) dynamic.findViewById(R.id.lmlv_post), "明天数学测验，请带好文具。").finish();

        // Opening it once moves one reader across, giving one read and four unread.
        waitForRow(dynamic, "明天数学测验，请带好文具。", R.id.tv_read, "已读 1  未读 4");
        String cp2 = TestApp.get("social/mobile/dynamics/class/post/classlist/u1001/teacher?classId=c1");
        // The stored list is cut at this post's id and then at the next closing brace, so only
        // that post's own fields are checked.
        cp2 = cp2.substring(cp2.indexOf("\"id\": \"cp2\""));
        assertTrue(cp2, cp2.substring(0, cp2.indexOf('}')).contains("\"currentReadStatus\": \"1\""));
    }

    @Test
    public void publishingClassPostsWithPicturesAndWithAVideo() throws Exception {
        Activity dynamic = openDynamics();
        Activity publish = openPublish(dynamic);
        chooseClass(publish, 0);
        assertTrue(TestApp.texts(publish).contains("你选择的班级是：三年级一班"));
        // Publishing with no text is refused with a toast, and the screen stays open.
        publish.findViewById(R.id.ly_title_bar_right).performClick();
        TestApp.waitFor(() -> "请先输入内容".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) publish.findViewById(R.id.tweet_pub_content)).setText("春游照片");
        publish.findViewById(R.id.add_user_layout).performClick();
        Activity at = TestApp.next();
        ListView children = (ListView) at.findViewById(R.id.lv_child);
        TestApp.waitFor(() -> children.getAdapter().getCount() == 3);
        // Clearing and then tapping rows 0 and 1 mentions the first two children, which are stored
        // as two ids joined by a comma.
        at.findViewById(R.id.btn_clear).performClick();
        clickItem(children, 0);
        clickItem(children, 1);
        at.findViewById(R.id.ly_title_bar_right).performClick();
        // Closing comments stores a comment status of "0" for this post.
        publish.findViewById(R.id.rb_close_comment).performClick();
        pickPictures(publish, 2);
        publish(publish);

        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("春游照片"));
        String posts = TestApp.get("social/mobile/dynamics/class/post/classlist/u1001/teacher?classId=c1");
        String post = posts.substring(posts.indexOf("春游照片"));
        assertTrue(post, post.contains("\"commentStatus\": \"0\""));
        assertTrue(post, post.contains("\"atUserIds\": \"st01,st02\""));
        // Splitting on the picture title prefix yields one more piece than there are matches. Two
        // pictures give 3 pieces, and 3 - 1 = 2.
        assertEquals(post, 2, post.split("\"imageTitle\": \"photo").length - 1);

        publish = openPublish(dynamic);
        chooseClass(publish, 1);
        ((EditText) publish.findViewById(R.id.tweet_pub_content)).setText("升旗仪式");
        // Only text is set for this post, with no pictures, so the video alone is sent.
        recordVideo(publish, "升旗仪式的录像");
        assertTrue(TestApp.texts(publish).contains("6 秒"));
        publish(publish);

        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("升旗仪式"));
        posts = TestApp.get("social/mobile/dynamics/class/post/classlist/u1001/teacher?classId=c2");
        String second = posts.substring(posts.indexOf("升旗仪式"));
        // The close-comment button is not tapped this time, so the stored status is "1".
        assertTrue(second, second.substring(second.indexOf("\"commentStatus\"")).startsWith("\"commentStatus\": \"1\""));
        // The search starts at this post's text, so the first video URL after it belongs to this
        // post. 13 is the length of the key prefix up to the opening quote of the value.
        String video = posts.substring(posts.indexOf("\"videoUrl\": \"", posts.indexOf("升旗仪式")) + 13);
        video = video.substring(0, video.indexOf('"'));
        // The downloaded file matches the bytes recordVideo wrote, which shows the upload carried
        // the recording.
        assertEquals("升旗仪式的录像", TestApp.get("zuul/filesystem/file/download/" + video));
    }

    @Test
    public void choosingTheChildrenToMention() throws Exception {
        Activity publish = openPublish(openDynamics());
        chooseClass(publish, 0);
        publish.findViewById(R.id.add_user_layout).performClick();
        Activity at = TestApp.next();
        ListView children = (ListView) at.findViewById(R.id.lv_child);
        TestApp.waitFor(() -> children.getAdapter().getCount() == 3);
        // The chooser opens with every child checked.
        assertChecked("xxx", children);
        at.findViewById(R.id.btn_clear).performClick();
        assertChecked("---", children);
        at.findViewById(R.id.btn_selectAll).performClick();
        assertChecked("xxx", children);
        // Tapping the third row after select all unchecks it, leaving two children to mention.
        clickItem(children, 2);
        at.findViewById(R.id.ly_title_bar_right).performClick();

        assertTrue(at.isFinishing());
        GridView mentioned = (GridView) publish.findViewById(R.id.gvAtChild);
        // The mention grid on the publish screen shows one cell per chosen child.
        TestApp.waitFor(() -> mentioned.getChildCount() == 2);
        List<String> texts = TestApp.texts(publish);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("陈晨", "林雪")));
        assertFalse(texts.toString(), texts.contains("赵阳"));

        publish.findViewById(R.id.iv_addUser).performClick();
        ListView again = (ListView) TestApp.next().findViewById(R.id.lv_child);
        TestApp.waitFor(() -> again.getAdapter().getCount() == 3);
        // Reopening the chooser from the add-user icon restores the earlier choice, not the
        // all-checked default.
        assertChecked("xx-", again);
    }

    @Test
    public void personalPostsFeed() throws Exception {
        Activity dynamic = openPersonal();
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        View board = row(posts, "公开课的板书，供大家参考。");
        List<String> texts = new ArrayList<>();
        collect(board, texts);
        // The row shows the author, the time and an unfollow label, because the viewer already
        // follows that author.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李明", "2024-03-07 20:00:00", "取消关注")));
        assertEquals(View.VISIBLE, board.findViewById(R.id.multiImagView).getVisibility());
        View resource = row(posts, "推荐一份教案");
        // A post that carries a resource shows its title in the jump link, and its follow button
        // reads follow because the viewer does not follow that author.
        assertEquals("古诗两首教案", ((TextView) resource.findViewById(R.id.tv_jump_resource)).getText().toString());
        assertEquals("关注", ((TextView) resource.findViewById(R.id.focus)).getText().toString());
    }

    @Test
    public void commentingAndReplyingOnAPersonalPost() throws Exception {
        Activity dynamic = openPersonal();
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        // The row's item layout, not the row itself, opens the post's detail screen.
        row(posts, "公开课的板书，供大家参考。").findViewById(R.id.layout_item).performClick();
        Activity post = TestApp.next();
        ListView comments = (ListView) post.findViewById(R.id.loadMore);
        TestApp.waitFor(() -> TestApp.texts(post).contains("很清楚！"));
        assertTrue(TestApp.texts(post).containsAll(Arrays.asList("张伟", "评价(1)")));

        EmojiInputEditText input = (EmojiInputEditText) post.findViewById(R.id.et_emoji);
        // the emoji key opens the panel at its own height while no keyboard height is known
        input.ivFace.performClick();
        assertTrue(input.layoutEmoji.isShown());
        // A positive height shows that the panel was given a real size while no keyboard height is
        // known.
        assertTrue(input.layoutEmoji.getLayoutParams().height > 0);
        input.etContent.setText("讲得好");
        input.btnSend.performClick();
        TestApp.waitFor(() -> TestApp.texts(post).contains("评价(2)"));
        // The new comment is at adapter position 0, so comments are listed newest first.
        assertEquals("讲得好", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_content)).getText().toString());

        // Position 1 is now the older comment by another user. Tapping it turns the next send into
        // a reply, shown by the reply hint.
        clickItem(comments, 1);
        assertEquals("回复张伟", input.etContent.getHint().toString());
        input.etContent.setText("谢谢");
        input.btnSend.performClick();
        TestApp.waitFor(() -> TestApp.texts(post).contains("评价(3)"));
        String stored = TestApp.get("social/mobile/dynamics/weiBo/plList/w1");
        // The first new comment is stored with its content followed by its time field.
        assertTrue(stored, stored.contains("\"content\": \"讲得好\", \"piTime\""));
        assertTrue(stored, stored.contains("\"content\": \"谢谢\""));
        assertTrue(stored, stored.contains("\"replyUserId\": \"张伟\""));
        post.finish();
        // The list's comment count shows 3: one existing comment, one new comment and one reply.
        waitForRow(dynamic, "公开课的板书，供大家参考。", R.id.tv_comment_num, "3");
    }

    @Test
    public void tappingMyOwnCommentMakesTheNextOneAPlainComment() throws Exception {
        Activity dynamic = openPersonal();
        row((ListView) dynamic.findViewById(R.id.lmlv_post), "推荐一份教案").findViewById(R.id.layout_item).performClick();
        Activity post = TestApp.next();
        ListView comments = (ListView) post.findViewById(R.id.loadMore);
        TestApp.loaded();
        EmojiInputEditText input = (EmojiInputEditText) post.findViewById(R.id.et_emoji);
        input.etContent.setText("教案很实用");
        input.btnSend.performClick();
        TestApp.waitFor(() -> TestApp.texts(post).contains("评价(1)"));

        // Tapping a comment the viewer wrote keeps the plain comment hint, so no reply target is
        // set.
        clickItem(comments, 0);
        assertEquals("评论", input.etContent.getHint().toString());
        input.etContent.setText("补充一句");
        input.btnSend.performClick();
        TestApp.waitFor(() -> TestApp.texts(post).contains("评价(2)"));
        String stored = TestApp.get("social/mobile/dynamics/weiBo/plList/w3");
        stored = stored.substring(stored.indexOf("\"content\": \"补充一句\""));
        // The stored second comment carries an empty reply user id, checked only up to the end of
        // its own entry.
        assertTrue(stored, stored.substring(0, stored.indexOf('}')).contains("\"replyUserId\": \"\""));
    }

    @Test
    public void likingAPersonalPostAndTakingTheLikeBack() throws Exception {
        Activity dynamic = openPersonal();
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        String board = "公开课的板书，供大家参考。";
        // The post starts with one like, and the like view raises it to two.
        assertEquals("1", ((TextView) row(posts, board).findViewById(R.id.tv_prase_num)).getText().toString());
        row(posts, board).findViewById(R.id.prase_view).performClick();
        waitForRow(dynamic, board, R.id.tv_prase_num, "2");
        // The stored feed records the total of two and the viewer's own like flag as 1.
        assertTrue(TestApp.get("social/mobile/dynamics/weiBo/dynamicList/u1001/teacher").contains("\"dzTotal\": 2, \"sfdz\": 1"));

        row(posts, board).findViewById(R.id.layout_item).performClick();
        Activity post = TestApp.next();
        assertEquals("2", ((TextView) post.findViewById(R.id.tv_prase_num)).getText().toString());
        // In the detail screen the same view takes the like back, and the list shows 1 again once
        // the detail screen closes.
        post.findViewById(R.id.prase_view).performClick();
        TestApp.waitFor(() -> "1".equals(((TextView) post.findViewById(R.id.tv_prase_num)).getText().toString()));
        post.finish();
        waitForRow(dynamic, board, R.id.tv_prase_num, "1");
    }

    @Test
    public void followingAndUnfollowingAPostsAuthor() throws Exception {
        Activity dynamic = openPersonal();
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        row(posts, "推荐一份教案").findViewById(R.id.focus).performClick();
        // The toast and the button text both change, and the follow list stored for the viewer
        // gains the author.
        TestApp.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForRow(dynamic, "推荐一份教案", R.id.focus, "取消关注");
        assertTrue(TestApp.get("social/mobile/dynamics/weibo/focuseList/u1001").contains("张伟"));

        // A second tap on the same button unfollows, and the author leaves the stored list.
        row(posts, "推荐一份教案").findViewById(R.id.focus).performClick();
        TestApp.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        waitForRow(dynamic, "推荐一份教案", R.id.focus, "关注");
        assertFalse(TestApp.get("social/mobile/dynamics/weibo/focuseList/u1001").contains("张伟"));
    }

    @Test
    public void forwardingAPersonalPostWithAComment() throws Exception {
        Activity dynamic = openPersonal();
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        row(posts, "推荐一份教案").findViewById(R.id.share_view).performClick();
        // The share view opens the forward panel on the dynamics screen itself, not on a new
        // screen.
        assertEquals(View.VISIBLE, dynamic.findViewById(R.id.layout_transfer).getVisibility());
        // Sending an empty forward is refused with a toast.
        dynamic.findViewById(R.id.tv_send).performClick();
        TestApp.waitFor(() -> "请输入转发内容".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) dynamic.findViewById(R.id.et_transfer)).setText("值得一看");
        dynamic.findViewById(R.id.tv_send).performClick();
        TestApp.waitFor(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        // The forward's shown text is the new comment, then //@, the original author and a colon,
        // then the original content.
        String forward = "值得一看//@张伟: 推荐一份教案";
        TestApp.waitFor(() -> TestApp.texts(dynamic).contains(forward));
        // The forward keeps the original post's resource link.
        assertEquals("古诗两首教案", ((TextView) row(posts, forward).findViewById(R.id.tv_jump_resource)).getText().toString());
        // The original post's share count rises to 1.
        waitForRow(dynamic, "推荐一份教案", R.id.tv_share_num, "1");
        assertTrue(TestApp.get("social/mobile/dynamics/weiBo/dynamicList/u1003/teacher").contains("\"content\": \"值得一看\""));
    }

    @Test
    public void deletingMyOwnPersonalPost() throws Exception {
        Activity dynamic = openPersonal();
        ListView posts = (ListView) dynamic.findViewById(R.id.lmlv_post);
        // The delete icon is hidden on a post by another author and shown on the viewer's own
        // post.
        assertEquals(View.GONE, row(posts, "推荐一份教案").findViewById(R.id.iv_delete).getVisibility());
        row(posts, "今天带学生读了《春晓》。").findViewById(R.id.iv_delete).performClick();
        // Deleting asks for confirmation; only the dialog's confirm button removes the post.
        tapDialogButton("确定");

        TestApp.waitFor(() -> !TestApp.texts(dynamic).contains("今天带学生读了《春晓》。"));
        assertFalse(TestApp.get("social/mobile/dynamics/weiBo/dynamicList/u1001/teacher").contains("今天带学生读了《春晓》。"));
    }

    @Test
    public void publishingPersonalPostsForAllAndForChosenGroups() throws Exception {
        Activity dynamic = openPersonal();
        Activity publish = openPublish(dynamic);
        publish.findViewById(R.id.ly_title_bar_right).performClick();
        TestApp.waitFor(() -> "请先输入内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) publish.findViewById(R.id.tweet_pub_content)).setText("周末去图书馆");
        publish(publish);
        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("周末去图书馆"));
        // A post sent with the default scope appears in another user's stored feed.
        assertTrue(TestApp.get("social/mobile/dynamics/weiBo/dynamicList/u1004/teacher").contains("周末去图书馆"));

        publish = openPublish(dynamic);
        ((EditText) publish.findViewById(R.id.tweet_pub_content)).setText("教研组照片");
        // Restricting the scope shows the viewer's groups as tags, in this order.
        publish.findViewById(R.id.rb_only_myself).performClick();
        ViewGroup scope = (ViewGroup) publish.findViewById(R.id.tagFlow_scope);
        List<String> groups = new ArrayList<>();
        collect(scope, groups);
        assertEquals(Arrays.asList("同事", "语文教研组", "我的徒弟"), groups);
        publish.findViewById(R.id.ly_title_bar_right).performClick();
        // With a restricted scope and no group chosen, sending is refused with a toast.
        TestApp.waitFor(() -> "请指定发送范围".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the first tag chooses that group as the only audience.
        scope.getChildAt(0).performClick();
        pickPictures(publish, 2);
        // the preview of the first picture deletes it
        RecyclerView grid = (RecyclerView) publish.findViewById(R.id.rv_addPic);
        // Position 0 is the first chosen picture. Its preview's title-bar button deletes it before
        // back returns the result.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity preview = TestApp.next();
        preview.findViewById(R.id.ly_title_bar_right).performClick();
        preview.onBackPressed();
        returnResult(publish, preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Two pictures plus the add tile made three items; one deletion leaves one picture and the
        // tile, so 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        publish(publish);

        TestApp.waitFor(() -> TestApp.texts(dynamic).contains("教研组照片"));
        String colleague = TestApp.get("social/mobile/dynamics/weiBo/dynamicList/u1002/teacher");
        String post = colleague.substring(colleague.indexOf("教研组照片"));
        // Counting download URLs before the thumbnail key shows the group member's stored copy
        // holds exactly one picture.
        assertEquals(post, 1, post.substring(0, post.indexOf("\"thumbnailImage\"")).split("file/download/").length - 1);
        // A user outside the chosen group does not receive the post.
        assertFalse(TestApp.get("social/mobile/dynamics/weiBo/dynamicList/u1004/teacher").contains("教研组照片"));
    }

    @Test
    public void theResourceOfAPersonalPostOpensItsScreen() throws Exception {
        Activity dynamic = openPersonal();
        row((ListView) dynamic.findViewById(R.id.lmlv_post), "推荐一份教案").findViewById(R.id.layout_item).performClick();
        Activity post = TestApp.next();
        post.findViewById(R.id.tv_jump_resource).performClick();

        // A one-element array lets the lambda store the intent it polled.
        Intent[] started = new Intent[1];
        // Each poll removes one started intent, and intents without a component are skipped until
        // the resource screen's intent appears.
        TestApp.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        assertEquals(ResourceFileDetailActivity.class.getName(), started[0].getComponent().getClassName());
        // The resource screen receives the resource id, the file id and the file name as extras.
        assertEquals("r1", started[0].getStringExtra("id"));
        assertEquals("f5", started[0].getStringExtra("fileId"));
        assertEquals("古诗两首教案.txt", started[0].getStringExtra("title"));
    }

    @Test
    public void theFollowListAndTheUserSearch() throws Exception {
        Activity dynamic = openPersonal();
        // The follow entry on the personal tab opens the list of users the viewer follows.
        dynamic.findViewById(R.id.focus).performClick();
        Activity focus = TestApp.next();
        assertTrue(focus instanceof FocusActivity);
        TestApp.waitFor(() -> TestApp.texts(focus).containsAll(Arrays.asList("我的关注", "李明", "取消关注")));

        EditText search = (EditText) focus.findViewById(R.id.clear_edit_text);
        // Typing a name switches the list to matching users and hides followed users who do not
        // match.
        search.setText("刘");
        TestApp.waitFor(() -> TestApp.texts(focus).containsAll(Arrays.asList("刘洋", "关注")) && !TestApp.texts(focus).contains("李明"));
        ListView users = (ListView) focus.findViewById(R.id.lmlv_teacher);
        row(users, "刘洋").findViewById(R.id.focus).performClick();
        TestApp.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow button in the search row flips to unfollow once the request succeeds.
        TestApp.waitFor(() -> "取消关注".contentEquals(((TextView) row(users, "刘洋").findViewById(R.id.focus)).getText()));

        // An empty search restores the follow list, which now includes the newly followed user.
        search.setText("");
        TestApp.waitFor(() -> TestApp.texts(focus).containsAll(Arrays.asList("李明", "刘洋")));
        assertTrue(TestApp.get("social/mobile/dynamics/weibo/focuseList/u1001").contains("刘洋"));
    }

    @Test
    public void theFileChooserHandsThePickedFileBack() throws Exception {
        // A folder and a text file are created in external storage so the chooser has something to
        // list.
        File folder = new File(Environment.getExternalStorageDirectory(), "教案");
        folder.mkdirs();
        File plan = new File(folder, "春晓.txt");
        Files.write(plan.toPath(), "春眠不觉晓".getBytes(StandardCharsets.UTF_8));
        Activity chooser = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), AddAttsActivity.class));
        ListView files = (ListView) chooser.findViewById(R.id.lv_file_chooser);
        // getPositionForView maps the laid-out row of the folder to its adapter position, since
        // folder order is not fixed here.
        clickItem(files, files.getPositionForView(row(files, "教案")));
        TestApp.waitFor(() -> TestApp.texts(chooser).contains("春晓.txt"));
        // The back-folder control returns to the parent, where the file is no longer listed.
        chooser.findViewById(R.id.layout_back_folder).performClick();
        TestApp.waitFor(() -> !TestApp.texts(chooser).contains("春晓.txt"));
        clickItem(files, files.getPositionForView(row(files, "教案")));
        TestApp.waitFor(() -> TestApp.texts(chooser).contains("春晓.txt"));
        // Tapping a file finishes the chooser with RESULT_OK and the file's absolute path in the
        // result extra.
        clickItem(files, files.getPositionForView(row(files, "春晓.txt")));

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(plan.getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringExtra(AddAttsActivity.EXTRA_FILE_CHOOSER));

        Activity cancelled = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), AddAttsActivity.class));
        // The back key at the top folder cancels the chooser, leaving RESULT_CANCELED.
        cancelled.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // a folder gone by the time it is tapped empties the list together with its adapter
        File gone = new File(Environment.getExternalStorageDirectory(), "旧资料");
        gone.mkdirs();
        Activity stale = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), AddAttsActivity.class));
        ListView listed = (ListView) stale.findViewById(R.id.lv_file_chooser);
        View tapped = row(listed, "旧资料");
        // The folder is removed after its row is listed but before it is tapped.
        gone.delete();
        // The tap passes id 0, and the position comes from the row that was listed before the
        // folder was removed.
        listed.performItemClick(tapped, listed.getPositionForView(tapped), 0);
        // Both the adapter and the list report zero, so the list and its adapter were emptied
        // together.
        assertEquals(0, listed.getAdapter().getCount());
        assertEquals(0, listed.getCount());
    }
}
