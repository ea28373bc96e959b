/*
 * Binds the organization screen's title bar, breadcrumb RecyclerView and two NestedListViews to
 * MailOrganization1Activity's fields, and clears them again. bind finds each required view by
 * resource ID in source, casts it to the field's type and assigns it. unbind sets the same four
 * fields to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.NestedListView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MailOrganization1Activity$$ViewBinder<T extends MailOrganization1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without any one of these IDs makes findRequiredView fail with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.hor_title, "field 'orgTitle'");
    target.orgTitle = finder.castView(view, R.id.hor_title, "field 'orgTitle'");
    view = finder.findRequiredView(source, R.id.vir_content, "field 'orgContent'");
    target.orgContent = finder.castView(view, R.id.vir_content, "field 'orgContent'");
    view = finder.findRequiredView(source, R.id.vir_teachers, "field 'orgteacher'");
    target.orgteacher = finder.castView(view, R.id.vir_teachers, "field 'orgteacher'");
  }

  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.orgTitle = null;
    target.orgContent = null;
    target.orgteacher = null;
  }
}
