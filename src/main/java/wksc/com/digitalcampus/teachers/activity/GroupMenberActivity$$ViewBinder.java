/*
 * Binds the view fields of GroupMenberActivity and attaches click listeners that forward to its
 * searchClick and backLeft methods. The search icon and the cancel button each get a field and a
 * listener, and both route to searchClick, which tells them apart by view id. The title bar's left
 * area gets only a listener. unbind nulls the fields but leaves the listeners on the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class GroupMenberActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.GroupMenberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description when the id is missing, so after
    // bind all fields are non-null.
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_teach, "field 'tvTeach'");
    target.tvTeach = finder.castView(view, R.id.tv_teach, "field 'tvTeach'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter'");
    target.layoutFilter = finder.castView(view, R.id.layout_filter, "field 'layoutFilter'");
    view = finder.findRequiredView(source, R.id.filter_teacher, "field 'filterTeacher'");
    target.filterTeacher = finder.castView(view, R.id.filter_teacher, "field 'filterTeacher'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    // The description names both the field and the method because the icon is bound for both.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'searchClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a double tap runs searchClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.searchClick(p0);
        }
      });
    // The cancel button shares searchClick with the search icon, so one method handles entering
    // and leaving search mode.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'searchClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.searchClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lmlv_teacher, "field 'lmlvTeacher'");
    target.lmlvTeacher = finder.castView(view, R.id.lmlv_teacher, "field 'lmlvTeacher'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // This id is bound only for its click, so it has no field and unbind does not touch it.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'backLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.backLeft();
        }
      });
  }

  /**
   * Only fields are nulled; listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.tvGrade = null;
    target.tvTeach = null;
    target.tvPosition = null;
    target.layoutFilter = null;
    target.filterTeacher = null;
    target.layoutSearch = null;
    target.ivSearch = null;
    target.btnCancel = null;
    target.lmlvTeacher = null;
    target.empty = null;
  }
}
