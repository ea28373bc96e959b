/*
 * Connects the layout's photo, name and contact-list views to the matching fields of a
 * ContactMemberActivity, and clears them again on unbind. bind must run after the content view is
 * set, because each lookup searches the source for its id.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class ContactMemberActivity$$ViewBinder<T extends ContactMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name labels that failure.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.lv_contactor, "field 'lvContactor'");
    target.lvContactor = finder.castView(view, R.id.lv_contactor, "field 'lvContactor'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.lvContactor = null;
  }
}
