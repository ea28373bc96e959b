/*
 * Binds the five view fields of GetAllSchoolActivity by resource id and nulls them in unbind.
 * findRequiredView fails with the quoted field description when an id is missing, so after bind
 * every field is set. Each castView converts the found view to the declared field type.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class GetAllSchoolActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.GetAllSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header title bar is bound from title_head_bar.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.title_head_bar, "field 'headerTitle'");
    // filter_leader holds the search text field.
    view = finder.findRequiredView(source, R.id.filter_leader, "field 'filterLeader'");
    target.filterLeader = finder.castView(view, R.id.filter_leader, "field 'filterLeader'");
    // lv_teacher holds the list the schools are shown in.
    view = finder.findRequiredView(source, R.id.lv_teacher, "field 'lvTeacher'");
    target.lvTeacher = finder.castView(view, R.id.lv_teacher, "field 'lvTeacher'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
  }

  /**
   * Clears every bound field so the views can be released with the activity.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.filterLeader = null;
    target.lvTeacher = null;
    target.empty = null;
    target.ivSearch = null;
  }
}
