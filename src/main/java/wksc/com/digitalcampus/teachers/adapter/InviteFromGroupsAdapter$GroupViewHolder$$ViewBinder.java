/*
 * Binds the name, member-count and send-message views of a group header row to a GroupViewHolder.
 * Each one is a required lookup followed by a cast, and unbind nulls those three fields.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class InviteFromGroupsAdapter$GroupViewHolder$$ViewBinder<T extends InviteFromGroupsAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // The lookup is required, so iv_send_msg must still exist in the header layout even though the
    // adapter always hides it.
    view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'sendMsg'");
    target.sendMsg = finder.castView(view, R.id.iv_send_msg, "field 'sendMsg'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvNum = null;
    target.sendMsg = null;
  }
}
