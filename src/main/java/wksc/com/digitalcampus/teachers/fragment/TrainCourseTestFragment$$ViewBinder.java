/*
 * Looks up each view that TrainCourseTestFragment needs by its id in the inflated layout and
 * stores it in the matching field, cast to that field's type. The one exception is empty, which is
 * stored as a plain View. Each lookup is required, so a missing id fails with the quoted field
 * name. unbind sets the same six fields back to null so the fragment stops holding its views.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class TrainCourseTestFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.TrainCourseTestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.testName, "field 'testName'");
    target.testName = finder.castView(view, R.id.testName, "field 'testName'");
    view = finder.findRequiredView(source, R.id.doneTime, "field 'doneTime'");
    target.doneTime = finder.castView(view, R.id.doneTime, "field 'doneTime'");
    view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest'");
    target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // empty is declared as View, so no cast is needed.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.rlv_train_work, "field 'rlv_train_work'");
    target.rlv_train_work = finder.castView(view, R.id.rlv_train_work, "field 'rlv_train_work'");
  }

  @Override
  public void unbind(T target) {
    target.testName = null;
    target.doneTime = null;
    target.btnTest = null;
    target.empty = null;
    target.rl_top = null;
    target.rlv_train_work = null;
  }
}
