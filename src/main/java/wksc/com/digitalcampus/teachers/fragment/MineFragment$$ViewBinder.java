/*
 * Looks up the twelve profile views of MineFragment and assigns them to the fragment's fields: the
 * avatar, the name and school texts, and the info, password, clear, about and exit rows with their
 * icons. Unbind nulls all twelve again.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class MineFragment$$ViewBinder<T extends MineFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each view is required. A missing id makes findRequiredView throw, and a view of another type
   * makes castView throw, with the quoted field name in the message. MineFragment.onCreateView
   * reaches this through ButterKnife.bind before initView uses the fields.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookup and cast come in pairs. Adding a bound field needs a new pair here and a matching
    // null in unbind.
    view = (View)finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = ((CircleImageView)finder.castView(view, R.id.iv_photo, "field 'ivPhoto'"));
    view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ((TextView)finder.castView(view, R.id.tv_name, "field 'tvName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = ((TextView)finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'"));
    view = (View)finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
    target.layoutInfo = ((RelativeLayout)finder.castView(view, R.id.layout_info, "field 'layoutInfo'"));
    view = (View)finder.findRequiredView(source, R.id.iv_changePas, "field 'ivChangePas'");
    target.ivChangePas = ((ImageView)finder.castView(view, R.id.iv_changePas, "field 'ivChangePas'"));
    view = (View)finder.findRequiredView(source, R.id.layout_pas, "field 'layoutPas'");
    target.layoutPas = ((RelativeLayout)finder.castView(view, R.id.layout_pas, "field 'layoutPas'"));
    view = (View)finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = ((ImageView)finder.castView(view, R.id.iv_clear, "field 'ivClear'"));
    view = (View)finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = ((RelativeLayout)finder.castView(view, R.id.layout_clear, "field 'layoutClear'"));
    view = (View)finder.findRequiredView(source, R.id.iv_about_our, "field 'ivAboutOur'");
    target.ivAboutOur = ((ImageView)finder.castView(view, R.id.iv_about_our, "field 'ivAboutOur'"));
    view = (View)finder.findRequiredView(source, R.id.layout_about, "field 'layoutAbout'");
    target.layoutAbout = ((RelativeLayout)finder.castView(view, R.id.layout_about, "field 'layoutAbout'"));
    view = (View)finder.findRequiredView(source, R.id.iv_exit, "field 'ivExit'");
    target.ivExit = ((ImageView)finder.castView(view, R.id.iv_exit, "field 'ivExit'"));
    view = (View)finder.findRequiredView(source, R.id.layout_exit, "field 'layoutExit'");
    target.layoutExit = ((RelativeLayout)finder.castView(view, R.id.layout_exit, "field 'layoutExit'"));
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView. Click listeners set in initView remain on the
   * views, but the fragment no longer holds references to them.
   */
  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.tvSchoolName = null;
    target.layoutInfo = null;
    target.ivChangePas = null;
    target.layoutPas = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.ivAboutOur = null;
    target.layoutAbout = null;
    target.ivExit = null;
    target.layoutExit = null;
  }
}
