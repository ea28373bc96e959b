/*
 * Robolectric tests that work the cloud disk screens through taps and then check both what the
 * screens show and what TestApp.get returns for the matching server listing. Most tests start from
 * personalDisk, which logs in and walks from the home grid to the teacher's root folder. The tap
 * helpers (tapRow, menu, chooseFile) reach into expandable lists and popups, and deliver hands a
 * picker's result back as Android would. TestApp.waitFor polls a condition until the screen
 * catches up. The tests cover browsing, download, folders, uploads, deletion, search, the library
 * and shared areas, transfers, batch mode and saving a resource.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wksc.com.digitalcampus.teachers.activity.CloudDiskActivity;
import wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity;
import wksc.com.digitalcampus.teachers.adapter.FileChooseAdapter;
import wksc.com.digitalcampus.teachers.config.Constants;

/** The cloud disk (网盘), from the home grid, against the stand-in's cloudFiles. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskTest {

    /**
     * Listing of teacher01's root folder (docid=0); tests read it after an action to confirm the
     * change reached the server side.
     */
    private static final String ROOT_LIST = "thirdParty/api/cloud/fileList?account=teacher01&docid=0";

    @Test
    public void browsesPersonalFoldersAndBackGoesUp() throws Exception {
        Activity disk = personalDisk();
        assertTrue(TestApp.texts(disk).containsAll(Arrays.asList("王芳", "教案", "期中复习.txt")));

        // Opening a folder replaces the root rows with its contents while its name stays on
        // screen, and going back restores the root without finishing the activity.
        tapRow(disk, "教案");
        TestApp.waitFor(() -> TestApp.texts(disk).contains("古诗两首教案.txt"));
        assertTrue(TestApp.texts(disk).contains("教案"));
        assertFalse(TestApp.texts(disk).contains("期中复习.txt"));

        disk.onBackPressed();
        TestApp.waitFor(() -> TestApp.texts(disk).contains("期中复习.txt"));
        assertTrue(TestApp.texts(disk).contains("王芳"));
        assertFalse(disk.isFinishing());
    }

    @Test
    public void downloadsAFileAndOpensItByItsType() throws Exception {
        Activity disk = personalDisk();
        // A download is expected under Constants.videoSavePath with a URL-encoded name; deleting
        // it first means the later check proves this download wrote it.
        File saved = new File(Constants.videoSavePath, URLEncoder.encode("期中复习.txt", "UTF-8"));
        saved.delete();

        tapRow(disk, "期中复习.txt");
        Intent view = viewIntent();

        // A .txt file opens as text/plain, from the saved file, with exactly the bytes served by
        // downloadFile for docid cf4.
        assertEquals("text/plain", view.getType());
        assertEquals(saved.getAbsolutePath(), view.getData().getPath());
        assertEquals(TestApp.get("thirdParty/api/cloud/downloadFile?docid=cf4&account=teacher01"),
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void createsAFolderAndAnEmptyNameIsRefused() throws Exception {
        Activity disk = personalDisk();
        menu(disk, "新建文件夹");
        // Confirming with an empty name only raises the 请输入文件夹名称 toast; the dialog is used again
        // below.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestApp.waitFor(() -> "请输入文件夹名称".equals(ShadowToast.getTextOfLatestToast()));

        EditText name = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        name.setText("第三单元*");
        // The field drops the * as it is typed, so 第三单元* reads back as 第三单元.
        assertEquals("第三单元", name.getText().toString());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        TestApp.waitFor(() -> TestApp.texts(disk).contains("第三单元"));
        // The root listing marks the new entry as type 1, the folder type; the uploaded files in
        // the other tests are listed as type 2.
        assertTrue(TestApp.get(ROOT_LIST).contains("\"name\": \"第三单元\", \"docname\": \"第三单元\", \"type\": 1"));
    }

    @Test
    public void uploadsPicturesIntoTheCurrentFolder() throws Exception {
        // Two pictures of 2000 and 3000 bytes; the sizes let the listing check below tell them
        // apart.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "photo1.png", 2000);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "photo2.png", 3000);
        Activity disk = personalDisk();

        menu(disk, "上传图片");
        Activity picker = TestApp.next();
        GridView grid = picker.findViewById(R.id.gv_images);
        // Grid positions 1 and 2 are tapped, and both inserted pictures are expected to upload
        // from them.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        picker.findViewById(R.id.ly_title_bar_right).performClick();
        deliver(disk, picker);

        TestApp.waitFor(() -> TestApp.texts(disk).containsAll(Arrays.asList("photo1.png", "photo2.png")));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // photo2.png keeps its 3000 byte size in the listing.
        assertTrue(TestApp.get(ROOT_LIST).contains("\"name\": \"photo2.png\", \"docname\": \"photo2.png\", \"type\": 2, \"size\": 3000"));
    }

    @Test
    public void uploadsAVideoIntoTheCurrentFolder() throws Exception {
        // The media store chooses the stored file name, so the returned name is used in the
        // checks.
        String video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "open-class.mp4", 5000);
        Activity disk = personalDisk();
        tapRow(disk, "教案");
        TestApp.waitFor(() -> TestApp.texts(disk).contains("古诗两首教案.txt"));

        menu(disk, "上传视频");
        Activity picker = TestApp.next();
        ((ListView) picker.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        deliver(disk, picker);

        TestApp.waitFor(() -> TestApp.texts(disk).contains(video));
        // After opening 教案, the upload lands in that folder (cf1) and not in the root.
        assertTrue(TestApp.get("thirdParty/api/cloud/fileList?account=teacher01&docid=cf1").contains(video));
        assertFalse(TestApp.get(ROOT_LIST).contains(video));
    }

    @Test
    public void uploadsALocalFile() throws Exception {
        local("lesson-notes.txt", 4000);
        Activity disk = personalDisk();

        chooseFile(disk, "lesson-notes.txt");

        TestApp.waitFor(() -> TestApp.texts(disk).contains("lesson-notes.txt"));
        assertTrue(TestApp.get(ROOT_LIST).contains("\"name\": \"lesson-notes.txt\", \"docname\": \"lesson-notes.txt\", \"type\": 2, \"size\": 4000"));
    }

    @Test
    public void aFileOverTenMegabytesOrNoneChosenUploadsNothing() throws Exception {
        // 10 × 1024 × 1024 + 1 = 10485761 bytes, one byte over the 10M limit.
        new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "recording.bin"), "rw").setLength(10 * 1024 * 1024 + 1);
        Activity disk = personalDisk();

        menu(disk, "上传文件");
        Activity chooser = TestApp.next();
        // Backing out of the chooser delivers a result with nothing chosen; the disk screen must
        // stay open.
        chooser.findViewById(R.id.ly_title_bar_left).performClick();
        deliver(disk, chooser);
        assertFalse(disk.isFinishing());

        chooseFile(disk, "recording.bin");
        // The oversized file is refused with a toast before any upload, so the root listing never
        // gains it.
        assertEquals("文件不能大于10M", ShadowToast.getTextOfLatestToast());
        assertFalse(TestApp.get(ROOT_LIST).contains("recording.bin"));
    }

    @Test
    public void deletesAFileAndAFolder() throws Exception {
        Activity disk = personalDisk();
        for (String name : new String[]{"草稿.txt", "旧资料"}) {
            ExpandableListView list = disk.findViewById(R.id.expandable);
            int group = group(list, name);
            // The row's arrow expands it, and the first child row holds the delete button that is
            // tapped next.
            list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.right_in).performClick();
            assertTrue(list.isGroupExpanded(group));
            list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(R.id.delete).performClick();
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
            TestApp.waitFor(() -> !TestApp.texts(disk).contains(name));
        }
        String root = TestApp.get(ROOT_LIST);
        assertFalse(root.contains("草稿.txt"));
        assertFalse(root.contains("旧资料"));
        // Listing the deleted folder's docid now reports 文件夹不存在.
        assertTrue(TestApp.get("thirdParty/api/cloud/fileList?account=teacher01&docid=cf9").contains("文件夹不存在"));
    }

    @Test
    public void searchesTheDiskWithHitsAndAMiss() throws Exception {
        Activity disk = personalDisk();
        disk.findViewById(R.id.search).performClick();
        Activity search = TestApp.next();
        EditText text = search.findViewById(R.id.clear_edit_text);

        // Search runs as the text changes, with no button press.
        text.setText("复习");
        TestApp.waitFor(() -> TestApp.texts(search).contains("期中复习.txt"));
        assertFalse(TestApp.texts(search).contains("草稿.txt"));

        text.setText("没有这个文件");
        // A query with no hits shows the empty view and clears the earlier results.
        TestApp.waitFor(() -> search.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertFalse(TestApp.texts(search).contains("期中复习.txt"));
    }

    @Test
    public void browsesTheDocumentLibrary() throws Exception {
        cloudHome().findViewById(R.id.doc_lib).performClick();
        Activity lib = TestApp.next();
        TestApp.waitFor(() -> TestApp.texts(lib).contains("教研资料库"));
        tapRow(lib, "教研资料库");
        TestApp.waitFor(() -> TestApp.texts(lib).containsAll(Arrays.asList("三年级语文", "四年级语文")));
        tapRow(lib, "三年级语文");
        TestApp.waitFor(() -> TestApp.texts(lib).contains("单元练习.txt"));

        // A file row in the library expands to show a 下载 action instead of downloading at once.
        tapRow(lib, "单元练习.txt");
        ExpandableListView list = lib.findViewById(R.id.expandable);
        TestApp.waitFor(() -> list.isGroupExpanded(0));
        assertTrue(TestApp.texts(lib).contains("下载"));

        lib.onBackPressed();
        TestApp.waitFor(() -> TestApp.texts(lib).contains("四年级语文"));
        tapRow(lib, "四年级语文");
        // 四年级语文 opens a separate screen with type 3 in its intent, which shows 暂无文件 under the
        // folder's name.
        Activity folder = TestApp.next();
        assertEquals(3, folder.getIntent().getIntExtra("type", 0));
        TestApp.waitFor(() -> TestApp.texts(folder).contains("暂无文件"));
        assertTrue(TestApp.texts(folder).contains("四年级语文"));
    }

    @Test
    public void browsesTheSharedDocuments() throws Exception {
        cloudHome().findViewById(R.id.public_doc).performClick();
        Activity shared = TestApp.next();
        TestApp.waitFor(() -> TestApp.texts(shared).contains("教案"));
        assertTrue(TestApp.texts(shared).contains("共享文档"));
        // The shared area lists shared folders only, without the library's 教研资料库.
        assertFalse(TestApp.texts(shared).contains("教研资料库"));

        tapRow(shared, "教案");
        TestApp.waitFor(() -> TestApp.texts(shared).contains("古诗两首教案.txt"));
        shared.onBackPressed();
        TestApp.waitFor(() -> TestApp.texts(shared).contains("教案"));
    }

    @Test
    public void theTransferListShowsDownloadedFiles() throws Exception {
        Activity disk = personalDisk();
        // A finished download is what makes the file appear in the transfer list.
        tapRow(disk, "期中复习.txt");
        viewIntent();

        menu(disk, "传输列表");
        Activity transfers = TestApp.next();
        assertTrue(TestApp.texts(transfers).contains("期中复习.txt"));
    }

    @Test
    public void batchModeShowsAndHidesTheCheckboxes() throws Exception {
        Activity disk = personalDisk();
        ExpandableListView list = disk.findViewById(R.id.expandable);
        menu(disk, "批量操作");
        TestApp.waitFor(() -> list.getChildAt(0).findViewById(R.id.check_box).isShown());
        assertTrue(disk.findViewById(R.id.batch).isShown());

        // In batch mode, back leaves batch mode and hides the check boxes rather than closing the
        // screen.
        disk.onBackPressed();
        TestApp.waitFor(() -> !list.getChildAt(0).findViewById(R.id.check_box).isShown());
        assertFalse(disk.findViewById(R.id.batch).isShown());
        assertFalse(disk.isFinishing());
    }

    @Test
    public void savesATeachingResourceIntoACloudFolder() throws Exception {
        TestApp.login();
        // the resource screens' 分享 → 网盘 hands the resource on this way
        Activity categories = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), CloudDiskMainActivity.class)
                .putExtra("resId", "r3"));
        Activity disk = openPersonal(categories);
        tapRow(disk, "教案");
        TestApp.waitFor(() -> TestApp.texts(disk).contains("古诗两首教案.txt"));

        disk.findViewById(R.id.btn_share).performClick();
        TestApp.waitFor(() -> TestApp.texts(disk).contains("期中复习提纲.txt"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The resource is saved into 教案 (cf1), the folder open when 分享 was tapped.
        assertTrue(TestApp.get("thirdParty/api/cloud/fileList?account=teacher01&docid=cf1").contains("期中复习提纲.txt"));
    }

    // ---------------------------------------------------------------- helpers

    private static Activity cloudHome() throws Exception {
        // TestApp.login returns the home screen, whose grid holds the cloud disk entry.
        TestApp.login().findViewById(R.id.cloud_disk).performClick();
        return TestApp.next();
    }

    /** 网盘 → 个人文档 → the 个人文档 row: the teacher's own root folder. */
    private static Activity personalDisk() throws Exception {
        cloudHome().findViewById(R.id.personal_doc).performClick();
        return openPersonal(TestApp.next());
    }

    private static Activity openPersonal(Activity categories) throws Exception {
        ListView list = categories.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getCount() > 0);
        // Expects the first category row to be titled 个人文档 before tapping it.
        assertEquals("个人文档", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(null, 0, 0);
        Activity disk = TestApp.next();
        assertTrue(disk instanceof CloudDiskActivity);
        // Waits until the root folder's first listing has filled the expandable list.
        TestApp.waitFor(() -> ((ExpandableListView) disk.findViewById(R.id.expandable)).getExpandableListAdapter().getGroupCount() > 0);
        return disk;
    }

    private static int group(ExpandableListView list, String name) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Each group view is built on demand and matched by its name text; an absent name
            // raises an AssertionError naming it.
            if (name.equals(((TextView) adapter.getGroupView(i, false, null, list).findViewById(R.id.name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Taps the row named name, as a finger on the list would. */
    private static void tapRow(Activity activity, String name) throws Exception {
        ExpandableListView list = activity.findViewById(R.id.expandable);
        int group = group(list, name);
        // performItemClick needs a flat position, which counts expanded child rows: with group 0
        // expanded and showing one child, group 1 sits at flat position 2.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        // Ends with an always-true waitFor, the same settling step used in menu and deliver.
        TestApp.waitFor(() -> true);
    }

    /** The title bar's "+" and then the popup entry labelled item. */
    private static void menu(Activity disk, String item) throws Exception {
        disk.findViewById(R.id.ly_title_bar_right).performClick();
        // The popup is found as the application's latest popup window, and the entry is tapped by
        // its label.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        TestApp.waitFor(() -> true);
    }

    private static void chooseFile(Activity disk, String name) throws Exception {
        menu(disk, "上传文件");
        Activity chooser = TestApp.next();
        ListView files = chooser.findViewById(R.id.lv_file_chooser);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // Matching on "/" plus the name keeps lesson-notes.txt from also matching a shorter
            // name such as notes.txt; every matching row is tapped.
            if (((FileChooseAdapter.FileInfo) files.getAdapter().getItem(i)).getFilePath().endsWith("/" + name)) {
                files.performItemClick(null, i, i);
            }
        }
        deliver(disk, chooser);
    }

    /** Hands a finished picker's result back to the screen that started it, as Android does. */
    private static void deliver(Activity disk, Activity picker) throws Exception {
        // The picker must have finished before its result code and intent are passed back to the
        // disk screen.
        assertTrue(picker.isFinishing());
        shadowOf(disk).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.waitFor(() -> true);
    }

    /** The intent that opens a downloaded file in another app. */
    private static Intent viewIntent() throws Exception {
        // A one-element array lets the lambda store the intent it found; started activities that
        // are not ACTION_VIEW are skipped while waiting.
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        return started[0];
    }

    private static File local(String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        byte[] data = new byte[size];
        // Each byte holds the name's length; only the file's size is checked by the tests.
        Arrays.fill(data, (byte) name.length());
        Files.write(file.toPath(), data);
        return file;
    }

    /** A picture or video saved into the media store, as the camera app does. */
    private static String media(Uri uri, String name, int size) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The row is inserted and then queried for its DATA path, where the file is written with
        // size zero bytes.
        try (Cursor row = resolver.query(resolver.insert(uri, values), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[size]);
            return file.getName();
        }
    }

    private static void tap(View root, String text) {
        View view = TestApp.find(root, text);
        // A missing label fails the test with the text that could not be found.
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the given type, checking the root
        // itself before its children, or null when none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
