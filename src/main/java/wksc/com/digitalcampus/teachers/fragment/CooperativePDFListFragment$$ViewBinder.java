/*
 * Finds the view with id web, casts it to X5WebView for CooperativePDFListFragment's web field,
 * and nulls that field on unbind. A layout missing that id fails in findRequiredView.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

public class CooperativePDFListFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.CooperativePDFListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override
  public void unbind(T target) {
    target.web = null;
  }
}
