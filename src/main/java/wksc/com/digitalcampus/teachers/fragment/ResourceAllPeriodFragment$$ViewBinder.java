/*
 * Binds ResourceAllPeriodFragment's linearLayout field to the ll_content view, stopping with the
 * quoted description if the layout lacks that id. On unbind it nulls the field so no reference to
 * a destroyed view is kept.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourceAllPeriodFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.ResourceAllPeriodFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_content, "field 'linearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.linearLayout = null;
  }
}
