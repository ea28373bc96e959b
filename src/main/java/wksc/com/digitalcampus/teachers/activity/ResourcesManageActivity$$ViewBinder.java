/*
 * Connects the fields of ResourcesManageActivity to the views of its inflated layout, then
 * releases them again. bind looks up each id in the source through the ButterKnife finder, casts
 * the view to the field's type and stores it on the target. It also sends clicks on the delete
 * view to the activity's onClick. unbind clears the same eight fields. bind has to run before the
 * activity uses any of these fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourcesManageActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.ResourcesManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a missing id fails here, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The empty field is typed as a plain View, so the view is stored without a cast.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.tv_delete, "field 'delete'");
    // The debouncing listener drops a click that arrives right after another, so one quick double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, R.id.cb_select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  @Override public void unbind(T target) {
    // Nulls every bound field so the target stops holding views after unbind.
    target.titleHeaderBar = null;
    target.recyclerView = null;
    target.swipeContainer = null;
    target.empty = null;
    target.rlBottom = null;
    target.delete = null;
    target.selectAll = null;
    target.status = null;
  }
}
