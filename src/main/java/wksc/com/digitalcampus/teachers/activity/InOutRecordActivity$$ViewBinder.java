/*
 * Looks up the eight views of the in/out record screen by resource id, casts each to the type of
 * its field and stores it on the target activity, then clears those same fields on unbind. bind
 * has to run after the layout is set, because findRequiredView fails for any id that is missing
 * from the source view tree. The quoted field name is what the failure message reports.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class InOutRecordActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.InOutRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view takes two steps: findRequiredView fails if the id is absent, then castView fails if
   * the view is not the field's type. A layout change that renames or retypes one of these views
   * therefore breaks here and not later on.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = (View) finder.findRequiredView(source, R.id.rlv_schedule, "field 'rlvSchedule'");
    target.rlvSchedule = (RecyclerView) finder.castView(view, R.id.rlv_schedule, "field 'rlvSchedule'");
    view = (View) finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = (TextView) finder.castView(view, R.id.button, "field 'button'");
    view = (View) finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = (EditText) finder.castView(view, R.id.edit_text, "field 'editText'");
    view = (View) finder.findRequiredView(source, R.id.search_label, "field 'searchLabel'");
    target.searchLabel = (TextView) finder.castView(view, R.id.search_label, "field 'searchLabel'");
    view = (View) finder.findRequiredView(source, R.id.in, "field 'in'");
    target.in = (CheckBox) finder.castView(view, R.id.in, "field 'in'");
    view = (View) finder.findRequiredView(source, R.id.out, "field 'out'");
    target.out = (CheckBox) finder.castView(view, R.id.out, "field 'out'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Sets every bound field to null so the activity stops holding its views, which means any field
   * read after unbind is null.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.rlvSchedule = null;
    target.button = null;
    target.editText = null;
    target.searchLabel = null;
    target.in = null;
    target.out = null;
    target.empty = null;
  }
}
