/*
 * Connects the activity's view fields to the views of its layout and releases them again. bind
 * looks up each id in the given source through the finder, casts the view to the field's declared
 * type where that type is narrower than View, and stores it on the target. unbind sets every one
 * of those fields back to null, so the activity must not use them after unbinding.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ImgTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TeachResourcesNewShowActivity$$ViewBinder<T extends TeachResourcesNewShowActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup goes through findRequiredView, so an id missing from source stops binding with
	 * an error that names the field given in the description string.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {

		// One local is reused for all twelve lookups; its value only matters between a find and
		// the cast or assignment that follows it.
		View view;
		view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
		target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
		view = finder.findRequiredView(source, R.id.status, "field 'status'");
		// status, llFilter and viewDivider are declared as plain View on the activity, so they are
		// stored without a cast.
		target.status = view;
		view = finder.findRequiredView(source, R.id.rlv_action, "field 'rlvAction'");
		target.rlvAction = (RecyclerView) finder.castView(view, R.id.rlv_action, "field 'rlvAction'");
		view = finder.findRequiredView(source, R.id.srl_action, "field 'swipeContainer'");
		target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.srl_action, "field 'swipeContainer'");
		view = finder.findRequiredView(source, R.id.ll_fliter, "field 'llFilter'");
		target.llFilter = view;
		view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
		target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
		view = finder.findRequiredView(source, R.id.itv_allAction, "field 'itvAllAction'");
		target.itvAllAction = (ImgTextView) finder.castView(view, R.id.itv_allAction, "field 'itvAllAction'");
		view = finder.findRequiredView(source, R.id.itv_sort_type, "field 'itv_sort_type'");
		target.itv_sort_type = (ImgTextView) finder.castView(view, R.id.itv_sort_type, "field 'itv_sort_type'");
		view = finder.findRequiredView(source, R.id.itv_filter, "field 'itvFilter'");
		target.itvFilter = (ImgTextView) finder.castView(view, R.id.itv_filter, "field 'itvFilter'");
		view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
		target.viewDivider = view;
		view = finder.findRequiredView(source, R.id.itv_grad_section, "field 'itv_grad_section'");
		target.itv_grad_section = (ImgTextView) finder.castView(view, R.id.itv_grad_section, "field 'itv_grad_section'");
		view = finder.findRequiredView(source, R.id.show_gradation, "field 'show_gradation'");
		target.show_gradation = (TextView) finder.castView(view, R.id.show_gradation, "field 'show_gradation'");
	}

	/**
	 * Clears exactly the twelve fields that bind sets, so the target no longer holds the views
	 * after unbinding.
	 */
	@Override
	public void unbind(T target) {

		target.headerTitle = null;
		target.status = null;
		target.rlvAction = null;
		target.swipeContainer = null;
		target.llFilter = null;
		target.empty = null;
		target.itvAllAction = null;
		target.itv_sort_type = null;
		target.itvFilter = null;
		target.viewDivider = null;
		target.itv_grad_section = null;
		target.show_gradation = null;

	}
}
