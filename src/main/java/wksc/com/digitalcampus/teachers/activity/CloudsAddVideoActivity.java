/*
 * Lists device videos from the media store, newest first, and returns the tapped one to the
 * caller. paths and rows are parallel lists filled together by loadVideos, so a list position
 * indexes both. The query runs only while read-external-storage permission is held, either at
 * start or after the user grants it.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.LocalVideo;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 选择本机视频上传到网盘：列出媒体库里的视频，点一条即以 RESULT_OK 和 extra "videoList" 返回。
 */
public class CloudsAddVideoActivity extends BaseActivity {

    /**
     * Same order as rows, so paths.get(position) is the file behind a tapped row.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * One map per row, keyed "name" and "size" to fill text1 and text2 of the two-line item.
     */
    private ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择视频");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setEmptyView(findViewById(R.id.empty));
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "size"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the path is set, and the returned list holds exactly this one video.
                LocalVideo video = new LocalVideo();
                video.path = paths.get(position);
                ArrayList<LocalVideo> videoList = new ArrayList<>();
                videoList.add(video);
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("videoList", videoList));
                finish();
            }
        });
        if (PermissionTool.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadVideos();
        } else {
            PermissionTool.getPermission(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; a granted first result is enough. If refused, the list
        // stays empty and the empty view shows.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    private void loadVideos() {
        // The column indexes below follow this projection: 0 path, 1 display name, 2 size in
        // bytes.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                HashMap<String, String> row = new HashMap<>();
                row.put("name", cursor.getString(1));
                // Dividing bytes by 1048576 (1024 × 1024) gives megabytes to one decimal, e.g.
                // 5242880 bytes shows as 5.0MB.
                row.put("size", String.format("%.1fMB", cursor.getLong(2) / 1048576.0));
                rows.add(row);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }
}
