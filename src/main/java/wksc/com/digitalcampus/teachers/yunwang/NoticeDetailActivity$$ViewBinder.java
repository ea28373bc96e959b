/*
 * Connects seven view fields of NoticeDetailActivity, from the title bar to the content text, to
 * the views with the matching ids in its layout. No click handlers are set here; the activity adds
 * the back handler itself after binding. unbind sets every bound field back to null.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time, naming the quoted field, when the id is not in the
        // layout.
        view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
        target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
        target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    /**
     * Nulls the fields in the same order they were bound.
     */
    @Override public void unbind(T target) {
        target.titleHeadBar = null;
        target.avatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvFlag = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
