/*
 * Attaches the views of a MainDrawerActivity's inflated layout to its fields and later releases
 * them. bind looks up each resource id through the finder, which reports the quoted field
 * description when a required view is missing, then casts it to the field's declared type. unbind
 * clears the same twelve fields, so the activity holds no view references once it is unbound.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.CircleRingImgView;
import wksc.com.digitalcampus.teachers.widget.draglayout.DragLayout;

/**
 * The bound T extends MainDrawerActivity, so this binder fills these fields on the activity or on
 * any subclass of it.
 */
public class MainDrawerActivity$$ViewBinder<T extends MainDrawerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first requires the view and then casts it. The string passed to both
    // calls names the field, so a missing or wrongly typed view can be traced back to that field.
    view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = (View) finder.findRequiredView(source, R.id.dl, "field 'dl'");
    target.dl = (DragLayout) finder.castView(view, R.id.dl, "field 'dl'");
    view = (View) finder.findRequiredView(source, R.id.cir_avatar, "field 'cirAvatar'");
    target.cirAvatar = (CircleRingImgView) finder.castView(view, R.id.cir_avatar, "field 'cirAvatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.rl_modify_pas, "field 'rlModifyPas'");
    target.rlModifyPas = (RelativeLayout) finder.castView(view, R.id.rl_modify_pas, "field 'rlModifyPas'");
    view = (View) finder.findRequiredView(source, R.id.rl_about_our, "field 'rlAboutOur'");
    target.rlAboutOur = (RelativeLayout) finder.castView(view, R.id.rl_about_our, "field 'rlAboutOur'");
    view = (View) finder.findRequiredView(source, R.id.rl_exit, "field 'rlExit'");
    target.rlExit = (RelativeLayout) finder.castView(view, R.id.rl_exit, "field 'rlExit'");
    // The resource id tv_id fills the field tvAccount, so the id and the field name differ here.
    view = (View) finder.findRequiredView(source, R.id.tv_id, "field 'tvAccount'");
    target.tvAccount = (TextView) finder.castView(view, R.id.tv_id, "field 'tvAccount'");
    // point is declared as a plain View, so no cast step is needed.
    view = (View) finder.findRequiredView(source, R.id.view_point, "field 'point'");
    target.point = view;
    view = (View) finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = (WebView) finder.castView(view, R.id.web, "field 'web'");
    view = (View) finder.findRequiredView(source, R.id.rl_clear, "field 'rlClear'");
    target.rlClear = (RelativeLayout) finder.castView(view, R.id.rl_clear, "field 'rlClear'");
    view = (View) finder.findRequiredView(source, R.id.rl_network, "field 'rlNetwork'");
    target.rlNetwork = (RelativeLayout) finder.castView(view, R.id.rl_network, "field 'rlNetwork'");
  }

  /**
   * Clears exactly the fields that bind set. After this call the activity must not touch these
   * views until it is bound again.
   */
  @Override
  public void unbind(T target) {
    target.radiogroup = null;
    target.dl = null;
    target.cirAvatar = null;
    target.tvName = null;
    target.rlModifyPas = null;
    target.rlAboutOur = null;
    target.rlExit = null;
    target.tvAccount = null;
    target.point = null;
    target.web = null;
    target.rlClear = null;
    target.rlNetwork = null;
  }
}
