/*
 * Binds the views of ClassWorDetailkActivity for ButterKnife. bind finds each of nine required
 * views by id in source and assigns it to the matching field of the target, and unbind sets all
 * nine fields back to null. A missing id fails at bind time with the quoted field name in the
 * error.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ClassWorDetailkActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.ClassWorDetailkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_requireContent, "field 'tv_requireContent'");
    target.tv_requireContent = finder.castView(view, R.id.tv_requireContent, "field 'tv_requireContent'");
    view = finder.findRequiredView(source, R.id.tv_check_status, "field 'tv_check_status'");
    target.tv_check_status = finder.castView(view, R.id.tv_check_status, "field 'tv_check_status'");
    view = finder.findRequiredView(source, R.id.tv_check_data, "field 'tv_check_data'");
    target.tv_check_data = finder.castView(view, R.id.tv_check_data, "field 'tv_check_data'");
    view = finder.findRequiredView(source, R.id.atts, "field 'atts'");
    target.atts = finder.castView(view, R.id.atts, "field 'atts'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.rl_content = view;
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tv_answer_content'");
    target.tv_answer_content = finder.castView(view, R.id.tv_answer_content, "field 'tv_answer_content'");
  }

  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tv_requireContent = null;
    target.tv_check_status = null;
    target.tv_check_data = null;
    target.atts = null;
    target.rl_content = null;
    target.tv_answer_content = null;
  }
}
