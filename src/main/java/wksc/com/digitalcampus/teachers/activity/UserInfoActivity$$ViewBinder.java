/*
 * Connects UserInfoActivity's annotated fields to the views in its layout and wires two click
 * handlers. bind looks up each id with findRequiredView, casts the view to the field's type and
 * stores it on the target. The layout_user_info row also sends debounced clicks to lookPic, and
 * the title bar's left area sends them to back. unbind clears the seven view fields so the
 * activity no longer holds them, while the click listeners stay on the views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo' and method 'lookPic'");
    target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens the photo
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lookPic();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    // No field is bound to this id; the view is looked up only to attach the back listener, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.ivPhoto = null;
    target.layoutUserInfo = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvTel = null;
    target.tvEmail = null;
  }
}
