/*
 * Connects the four views of the training content layout to TrainContentActivity's fields and
 * releases them again. bind finds each required id and casts it to the field's type, and unbind
 * nulls the same four fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainContentActivity$$ViewBinder<T extends TrainContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.id_empty_view, "field 'empty'");
    // The empty placeholder is kept as a plain View, so it needs no cast.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.recycler_document, "field 'rvDocument'");
    target.rvDocument = finder.castView(view, R.id.recycler_document, "field 'rvDocument'");
  }

  /**
   * Must null exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.rvContent = null;
    target.titleHeaderBar = null;
    target.empty = null;
    target.rvDocument = null;
  }
}
