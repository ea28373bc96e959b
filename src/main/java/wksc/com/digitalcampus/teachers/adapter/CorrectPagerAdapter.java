/*
 * Backs a ViewPager with one ImageView per student, built in instantiateItem and filled by Glide
 * from the student's answer address. destroyItem removes it again, and the view itself serves as
 * the page key.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.CorrectStudentModel;

/**
 * One page per student, showing the image of the student's answer.
 */
public class CorrectPagerAdapter extends PagerAdapter {

    private ArrayList<CorrectStudentModel> mList;
    private Context mContext;

    public CorrectPagerAdapter(ArrayList<CorrectStudentModel> list, Context context, String checkStatus) {
        mList = list;
        mContext = context;
    }

    /**
     * Replaces the list reference, not its contents, and asks the pager to refresh its count.
     */
    public void setList(ArrayList<CorrectStudentModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the added view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        Glide.with(mContext).load(mList.get(position).getAnswer()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView, so removing it undoes the addView of instantiateItem.
        container.removeView((View) object);
    }
}
