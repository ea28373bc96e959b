/*
 * Connects CooperativeMenberActivity's title bar and member list fields to their views. bind looks
 * each one up by id through the finder, which fails with the quoted field description if a view is
 * absent; unbind clears both references.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CooperativeMenberActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CooperativeMenberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rlv_menber, "field 'rlvMenber'");
    target.rlvMenber = finder.castView(view, R.id.rlv_menber, "field 'rlvMenber'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.rlvMenber = null;
  }
}
