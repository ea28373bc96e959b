/*
 * Shows a swipeable pager of images from a parcelable list and lets the user remove the current
 * image, reporting the removals to the caller on exit. onCreate copies the extras into list, wires
 * the header buttons and builds an inline PagerAdapter that reads list directly. deleteCurrent
 * moves the current item from list into removeList, then either leaves the screen or rebuilds the
 * pages. onBackPressed turns removeList into the activity result. The adapter, the title and the
 * result all share list, so every change to it must be followed by notifyDataSetChanged and
 * showTitle.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 图片预览：extra "img_page_urls"（ImageItem列表，path为本地路径或网址）从 "img_position" 开始左右翻看。
 * "isCanDel" 为true（默认）时可删除当前图片；删过图片后返回时以RESULT_OK带回被删的图片 "remove_images"
 * 和 "is_remove_all"（0 删了一部分，1 全部删完）。
 */
public class ImagePagerActivity extends BaseActivity {
    private TitleHeaderBar headerTitle;
    private ViewPager viewPager;
    /**
     * Owned by this activity and read live by the adapter; nothing else holds a copy.
     */
    private ArrayList<ImageItem> list = new ArrayList<>();
    /**
     * Collects removed items in the order they were deleted; a non-empty list is what makes
     * onBackPressed set RESULT_OK.
     */
    private ArrayList<ImageItem> removeList = new ArrayList<>();
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Without extras the pager starts at the first page and deletion is allowed.
        int position = 0;
        boolean canDel = true;
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            ArrayList<ImageItem> urls = bd.getParcelableArrayList("img_page_urls");
            if (urls != null) {
                list.addAll(urls);
            }
            position = bd.getInt("img_position", 0);
            canDel = bd.getBoolean("isCanDel", true);
        }
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish so the removal result is also set
                // when the header's back button is used.
                onBackPressed();
            }
        });
        if (canDel) {
            headerTitle.setRightText("删除");
            headerTitle.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        } else {
            headerTitle.hideRightButton();
        }
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh ImageView; Glide loads path, and img_file_unknown is shown
                // if loading fails.
                ImageView imageView = new ImageView(me);
                Glide.with(me).load(list.get(position).path).error(R.drawable.img_file_unknown).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除图片后重建所有页面
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // The title is set directly afterwards because setCurrentItem reports no selection when
        // the pager is already at that index, as at position 0.
        viewPager.setCurrentItem(position);
        showTitle();
    }

    private void showTitle() {
        // The title counts from 1: current item 2 of a 5-item list shows "3/5".
        headerTitle.setTitle((viewPager.getCurrentItem() + 1) + "/" + list.size());
    }

    private void deleteCurrent() {
        if (list.isEmpty()) {
            return;
        }
        // Removes the item at the visible index and records it; with 3 items at index 2, the third
        // item moves to removeList and 2 remain.
        removeList.add(list.remove(viewPager.getCurrentItem()));
        // Deleting the last image leaves at once through onBackPressed, so the result carries
        // is_remove_all = 1.
        if (list.isEmpty()) {
            onBackPressed();
            return;
        }
        // With getItemPosition returning POSITION_NONE, this destroys and rebuilds every page;
        // showTitle then shows the smaller count.
        adapter.notifyDataSetChanged();
        showTitle();
    }

    @Override
    public void onBackPressed() {
        // With nothing removed no result is set, so the caller gets Android's default canceled
        // result.
        if (!removeList.isEmpty()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("remove_images", removeList);
            // 1 only when every image was removed, otherwise 0.
            data.putExtra("is_remove_all", list.isEmpty() ? 1 : 0);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
