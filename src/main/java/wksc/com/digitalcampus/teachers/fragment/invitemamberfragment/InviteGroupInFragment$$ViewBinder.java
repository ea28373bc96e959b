/*
 * Binds the RecyclerView with id recycle_content to InviteGroupInFragment.content, failing with an
 * error that names the field if the layout lacks it, and sets the field back to null on unbind.
 */
package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class InviteGroupInFragment$$ViewBinder<T extends InviteGroupInFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_content, "field 'content'");
    target.content = finder.castView(view, R.id.recycle_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
