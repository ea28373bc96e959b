/*
 * Connects each view field of PersonalPostAdapter.TransformViewHolder to its view in a row layout,
 * and clears those fields again. ButterKnife.bind(this, view) in the holder's constructor runs
 * bind, with the row view as source: each field is looked up by resource id and cast to the
 * field's declared type. unbind sets the same 23 fields back to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.EmojiTextView;
import wksc.com.digitalcampus.teachers.widget.multiImageView.MultiImageView;

/**
 * Type parameter T lets the binder fill any TransformViewHolder subtype, because every assignment
 * goes through fields declared on that class.
 */
public class PersonalPostAdapter$TransformViewHolder$$ViewBinder<T extends PersonalPostAdapter.TransformViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call needs the id to exist under source, or binding stops with an error
   * that quotes the "field '…'" text passed in; castView then turns the View into the field's
   * type. A row layout missing any of these ids therefore cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_zfdel, "field 'tvZfdel'");
    target.tvZfdel = finder.castView(view, R.id.tv_zfdel, "field 'tvZfdel'");
    view = finder.findRequiredView(source, R.id.tv_inside_content, "field 'tv_inside_content'");
    target.tv_inside_content = finder.castView(view, R.id.tv_inside_content, "field 'tv_inside_content'");
    view = finder.findRequiredView(source, R.id.ll_inside_title, "field 'll_inside_title'");
    target.ll_inside_title = finder.castView(view, R.id.ll_inside_title, "field 'll_inside_title'");
    view = finder.findRequiredView(source, R.id.cirimg_user, "field 'cirimgUser'");
    target.cirimgUser = finder.castView(view, R.id.cirimg_user, "field 'cirimgUser'");
    view = finder.findRequiredView(source, R.id.focus, "field 'focus'");
    target.focus = finder.castView(view, R.id.focus, "field 'focus'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'");
    target.multiImagView = finder.castView(view, R.id.multiImagView, "field 'multiImagView'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_view, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    // tvParase has to be assigned here because the holder's constructor reads its text colors
    // right after ButterKnife.bind returns.
    view = finder.findRequiredView(source, R.id.tv_prase_num, "field 'tvParase'");
    target.tvParase = finder.castView(view, R.id.tv_prase_num, "field 'tvParase'");
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share_num, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.prase_view, "field 'llPrase'");
    target.llPrase = finder.castView(view, R.id.prase_view, "field 'llPrase'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_view, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.iv_prase, "field 'ivPrase'");
    target.ivPrase = finder.castView(view, R.id.iv_prase, "field 'ivPrase'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    // The field name tv_resource does not match the id tv_jump_resource. Only the id decides which
    // view is found, and the quoted text is used only in error messages.
    view = finder.findRequiredView(source, R.id.tv_jump_resource, "field 'tv_resource'");
    target.tv_resource = finder.castView(view, R.id.tv_jump_resource, "field 'tv_resource'");
  }

  /**
   * Clears every field bound above, so the holder keeps no references to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvZfdel = null;
    target.tv_inside_content = null;
    target.ll_inside_title = null;
    target.cirimgUser = null;
    target.focus = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.multiImagView = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.layoutVideo = null;
    target.tvCommentNum = null;
    target.commentView = null;
    target.layoutComment = null;
    target.layoutItem = null;
    target.tvParase = null;
    target.tvShare = null;
    target.llPrase = null;
    target.shareLayout = null;
    target.ivPrase = null;
    target.ivDelete = null;
    target.tv_resource = null;
  }
}
