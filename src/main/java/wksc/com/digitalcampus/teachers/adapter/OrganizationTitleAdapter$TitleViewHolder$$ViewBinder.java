/*
 * Binds the title text and right-hand arrow icon of an OrganizationTitleAdapter row to their
 * holder fields, looking each view up by id. A missing view fails the bind at once.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class OrganizationTitleAdapter$TitleViewHolder$$ViewBinder<T extends OrganizationTitleAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ic_right, "field 'icRight'");
    target.icRight = finder.castView(view, R.id.ic_right, "field 'icRight'");
  }

  /**
   * Clears both view references so the unbound holder keeps no link to the row views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.icRight = null;
  }
}
