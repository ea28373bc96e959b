/*
 * Copies each view of an announcement row layout into the matching field of an
 * AnnouncementListSAdapter.SystemMsgNewHolder and clears those fields again. The holder's
 * constructor calls ButterKnife.bind, which reaches bind before the adapter reads any field;
 * unbind undoes what bind set.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class AnnouncementListSAdapter$SystemMsgNewHolder$$ViewBinder<T extends AnnouncementListSAdapter.SystemMsgNewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the field, when its id is missing from source. castView
   * gives cbSelect and ivMark the ImageView type and gives title, time, from, receipt and
   * receipted the TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // content, star, unStar and delete are declared as plain View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
    target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = view;
    view = finder.findRequiredView(source, R.id.unStar, "field 'unStar'");
    target.unStar = view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = view;
    view = finder.findRequiredView(source, R.id.receipt, "field 'receipt'");
    target.receipt = finder.castView(view, R.id.receipt, "field 'receipt'");
    view = finder.findRequiredView(source, R.id.receipted, "field 'receipted'");
    target.receipted = finder.castView(view, R.id.receipted, "field 'receipted'");
  }

  /**
   * Clears the same eleven fields that bind filled, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.cbSelect = null;
    target.ivMark = null;
    target.title = null;
    target.time = null;
    target.from = null;
    target.star = null;
    target.unStar = null;
    target.delete = null;
    target.receipt = null;
    target.receipted = null;
  }
}
