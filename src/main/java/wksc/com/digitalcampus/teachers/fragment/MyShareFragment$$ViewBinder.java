/*
 * Connects MyShareFragment's layout to its fields and sends taps on the delete, share-filter and
 * status views to the fragment's single onClick method. bind finds each view by id in the source,
 * casts it to the field's type and stores it on the target. findRequiredView throws if an id is
 * missing from the layout. unbind sets the same seven fields back to null, so the fragment keeps
 * no views after teardown. bind has to run before the fragment reads any of these fields.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class MyShareFragment$$ViewBinder<T extends MyShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the view is missing or has the
    // wrong type. It names the field so a layout mismatch can be traced.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, R.id.cb_select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.tv_delete, "field 'delete'");
    // The debouncing listener from ButterKnife drops extra taps that arrive before the previous
    // one is handled. All three clickable views then forward to the same onClick, which chooses
    // what to do by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_filter, "field 'shareFilter' and method 'onClick'");
    target.shareFilter = finder.castView(view, R.id.tv_share_filter, "field 'shareFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status' and method 'onClick'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.rl_delete, "field 'bottom'");
    // line is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind set. Any later access to them before the next bind
    // sees null.
    target.recyclerView = null;
    target.selectAll = null;
    target.delete = null;
    target.shareFilter = null;
    target.status = null;
    target.bottom = null;
    target.line = null;
  }
}
