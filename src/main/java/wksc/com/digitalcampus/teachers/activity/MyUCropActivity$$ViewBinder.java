/*
 * Binds the headerTitle, status and mUCropView fields of a MyUCropActivity to the views with
 * matching ids in the given source, casting two of them to their declared types, and nulls all
 * three on unbind. Each lookup is required, so a layout missing one of these ids makes bind fail,
 * with the field name in the message.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yalantis.ucrop.view.UCropView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MyUCropActivity$$ViewBinder<T extends MyUCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = (View) finder.findRequiredView(source, R.id.ucrop, "field 'mUCropView'");
    target.mUCropView = (UCropView) finder.castView(view, R.id.ucrop, "field 'mUCropView'");
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.status = null;
    target.mUCropView = null;
  }
}
