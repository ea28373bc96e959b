/*
 * Lists the notes attached to one cooperative step, one row per CooperativeStepInfo, each with a
 * formatted time. A type "1" row is a voice note whose tap plays audio through the static
 * CooperativeLessonActivity.currentUtil. Every other row is a text line built from its author and
 * note. The adapter remembers the animation of the last tapped voice row in preAnima, so starting
 * another clip first rewinds the previous one. A private helper downloads a file with OkHttp and,
 * on a successful response, hands the local file to the same player.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CooperativeLessonActivity;
import wksc.com.digitalcampus.teachers.modul.CooperativeStepInfo;
import wksc.com.digitalcampus.teachers.okhttp.StreamProgressDialogCallback;
import wksc.com.digitalcampus.teachers.utils.TimeUtils;

public class CooperativeContentAdapter extends RecyclerView.Adapter<CooperativeContentAdapter.ViewHolder> {

    private Activity mContext;
    private ArrayList<CooperativeStepInfo> infoList = new ArrayList<>();
    private File voiceFile;
    private ProgressDialog mSaveDialog;
    /**
     * Set once for the whole list: true draws names in the black text color and false in the light
     * gray one.
     */
    private boolean cooperativeState;
    /**
     * Animation of the voice row tapped last, kept across rows so the next tap can stop it and
     * rewind it to its first frame.
     */
    private AnimationDrawable preAnima;


    /**
     * The list is stored by reference, so the caller's later changes to it show up after a notify
     * call.
     */
    public CooperativeContentAdapter(Activity mContext, ArrayList<CooperativeStepInfo> infoList, boolean cooperativeState) {
        this.mContext = mContext;
        this.infoList = infoList;
        this.cooperativeState = cooperativeState;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cooperative_step_info, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (infoList != null) {

            // The color is set on every bind because a recycled holder keeps the color from its
            // previous item.
            if (cooperativeState) {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_light));
            }
            // A time containing any non-digit shows only the text before its first dot, so
            // "12:30:05.0" becomes "12:30:05". An all-digit value is parsed as a long and
            // formatted by TimeUtils.stampToDate with the yyyy-MM-dd HH:mm:ss pattern. An empty
            // value leaves the time view unchanged.
            if (!StringUtils.isEmpty(infoList.get(position).datechanged)) {
                String[] times = infoList.get(position).datechanged.split("\\.");
                if (!TextUtils.isDigitsOnly(infoList.get(position).datechanged)) {
                    holder.cooperativeTime.setText(times[0]);
                } else {
                    holder.cooperativeTime.setText(TimeUtils.stampToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(infoList.get(position).datechanged)));
                }
            }
            final CooperativeStepInfo item = infoList.get(position);
            // The voice image must hold an AnimationDrawable for this cast to succeed; the same
            // drawable is captured for the click listener below.
            final AnimationDrawable anima = (AnimationDrawable) holder.ivVoice.getDrawable();
            // Calling equals on item.type means type must be non-null; the value "1" selects the
            // voice layout.
            if (item.type.equals("1")) {
                holder.tvName.setText(item.authorName);
                holder.layoutVoice.setVisibility(View.VISIBLE);

                holder.voice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Both the previously tapped animation and this row's animation are
                        // stopped and reset to frame 0 before this one is remembered, so each
                        // playback starts its animation from the beginning.
                        if (preAnima != null) {
                            preAnima.stop();
                            preAnima.selectDrawable(0);
                        }

                        anima.stop();
                        anima.selectDrawable(0);

                        preAnima = anima;

                        // The note is appended to a fixed file server path to form the audio
                        // address. Playback gets the animation and the duration view, and nothing
                        // plays while currentUtil is null.
                        if (item != null && !StringUtils.isEmpty(item.note)) {
                            String url = "http://files.example/gateway/zuul/filesystem/file/originaldata/" + item.note;
                            if (CooperativeLessonActivity.currentUtil != null) {
                                CooperativeLessonActivity.currentUtil.playVoice(mContext, url, anima, holder.voiceTime);
                            }
                        }
                    }
                });
            } else {
                // Text rows hide the voice area, which a recycled voice row may have left visible,
                // and fill the name view from a format string with the author and the note.
                holder.layoutVoice.setVisibility(View.GONE);
                holder.tvName.setText(mContext.getResources().getString(R.string.cooperative_info_content, item.authorName, item.note));
            }
        }
    }


    /**
     * Builds a client with three-minute connect and read timeouts, tags the request with this
     * adapter, and enqueues it with a StreamProgressDialogCallback aimed at dir and destFileName.
     */
    private void downLoadFile(String urlStr, File dir, String destFileName, final AnimationDrawable anima) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES);
        OkHttpClient client = builder.build();
        final Request request = new Request.Builder()
                .tag(this)
                .url(urlStr)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new StreamProgressDialogCallback(dir.getAbsolutePath(), destFileName) {
            @Override
            public void downloadProgress(long currentSize, boolean isOver, boolean isException) {
                // An exception shows a failure toast; on an exception or once the download is
                // over, the call is cancelled and the progress dialog is closed.
                if (isException) {
                    ToastUtil.showShortMessage(mContext, "下载失败...");
                    call.cancel();
                    dissmisProgress();
                } else if (isOver) {
                    call.cancel();
                    dissmisProgress();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The parent callback handles the response first. Playback runs only for a
                // successful HTTP status, and any other status shows the failure toast.
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    CooperativeLessonActivity.currentUtil.playVoice(mContext, voiceFile.getAbsolutePath(), anima);
                } else {
                    ToastUtil.showShortMessage(mContext, "下载失败...");
                }

            }
        });
    }

    /**
     * The dialog is dismissed and dropped only when it exists and is showing, so calling this
     * again does nothing.
     */
    private void dissmisProgress() {
        if (mSaveDialog != null && mSaveDialog.isShowing()) {
            mSaveDialog.dismiss();
            mSaveDialog = null;
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }


    /**
     * Holder for one note row, bound by ButterKnife from the row's itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cooperative_time)
        TextView cooperativeTime;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_voice)
        ImageView ivVoice;
        @Bind(R.id.tv_voice_time)
        TextView voiceTime;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.voice)
        LinearLayout voice;


        public ViewHolder(View viewItem) {
            super(viewItem);
            ButterKnife.bind(this, itemView);
        }
    }

}
