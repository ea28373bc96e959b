/*
 * Connects InviteNewMemberActivity to its layout. bind looks up each view by id in source, casts
 * it to the type of the matching field and stores it on the target, and wires three of the views
 * to the target's onMyClick. unbind sets the same thirteen fields back to null, so when a view is
 * added or removed, both methods must be changed to cover the same fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.autoscrollviewpager.CustomViewPager;

public class InviteNewMemberActivity$$ViewBinder<T extends InviteNewMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted description if the id is
   * missing from the layout, and castView fails if the view cannot be assigned to the field's
   * type. The layout and the fields must agree before the activity can start.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup, so each click listener must be set before the
    // next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.iv_title_bar_left, "field 'titleBarLeft'");
    target.titleBarLeft = finder.castView(view, R.id.iv_title_bar_left, "field 'titleBarLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'titleBarText'");
    target.titleBarText = finder.castView(view, R.id.tv_title_bar_title, "field 'titleBarText'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'lyLeft' and method 'onMyClick'");
    target.lyLeft = finder.castView(view, R.id.ly_title_bar_left, "field 'lyLeft'");
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap on the left bar runs exit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // The right bar and the search row below use the same onMyClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.ly_title_bar_right, "field 'lyRight' and method 'onMyClick'");
    target.lyRight = finder.castView(view, R.id.ly_title_bar_right, "field 'lyRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_search, "field 'llCheckSearch'");
    target.llCheckSearch = finder.castView(view, R.id.ll_check_search, "field 'llCheckSearch'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'sTitle'");
    target.sTitle = finder.castView(view, R.id.clear_edit_text, "field 'sTitle'");
    view = finder.findRequiredView(source, R.id.rl_check_members, "field 'checkMembers'");
    target.checkMembers = finder.castView(view, R.id.rl_check_members, "field 'checkMembers'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onMyClick'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_search_content, "field 'sContents'");
    target.sContents = finder.castView(view, R.id.list_search_content, "field 'sContents'");
    view = finder.findRequiredView(source, R.id.empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.empty, "field 'tvEmpty'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no view references after unbinding;
   * the click listeners are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.titleBarLeft = null;
    target.titleBarText = null;
    target.tvRight = null;
    target.lyLeft = null;
    target.lyRight = null;
    target.llCheckSearch = null;
    target.sTitle = null;
    target.checkMembers = null;
    target.ivSearch = null;
    target.vpContent = null;
    target.llSearch = null;
    target.sContents = null;
    target.tvEmpty = null;
  }
}
