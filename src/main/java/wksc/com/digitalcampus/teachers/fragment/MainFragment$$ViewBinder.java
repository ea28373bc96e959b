/*
 * Copies the views of an inflated main screen into the matching fields of a MainFragment, and
 * clears them again. bind walks a fixed list of resource ids. It looks each one up under the given
 * source through the ButterKnife Finder, casts it to its field's type and stores it on the target.
 * unbind sets the same fields back to null. The fragment calls bind before it touches any of these
 * fields and unbind when its view is torn down, so the fields hold views only between those two
 * calls.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

/**
 * The type parameter lets one binder fill any subclass of MainFragment, since every field it
 * writes is declared on MainFragment itself.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines follows one pattern. findRequiredView locates the id under source and fails
   * with an error naming the quoted field if the id is absent. castView then converts the view to
   * the field's declared type. A layout that lacks any of these ids, or gives one a different
   * widget type, stops binding at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch slot for each lookup; only the target fields keep the results.
    View view;
    view = finder.findRequiredView(source, R.id.cir_avatar, "field 'cirAvatar'");
    target.cirAvatar = finder.castView(view, R.id.cir_avatar, "field 'cirAvatar'");
    view = finder.findRequiredView(source, R.id.rlv_my_course, "field 'rlv_my_course'");
    target.rlv_my_course = finder.castView(view, R.id.rlv_my_course, "field 'rlv_my_course'");
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    view = finder.findRequiredView(source, R.id.schedule, "field 'schedule'");
    target.schedule = finder.castView(view, R.id.schedule, "field 'schedule'");
    view = finder.findRequiredView(source, R.id.course, "field 'course'");
    target.course = finder.castView(view, R.id.course, "field 'course'");
    view = finder.findRequiredView(source, R.id.dynamic, "field 'dynamic'");
    target.dynamic = finder.castView(view, R.id.dynamic, "field 'dynamic'");
    view = finder.findRequiredView(source, R.id.training, "field 'training'");
    target.training = finder.castView(view, R.id.training, "field 'training'");
    view = finder.findRequiredView(source, R.id.shell, "field 'shell'");
    target.shell = finder.castView(view, R.id.shell, "field 'shell'");
    view = finder.findRequiredView(source, R.id.operation, "field 'operation'");
    target.operation = finder.castView(view, R.id.operation, "field 'operation'");
    view = finder.findRequiredView(source, R.id.resources, "field 'resources'");
    target.resources = finder.castView(view, R.id.resources, "field 'resources'");
    view = finder.findRequiredView(source, R.id.learn, "field 'learn'");
    target.learn = finder.castView(view, R.id.learn, "field 'learn'");
    view = finder.findRequiredView(source, R.id.cloud_disk, "field 'cloud_disk'");
    target.cloud_disk = finder.castView(view, R.id.cloud_disk, "field 'cloud_disk'");
    view = finder.findRequiredView(source, R.id.day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.weekday, "field 'tvWeekDay'");
    target.tvWeekDay = finder.castView(view, R.id.weekday, "field 'tvWeekDay'");
    view = finder.findRequiredView(source, R.id.situation, "field 'situation'");
    target.situation = finder.castView(view, R.id.situation, "field 'situation'");
    view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
    // status is declared as a plain View, so the found view is stored directly, with no castView
    // step.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.notice_content, "field 'notice_content'");
    target.notice_content = finder.castView(view, R.id.notice_content, "field 'notice_content'");
    view = finder.findRequiredView(source, R.id.more_news, "field 'moreNews'");
    target.moreNews = finder.castView(view, R.id.more_news, "field 'moreNews'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.achievement, "field 'achievement'");
    target.achievement = finder.castView(view, R.id.achievement, "field 'achievement'");
    view = finder.findRequiredView(source, R.id.attendance, "field 'attendance'");
    target.attendance = finder.castView(view, R.id.attendance, "field 'attendance'");
  }

  /**
   * Drops every reference that bind stored, so the target no longer holds views once its layout is
   * gone. It leaves listeners and adapters set on those views untouched.
   */
  @Override public void unbind(T target) {
    target.cirAvatar = null;
    target.rlv_my_course = null;
    target.notice = null;
    target.schedule = null;
    target.course = null;
    target.dynamic = null;
    target.training = null;
    target.shell = null;
    target.operation = null;
    target.resources = null;
    target.learn = null;
    target.cloud_disk = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvWeekDay = null;
    target.situation = null;
    target.scan = null;
    target.status = null;
    target.notice_content = null;
    target.moreNews = null;
    target.calendar = null;
    target.achievement = null;
    target.attendance = null;
  }
}
