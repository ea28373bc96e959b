/*
 * Robolectric end-to-end tests of the teacher app's group features: the groups tab, creating and
 * joining groups, notices, the album, files, removing and inviting members, follows, sharing a
 * resource, and the owner-only rights. Each test logs in through TestApp, drives the real
 * activities by clicking views looked up by id, and waits on asynchronous loads with
 * TestApp.waitFor. Where one screen starts another for a result, the test hands that result back
 * itself with receiveResult. After a change made on screen, most tests also read the stored data
 * back with TestApp.get, so a screen that only changed its own view would not pass.
 */
package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.mobileim.ui.IMActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import wksc.com.digitalcampus.teachers.activity.AddGroupActivity;
import wksc.com.digitalcampus.teachers.activity.AddGroupMemberListActivity;
import wksc.com.digitalcampus.teachers.activity.AddMemberListActivity;
import wksc.com.digitalcampus.teachers.activity.ContactInfoActivity;
import wksc.com.digitalcampus.teachers.activity.DeleteGroupMemberActivity;
import wksc.com.digitalcampus.teachers.activity.FocusFriendsActivity;
import wksc.com.digitalcampus.teachers.activity.FriendsListActivity;
import wksc.com.digitalcampus.teachers.activity.GroupMenberActivity;
import wksc.com.digitalcampus.teachers.activity.GroupNoticeHisActivity;
import wksc.com.digitalcampus.teachers.activity.InviteNewMemberActivity;
import wksc.com.digitalcampus.teachers.modul.ClassGroupInfo;
import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberInfo;
import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberResult;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.yunwang.EditNoticeActivity;
import wksc.com.digitalcampus.teachers.yunwang.EditTribeInfoActivity;
import wksc.com.digitalcampus.teachers.yunwang.GroupPhotoActivity;
import wksc.com.digitalcampus.teachers.yunwang.NoticeDetailActivity;
import wksc.com.digitalcampus.teachers.yunwang.SearchTribeActivity;
import wksc.com.digitalcampus.teachers.yunwang.TribeFilsActivity;
import wksc.com.digitalcampus.teachers.yunwang.TribeMembersActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** Logs in and opens the groups tab. */
    private static Activity groupsTab() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.btn_group).performClick();
        TestApp.waitFor(() -> TestApp.texts(main).contains("三年级一班家长群"));
        return main;
    }

    /** The row of the list whose view textId reads text. */
    private static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** Waits for the toast that says text. */
    private static void toast(String text) throws Exception {
        // ShadowToast keeps just the latest text, so if a later toast replaces the wanted one
        // before the poll sees it, the wait fails. That is why each call comes right after the
        // click that raises its toast.
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the groups tab's "更多" popup and taps one of its entries. */
    private static Activity fromMoreMenu(Activity main, int entry) throws Exception {
        // tv_right shows a PopupWindow; the shadow application's latest popup is that one, and
        // entry is an id inside its content view.
        main.findViewById(R.id.tv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        return TestApp.next();
    }

    /** Taps the view, then lets the frame pass, as between a user's taps (the bound click listeners take one tap a frame). */
    private static void tap(View view) {
        view.performClick();
        // Running everything queued on the main looper before returning means the caller's next
        // lookup sees the views that the tap switched in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view under root that reads text. */
    private static boolean tap(View root, String text) {
        // Depth-first search. A Button is a TextView, so buttons match by their label. The result
        // is performClick's, true only when a click listener ran; a match with no listener returns
        // false and the search goes on to later siblings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        // The instanceof check in the condition ends the recursion at leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void groupsTabListsMyGroupsBySectionAndOpensTheirChat() throws Exception {
        Activity main = groupsTab();
        // the class tab: the groups of my classes, parents' and students'
        List<String> texts = TestApp.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("三年级一班家长群", "三年级二班学生群")));
        // The subject group belongs to the other tab, so its absence shows the class tab is
        // filtered.
        assertFalse(texts.toString(), texts.contains("三年级语文组"));
        // the other tab: made by me, joined, administered
        main.findViewById(R.id.rb2).performClick();
        TestApp.waitFor(() -> TestApp.texts(main).containsAll(Arrays.asList("我创建的群", "三年级语文组", "我加入的群", "学校篮球队", "我管理的群")));

        // The click goes to the row's layout view rather than to the list item itself.
        row((ViewGroup) main.findViewById(R.id.list_set), R.id.tv_childName, "三年级语文组").findViewById(R.id.layout).performClick();
        Activity chat = TestApp.next();
        assertTrue(chat instanceof IMActivity);
        // 10001 is the id of the group that later tests in this file treat as owned by the
        // logged-in user.
        assertEquals(10001L, chat.getIntent().getLongExtra(IMActivity.TRIBE_ID, 0));
        assertTrue(TestApp.texts(chat).contains("10001"));
    }

    @Test
    public void createAGroupAndItIsListedAfterReload() throws Exception {
        Activity main = groupsTab();
        Activity create = fromMoreMenu(main, R.id.create_group);
        assertTrue(create instanceof EditTribeInfoActivity);
        // a group needs a name
        create.findViewById(R.id.ly_title_bar_right).performClick();
        toast("请输入群名称");

        ((EditText) create.findViewById(R.id.et_tribe_name)).setText("四年级数学组");
        ((EditText) create.findViewById(R.id.et_tribe_notice)).setText("欢迎加入");
        create.findViewById(R.id.ly_title_bar_right).performClick();
        toast("创建成功");
        assertTrue(create.isFinishing());
        // Delivers the create screen's result code to main's onActivityResult, using the intent
        // main started for result; without this, main never learns of the new group.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(create).getResultCode(), null);

        main.findViewById(R.id.rb2).performClick();
        TestApp.waitFor(() -> TestApp.texts(main).contains("四年级数学组"));
        // The stored class list for user u1001 must hold the group too, not just the screen.
        assertTrue(TestApp.get("social/mobile/contacts/allClassLists?userId=u1001").contains("四年级数学组"));
    }

    @Test
    public void searchAGroupAndJoinIt() throws Exception {
        Activity main = groupsTab();
        Activity search = fromMoreMenu(main, R.id.add_to_group);
        assertTrue(search instanceof SearchTribeActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("教研");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = (ListView) search.findViewById(R.id.lv_tribe);
        TestApp.waitFor(() -> TestApp.texts(search).contains("数学教研群"));

        // Each search result row has its own join view, tv_join.
        row(found, R.id.tv_name, "数学教研群").findViewById(R.id.tv_join).performClick();
        toast("已加入数学教研群");
        // the groups tab reloads: the group is among those I joined
        main.findViewById(R.id.rb2).performClick();
        TestApp.waitFor(() -> TestApp.texts(main).contains("数学教研群"));
        // Called for its AssertionError: the group must sit in the joined list, list_join, not
        // only somewhere on the tab.
        row((ViewGroup) main.findViewById(R.id.list_join), R.id.tv_childName, "数学教研群");
        assertTrue(TestApp.get("social/mobile/contacts/allClassLists?userId=u1001").contains("数学教研群"));
    }

    @Test
    public void groupNoticesListPublishPinnedAndDetail() throws Exception {
        TestApp.login();
        // The history screen is started directly, with the group id as a long and the name as
        // extras.
        Activity history = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), GroupNoticeHisActivity.class)
                .putExtra("groupId", 10001L).putExtra("groupName", "三年级语文组"));
        TestApp.waitFor(() -> TestApp.texts(history).containsAll(Arrays.asList("本周语文组公开课安排在周三下午第二节", "周五下午集体备课")));

        // I own the group, so the publish button is there
        history.findViewById(R.id.ly_title_bar_right).performClick();
        Activity edit = TestApp.next();
        assertTrue(edit instanceof EditNoticeActivity);
        EditText content = (EditText) edit.findViewById(R.id.et_content);
        content.setText("下周一升旗");
        edit.findViewById(R.id.ly_title_bar_right).performClick();
        // The 5-character text is below the 15-character minimum the toast states, so nothing is
        // sent.
        toast("正文长度15—500字");
        // This text has 26 characters, inside the 15–500 range.
        content.setText("下周一早上七点四十全体语文老师在操场集合参加升旗仪式");
        ((CompoundButton) edit.findViewById(R.id.sw_top)).setChecked(true);
        edit.findViewById(R.id.ly_title_bar_right).performClick();
        TestApp.waitFor(edit::isFinishing);

        // the history reloads with the new notice pinned on top
        ListView list = (ListView) history.findViewById(R.id.lmlv_notice);
        // The row shows exactly the first 20 of the 26 characters, and the new notice must be at
        // position 0, above the two older ones, because it is pinned.
        TestApp.waitFor(() -> list.getChildCount() > 2 && "下周一早上七点四十全体语文老师在操场集合".contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText()));
        // Footer views are subtracted so only notices are counted: the two earlier ones plus the
        // new one.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The stored JSON must carry the full text with noticeTop true; the match depends on
        // TestApp.get's exact spacing.
        assertTrue(TestApp.get("social/mobile/contacts/getGroupNotice?groupId=10001&start=1&length=10")
                .contains("\"groupNotice\": \"下周一早上七点四十全体语文老师在操场集合参加升旗仪式\", \"noticeTop\": true"));

        list.getChildAt(0).performClick();
        Activity detail = TestApp.next();
        assertTrue(detail instanceof NoticeDetailActivity);
        assertTrue(TestApp.texts(detail).containsAll(Arrays.asList("群公告详情", "王芳", "置顶", "下周一早上七点四十全体语文老师在操场集合参加升旗仪式")));
    }

    @Test
    public void groupAlbumListsPicturesAndUploadsOne() throws Exception {
        TestApp.login();
        Activity album = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), GroupPhotoActivity.class).putExtra("tribe_id", 10001L));
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.rv_photo);
        // The group starts with two pictures.
        TestApp.waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertTrue(TestApp.texts(album).contains("编辑"));
        // Enters edit mode before uploading; the comment at the end of this test relies on it.
        album.findViewById(R.id.tv_edit).performClick();

        // the gallery holds one picture; pick it and send it
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "playground.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
        rows.addRow(new Object[]{picture.getPath(), picture.getName()});
        // The provider answers every query on the media authority with the same one-row cursor,
        // whatever the uri or arguments; the other operations do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        album.findViewById(R.id.ly_title_bar_right).performClick();
        Activity gallery = TestApp.next();
        GridView grid = (GridView) gallery.findViewById(R.id.gv_images);
        // Selects the cell at grid position 1, passing the child view at that index.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        gallery.findViewById(R.id.ly_title_bar_right).performClick();
        assertTrue(gallery.isFinishing());
        // Both the result code and the result intent go back to the album, since the intent
        // carries the picked picture.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent,
                shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        toast("发送成功");
        // Two pictures plus the upload make three.
        TestApp.waitFor(() -> photos.getAdapter().getItemCount() == 3);
        // sent in edit mode: the reload leaves it, so 编辑 enters it again
        album.findViewById(R.id.tv_edit).performClick();
        assertEquals("退出编辑", ((TextView) album.findViewById(R.id.tv_edit)).getText().toString());
        // The stored entry must name the uploader and have an uploadTime beginning with the digits
        // 20.
        assertTrue(TestApp.get("social/mobile/contacts/selectGroupFilter?groupId=10001&type=0").contains("\"uploadname\": \"王芳\", \"uploadTime\": \"20"));
    }

    @Test
    public void groupFilesListUploadAndDownload() throws Exception {
        TestApp.login();
        Activity files = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), TribeFilsActivity.class).putExtra("tribe_id", 10001L));
        RecyclerView list = (RecyclerView) files.findViewById(R.id.rlv_action);
        TestApp.waitFor(() -> TestApp.texts(files).containsAll(Arrays.asList("古诗两首教案.txt", "王芳", "期中复习.txt", "李明")));

        // upload: pick a file on the phone's storage
        File plan = new File(Environment.getExternalStorageDirectory(), "unit-plan.txt");
        Files.write(plan.toPath(), "第三单元教学计划".getBytes(StandardCharsets.UTF_8));
        files.findViewById(R.id.ly_title_bar_right).performClick();
        Activity chooser = TestApp.next();
        ListView found = (ListView) chooser.findViewById(R.id.lv_file_chooser);
        View picked = row(found, R.id.tv_file_name, "unit-plan.txt");
        // The position comes from getPositionForView, so the click matches the row that was found.
        found.performItemClick(picked, found.getPositionForView(picked), 0);
        assertTrue(chooser.isFinishing());
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        toast("发送成功");
        TestApp.waitFor(() -> TestApp.texts(files).contains("unit-plan.txt"));
        // the group's owner may delete a file that another member uploaded
        assertTrue(row(list, R.id.tv_title, "期中复习.txt").findViewById(R.id.delete).isShown());
        assertTrue(TestApp.get("social/mobile/contacts/selectGroupFilter?groupId=10001&type=1").contains("unit-plan.txt"));

        // download: the file is saved and handed to a viewer
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted before downloading, so the runtime permission check does not block saving the
        // file.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, R.id.tv_title, "期中复习.txt").findViewById(R.id.download).performClick();
        // A one-element array because the lambda can only capture effectively final locals. Each
        // poll takes one started intent off the queue, so intents that are not ACTION_VIEW are
        // passed over.
        Intent[] view = new Intent[1];
        TestApp.waitFor(() -> (view[0] = app.getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(view[0].getAction()));
        assertEquals("text/plain", view[0].getType());
        // The saved file's bytes, read as UTF-8, must equal the stored file exactly.
        assertEquals("期中复习提纲\n1. 两位数乘法\n2. 面积单位换算\n",
                new String(Files.readAllBytes(new File(view[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void removeGroupMembersWithSelectAllAndTheCount() throws Exception {
        TestApp.login();
        // the member screen that opens this one hands on the first page it loaded
        ArrayList<ClassGroupMemberInfo> firstPage = new Gson().fromJson(
                TestApp.get("group/member?groupId=10003&pageNumber=1&pageSize=20"), ClassGroupMemberResult.class).data.elements;
        Activity remove = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), DeleteGroupMemberActivity.class)
                .putParcelableArrayListExtra("selectList", firstPage).putExtra("groupId", "10003").putExtra("pageNumber", 2));
        assertTrue(TestApp.texts(remove).containsAll(Arrays.asList("王芳", "李明", "刘洋")));
        ListView members = (ListView) remove.findViewById(R.id.lmlv_member);
        CheckBox all = (CheckBox) remove.findViewById(R.id.check_all);
        TextView delete = (TextView) remove.findViewById(R.id.delete);

        // the owner comes first and cannot be picked; select-all takes everyone else
        members.performItemClick(members.getChildAt(0), 0, 0);
        assertEquals("删除(0)", delete.getText().toString());
        // Select-all takes the two other members: 2.
        all.performClick();
        assertEquals("删除(2)", delete.getText().toString());
        // Unticking row 1 clears select-all and leaves only row 2 picked: 1.
        members.performItemClick(members.getChildAt(1), 1, 1);
        assertFalse(all.isChecked());
        assertEquals("删除(1)", delete.getText().toString());

        delete.performClick();
        TestApp.waitFor(remove::isFinishing);
        String left = TestApp.get("group/member?groupId=10003&pageNumber=1&pageSize=20");
        // Only the member in row 2 is gone from the stored list; the owner and the unticked member
        // stay.
        assertTrue(left, left.contains("王芳") && left.contains("李明") && !left.contains("刘洋"));
    }

    @Test
    public void memberListsShowTheMembersAndOpenTheirCard() throws Exception {
        TestApp.login();
        // TypeToken carries the generic list type that Gson needs to build Student objects.
        ArrayList<ClassGroupInfo.Student> students = new Gson().fromJson("[{\"id\": \"st01\", \"fullName\": \"陈晨\"},"
                + " {\"id\": \"st02\", \"fullName\": \"林雪\"}]", new TypeToken<ArrayList<ClassGroupInfo.Student>>() { }.getType());
        Activity members = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), GroupMenberActivity.class)
                .putExtra("name", "三年级一班").putParcelableArrayListExtra("list", students));
        assertTrue(TestApp.texts(members).containsAll(Arrays.asList("三年级一班", "陈晨", "林雪")));
        ListView list = (ListView) members.findViewById(R.id.lmlv_teacher);
        // Row 1 is the second student, so the card must carry id st02.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent card = shadowOf(members).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), card.getComponent().getClassName());
        // The card screen gets type "2" for a student.
        assertEquals("2", card.getStringExtra("type"));
        assertEquals("st02", ((ClassGroupInfo.Student) card.getParcelableExtra("item")).id);

        // creating a group: its add cell opens the member picker
        Activity create = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), AddGroupActivity.class));
        GridView cells = (GridView) create.findViewById(R.id.gv_add);
        // Cell 0 of a new group's grid is the add cell.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        assertEquals(AddMemberListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // the group's member list shows the members picked, as the create screens hand them on
        ArrayList<MyGroupMember> picked = new ArrayList<>();
        for (String name : new String[]{"李明", "张伟"}) {
            // Only fullName is set; the list screen is checked just for names.
            MyGroupMember member = new MyGroupMember();
            member.fullName = name;
            picked.add(member);
        }
        Activity chosen = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), AddGroupMemberListActivity.class)
                .putParcelableArrayListExtra("selectList", picked));
        assertTrue(TestApp.texts(chosen).containsAll(Arrays.asList("群成员", "李明", "张伟")));
    }

    @Test
    public void followListFollowAndUnfollowShownAfterReload() throws Exception {
        TestApp.login();
        Activity follows = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), FocusFriendsActivity.class));
        ListView list = (ListView) follows.findViewById(R.id.lmlv_teacher);
        TestApp.waitFor(() -> TestApp.texts(follows).containsAll(Arrays.asList("关注列表", "李明")));
        // A followed person's button offers to unfollow.
        assertEquals("取消关注", ((TextView) row(list, R.id.tv_name, "李明").findViewById(R.id.focus)).getText().toString());

        // find someone by name and follow them
        EditText search = (EditText) follows.findViewById(R.id.clear_edit_text);
        // Typing filters the list to matching names.
        search.setText("刘");
        TestApp.waitFor(() -> TestApp.texts(follows).contains("刘洋") && !TestApp.texts(follows).contains("李明"));
        assertEquals("关注", ((TextView) row(list, R.id.tv_name, "刘洋").findViewById(R.id.focus)).getText().toString());
        row(list, R.id.tv_name, "刘洋").findViewById(R.id.focus).performClick();
        toast("关注成功");
        // back to the list: it reloads with them
        search.setText("");
        TestApp.waitFor(() -> TestApp.texts(follows).containsAll(Arrays.asList("李明", "刘洋")));

        // unfollow, after confirming
        row(list, R.id.tv_name, "李明").findViewById(R.id.focus).performClick();
        // Finds the dialog's confirm button by its text in the decor view; false, and a failed
        // test, if no view there reads it and has a listener.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        toast("已取消关注");
        // A fresh instance shows what was stored, not the old screen's state.
        Activity reloaded = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), FocusFriendsActivity.class));
        TestApp.waitFor(() -> TestApp.texts(reloaded).contains("刘洋"));
        assertFalse(TestApp.texts(reloaded).contains("李明"));
        // The stored follow list for u1001 must match the screen.
        String held = TestApp.get("social/mobile/dynamics/weiBo/userList/u1001");
        assertTrue(held, held.contains("刘洋") && !held.contains("李明"));
    }

    @Test
    public void inviteNewMembersFromColleaguesAndFromGroups() throws Exception {
        TestApp.login();
        Activity members = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), TribeMembersActivity.class).putExtra("tribe_id", 10002L));
        // The title shows the member count, 2 before inviting.
        TestApp.waitFor(() -> TestApp.texts(members).contains("群成员(2)"));
        members.findViewById(R.id.ly_title_bar_right).performClick();
        Activity invite = TestApp.next();
        assertTrue(invite instanceof InviteNewMemberActivity);

        // from colleagues: the school's teachers
        tap(invite.findViewById(R.id.rl_from_college));
        TestApp.waitFor(() -> TestApp.texts(invite).contains("刘洋"));
        row((ViewGroup) invite.findViewById(R.id.lv_teacher), R.id.tv_name, "刘洋").findViewById(R.id.check_box).performClick();
        // The left title button returns to the choice between sources inside the same activity,
        // keeping the colleague already picked.
        tap(invite.findViewById(R.id.ly_title_bar_left));

        // from groups: a group of mine, then one of its members
        tap(invite.findViewById(R.id.rl_from_group));
        TestApp.waitFor(() -> TestApp.texts(invite).contains("三年级语文组"));
        row((ViewGroup) invite.findViewById(R.id.list_set), R.id.tv_childName, "三年级语文组").findViewById(R.id.layout).performClick();
        RecyclerView groupMembers = (RecyclerView) invite.findViewById(R.id.recycle_content);
        // Group 10001 has three members.
        TestApp.waitFor(() -> groupMembers.getChildCount() == 3);
        // the search box: a name's first character, then the next one's pinyin initial
        EditText search = (EditText) invite.findViewById(R.id.clear_edit_text);
        // Mixed search: a literal first character, then the pinyin initial of the second.
        search.setText("张W");
        TestApp.waitFor(() -> TestApp.texts(invite).contains("张伟"));
        assertFalse(TestApp.texts(invite).contains("李明"));
        // initials alone: each letter is checked
        search.setText("ZX");
        assertFalse(TestApp.texts(invite).contains("张伟"));
        search.setText("ZW");
        TestApp.waitFor(() -> TestApp.texts(invite).contains("张伟"));
        search.setText("");
        // Clears the filter so every member row is back before one is picked.
        row(groupMembers, R.id.tv_name, "李明").findViewById(R.id.ll_child_layout).performClick();

        tap(invite.findViewById(R.id.ly_title_bar_right));
        assertTrue(invite.isFinishing());
        // One colleague plus one group member: 2 invited.
        toast("已邀请2人入群");
        // 2 members before plus 2 invited give 4.
        TestApp.waitFor(() -> TestApp.texts(members).containsAll(Arrays.asList("群成员(4)", "李明", "刘洋")));
        String held = TestApp.get("group/member?groupId=10002&pageNumber=1&pageSize=20");
        assertTrue(held, held.contains("李明") && held.contains("刘洋"));
    }

    @Test
    public void shareAResourceWithFriendsAndTheyReceiveIt() throws Exception {
        TestApp.login();
        // the resource screen's share popup hands the resource on to the friends list
        Activity friends = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), FriendsListActivity.class).putExtra("resId", "r1"));
        TestApp.waitFor(() -> TestApp.texts(friends).containsAll(Arrays.asList("好友列表", "李明", "张伟", "刘洋")));
        friends.findViewById(R.id.ly_title_bar_right).performClick();
        // Sharing with nobody ticked only toasts.
        toast("请选择要分享的人");

        ListView list = (ListView) friends.findViewById(R.id.lv);
        row(list, R.id.tv_name, "李明").findViewById(R.id.check_box).performClick();
        row(list, R.id.tv_name, "刘洋").findViewById(R.id.check_box).performClick();
        friends.findViewById(R.id.ly_title_bar_right).performClick();
        toast("分享成功");
        assertTrue(friends.isFinishing());
        // The two ticked friends, u1002 and u1004, must each have the resource among the personals
        // shared with them.
        for (String friend : new String[]{"u1002", "u1004"}) {
            assertTrue(TestApp.get("resource/mobile/resources/personals?filter=share=1;businessId=" + friend).contains("古诗两首教案"));
        }
        // The friend left unticked, u1003, must not have it.
        assertFalse(TestApp.get("resource/mobile/resources/personals?filter=share=1;businessId=u1003").contains("古诗两首教案"));
    }

    @Test
    public void onlyTheOwnerAndAdminsManageAGroup() throws Exception {
        TestApp.login();
        // I own 三年级语文组 (10001) and am a plain member of 三年级二班学生群 (10004)
        Activity mine = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), GroupPhotoActivity.class).putExtra("tribe_id", 10001L));
        // isCanDel is a static field on GroupPhotoActivity, shared by every instance, so each wait
        // checks it after the screen for that group has loaded.
        TestApp.waitFor(() -> GroupPhotoActivity.isCanDel && mine.findViewById(R.id.tv_edit).isShown());
        tap(mine.findViewById(R.id.tv_edit));
        // The select-all box appears in edit mode only when the user may delete.
        assertTrue(mine.findViewById(R.id.cb_select_all).isShown());
        Activity theirs = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), GroupPhotoActivity.class).putExtra("tribe_id", 10004L));
        // Starting the second album sets the same static field to false for the group where the
        // user is a plain member.
        TestApp.waitFor(() -> !GroupPhotoActivity.isCanDel && theirs.findViewById(R.id.tv_edit).isShown());
        tap(theirs.findViewById(R.id.tv_edit));
        assertFalse(theirs.findViewById(R.id.cb_select_all).isShown());

        Activity notices = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), GroupNoticeHisActivity.class).putExtra("groupId", 10004L));
        // The publish icon is hidden on a group the user does not manage.
        TestApp.waitFor(() -> !notices.findViewById(R.id.iv_title_bar_right).isShown());

        ArrayList<ClassGroupMemberInfo> firstPage = new Gson().fromJson(
                TestApp.get("group/member?groupId=10004&pageNumber=1&pageSize=20"), ClassGroupMemberResult.class).data.elements;
        Activity remove = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), DeleteGroupMemberActivity.class)
                .putParcelableArrayListExtra("selectList", firstPage).putExtra("groupId", "10004").putExtra("pageNumber", 2));
        ListView members = (ListView) remove.findViewById(R.id.lmlv_member);
        // Picks the member in row 2, whose name is checked as still stored at the end.
        members.performItemClick(members.getChildAt(2), 2, 2);
        remove.findViewById(R.id.delete).performClick();
        // The request is refused: the screen stays open and the member is still stored.
        toast("只有群主或管理员可以操作");
        assertFalse(remove.isFinishing());
        assertTrue(TestApp.get("group/member?groupId=10004&pageNumber=1&pageSize=20").contains("张伟"));
    }
}
