/*
 * Connects a CloudDiskActivity's widget fields to the views of its inflated layout, and later
 * drops those references. bind looks up each view by resource id in the given source, casts it to
 * the field's type and assigns it. unbind sets the same eight fields back to null, so it belongs
 * after bind, once the views are no longer needed.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CloudDiskActivity$$ViewBinder<T extends CloudDiskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a layout without one of these ids fails during binding
   * instead of leaving a null field. The quoted field name is only used to describe such a
   * failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.expandable, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) finder.castView(view, R.id.expandable, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.batch, "field 'batch'");
    target.batch = (LinearLayout) finder.castView(view, R.id.batch, "field 'batch'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    // search is declared as a plain View, so it is assigned directly without the cast step the
    // other fields take.
    target.search = view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'share'");
    target.share = (Button) finder.castView(view, R.id.btn_share, "field 'share'");
    view = finder.findRequiredView(source, R.id.downloadProgeress, "field 'downloadProgeress'");
    target.downloadProgeress = (ProgressBar) finder.castView(view, R.id.downloadProgeress, "field 'downloadProgeress'");
  }

  /**
   * Clears each field that bind assigned, so the activity stops holding references to the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.expandableListView = null;
    target.batch = null;
    target.search = null;
    target.empty = null;
    target.refreshLayout = null;
    target.share = null;
    target.downloadProgeress = null;
  }
}
