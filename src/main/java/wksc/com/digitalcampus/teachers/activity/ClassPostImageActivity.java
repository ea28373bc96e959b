/*
 * Full-screen image pager. Each page is an ImageView created on demand and loaded with Glide, then
 * removed again when the pager destroys it. A counter shows the current page as position/total.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ClasspostImage;

/**
 * 动态图片大图浏览：extra "picList"（ClasspostImage 列表，显示 imageUrl）和 "position"（先显示第几张），
 * 左右滑动翻看，点图片返回。
 */
public class ClassPostImageActivity extends BaseActivity {

    private ArrayList<ClasspostImage> picList;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_post_image);
        // A missing extra becomes an empty list, so the adapter and the counter work with zero
        // pages.
        picList = getIntent().getParcelableArrayListExtra("picList");
        if (picList == null) {
            picList = new ArrayList<>();
        }
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return picList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(me);
                // The same drawable is shown while loading and when loading fails.
                Glide.with(me).load(picList.get(position).imageUrl).placeholder(R.drawable.image_no_02)
                        .error(R.drawable.image_no_02).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The adapter must add the page to the container itself before returning it.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // The counter is also set here, so the first page shown gets its text without relying on
        // the page listener.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The index is shown 1-based: position 2 of 5 pictures reads "3/5". An empty list clears
        // the text.
        tvIndex.setText(picList.isEmpty() ? "" : (position + 1) + "/" + picList.size());
    }
}
