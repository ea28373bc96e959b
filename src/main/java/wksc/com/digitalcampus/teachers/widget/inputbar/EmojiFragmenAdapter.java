/*
 * Serves a fixed array of ready-made emoji grids as pager pages. The same GridView instance is
 * shown again each time its page returns.
 */
package wksc.com.digitalcampus.teachers.widget.inputbar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Pages of the emoji pager, one grid per page.
 */
public class EmojiFragmenAdapter extends PagerAdapter {

    private GridView[] pages;

    public EmojiFragmenAdapter(GridView[] pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid is removed from the pager so that instantiateItem can add it back later; a view
        // can have only one parent.
        container.removeView((View) object);
    }
}
