/*
 * Backs a ViewPager with one ImageView per image address. Glide loads the image when the page is
 * instantiated, the view is removed when the page is destroyed, and the view itself is the page
 * key.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a cooperative lesson's images, one image address per page.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Activity mContext;
    /**
     * Starts empty, so the pager shows no pages until setList. setList keeps the caller's list,
     * not a copy.
     */
    private List<String> mList = new ArrayList<>();

    public ImagePagerAdapter(Activity context) {
        mContext = context;
    }

    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the added view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        Glide.with(mContext).load(mList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
