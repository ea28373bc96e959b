/*
 * Binds the six views of a resource list row: bind finds each required id in the source view and
 * casts it into the holder field, and unbind nulls those fields. The quoted description names the
 * field in the error raised when a view is missing or has the wrong type.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class RecommendResourcesAdapter$ViewHolder$$ViewBinder<T extends RecommendResourcesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_item, "field 'layout'");
    view = finder.findRequiredView(source, R.id.item_iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.item_iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.item_tv_course_name, "field 'name'");
    target.name = finder.castView(view, R.id.item_tv_course_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.item_tv_course_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_tv_course_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.item_tv_comment_score, "field 'score'");
    target.score = finder.castView(view, R.id.item_tv_comment_score, "field 'score'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views.
    target.layout = null;
    target.imageView = null;
    target.name = null;
    target.title = null;
    target.ratingBar = null;
    target.score = null;
  }
}
