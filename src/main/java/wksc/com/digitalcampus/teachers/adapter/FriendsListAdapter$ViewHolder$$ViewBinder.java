/*
 * Fills a FriendsListAdapter row holder's photo, name and check-box fields by resource ID from a
 * row view, and nulls them on unbind so the holder no longer keeps the row's views.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class FriendsListAdapter$ViewHolder$$ViewBinder<T extends FriendsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required; if the layout lacks one of these IDs, binding stops and the error
   * names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.checkBox = null;
  }
}
