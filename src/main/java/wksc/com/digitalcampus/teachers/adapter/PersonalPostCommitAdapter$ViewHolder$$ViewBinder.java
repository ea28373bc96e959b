/*
 * Binds the avatar, commenter name, comment time and comment text views of a comment row to the
 * matching PersonalPostCommitAdapter.ViewHolder fields by id. Each lookup is required, so a layout
 * without one of these ids fails the bind.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class PersonalPostCommitAdapter$ViewHolder$$ViewBinder<T extends PersonalPostCommitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast target comes from the holder field's declared type, here a CircleImageView.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commenter, "field 'tvCommenter'");
    target.tvCommenter = finder.castView(view, R.id.tv_commenter, "field 'tvCommenter'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Clears all four view references when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvCommenter = null;
    target.tvCommentTime = null;
    target.tvContent = null;
  }
}
