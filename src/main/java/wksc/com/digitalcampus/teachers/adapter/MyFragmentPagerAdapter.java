package wksc.com.digitalcampus.teachers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Stack;

/**
 * Pages of the invite screen. It also keeps the stack of pages the user went through, so back
 * can return to the previous one.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private Stack<Fragment> stack = new Stack<>();

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public void addNewItem(Fragment fragment) {
        stack.push(fragment);
    }

    /**
     * Drops the current page and returns the one shown before it.
     */
    public Fragment getLastItem() {
        stack.pop();
        return stack.peek();
    }

    public Stack<Fragment> getStack() {
        return stack;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void setEmpty() {
        stack.clear();
    }
}
