/*
 * Static screen that only inflates the news layout, with no view binding, arguments or data
 * loading.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.base.BaseFragment;

public class NewsFragment extends BaseFragment {
    public static String Tag="NewsFragment";
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        ViewGroup rootView;
        // Inflated without a parent, so the container does not supply the root's layout
        // parameters.
        rootView= (ViewGroup) inflater.inflate(R.layout.fragment_news,null);
        return rootView;
    }
}
