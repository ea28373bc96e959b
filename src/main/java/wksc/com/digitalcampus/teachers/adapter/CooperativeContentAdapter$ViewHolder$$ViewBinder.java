/*
 * Fills the six views of a cooperative note row from their ids, casting each to its field's type,
 * and sets all six back to null on unbind so the holder drops its references to the row's views.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CooperativeContentAdapter$ViewHolder$$ViewBinder<T extends CooperativeContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // Each lookup is required: a row layout without one of these ids makes binding fail, and
        // the quoted field name appears in the message.
        view = finder.findRequiredView(source, R.id.cooperative_time, "field 'cooperativeTime'");
        target.cooperativeTime = finder.castView(view, R.id.cooperative_time, "field 'cooperativeTime'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
        target.layoutVoice = finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
        view = finder.findRequiredView(source, R.id.voice, "field 'voice'");
        target.voice = finder.castView(view, R.id.voice, "field 'voice'");
        view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
        target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
        // The tv_voice_time id feeds the field named voiceTime, so the id and the field name
        // differ here.
        view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'voiceTime'");
        target.voiceTime = finder.castView(view, R.id.tv_voice_time, "field 'voiceTime'");

    }

    @Override
    public void unbind(T target) {
        target.cooperativeTime = null;
        target.tvName = null;
        target.layoutVoice = null;
        target.voice = null;
        target.ivVoice = null;
        target.voiceTime = null;

    }

}
