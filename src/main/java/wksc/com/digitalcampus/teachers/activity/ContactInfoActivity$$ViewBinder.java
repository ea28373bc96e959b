/*
 * Binds the contact screen's layout views to the activity's fields, wires the clickable ones to
 * its click handler, and clears those fields again on unbind. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it on the target; five of the views also
 * get a listener that forwards to target.click. unbind nulls the same nineteen fields that bind
 * filled.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ContactInfoActivity$$ViewBinder<T extends ContactInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object whose view tree is searched; the activity passes itself through
     * ButterKnife.bind(this). The single local view is reused, so each listener must be attached
     * before view is reassigned to the next lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is missing from the layout; the quoted
        // text only names the field in that error message.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_school, "field 'schoolName'");
        target.schoolName = finder.castView(view, R.id.tv_school, "field 'schoolName'");
        view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'click'");
        target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
        // ButterKnife's debouncing listener ignores further clicks on any bound view until the
        // current one has been dispatched, so a quick double tap runs click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            // All five listeners call the same click(View); the activity tells the buttons apart
            // by the view's id.
            target.click(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'sendMsg' and method 'click'");
        target.sendMsg = finder.castView(view, R.id.iv_send_msg, "field 'sendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.add_friends, "field 'addFriend' and method 'click'");
        target.addFriend = finder.castView(view, R.id.add_friends, "field 'addFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
        // From here on the views are only stored, with no listener, except ll_delete_friend and
        // grouping below.
        view = finder.findRequiredView(source, R.id.ll_school, "field 'llShool'");
        target.llShool = finder.castView(view, R.id.ll_school, "field 'llShool'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.apprentice, "field 'apprentice'");
        target.apprentice = finder.castView(view, R.id.apprentice, "field 'apprentice'");
        view = finder.findRequiredView(source, R.id.delete_friend, "field 'delete_friend'");
        target.delete_friend = finder.castView(view, R.id.delete_friend, "field 'delete_friend'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
        target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
        view = finder.findRequiredView(source, R.id.iv_isTeacher, "field 'isTeacher'");
        target.isTeacher = finder.castView(view, R.id.iv_isTeacher, "field 'isTeacher'");
        view = finder.findRequiredView(source, R.id.iv_isParent, "field 'isParent'");
        target.isParent = finder.castView(view, R.id.iv_isParent, "field 'isParent'");
        view = finder.findRequiredView(source, R.id.tv_grouping, "field 'theGrouping'");
        target.theGrouping = finder.castView(view, R.id.tv_grouping, "field 'theGrouping'");
        // The clickable view is the ll_delete_friend layout, not the delete_friend text view bound
        // above, which gets no listener.
        view = finder.findRequiredView(source, R.id.ll_delete_friend, "field 'llDeletFriend' and method 'click'");
        target.llDeletFriend = finder.castView(view, R.id.ll_delete_friend, "field 'llDeletFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_apprenticed, "field 'tvApprenticed'");
        target.tvApprenticed = finder.castView(view, R.id.tv_apprenticed, "field 'tvApprenticed'");
        view = finder.findRequiredView(source, R.id.iv_apprenticed, "field 'ivApprenticed'");
        target.ivApprenticed = finder.castView(view, R.id.iv_apprenticed, "field 'ivApprenticed'");
        view = finder.findRequiredView(source, R.id.tv_apprentice_test, "field 'tvApprenticeTest'");
        target.tvApprenticeTest = finder.castView(view, R.id.tv_apprentice_test, "field 'tvApprenticeTest'");
        view = finder.findRequiredView(source, R.id.grouping, "field 'llGrouping' and method 'click'");
        target.llGrouping = finder.castView(view, R.id.grouping, "field 'llGrouping'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
      }

  /**
   * Only the field references are dropped; the listeners stay on the views, which go away with the
   * activity.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.schoolName = null;
    target.btnCall = null;
    target.sendMsg = null;
    target.addFriend = null;
    target.llShool = null;
    target.phone = null;
    target.apprentice = null;
    target.delete_friend = null;
    target.title_bar = null;
    target.isTeacher = null;
    target.isParent = null;
    target.theGrouping = null;
    target.llDeletFriend = null;
    target.tvApprenticed = null;
    target.ivApprenticed = null;
    target.tvApprenticeTest = null;
    target.llGrouping = null;
  }
}
