/*
 * Connects CorrectActivity's student strip recycler, answer pager, title bar and answer text to
 * their views. bind looks each id up with findRequiredView, failing with the quoted field
 * description when a view is missing, and casts it to the field's type. unbind nulls all four
 * fields so the activity drops its view references.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CorrectActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CorrectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
    target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
  }

  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.viewPager = null;
    target.titleHeaderBar = null;
    target.tv_answer = null;
  }
}
