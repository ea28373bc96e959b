/*
 * Connects each view field of the attendance detail screen to the view with the matching layout
 * id, and clears those fields again. bind looks up each id in the source through the finder, casts
 * the view to the field's type where needed, and stores it on the target. unbind nulls the same
 * six fields, so the target no longer holds the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AttendanceDetailActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.AttendanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // status is declared as a plain View, so it is stored without a cast; the quoted string only
    // names the field in the finder's messages.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rg_dynamic, "field 'rgDynamic'");
    target.rgDynamic = finder.castView(view, R.id.rg_dynamic, "field 'rgDynamic'");
    view = finder.findRequiredView(source, R.id.web_info, "field 'webInfo'");
    target.webInfo = finder.castView(view, R.id.web_info, "field 'webInfo'");
    view = finder.findRequiredView(source, R.id.web_person, "field 'webPerson'");
    target.webPerson = finder.castView(view, R.id.web_person, "field 'webPerson'");
    view = finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
    target.htmlProgress = finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.ivBack = null;
    target.rgDynamic = null;
    target.webInfo = null;
    target.webPerson = null;
    target.htmlProgress = null;
  }
}
