/*
 * Connects ResourceWorkDetailAdapter.MyViewHolder's tv_num field to the view with ID tv_num. bind
 * finds that required view in source and casts it, and unbind sets the field back to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourceWorkDetailAdapter$MyViewHolder$$ViewBinder<T extends ResourceWorkDetailAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
  }

  @Override public void unbind(T target) {
    target.tv_num = null;
  }
}
