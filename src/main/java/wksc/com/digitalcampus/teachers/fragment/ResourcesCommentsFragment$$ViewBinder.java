/*
 * On bind, finds the comment count text, the comment RecyclerView, the comment input and the send
 * button by id in the source. Each is cast to its field type and assigned to commentNum,
 * recyclerView, clearEditText and send on the target. Unbind sets the same four fields to null.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ResourcesCommentsFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.ResourcesCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.tv_comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_comment, "field 'recyclerView'");
    // The et_comment view must be castable to the ClearEditText field type, or castView fails with
    // this description in its message.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.et_comment, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'send'");
    target.send = finder.castView(view, R.id.tv_send, "field 'send'");
  }

  @Override public void unbind(T target) {
    target.commentNum = null;
    target.recyclerView = null;
    target.clearEditText = null;
    target.send = null;
  }
}
