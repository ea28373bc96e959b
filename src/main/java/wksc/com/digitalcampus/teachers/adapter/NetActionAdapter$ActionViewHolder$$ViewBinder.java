/*
 * Binds the five views of an item_net_action row to the NetActionAdapter.ActionViewHolder fields.
 * Each id is looked up with findRequiredView, which reports the quoted field when the view is
 * missing, and is then cast to that field's type.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class NetActionAdapter$ActionViewHolder$$ViewBinder<T extends NetActionAdapter.ActionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_action, "field 'ivAction'");
    target.ivAction = (ImageView) finder.castView(view, R.id.iv_action, "field 'ivAction'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.action_type, "field 'actionType'");
    target.actionType = (TextView) finder.castView(view, R.id.action_type, "field 'actionType'");
    view = (View) finder.findRequiredView(source, R.id.action_status, "field 'actionStatus'");
    target.actionStatus = (TextView) finder.castView(view, R.id.action_status, "field 'actionStatus'");
    view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same five fields that bind set, so the holder drops its view references.
    target.ivAction = null;
    target.tvTitle = null;
    target.actionType = null;
    target.actionStatus = null;
    target.image = null;
  }
}
