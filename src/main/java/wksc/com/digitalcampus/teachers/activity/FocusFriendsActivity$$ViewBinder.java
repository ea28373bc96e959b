/*
 * Binds FocusFriendsActivity's header, list, empty-state text and search box fields. It also
 * attaches a click handler to the title bar's left area that calls backLeft. The handler is a
 * ButterKnife DebouncingOnClickListener, which suppresses rapid repeat clicks so backLeft is not
 * run several times for one burst of taps.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

public class FocusFriendsActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.FocusFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.title_bar, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.title_bar, "field 'headerTitle'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.lmlv_teacher, "field 'lmlvTeacher'");
    target.lmlvTeacher = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.lmlv_teacher, "field 'lmlvTeacher'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.clear_edit_text, "field 'editText'");
    target.editText = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.clear_edit_text, "field 'editText'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.ly_title_bar_left, "method 'backLeft'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backLeft();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listener set in bind stays on the view and still
   * references the activity through its captured target.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.lmlvTeacher = null;
    target.empty = null;
    target.editText = null;
  }
}
