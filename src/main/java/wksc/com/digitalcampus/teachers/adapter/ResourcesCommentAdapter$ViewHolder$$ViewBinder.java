/*
 * Connects the five views of a comment row (avatar, name, date, time and content) to the
 * ViewHolder fields. Each view must exist in source and is cast to its field's type, such as
 * CircleImageView for the avatar.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourcesCommentAdapter$ViewHolder$$ViewBinder<T extends ResourcesCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.item_civ_head, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.item_civ_head, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.item_tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.item_tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.item_tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.item_tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.item_tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.item_tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.item_tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.item_tv_content, "field 'content'");
  }

  /**
   * Nulls each of the five fields so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.name = null;
    target.date = null;
    target.time = null;
    target.content = null;
  }
}
