/*
 * Binds the title bar, two text views and the topic list of the objective-question screen to the
 * activity's fields by ID; unbind sets those four fields back to null.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class StudentObjActivity$$ViewBinder<T extends StudentObjActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these IDs fails at bind time, with the
    // quoted field name in the error.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.tv_sub_one, "field 'tv_sub_one'");
    target.tv_sub_one = finder.castView(view, R.id.tv_sub_one, "field 'tv_sub_one'");
    view = finder.findRequiredView(source, R.id.tv_obj_one, "field 'tv_obj_one'");
    target.tv_obj_one = finder.castView(view, R.id.tv_obj_one, "field 'tv_obj_one'");
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic'");
    target.lv_topic = finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
  }

  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.tv_sub_one = null;
    target.tv_obj_one = null;
    target.lv_topic = null;
  }
}
