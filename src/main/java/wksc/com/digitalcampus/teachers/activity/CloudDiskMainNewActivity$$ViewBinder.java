/*
 * Copies the five views of the cloud-disk main layout into the activity's fields and clears them
 * again. bind looks up each id in the source with findRequiredView, which throws an exception
 * naming the field if the id is absent. castView then converts the view to the field's declared
 * type. unbind sets the same five fields back to null so the activity no longer holds the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskMainNewActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.CloudDiskMainNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.personal_doc, "field 'personalDoc'");
    target.personalDoc = finder.castView(view, R.id.personal_doc, "field 'personalDoc'");
    view = finder.findRequiredView(source, R.id.doc_lib, "field 'docLib'");
    target.docLib = finder.castView(view, R.id.doc_lib, "field 'docLib'");
    view = finder.findRequiredView(source, R.id.group_doc, "field 'groupDoc'");
    target.groupDoc = finder.castView(view, R.id.group_doc, "field 'groupDoc'");
    view = finder.findRequiredView(source, R.id.public_doc, "field 'publicDoc'");
    target.publicDoc = finder.castView(view, R.id.public_doc, "field 'publicDoc'");
  }

  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.personalDoc = null;
    target.docLib = null;
    target.groupDoc = null;
    target.publicDoc = null;
  }
}
