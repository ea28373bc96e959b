/*
 * Binds the resource-listing activity's views after its layout is set. bind looks up six views by
 * their resource ids, casts each one to its field's declared type and stores it on the target, and
 * unbind sets those same six fields back to null. Every lookup is required, so a layout missing
 * any of these ids fails during binding, and the field name is given as the error description.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TeachResourceShowActivity$$ViewBinder<T extends TeachResourceShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source and then cast. empty and status are declared as plain View, so
   * they are assigned without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_show_way, "field 'tvWay'");
    target.tvWay = finder.castView(view, R.id.tv_show_way, "field 'tvWay'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.recyclerView = null;
    target.tvWay = null;
    target.empty = null;
    target.swipeContainer = null;
    target.status = null;
  }
}
