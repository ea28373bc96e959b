/*
 * Finds each required view by id and casts it into the matching ViewHolder field. These are the
 * photo, name, add icon, check box, state text, section letter and row layout. Each id must exist
 * in the item layout, because findRequiredView is used for all of them. unbind nulls all seven
 * fields so the holder no longer keeps the row's views.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class InviteColleaguesAdapter$ViewHolder$$ViewBinder<T extends InviteColleaguesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The description string uses the field name iv_add as it is declared in the holder.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    // This is the row container whose click the adapter uses to open the contact page.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.iv_add = null;
    target.checkBox = null;
    target.tvState = null;
    target.tvLetter = null;
    target.layout = null;
  }
}
