/*
 * Copies the fragment's layout views into its package-visible fields and releases them again. bind
 * looks up each view by resource id in source through the finder, casts it to the field's declared
 * type and assigns it to target; the download and share views also get a click listener that
 * forwards to target.onClick. unbind sets every field assigned in bind back to null, so the
 * fragment keeps no view references after its view is gone. The fragment calls ButterKnife.bind in
 * onCreateView before initView, so all these fields are filled before any of them is read.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class ResourceTeachPackageFragment$$ViewBinder<T extends ResourceTeachPackageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is cast and stored in its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with the given description when the id is missing from source, so
    // every one of these views must exist in the layout; the description string only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.rv_design, "field 'rvDesign'");
    target.rvDesign = finder.castView(view, R.id.rv_design, "field 'rvDesign'");
    view = finder.findRequiredView(source, R.id.rv_case, "field 'rvCase'");
    target.rvCase = finder.castView(view, R.id.rv_case, "field 'rvCase'");
    view = finder.findRequiredView(source, R.id.rv_course, "field 'rvCourse'");
    target.rvCourse = finder.castView(view, R.id.rv_course, "field 'rvCourse'");
    view = finder.findRequiredView(source, R.id.rv_materia, "field 'rvMateria'");
    target.rvMateria = finder.castView(view, R.id.rv_materia, "field 'rvMateria'");
    view = finder.findRequiredView(source, R.id.rv_question, "field 'rvQuestion'");
    target.rvQuestion = finder.castView(view, R.id.rv_question, "field 'rvQuestion'");
    view = finder.findRequiredView(source, R.id.rv_exam, "field 'rvExam'");
    target.rvExam = finder.castView(view, R.id.rv_exam, "field 'rvExam'");
    view = finder.findRequiredView(source, R.id.tv, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv, "field 'textView'");
    // The description names both the field and the handler because this single view backs both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_download, "field 'download' and method 'onClick'");
    target.download = finder.castView(view, R.id.tv_download, "field 'download'");
    // DebouncingOnClickListener drops a repeat click that lands before the main thread has handled
    // the previous one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download_count, "field 'downloadCount'");
    target.downloadCount = finder.castView(view, R.id.tv_download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'collectCount'");
    target.collectCount = finder.castView(view, R.id.tv_collect_count, "field 'collectCount'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.tv_author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'head'");
    target.head = finder.castView(view, R.id.civ_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.tv_share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ll_layout, "field 'layout'");
    // The line field is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_design, "field 'tvDesign'");
    target.tvDesign = finder.castView(view, R.id.tv_design, "field 'tvDesign'");
    view = finder.findRequiredView(source, R.id.tv_case, "field 'tvCase'");
    target.tvCase = finder.castView(view, R.id.tv_case, "field 'tvCase'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.tv_materia, "field 'tvMateria'");
    target.tvMateria = finder.castView(view, R.id.tv_materia, "field 'tvMateria'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_exam, "field 'tvExam'");
    target.tvExam = finder.castView(view, R.id.tv_exam, "field 'tvExam'");
  }

  @Override
  public void unbind(T target) {
    // Nulling here only drops the fragment's references; the listeners set in bind stay on the
    // views themselves.
    target.rvDesign = null;
    target.rvCase = null;
    target.rvCourse = null;
    target.rvMateria = null;
    target.rvQuestion = null;
    target.rvExam = null;
    target.textView = null;
    target.download = null;
    target.downloadCount = null;
    target.collectCount = null;
    target.authorName = null;
    target.head = null;
    target.share = null;
    target.title = null;
    target.layout = null;
    target.line = null;
    target.tvDesign = null;
    target.tvCase = null;
    target.tvCourse = null;
    target.tvMateria = null;
    target.tvQuestion = null;
    target.tvExam = null;
  }
}
