/*
 * Wires AddAttsActivity's six view fields to its layout and clears them again. bind looks up each
 * id in the source, checks the view against the field's declared type and stores it. unbind nulls
 * the same six fields so the views are released once the activity unbinds in onDestroy.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddAttsActivity$$ViewBinder<T extends AddAttsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception quoting the given field description when the id is
    // absent, so a layout missing any of these ids stops binding at that step.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.title_head_bar, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is declared as a plain View, so it is stored without a cast check.
    target.status = view;
    view = finder.findRequiredView(source, R.id.tv_path, "field 'tvPath'");
    target.tvPath = finder.castView(view, R.id.tv_path, "field 'tvPath'");
    view = finder.findRequiredView(source, R.id.layout_back_folder, "field 'layoutBackFolder'");
    target.layoutBackFolder = finder.castView(view, R.id.layout_back_folder, "field 'layoutBackFolder'");
    view = finder.findRequiredView(source, R.id.lv_file_chooser, "field 'lvFileChooser'");
    target.lvFileChooser = finder.castView(view, R.id.lv_file_chooser, "field 'lvFileChooser'");
    view = finder.findRequiredView(source, R.id.tv_empty_hint, "field 'tvEmptyHint'");
    target.tvEmptyHint = finder.castView(view, R.id.tv_empty_hint, "field 'tvEmptyHint'");
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.status = null;
    target.tvPath = null;
    target.layoutBackFolder = null;
    target.lvFileChooser = null;
    target.tvEmptyHint = null;
  }
}
