/*
 * Wires AddFriendsActivity's title bar, photo, name, message and group selector views to their
 * layout ids, checking each view's type. unbind nulls all five fields again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddFriendsActivity$$ViewBinder<T extends AddFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // The field tvName is bound to the layout id name, so renaming either side means updating this
    // pair.
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    // selectGroup is the view whose text the activity later checks to decide whether a group was
    // picked.
    view = finder.findRequiredView(source, R.id.select_group, "field 'selectGroup'");
    target.selectGroup = finder.castView(view, R.id.select_group, "field 'selectGroup'");
  }

  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.message = null;
    target.selectGroup = null;
  }
}
