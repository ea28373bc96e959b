/*
 * Shows the files already saved in the two download folders and opens a tapped one with
 * LoadOpenFile. onCreate fills files and the row maps together in one pass, so a list position
 * picks the matching File. The list is built once and is not refreshed while the activity stays
 * open.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 传输列表：网盘下载到本机的文件（cache_video 和 cache_att 两个下载目录），点一条用本机程序打开。
 * 网盘把文件名 URL 编码后存盘，列表显示解码后的名字。
 */
public class CloudsDownloadListActivity extends BaseActivity {

    private ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("传输列表");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // Video folder first, then attachments; inside each folder entries keep whatever order
        // listFiles returns.
        for (String dir : new String[]{Constants.videoSavePath, Constants.attFilePath}) {
            File[] list = ImageUtils.getFullDownPathFile(dir).listFiles();
            // listFiles returns null for a missing or unreadable folder, which the loop condition
            // turns into no rows; isFile skips subfolders.
            for (int i = 0; list != null && i < list.length; i++) {
                if (list[i].isFile()) {
                    files.add(list[i]);
                    HashMap<String, String> row = new HashMap<>();
                    // Names are stored URL-encoded on disk, e.g. a %20 in the file name is shown
                    // as a space.
                    row.put("name", Uri.decode(list[i].getName()));
                    // Integer division rounds down, e.g. 1536 bytes shows as 1KB and anything
                    // under 1024 bytes as 0KB.
                    row.put("info", "已下载  " + list[i].length() / 1024 + "KB  " + format.format(list[i].lastModified()));
                    rows.add(row);
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "info"}, new int[]{android.R.id.text1, android.R.id.text2}));
        final LoadOpenFile loadOpenFile = new LoadOpenFile(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadOpenFile.openFile(files.get(position));
            }
        });
    }
}
