/*
 * Binds the four views of a GroupAdapter.ViewHolder row. bind finds each required view by id in
 * the source, casts it to the field's type and stores it in the holder. unbind sets the same four
 * fields back to null, so the holder no longer refers to the row's views.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class GroupAdapter$ViewHolder$$ViewBinder<T extends GroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, and the error message names the field
    // given in the text here.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_childName, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_childName, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvChildName = null;
    target.layout = null;
    target.ivType = null;
  }
}
