/*
 * Binds the avatar, name, add-friend icon and row layout of a user search result to the
 * QueryUserAdapter.ViewHolder fields by id. Each view is required, so a layout without one of them
 * fails the bind.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class QueryUserAdapter$ViewHolder$$ViewBinder<T extends QueryUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The holder field keeps the id's underscore form, so the field is named iv_add.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Clears all four references when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.iv_add = null;
    target.layout = null;
  }
}
