/*
 * Binds the five views of a GroupManagerAdapter.GroupHolder. bind finds each required view by id,
 * casts it to the field's type and stores it. unbind sets the same five fields back to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class GroupManagerAdapter$GroupHolder$$ViewBinder<T extends GroupManagerAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    // Here the id layout_content is stored in the field named layout, so the id and the field name
    // differ only in this binding.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_content, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.ivDelete = null;
    target.tvDelete = null;
    target.ivEdit = null;
    target.text = null;
    target.layout = null;
  }
}
