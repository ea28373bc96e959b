/*
 * Binds the eight views of one row in the new-resources list onto the fields of its holder, and
 * clears them again. Each lookup uses findRequiredView, so a layout that lacks any of these ids
 * fails at bind time, not later on first use.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourceNewShowAdapter$ActionViewHolder$$ViewBinder<T extends ResourceNewShowAdapter.ActionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per holder, from ButterKnife.bind in the holder's constructor. Each view is found by
   * its id and then cast to the field's widget type, and the quoted field name is only used in the
   * error message when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rating_bar, "field 'rating_bar'");
    target.rating_bar = (RatingBar) finder.castView(view, R.id.rating_bar, "field 'rating_bar'");
    view = (View) finder.findRequiredView(source, R.id.commentScore, "field 'commentScore'");
    target.commentScore = (TextView) finder.castView(view, R.id.commentScore, "field 'commentScore'");
    view = (View) finder.findRequiredView(source, R.id.contributor_name, "field 'contributor_name'");
    target.contributor_name = (TextView) finder.castView(view, R.id.contributor_name, "field 'contributor_name'");
    view = (View) finder.findRequiredView(source, R.id.contributor_time, "field 'contributor_time'");
    target.contributor_time = (TextView) finder.castView(view, R.id.contributor_time, "field 'contributor_time'");
    view = (View) finder.findRequiredView(source, R.id.comment_num, "field 'comment_num'");
    target.comment_num = (TextView) finder.castView(view, R.id.comment_num, "field 'comment_num'");
    view = (View) finder.findRequiredView(source, R.id.collect_num, "field 'collect_num'");
    target.collect_num = (TextView) finder.castView(view, R.id.collect_num, "field 'collect_num'");
    view = (View) finder.findRequiredView(source, R.id.iv_action, "field 'iv_action'");
    target.iv_action = (ImageView) finder.castView(view, R.id.iv_action, "field 'iv_action'");
  }

  /**
   * Sets every field that bind filled back to null, so the holder no longer keeps those views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rating_bar = null;
    target.commentScore = null;
    target.contributor_name = null;
    target.contributor_time = null;
    target.comment_num = null;
    target.collect_num = null;
    target.iv_action = null;
  }
}
