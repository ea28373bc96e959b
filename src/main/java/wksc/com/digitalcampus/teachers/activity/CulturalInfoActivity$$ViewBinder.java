/*
 * Binds the five views of CulturalInfoActivity's layout onto its fields and clears them again.
 * bind looks up each id with findRequiredView, which fails when the id is absent, then casts each
 * view to its field's type. unbind nulls every field so the activity no longer holds the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CulturalInfoActivity$$ViewBinder<T extends CulturalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.web_cultural, "field 'webCultural'");
    target.webCultural = finder.castView(view, R.id.web_cultural, "field 'webCultural'");
    view = finder.findRequiredView(source, R.id.left_clocr, "field 'leftClocr'");
    // No cast is needed here because the target field is declared as a plain View.
    target.leftClocr = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
  }

  @Override
  public void unbind(T target) {
    // After this, any use of these fields in the activity sees null until bind runs again.
    target.headerTitle = null;
    target.webCultural = null;
    target.leftClocr = null;
    target.title = null;
    target.ivPic = null;
  }
}
