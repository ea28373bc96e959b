package wksc.com.digitalcampus.teachers.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.pagerlist.LoadMoreListView;

/**
 * Binds seven views from the source by id into the PersonalDynamicFragment fields;
 * findRequiredView fails when an id is absent, and castView converts each view to its field type.
 * unbind sets all seven fields back to null so the fragment stops holding the view tree.
 */
public class PersonalDynamicFragment$$ViewBinder<T extends PersonalDynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lmlv_post, "field 'lmlvPost'");
        target.lmlvPost = finder.castView(view, R.id.lmlv_post, "field 'lmlvPost'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        // No cast is needed because the empty field is declared as a plain View.
        target.empty = view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
        target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
        view = finder.findRequiredView(source, R.id.focus, "field 'tvFocus'");
        // The focus id is cast to a TextView, and its field is what opens FocusActivity when
        // clicked.
        target.tvFocus = finder.castView(view, R.id.focus, "field 'tvFocus'");
        view = finder.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer'");
        target.layoutTransfer = finder.castView(view, R.id.layout_transfer, "field 'layoutTransfer'");
        view = finder.findRequiredView(source, R.id.et_transfer, "field 'clearEditText'");
        target.clearEditText = finder.castView(view, R.id.et_transfer, "field 'clearEditText'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'send'");
        target.send = finder.castView(view, R.id.tv_send, "field 'send'");
    }

    @Override
    public void unbind(T target) {
        target.lmlvPost = null;
        target.empty = null;
        target.swipeContainer = null;
        target.tvFocus = null;
        target.layoutTransfer = null;
        target.clearEditText = null;
        target.send = null;
    }
}
