/*
 * Binds the views of CooperativeLessonActivity's layout to its fields and connects the
 * member-layout click to onMenberClick. bind finds each view by id with findRequiredView, casts it
 * to the field's type with castView, and stores it on the target. unbind clears the same eight
 * fields, so the activity keeps no view references afterwards. bind must run before the activity
 * reads any of these fields.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class CooperativeLessonActivity$$ViewBinder<T extends CooperativeLessonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.menbers, "field 'menbers'");
    target.menbers = finder.castView(view, R.id.menbers, "field 'menbers'");
    view = finder.findRequiredView(source, R.id.gv_img, "field 'gvImg'");
    target.gvImg = finder.castView(view, R.id.gv_img, "field 'gvImg'");
    view = finder.findRequiredView(source, R.id.rlv_step, "field 'rlvStep'");
    target.rlvStep = finder.castView(view, R.id.rlv_step, "field 'rlvStep'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.mark_mainPerson, "field 'markMainPerson'");
    target.markMainPerson = finder.castView(view, R.id.mark_mainPerson, "field 'markMainPerson'");
    view = finder.findRequiredView(source, R.id.main_participate, "field 'mainParticipate'");
    target.mainParticipate = finder.castView(view, R.id.main_participate, "field 'mainParticipate'");
    // One view backs both a field and a click handler, so its lookup description names both.
    view = finder.findRequiredView(source, R.id.layout_menber, "field 'layoutMenber' and method 'onMenberClick'");
    target.layoutMenber = finder.castView(view, R.id.layout_menber, "field 'layoutMenber'");
    // The debouncing listener ignores rapid repeat taps, so a fast double tap does not open the
    // member screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMenberClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.menbers = null;
    target.gvImg = null;
    target.rlvStep = null;
    target.ivPhoto = null;
    target.markMainPerson = null;
    target.mainParticipate = null;
    target.layoutMenber = null;
  }
}
