/*
 * Picks images from the media store, from the camera or through cropping, according to the
 * ImagePicker singleton's settings. The selection lives in that singleton's list, so the
 * checkboxes, the title counter and the returned result all read the same state. When a camera
 * tile leads the grid, grid positions are shifted by cameraCount. Taps go to pick, which returns
 * at once, starts cropping or toggles the selection. Camera and crop results come back through
 * onActivityResult and end in pick or finishWith.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.utils.TakePictureUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 图片选择：按 ImagePicker 的设置列出本机图片（可带拍照格），选中的图片记在 ImagePicker 里。
 * 结果以 extra "imageItemList" 返回：结果码 3 为原图，单选裁剪（MyUCropActivity）后为 5。
 */
public class ImageGrideActivity extends BaseActivity {

    /**
     * The camera result is matched on this code; the photo itself is read from
     * TakePictureUtils.cameraFile.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;
    /**
     * Prefix for the crop activity's extra keys; the same prefixed OutputUri key is read back from
     * its result.
     */
    private static final String CROP_EXTRA = "wksc.com.digitalcampus.teachers.";
    private ImagePicker imagePicker;
    /**
     * Device images, newest first, plus any photo taken here, which is inserted at the front.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private TitleHeaderBar titleBar;
    private BaseAdapter adapter;
    /**
     * 1 when a camera tile takes position 0, else 0; grid position p maps to images[p -
     * cameraCount], e.g. with the camera shown, position 3 is images[2].
     */
    private int cameraCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gride);
        imagePicker = ImagePicker.getInstance();
        cameraCount = imagePicker.isShowCamera() ? 1 : 0;
        titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择图片");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (imagePicker.isMultiMode()) {
            updateTitle();
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty selection is refused instead of returning an empty list.
                    if (imagePicker.getSelectImageCount() == 0) {
                        showMessage("请选择图片");
                    } else {
                        finishWith(3);
                    }
                }
            });
        } else {
            titleBar.hideRightButton();
        }
        GridView grid = (GridView) findViewById(R.id.gv_images);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + cameraCount;
            }

            @Override
            public Object getItem(int position) {
                // Null marks the camera tile; getView and the click handler both depend on it.
                return position < cameraCount ? null : images.get(position - cameraCount);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.item_image_gride, parent, false);
                ImageItem item = (ImageItem) getItem(position);
                view.findViewById(R.id.tv_camera).setVisibility(item == null ? View.VISIBLE : View.GONE);
                CheckBox check = (CheckBox) view.findViewById(R.id.cb_check);
                check.setVisibility(item != null && imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
                if (item != null) {
                    check.setChecked(indexOfSelected(item) >= 0);
                    Glide.with(me).load(new File(item.path)).centerCrop().into((ImageView) view.findViewById(R.id.iv_img));
                }
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < cameraCount) {
                    TakePictureUtils.getInstance().getPhotoByCamera(me);
                } else {
                    pick(images.get(position - cameraCount));
                }
            }
        });
        if (PermissionTool.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            PermissionTool.getPermission(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(newItem(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private ImageItem newItem(String path, String name) {
        ImageItem item = new ImageItem();
        item.path = path;
        item.name = name;
        return item;
    }

    /**
     * Matches by path, so a different ImageItem instance with a selected path counts as selected;
     * returns -1 when the path is absent.
     */
    private int indexOfSelected(ImageItem item) {
        ArrayList<ImageItem> selected = imagePicker.getSelectedImages();
        for (int i = 0; i < selected.size(); i++) {
            if (item.path.equals(selected.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 单选：选中即返回（要裁剪时先裁剪）；多选：切换选中，最多 selectLimit 张。
     */
    private void pick(ImageItem item) {
        ArrayList<ImageItem> selected = imagePicker.getSelectedImages();
        if (!imagePicker.isMultiMode()) {
            // Single mode keeps exactly one selected image, replacing any earlier choice.
            selected.clear();
            selected.add(item);
            if (imagePicker.isCrop()) {
                // Crop output goes to a new timestamped file in the app cache; aspect ratios 1 and
                // 1 ask for a square crop.
                File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(this, MyUCropActivity.class)
                        .putExtra(CROP_EXTRA + "InputUri", Uri.fromFile(new File(item.path)))
                        .putExtra(CROP_EXTRA + "OutputUri", Uri.fromFile(out))
                        .putExtra(CROP_EXTRA + "AspectRatioX", 1f)
                        .putExtra(CROP_EXTRA + "AspectRatioY", 1f);
                startActivityForResult(intent, REQUEST_CROP);
            } else {
                finishWith(3);
            }
            return;
        }
        int index = indexOfSelected(item);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            showMessage("最多选择" + imagePicker.getSelectLimit() + "张图片");
        } else {
            selected.add(item);
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        titleBar.setRightText("完成(" + imagePicker.getSelectImageCount() + "/" + imagePicker.getSelectLimit() + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop leaves the selection and the grid as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            File photo = TakePictureUtils.getInstance().cameraFile;
            if (photo != null && photo.exists()) {
                ImageItem item = newItem(photo.getAbsolutePath(), photo.getName());
                // Put at the front and handled as if tapped: single mode returns or crops, and
                // multi mode adds it to the selection, with pick refreshing the grid.
                images.add(0, item);
                pick(item);
            }
        } else if (requestCode == REQUEST_CROP && data != null) {
            Uri uri = data.getParcelableExtra(CROP_EXTRA + "OutputUri");
            imagePicker.getSelectedImages().clear();
            // The cropped file replaces the whole selection, taking its path and name from the
            // output Uri.
            imagePicker.getSelectedImages().add(newItem(uri.getPath(), uri.getLastPathSegment()));
            finishWith(5);
        }
    }

    private void finishWith(int resultCode) {
        // The selection is copied into a new ArrayList, so clearing ImagePicker's list afterwards
        // does not empty the returned one.
        setResult(resultCode, new Intent().putParcelableArrayListExtra("imageItemList", new ArrayList<>(imagePicker.getSelectedImages())));
        finish();
    }
}
