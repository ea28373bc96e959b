/*
 * Looks up each view a ShareMineFragment needs in the bound layout, casts it to its field's type
 * and stores it in that field. The delete and status text views are also wired to the fragment's
 * onClick. unbind nulls the same six fields, so after it runs the fragment holds no view
 * references until bind is called again.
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

public class ShareMineFragment$$ViewBinder<T extends ShareMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from the bound layout,
    // so every id used here must exist there.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'selectAll'");
    target.selectAll = (CheckBox) finder.castView(view, R.id.cb_select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'delete' and method 'onClick'");
    target.delete = (TextView) finder.castView(view, R.id.tv_delete, "field 'delete'");
    // The debouncing listener drops a repeat click that comes before it re-enables itself, then
    // forwards one click to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status' and method 'onClick'");
    target.status = (TextView) finder.castView(view, R.id.tv_status, "field 'status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'bottom'");
    target.bottom = (RelativeLayout) finder.castView(view, R.id.rl_delete, "field 'bottom'");
    // The divider is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.selectAll = null;
    target.delete = null;
    target.status = null;
    target.bottom = null;
    target.line = null;
  }
}
