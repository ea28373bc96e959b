/*
 * Connects the publish screen's layout to PublisDynamicActivity through the ButterKnife Finder.
 * bind looks up each required view by resource id in source, casts it to the type of the matching
 * field and stores it on the target. It also attaches debounced click listeners that forward to
 * the activity's voiceClick and inputContent methods. unbind nulls each field that bind filled,
 * but leaves the listeners on the views. bind has to run after the layout is inflated, because
 * findRequiredView fails as soon as an id is missing from the view hierarchy.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;

import wksc.com.digitalcampus.teachers.R;

/**
 * T is bound to PublisDynamicActivity or a subclass, and this class writes straight into its
 * fields, so those fields must stay visible to this package (not private) with the declared view
 * types.
 */
public class PublisDynamicActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.PublisDynamicActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		// One local view variable is reused for every lookup. Each castView call converts it to
		// the declared field type, and the quoted description string is only used to label the
		// error raised when an id is missing or the type does not match.
		View view;
		view = finder.findRequiredView(source, R.id.with_meoji_layout, "field 'withMeojiLayout'");
		target.withMeojiLayout = finder.castView(view, R.id.with_meoji_layout, "field 'withMeojiLayout'");
		view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
		target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
		// iv_voice is both a field and a click source. Its listener is attached to the view just
		// found, before the variable is reassigned by the next lookup, so the order of these
		// statements matters.
		view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'voiceClick'");
		target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
		// DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so
		// voiceClick is not re-entered by a double tap.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.voiceClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_addUser, "field 'ivAddUser'");
		target.ivAddUser = finder.castView(view, R.id.iv_addUser, "field 'ivAddUser'");
		view = finder.findRequiredView(source, R.id.layout_addUser, "field 'layoutAddUser'");
		target.layoutAddUser = finder.castView(view, R.id.layout_addUser, "field 'layoutAddUser'");
		view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
		target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
		view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
		target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
		view = finder.findRequiredView(source, R.id.ll_select_class, "field 'selectLayout'");
		target.selectLayout = finder.castView(view, R.id.ll_select_class, "field 'selectLayout'");
		view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord'");
		target.btnRecord = finder.castView(view, R.id.btn_record, "field 'btnRecord'");
		view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord'");
		target.layoutRecord = finder.castView(view, R.id.layout_record, "field 'layoutRecord'");
		// The text box gets a click handler as well, so tapping it goes through inputContent, the
		// same method the iv_emoji button uses; inputContent tells the two apart by view id.
		view = finder.findRequiredView(source, R.id.tweet_pub_content, "field 'tweetPubContent' and method 'inputContent'");
		target.tweetPubContent = finder.castView(view, R.id.tweet_pub_content, "field 'tweetPubContent'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.inputContent(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tweet_audio_controller, "field 'audio'");
		target.audio = finder.castView(view, R.id.tweet_audio_controller, "field 'audio'");
		view = finder.findRequiredView(source, R.id.tweet_audio_time, "field 'audioTime'");
		target.audioTime = finder.castView(view, R.id.tweet_audio_time, "field 'audioTime'");
		view = finder.findRequiredView(source, R.id.tweet_audio_layout, "field 'audioLayout'");
		target.audioLayout = finder.castView(view, R.id.tweet_audio_layout, "field 'audioLayout'");
		view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
		target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
		view = finder.findRequiredView(source, R.id.video_controller, "field 'videoController'");
		target.videoController = finder.castView(view, R.id.video_controller, "field 'videoController'");
		view = finder.findRequiredView(source, R.id.video_time, "field 'videoTime'");
		target.videoTime = finder.castView(view, R.id.video_time, "field 'videoTime'");
		view = finder.findRequiredView(source, R.id.video_delete, "field 'videoDelete'");
		target.videoDelete = finder.castView(view, R.id.video_delete, "field 'videoDelete'");
		view = finder.findRequiredView(source, R.id.video_record_layout, "field 'videoRecordLayout'");
		target.videoRecordLayout = finder.castView(view, R.id.video_record_layout, "field 'videoRecordLayout'");
		view = finder.findRequiredView(source, R.id.add_user_layout, "field 'addUserLayout'");
		target.addUserLayout = finder.castView(view, R.id.add_user_layout, "field 'addUserLayout'");
		view = finder.findRequiredView(source, R.id.rg_comment, "field 'rgComment'");
		target.rgComment = finder.castView(view, R.id.rg_comment, "field 'rgComment'");
		view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_anim, "field 'mvVolume'");
		target.mvVolume = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_anim, "field 'mvVolume'");
		view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_anim_area, "field 'mvAnimArea'");
		target.mvAnimArea = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_anim_area, "field 'mvAnimArea'");
		view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_cancel_area, "field 'mvCancelArea'");
		target.mvCancelArea = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_cancel_area, "field 'mvCancelArea'");
		view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_rcding, "field 'mvFrame'");
		target.mvFrame = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_rcding, "field 'mvFrame'");
		view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_tooshort, "field 'mvTooShort'");
		target.mvTooShort = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_tooshort, "field 'mvTooShort'");
		view = finder.findRequiredView(source, R.id.tweet_pub_record_status_show, "field 'mRecardStatusShow'");
		target.mRecardStatusShow = finder.castView(view, R.id.tweet_pub_record_status_show, "field 'mRecardStatusShow'");
		view = finder.findRequiredView(source, R.id.tweet_pub_record_status_time_mes, "field 'timeLeftMsg'");
		target.timeLeftMsg = finder.castView(view, R.id.tweet_pub_record_status_time_mes, "field 'timeLeftMsg'");
		// layoutEmoji is declared as a plain View in the activity, so the found view is assigned
		// directly with no cast; status further down is handled the same way.
		view = finder.findRequiredView(source, R.id.layout_emoji, "field 'layoutEmoji'");
		target.layoutEmoji = view;
		view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
		target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
		view = finder.findRequiredView(source, R.id.emoji_face, "field 'vpEmoji'");
		target.vpEmoji = finder.castView(view, R.id.emoji_face, "field 'vpEmoji'");
		view = finder.findRequiredView(source, R.id.frag_point, "field 'fragPoint'");
		target.fragPoint = finder.castView(view, R.id.frag_point, "field 'fragPoint'");
		view = finder.findRequiredView(source, R.id.gvAtChild, "field 'gvAtChild'");
		target.gvAtChild = finder.castView(view, R.id.gvAtChild, "field 'gvAtChild'");
		view = finder.findRequiredView(source, R.id.tv_all_menber, "field 'tvAllMenber'");
		target.tvAllMenber = finder.castView(view, R.id.tv_all_menber, "field 'tvAllMenber'");
		view = finder.findRequiredView(source, R.id.rv_addPic, "field 'rvAddPic'");
		target.rvAddPic = finder.castView(view, R.id.rv_addPic, "field 'rvAddPic'");
		view = finder.findRequiredView(source, R.id.tv_select_class, "field 'tv_select_class'");
		target.tv_select_class = finder.castView(view, R.id.tv_select_class, "field 'tv_select_class'");
		view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
		target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
		view = finder.findRequiredView(source, R.id.status, "field 'status'");
		target.status = view;
		// iv_emoji and iv_keyboard have no fields in the activity; only their clicks are bound.
		// They share handlers with tweet_pub_content and iv_voice respectively.
		view = finder.findRequiredView(source, R.id.iv_emoji, "method 'inputContent'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.inputContent(p0);
			}
		});
		// iv_keyboard routes to voiceClick, whose iv_keyboard branch switches the screen back from
		// the record bar to the normal bottom bar.
		view = finder.findRequiredView(source, R.id.iv_keyboard, "method 'voiceClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.voiceClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Every field set in bind is cleared here, so after unbind the activity holds no view
		// references and any code touching these fields will see null.
		target.withMeojiLayout = null;
		target.headerTitle = null;
		target.ivVoice = null;
		target.ivAddUser = null;
		target.layoutAddUser = null;
		target.ivVideo = null;
		target.layoutBottomBar = null;
		target.selectLayout = null;
		target.btnRecord = null;
		target.layoutRecord = null;
		target.tweetPubContent = null;
		target.audio = null;
		target.audioTime = null;
		target.audioLayout = null;
		target.ivDelete = null;
		target.videoController = null;
		target.videoTime = null;
		target.videoDelete = null;
		target.videoRecordLayout = null;
		target.addUserLayout = null;
		target.rgComment = null;
		target.mvVolume = null;
		target.mvAnimArea = null;
		target.mvCancelArea = null;
		target.mvFrame = null;
		target.mvTooShort = null;
		target.mRecardStatusShow = null;
		target.timeLeftMsg = null;
		target.layoutEmoji = null;
		target.bottomLayout = null;
		target.vpEmoji = null;
		target.fragPoint = null;
		target.gvAtChild = null;
		target.tvAllMenber = null;
		target.rvAddPic = null;
		target.tv_select_class = null;
		target.tv_class = null;
		target.status = null;
	}
}
