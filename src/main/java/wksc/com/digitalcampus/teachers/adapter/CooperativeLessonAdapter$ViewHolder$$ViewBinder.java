/*
 * Fills the seven views of a cooperative lesson row from their ids and clears them again in
 * unbind. A layout missing any of these ids fails binding with the quoted field name.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CooperativeLessonAdapter$ViewHolder$$ViewBinder<T extends CooperativeLessonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
        target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The line field is declared as a plain View, so it is stored without a cast, unlike the
        // other six.
        target.line = view;
        view = finder.findRequiredView(source, R.id.btn_cooperative, "field 'btnCooperative'");
        target.btnCooperative = finder.castView(view, R.id.btn_cooperative, "field 'btnCooperative'");
        view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
        target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
        view = finder.findRequiredView(source, R.id.rlv_stepContent, "field 'rlvStepContent'");
        target.rlvStepContent = finder.castView(view, R.id.rlv_stepContent, "field 'rlvStepContent'");
        view = finder.findRequiredView(source, R.id.img_sport, "field 'imgSport'");
        target.imgSport = finder.castView(view, R.id.img_sport, "field 'imgSport'");

    }

    @Override
    public void unbind(T target) {
        target.tvDate = null;
        target.tvYear = null;
        target.line = null;
        target.btnCooperative = null;
        target.tvStep = null;
        target.rlvStepContent = null;
        target.imgSport = null;

    }

}
