/*
 * Connects the five views of a ResourcesIntroductionAdapter row (selection image, file icon,
 * title, contributor name and date) to the holder's fields. Each view must be present in source
 * and is cast to the field's type.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourcesIntroductionAdapter$MyViewHolder$$ViewBinder<T extends ResourcesIntroductionAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when item_iv_select is missing.
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'select'");
    target.select = finder.castView(view, R.id.item_iv_select, "field 'select'");
    view = finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_tv_contributor_name, "field 'contributor_name'");
    target.contributor_name = finder.castView(view, R.id.item_tv_contributor_name, "field 'contributor_name'");
    view = finder.findRequiredView(source, R.id.item_tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.item_tv_date, "field 'date'");
  }

  /**
   * Sets all five fields back to null, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.select = null;
    target.file = null;
    target.title = null;
    target.contributor_name = null;
    target.date = null;
  }
}
