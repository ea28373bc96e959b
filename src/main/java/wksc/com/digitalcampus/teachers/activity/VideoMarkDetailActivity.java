/*
 * Shows one saved video note, which arrives as a TrainContentComment parcelable in the launching
 * intent, and lets the user edit or delete it. onCreate binds the views, reads the note into
 * trainContentComment and calls initView. initView fills the name, time and text fields and wires
 * the header's back and delete actions and the update button. updateMarks and deleteMarks each
 * send one Retrofit request. When the response has a body, each posts an empty TrainContentComment
 * on the default EventBus and closes the screen.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TrainContentComment;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.TimeUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class VideoMarkDetailActivity extends BaseActivity {
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar headerTitle;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.btn_update)
    Button btnUpdate;
    @Bind(R.id.edit_text)
    EditText edit_text;
    /**
     * Holds the note being shown. It is set once in onCreate and read by the click handlers, so
     * they always act on the note's original id.
     */
    TrainContentComment trainContentComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_mark);
        ButterKnife.bind(this);
        // Precondition: the intent must carry extras holding a parcelable under the key
        // "TrainContentComment", because initView reads from this object straight away.
        trainContentComment = getIntent().getExtras().getParcelable("TrainContentComment");
        initView();
    }

    private void initView() {
        headerTitle.setTitle("笔记详情");

        // 沉浸式状态栏
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // sv is the system status-bar height in pixels, or -1 when the platform defines no
        // status_bar_height dimension.
        int sv = resId > 0 ? getResources().getDimensionPixelSize(resId) : -1;
        int sdkInt = Build.VERSION.SDK_INT;
        // On Lollipop and newer, the status placeholder view takes the status bar's height and is
        // shown. On older versions it is set to GONE and takes no space.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // The layout params are changed in place without requestLayout. This runs during
            // onCreate, before the first layout pass, so the new height still takes effect.
            status.getLayoutParams().height = sv;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setRightText("删除");
        headerTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new confirmation dialog is built on each tap. Only its positive button calls
                // deleteMarks; the negative button and a cancel just dismiss it.
                CustomDialog.Builder builder = new CustomDialog.Builder(me);
                builder.setTitle("确认删除笔记?");

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMarks(trainContentComment);
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }
        });
        name.setText(trainContentComment.getUserName());
        // addDate is parsed as a decimal long and formatted by TimeUtils.stampToDate. When it is
        // empty, the time view keeps whatever text the layout gave it.
        if (!StringUtils.isEmpty(trainContentComment.getAddDate())) {
            time.setText(TimeUtils.stampToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(trainContentComment.getAddDate()).longValue()));
        }
        edit_text.setText(trainContentComment.getNoteContent());
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the edit box holds when the button is tapped, even if it matches
                // the original note text.
                String s = edit_text.getText().toString();
                updateMarks(s, trainContentComment);
            }
        });
    }

    /**
     * Builds an UpdateMark with the note's id and the new text, then sends it through
     * updateVideoMarks. A response with a non-null body triggers the EventBus post and finish. A
     * null body leaves the screen open.
     */
    private void updateMarks(String commentContent, final TrainContentComment t) {
        UpdateMark updateMark = new UpdateMark();
        updateMark.id = t.getId();
        updateMark.noteContent = commentContent;
        new RetrofitClient();
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).updateVideoMarks(updateMark);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body() != null) {
                    EventBus.getDefault().post(new TrainContentComment());
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Sends the note id in a map under the key "Id" to deleteVideoMarks. Success handling matches
     * updateMarks: post an empty TrainContentComment, then finish.
     */
    private void deleteMarks(final TrainContentComment t) {
        HashMap map = new HashMap<String, String>();
        map.put("Id", t.getId());
        new RetrofitClient();
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).deleteVideoMarks(map);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body() != null) {
                    EventBus.getDefault().post(new TrainContentComment());
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Request object for updateVideoMarks, holding the note's id and its new text.
     */
    public class UpdateMark {
        public String id;
        public String noteContent;
    }
}
