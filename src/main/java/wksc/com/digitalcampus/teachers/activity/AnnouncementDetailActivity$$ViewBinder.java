/*
 * Connects each annotated view field of the announcement detail screen to the view with the
 * matching id in the inflated layout, and clears those fields again on unbind. bind looks up each
 * view as required and casts it to the field's declared type, so a missing id or a mismatched
 * widget type fails at bind time rather than on first use.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class AnnouncementDetailActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.AnnouncementDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // status is declared as a plain View, so the found view is stored without a cast.
    target.status = view;
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.receipt, "field 'receipt'");
    target.receipt = finder.castView(view, R.id.receipt, "field 'receipt'");
    view = finder.findRequiredView(source, R.id.receipted, "field 'receipted'");
    target.receipted = finder.castView(view, R.id.receipted, "field 'receipted'");
    view = finder.findRequiredView(source, R.id.et_emoji, "field 'emojiInputEditText'");
    target.emojiInputEditText = finder.castView(view, R.id.et_emoji, "field 'emojiInputEditText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views so the old view
    // hierarchy is no longer held after unbinding.
    target.titleHeaderBar = null;
    target.status = null;
    target.from = null;
    target.time = null;
    target.content = null;
    target.receipt = null;
    target.receipted = null;
    target.emojiInputEditText = null;
  }
}
