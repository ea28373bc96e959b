/*
 * Connects the classification screen's annotated fields to views found in a layout source. bind
 * finds each required view by id, casts it to the field type and assigns it to the target. This
 * covers the title bar, the radio group, two of its radio buttons, the fragment container and the
 * status bar spacer. unbind nulls those six fields again. The filter radio button is not bound
 * here, and the activity refers to it only by its id.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourcesClassifyActivity$$ViewBinder<T extends ResourcesClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.rg_resources, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_resources, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_all_type, "field 'all_type'");
    target.all_type = finder.castView(view, R.id.rb_all_type, "field 'all_type'");
    view = finder.findRequiredView(source, R.id.rb_all_period, "field 'all_period'");
    target.all_period = finder.castView(view, R.id.rb_all_period, "field 'all_period'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // The status spacer is declared as a plain View, so the found view is assigned without a cast.
    target.status = view;
  }

  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.radioGroup = null;
    target.all_type = null;
    target.all_period = null;
    target.frameLayout = null;
    target.status = null;
  }
}
