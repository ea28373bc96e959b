/*
 * Lets the user browse external storage, starting at its root, and returns the absolute path of a
 * tapped file to the caller. mLastFilePath tracks the folder being shown. updateFileItems refills
 * the shared list mFiles from a directory listing and refreshes the adapter, and both tapping a
 * folder and going back go through it. backProcess climbs to the parent folder, or at the root
 * cancels and closes; the back key and the back row both call it.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.FileChooseAdapter;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddAttsActivity extends BaseActivity
{
	/**
	 * Intent extra key under which the chosen file's absolute path is returned with RESULT_OK.
	 */
	public static final  String EXTRA_FILE_CHOOSER = "file_chooser";

	@Bind(R.id.title_head_bar) TitleHeaderBar headerTitle;
	@Bind(R.id.status)
	View status;
	@Bind(R.id.tv_path) TextView tvPath;
	@Bind(R.id.layout_back_folder) LinearLayout layoutBackFolder;
	@Bind(R.id.lv_file_chooser) ListView lvFileChooser;
	@Bind(R.id.tv_empty_hint) TextView tvEmptyHint;

	private FileChooseAdapter mAdatper;

	private List<FileChooseAdapter.FileInfo> mFiles;

	/**
	 * Folder currently listed; backProcess compares it with mSdcardRootPath to decide between
	 * climbing a level and closing.
	 */
	private String mLastFilePath;
	private String mSdcardRootPath;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addatts);
		ButterKnife.bind(this);

		init();
	}

	private void init()
	{
		headerTitle.setTitle("添加附件");
		headerTitle.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Stays -1 when the platform dimension id lookup returns 0.
		int statusBarHeight = -1;
		//获取status_bar_height资源的ID
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			//根据资源ID获取响应的尺寸值
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		//判断系统版本，5.0已上才有用
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			status.getLayoutParams().height = statusBarHeight;
			status.setVisibility(View.VISIBLE);
		}else{
			status.setVisibility(View.GONE);
		}

		mSdcardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		mLastFilePath = mSdcardRootPath;

		setTvPath(mLastFilePath);

		// The adapter exists before the first updateFileItems call so that call's
		// notifyDataSetChanged reaches it; mFiles is the list it is handed.
		mAdatper = new FileChooseAdapter(this);
		mFiles = new ArrayList<FileChooseAdapter.FileInfo>();
		mAdatper.setList(mFiles);

		updateFileItems(mLastFilePath);

		lvFileChooser.setAdapter(mAdatper);
		lvFileChooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileChooseAdapter.FileInfo fileInfo = (FileChooseAdapter.FileInfo) parent.getAdapter().getItem(position);
				if(fileInfo.isDirectory())
				{
					updateFileItems(fileInfo.getFilePath());
				}else
				{
					Intent intent = new Intent();
					intent.putExtra(EXTRA_FILE_CHOOSER, fileInfo.getFilePath());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		layoutBackFolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backProcess();
			}
		});

	}

	private void updateFileItems(String filePath)
	{
		// The back row shows only below the root: with root R, path R/Download shows it and path R
		// hides it.
		if (!mSdcardRootPath.equals(filePath))
		{
			layoutBackFolder.setVisibility(View.VISIBLE);
		}
		else
		{
			layoutBackFolder.setVisibility(View.GONE);
		}
		mLastFilePath = filePath;
		tvPath.setText(mLastFilePath);
		if (mFiles == null)
		{
			mFiles = new ArrayList<FileChooseAdapter.FileInfo>();
		}
		// mFiles is emptied and refilled rather than replaced, so the list given to the adapter in
		// init is the one that changes.
		if (!mFiles.isEmpty())
		{
			mFiles.clear();
		}
		File[] files = folderScan(filePath);
		// listFiles returns null when the path is not a readable directory, and the list is then
		// left empty.
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				// Hidden entries are skipped; the rest keep the order listFiles gives.
				if (files[i].isHidden()) continue;
				String fileAbsolutePath = files[i].getAbsolutePath();
				String fileName = files[i].getName();
				boolean isDirectory = false;
				if (files[i].isDirectory())
				{
					isDirectory = true;
				}
				FileChooseAdapter.FileInfo fileInfo = new FileChooseAdapter.FileInfo(fileAbsolutePath, fileName, isDirectory);
				mFiles.add(fileInfo);
			}
		}
		if (mAdatper != null)
		{
			mAdatper.notifyDataSetChanged();
		}

	}

	private void setTvPath(String path)
	{
		tvPath.setText(path);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	private File[] folderScan(String path)
	{
		File file = new File(path);
		return file.listFiles();
	}

	public void backProcess()
	{
		File thisFile = null;
		// At R/Download/a, getParent gives R/Download and the list moves up one level; at R itself
		// the screen is cancelled instead.
		if (!mLastFilePath.equals(mSdcardRootPath))
		{
			thisFile = new File(mLastFilePath);
			String parentFilePath = thisFile.getParent();
			updateFileItems(parentFilePath);

		}
		else
		{
			setResult(RESULT_CANCELED);
			if (mFiles != null)
			{
				mFiles.clear();
				mFiles = null;
			}
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back key so each press climbs one folder instead of closing, until the root
		// is reached.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			backProcess();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
