/*
 * Assigns EvaluationMemberActivity's title bar and member RecyclerView from the layout ids
 * title_bar and rlv_menber. findRequiredView throws if either is missing, and unbind nulls both
 * fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

public class EvaluationMemberActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.EvaluationMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, wksc.com.digitalcampus.teachers.R.id.rlv_menber, "field 'rlvMember'");
    // The id keeps the rlv_menber spelling, which must match the layout resource.
    target.rlvMember = finder.castView(view, wksc.com.digitalcampus.teachers.R.id.rlv_menber, "field 'rlvMember'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.rlvMember = null;
  }
}
