/*
 * Finds the title bar by resource id, casts it to TitleHeaderBar and stores it in titleHeaderBar;
 * unbind sets that field back to null. The lookup fails when the layout lacks the id.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class IntroduceActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.IntroduceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = (TitleHeaderBar) finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
  }

  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
  }
}
