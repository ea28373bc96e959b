/*
 * Binds three views of the class post screen into ClassDynamicFragment by id through ButterKnife's
 * finder. The load-more list and the swipe container are cast to their field types, while empty is
 * stored as a plain View. findRequiredView makes each id mandatory, and unbind sets all three
 * fields back to null.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ClassDynamicFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.ClassDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lmlv_post, "field 'lmlvPost'");
    target.lmlvPost = finder.castView(view, R.id.lmlv_post, "field 'lmlvPost'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.lmlvPost = null;
    target.empty = null;
    target.swipeContainer = null;
  }
}
