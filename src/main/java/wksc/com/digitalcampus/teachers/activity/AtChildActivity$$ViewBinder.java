/*
 * Finds the header bar, member list, empty-state label and the clear and select-all buttons of the
 * contact picker by resource id and assigns them to an AtChildActivity; unbind sets the same five
 * fields back to null. Each view is fetched as a required view and then cast to the field's
 * declared type, and the quoted field name only appears in the error raised when that fails.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AtChildActivity$$ViewBinder<T extends AtChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = (View) finder.findRequiredView(source, R.id.lv_child, "field 'lvChild'");
    target.lvChild = (ListView) finder.castView(view, R.id.lv_child, "field 'lvChild'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = (View) finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = (Button) finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = (View) finder.findRequiredView(source, R.id.btn_selectAll, "field 'btnSelectAll'");
    target.btnSelectAll = (Button) finder.castView(view, R.id.btn_selectAll, "field 'btnSelectAll'");
  }

  /**
   * Runs when the binding is released, so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.lvChild = null;
    target.empty = null;
    target.btnClear = null;
    target.btnSelectAll = null;
  }
}
