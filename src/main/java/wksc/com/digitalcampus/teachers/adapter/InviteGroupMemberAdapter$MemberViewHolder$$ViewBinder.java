/*
 * Binds the checkbox, photo, name and row layout of a member row to
 * InviteGroupMemberAdapter.MemberViewHolder. bind fetches each required id and casts it, and
 * unbind nulls the four fields.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class InviteGroupMemberAdapter$MemberViewHolder$$ViewBinder<T extends InviteGroupMemberAdapter.MemberViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids match those of the child rows in the group-based invite list, since both adapters
    // inflate item_mail_choose_member.
    view = finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.check_box, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_name, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.ll_child_layout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.ll_child_layout, "field 'childLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mCheckBox = null;
    target.ivPhoto = null;
    target.tvChildName = null;
    target.childLayout = null;
  }
}
