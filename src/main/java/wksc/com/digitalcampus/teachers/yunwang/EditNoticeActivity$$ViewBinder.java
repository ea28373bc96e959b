/*
 * Looks up three views by id in the source and assigns them to the activity's bound fields.
 * findRequiredView fails with an exception naming the field if an id is absent, and castView
 * checks the widget type. unbind clears all three fields so that the target no longer holds the
 * views.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.switchButton.SwitchButton;

public class EditNoticeActivity$$ViewBinder<T extends EditNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = (TitleHeaderBar) finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = (View) finder.findRequiredView(source, R.id.sw_top, "field 'swTop'");
    target.swTop = (SwitchButton) finder.castView(view, R.id.sw_top, "field 'swTop'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.swTop = null;
    target.etContent = null;
  }
}
