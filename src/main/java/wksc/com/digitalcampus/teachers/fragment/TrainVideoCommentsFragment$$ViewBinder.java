/*
 * Binds four views for TrainVideoCommentsFragment: the notes list, the comment input, the
 * empty-state view and the send button. bind finds each id in the source view and assigns it to
 * the target's field, and unbind sets all four fields back to null.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.recycleview.EmptyRecyclerView;

public class TrainVideoCommentsFragment$$ViewBinder<T extends TrainVideoCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.id_empty_view, "field 'empty'");
    // empty is typed as a plain View, so it is assigned directly without a cast.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.etComment = null;
    target.empty = null;
    target.send = null;
  }
}
