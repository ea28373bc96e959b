/*
 * Wires the five views of the cloud-disk search layout into the activity: title bar, expandable
 * result list, clearable search box, cancel button and empty-result label. bind finds each id in
 * the source with findRequiredView, which throws naming the field if the id is absent, and casts
 * it to the field's type. unbind nulls all five fields so the destroyed activity no longer
 * references them.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskSearchActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CloudDiskSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.expandable, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.btn_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.expandableListView = null;
    target.clearEditText = null;
    target.tvCancel = null;
    target.empty = null;
  }
}
