/*
 * Binds the eight views of a student row: bind looks each id up in the source view, requires it to
 * be present and casts it to the holder field's type, and unbind sets the same fields back to
 * null. The quoted field names are the descriptions used in the error raised when a lookup or cast
 * fails.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class RecruitStudentAdapter$ViewHolder$$ViewBinder<T extends RecruitStudentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // img is cast to the holder's CircleImageView type, so the layout's img view must be of that
    // type for the cast to pass.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_name_sex, "field 'tvNameSex'");
    target.tvNameSex = finder.castView(view, R.id.tv_name_sex, "field 'tvNameSex'");
    view = finder.findRequiredView(source, R.id.tv_exam_card, "field 'tvExamCard'");
    target.tvExamCard = finder.castView(view, R.id.tv_exam_card, "field 'tvExamCard'");
    view = finder.findRequiredView(source, R.id.tv_graduation_school, "field 'tvGraduationSchool'");
    target.tvGraduationSchool = finder.castView(view, R.id.tv_graduation_school, "field 'tvGraduationSchool'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_pay_fee, "field 'tvPayFee'");
    target.tvPayFee = finder.castView(view, R.id.tv_pay_fee, "field 'tvPayFee'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields bind set, leaving the holder with no view references.
    target.img = null;
    target.tvNameSex = null;
    target.tvExamCard = null;
    target.tvGraduationSchool = null;
    target.tvScore = null;
    target.tvPayFee = null;
    target.sex = null;
    target.tvPhone = null;
  }
}
