/*
 * Attaches the title bar, the list, the empty-state view and the pull-to-refresh container to a
 * TrainLearningClassesActivity, and clears them in unbind. The empty view is stored as a plain
 * View, so it skips the castView step that the typed fields go through. All four lookups use
 * findRequiredView and fail if the id is missing from the layout.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainLearningClassesActivity$$ViewBinder<T extends TrainLearningClassesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
        target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
        view = finder.findRequiredView(source, R.id.rlv_train, "field 'rlvTrain'");
        target.rlvTrain = finder.castView(view, R.id.rlv_train, "field 'rlvTrain'");
        target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
        target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views; they must not be used
        // again until the next bind.
        target.titleHeadBar = null;
        target.rlvTrain = null;
        target.empty = null;
        target.swipeContainer = null;
    }
}
