/*
 * Attaches the contact screen's six views to the activity by id. `findRequiredView` throws when a
 * view is missing, and `castView` throws when a view is of the wrong type. The phone, send-message
 * and transfer views also get a click listener, and all three forward to the activity's single
 * `click` method, which tells them apart by view id. `unbind` nulls the fields but leaves the
 * listeners on the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class TeacherContactActivity$$ViewBinder<T extends TeacherContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'click'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    // `DebouncingOnClickListener` drops a click that follows another too quickly, so a double tap
    // does not start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'ivSendMsg' and method 'click'");
    target.ivSendMsg = finder.castView(view, R.id.iv_send_msg, "field 'ivSendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'click'");
    target.tvTransfer = finder.castView(view, R.id.tv_transfer, "field 'tvTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPhoneNum = null;
    target.ivPhone = null;
    target.ivSendMsg = null;
    target.tvTransfer = null;
  }
}
