/*
 * Connects each view of a TeachResourcesPlayerActivity to its field. bind looks up eight layout
 * ids in the given source through the ButterKnife finder, casts each view to the field's type and
 * stores it on the target. unbind sets the same eight fields back to null, so the activity stops
 * holding them.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.design.widget.TabLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * The type parameter accepts TeachResourcesPlayerActivity or a subclass, and every assignment goes
 * straight to the package-visible fields of that activity.
 */
public class TeachResourcesPlayerActivity$$ViewBinder<T extends TeachResourcesPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source. The quoted field name is the
    // text used in that failure message, and castView reuses it if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = finder.castView(view, R.id.surface, "field 'surface'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    target.view_frame = finder.castView(view, R.id.view_frame, "field 'view_frame'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the order bind set them. Any later access to these fields on the target
    // gets null.
    target.titleBar = null;
    target.iv_back = null;
    target.play = null;
    target.surface = null;
    target.avi = null;
    target.view_frame = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
