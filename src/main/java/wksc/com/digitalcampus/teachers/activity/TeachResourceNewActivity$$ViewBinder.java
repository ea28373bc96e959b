/*
 * Connects TeachResourceNewActivity to its layout. bind finds each of the eight required views by
 * id, casts seven of them to their field types and stores status as a plain View. The record and
 * search views also get debouncing click listeners that forward to the activity's onClick, which
 * tells them apart by view id. unbind clears all eight fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class TeachResourceNewActivity$$ViewBinder<T extends TeachResourceNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error findRequiredView raises when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rg_resources, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_resources, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_recommend_resources, "field 'recommResources'");
    target.recommResources = finder.castView(view, R.id.rb_recommend_resources, "field 'recommResources'");
    view = finder.findRequiredView(source, R.id.rb_my_resources, "field 'myResources'");
    target.myResources = finder.castView(view, R.id.rb_my_resources, "field 'myResources'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'record' and method 'onClick'");
    target.record = finder.castView(view, R.id.tv_record, "field 'record'");
    // The listener is attached to view before view is reassigned below, so it belongs to
    // tv_record.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.iv_search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.radioGroup = null;
    target.recommResources = null;
    target.myResources = null;
    target.frameLayout = null;
    target.record = null;
    target.search = null;
    target.status = null;
  }
}
