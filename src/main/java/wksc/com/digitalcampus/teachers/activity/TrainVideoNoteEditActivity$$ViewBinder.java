/*
 * Binds the four views of the note edit layout (title bar, web view, load progress bar and status
 * placeholder) to the target's fields by id, failing through findRequiredView if any of them is
 * missing. unbind nulls the same four fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainVideoNoteEditActivity$$ViewBinder<T extends TrainVideoNoteEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleHeaderBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.web_test, "field 'webTest'");
    target.webTest = (WebView) finder.castView(view, R.id.web_test, "field 'webTest'");
    view = (View) finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
    target.htmlProgress = (ProgressBar) finder.castView(view, R.id.h_progress, "field 'htmlProgress'");
    // status is declared as a plain View, so the found view is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.webTest = null;
    target.htmlProgress = null;
    target.status = null;
  }
}
