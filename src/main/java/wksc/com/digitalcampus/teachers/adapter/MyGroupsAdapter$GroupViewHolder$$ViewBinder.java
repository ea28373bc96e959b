/*
 * Connects a group header row's name, count and send icon to the holder's fields through
 * ButterKnife's Finder, and nulls them again on unbind. Each id is looked up as a required view,
 * so a layout missing one fails with that field's quoted name.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class MyGroupsAdapter$GroupViewHolder$$ViewBinder<T extends MyGroupsAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'sendMsg'");
    target.sendMsg = finder.castView(view, R.id.iv_send_msg, "field 'sendMsg'");
  }

  /**
   * Clears the same three fields bind set, so the holder no longer keeps the views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNum = null;
    target.sendMsg = null;
  }
}
