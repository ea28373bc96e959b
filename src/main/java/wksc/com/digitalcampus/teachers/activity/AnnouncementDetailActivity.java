/*
 * Shows one announcement (subject, sender, time, body, attachments, receipt state) and lets the
 * user send a receipt reply. onCreate takes the message either as a parcelled item or as a bare
 * id; in both cases getDetail fetches the server copy and calls initView with it, so initView can
 * run twice. initView sets the receipt controls from the item's receipt, receipted and creatorId
 * fields. showRightPopWindow lists the attachment names and opens the picked file through
 * LoadOpenFile. mark posts the reply and switches the screen to the replied state on success.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.DateUtil;
import com.dev.commonlib.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.widget.EmojiInputEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AnnouncementDetailActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.from)
    TextView from;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.receipt)
    TextView receipt;
    @Bind(R.id.receipted)
    TextView receipted;
    @Bind(R.id.et_emoji)
    EmojiInputEditText emojiInputEditText;
    /**
     * Current message, replaced by the server copy in getDetail and read by every click handler,
     * so the handlers see the latest fetched item.
     */
    SystemMsgItem item;
    String id;
    /**
     * Attachment file names kept in the same order as item.messageBody.getFiles(), so one list
     * position indexes both.
     */
    private List<String> fileList = new ArrayList<>();
    private LoadOpenFile loadOpenFile;
    private PopupWindow rightPopWindow;
    /**
     * Logged-in user's id from preferences, or an empty string if none is stored; compared with
     * item.creatorId to tell whether this user sent the message.
     */
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_announcement_detail);
        ButterKnife.bind(this);
        emojiInputEditText.setHintText("回执");
        item = getIntent().getParcelableExtra("item");
        loadOpenFile = new LoadOpenFile(this);
        // userId has to be read before initView and getDetail run, because both use it.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid","");
        // With an "item" extra the screen is filled at once from the local copy and then
        // refreshed. With only an "id" extra nothing is drawn until getDetail's response arrives,
        // because initView needs item.
        if(getIntent().hasExtra("item")){
            item = getIntent().getParcelableExtra("item");
            id = item.id;
            initView();
            getDetail();
        }else{
            id = getIntent().getStringExtra("id");
            getDetail();
        }
    }

    /**
     * Fills every view from item and requires item and item.messageBody to be non-null.
     */
    final void initView(){
        titleHeaderBar.setTitle(item.messageBody.getSubject());
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sizes the status placeholder to the system status bar height on Lollipop and newer; the
        // value stays -1 if the dimen resource is not found.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // The attachment action is added to the title bar only when the message has at least one
        // file. fileList is cleared first so a second initView call does not duplicate the names.
        if(item.messageBody.getFiles()!=null&&item.messageBody.getFiles().size() >0){
            fileList.clear();
            for(int i =0; i < item.messageBody.getFiles().size(); i++){
                fileList.add(item.messageBody.getFiles().get(i).getFilename());
            }
              titleHeaderBar.setRightText("附件");
              titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        showRightPopWindow();
                  }
              });
        }
        // createTime is read as epoch milliseconds, formatted to text, and then handed to
        // DateUtil.getTimestampString for display.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(item.createTime);
        String d = sdf.format(date);
        from.setText(me.getResources().getString(R.string.from) + item.creator);
        time.setText(DateUtil.getTimestampString(d));
        content.setText(item.messageBody.getContent());
        // A read-only message hides both the receipt state and the input. A receipted message
        // hides the input. A message the user created hides the input and turns the label into a
        // link to ReceiptActivity. No branch sets the input visible again, so it shows only when a
        // receipt is required, not yet given, and the user is not the creator.
        if(item.receipt){
            receipt.setText("需要回执");
        }else{
            receipt.setText("只读");
            receipted.setVisibility(View.GONE);
            emojiInputEditText.setVisibility(View.GONE);
        }
        if(item.receipted){
            receipted.setText("已回执");
            emojiInputEditText.setVisibility(View.GONE);
        }else{
            receipted.setText("未回执");
        }
        if(item.creatorId.equals(userId)){
            emojiInputEditText.setVisibility(View.GONE);
        }
        if(item.creatorId.equals(userId)){
            receipted.setText("查看回执");
            // setCompoundDrawables uses the drawable's bounds as given, so the icon is first
            // bounded to its minimum size and then placed left of the text.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_receipt);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            receipted.setCompoundDrawables(drawable,null,null,null);
            receipted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  intent =new Intent(AnnouncementDetailActivity.this,ReceiptActivity.class);
                    intent.putExtra("msgId",item.id);
                    startActivity(intent);
                }
            });
        }
        // The send button passes the input's text to mark.
        emojiInputEditText.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mark(emojiInputEditText.getEditText().toString());
            }
        });

    }
    /**
     * Shows a drop-down of attachment names anchored to the title bar. The popup is built only
     * while rightPopWindow is null, at 3/5 of the screen width and 1/3 of its height (on a
     * 1080x1920 screen, 648x640 px). The window behind it is dimmed to half alpha while it shows
     * and restored when it is dismissed.
     */
    private void  showRightPopWindow(){
        final DisplayMetrics dm = MeasureUtils.getScreenPix(this);
        View contentView = LayoutInflater.from(me).inflate(
                R.layout.pop_att, null);
        View v = contentView.findViewById(R.id.view);
        ListView list_file = (ListView) contentView.findViewById(R.id.list_file);
        ArrayAdapter adapter = new ArrayAdapter(me,R.layout.item_att_file,R.id.tv_name,fileList);
        list_file.setAdapter(adapter);
        if (rightPopWindow == null) {


            rightPopWindow = new PopupWindow(contentView, dm.widthPixels * 3 / 5,
                    dm.heightPixels * 1 / 3, true);

            rightPopWindow.setFocusable(true);
            rightPopWindow.setOutsideTouchable(true);
            // Setting a background drawable lets the outside-touch setting dismiss the popup.
            rightPopWindow.setBackgroundDrawable(new BitmapDrawable());
            rightPopWindow.setAnimationStyle(R.anim.popup_anim_in);
            rightPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            rightPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

        // A second tap while the popup is open skips showing and dimming again.
        if (rightPopWindow != null && !rightPopWindow.isShowing()) {
            int height = v.getMeasuredHeight();
            rightPopWindow.showAsDropDown(titleHeaderBar, dm.widthPixels - 5, -height);
            BackgroundAlphaUtils.setAlpha(me, 0.5f);
        }
        rightPopWindow.update();
        rightPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(me, 1.0f);
            }
        });
        list_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes item.messageBody.getFiles() directly, which matches the
                // fileList order. The file is fetched by its id and opened under its original
                // name, and then the popup closes.
                loadOpenFile.load("http://cloud.campus.example/gateway/zuul/filesystem/file/originaldata/"+item.messageBody.getFiles().get(position).getId() ,item.messageBody.getFiles().get(position).getFilename());
                rightPopWindow.dismiss();
            }
        });
    }
    /**
     * Loads the full message for userId and id. When the body is non-null it replaces item and
     * redraws the screen through initView. onField does nothing, so a failed request leaves the
     * screen as it was.
     */
    public void getDetail(){
        Call<BaseModel<SystemMsgItem>> call = RetrofitClient.getTempInterFace(me).getSystemMessageDtail(userId,id);
        call.enqueue(new ResponseCallBack<BaseModel<SystemMsgItem>>(call,me,false,"正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel<SystemMsgItem>> response) {
                if(response!=null&&response.body()!=null){
                    item = response.body().data;
                    initView();
                }
            }

            @Override
            public void onField() {

            }
        });
    }
    /**
     * Sends the receipt text for item.id as the raw request body. On success the input is cleared,
     * a toast confirms the reply, and item.receipted is set, so the label shows the receipted
     * state and the input is hidden, matching what initView would show.
     */
    public void mark(String content){
        Map<String,String> map  = new HashMap<>();
        map.put("content",content);
        RequestBody body = RequestBody.create(null,content);
        Call<BaseModel<SystemMsgItem>> call = RetrofitClient.getTempInterFace(me).markSystemMessage(userId,item.id,body);
        call.enqueue(new ResponseCallBack<BaseModel<SystemMsgItem>>(call,me,true,"正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel<SystemMsgItem>> response) {
                if(response!=null&&response.body()!=null){
                        emojiInputEditText.etContent.setText("");
                        ToastUtil.showShortMessage(me,"回复成功");
                        item.receipted = true;
                    if(item.receipted){
                        receipted.setText("已回执");
                        emojiInputEditText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
