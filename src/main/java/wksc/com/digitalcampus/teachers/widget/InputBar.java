/*
 * Chat input bar inflated from layout_input_bar, with a text field, send and voice-record buttons,
 * a face button, picture and file icons, and a paged emoji picker. Each constructor calls init,
 * which binds the views, attaches the text watcher and builds the picker before adding the
 * inflated tree to this layout; both later steps use the fields that bindId sets. Typing swaps the
 * record button for the send button, and tapping an emoji inserts its tag text as an image at the
 * cursor. The page listener checks the dot in pointViews that matches the visible emoji page.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dev.commonlib.config.IConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.inputbar.BackIcon;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiFragmenAdapter;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiRuls;
import wksc.com.digitalcampus.teachers.widget.inputbar.MEmojiAdapter;

/*聊天输入的状态栏*/
public class InputBar extends LinearLayout {

    /**
     * Emojis per page: 4 rows of the 7 columns set on each grid.
     */
    private static int ITEM_PAGE_COUNT = 28;
    //底部小圆点视图集合
    private RadioButton[] pointViews;

    /**
     * 文字输入框
     */
    public EditText inputText;
    /**
     * 表情按钮
     */
    public ImageView inputFace;
    public LinearLayout emojiView;
    /**
     * 表情
     */
    public FrameLayout layoutEmoji;
    /**
     * 发送按钮
     */
    public TextView send;
    /**
     * 声音按钮
     */
    public TextView inputVoice;
    /**
     * 由 表情图标，文本输入框，声音图标组成
     */
    LinearLayout linearLayout;
    /**
     * 拍照
     */
    ImageView camera;
    /**
     * 选择图片
     */
    ImageView chosePicture;
    /**
     * 文件图标
     */
    ImageView file;
    public ImageView inputPic;
    /**
     * 语音按钮
     */
    public ImageView inputRecord;
    /**
     * 切换回键盘
     */
    ImageView inputKeyBoard;
    public LinearLayout layoutPicture;
    /**
     * 表情下部的选中项
     */
    private LinearLayout mFaceTabs;
    private Context context;
    /**
     * 表情显示
     */
    public ViewPager pager;

    public InputBar(Context context) {
        super(context);
        init(context);
    }

    public InputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent; addView comes last so all setup happens on the detached tree.
        View root = inflate(context, R.layout.layout_input_bar, null);
        bindId(root);
        initData();
        initEmoji();
        addView(root);
    }

    private void initEmoji() {

        // The application context must be a CustomApplication or this cast throws; the stored
        // keyboard height defaults to 0.
        IConfig iConfig = ((CustomApplication) context.getApplicationContext()).getPreferenceConfig();
        int h = iConfig.getInt("soft_input_height", 0);
        // 一共有多少页，向上取整，不一定凑得够28的整数倍
        int itemTotal = EmojiRuls.mImageIds.length;
        // Integer division plus one for any remainder: 60 images gives 60 / 28 = 2 plus 1 for the
        // remaining 4, so 3 pages. Math.ceil does nothing to an int.
        int pageCount = (int) Math.ceil(itemTotal / ITEM_PAGE_COUNT
                + (itemTotal % ITEM_PAGE_COUNT == 0 ? 0 : 1));

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        String[] describe = context.getResources()
                .getStringArray(R.array.qq_emoji_vals);

        // Builds one map per description and pairs it with the image at the same index, so
        // qq_emoji_vals and EmojiRuls.mImageIds must be the same length.
        for (int i = 0; i < describe.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("describe", describe[i]);
            map.put("imageId", EmojiRuls.mImageIds[i]);
            list.add(map);
        }

        // 初始化28个要展示表情的gridview作为1个页的内容
        GridView[] allPageViews = new GridView[pageCount];
        pointViews = new RadioButton[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int start = i * ITEM_PAGE_COUNT;
            // Clamps the last page: with 60 images, page 2 runs from index 56 to 60.
            int end = (start + ITEM_PAGE_COUNT) > itemTotal ? itemTotal
                    : start + ITEM_PAGE_COUNT;
            List<HashMap<String, Object>> itemDatas = list.subList(start, end);

            // 删除按钮对应的数据
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("describe", BackIcon.emojiStr);
            map.put("imageId", BackIcon.value);

            GridView view = new GridView(context);

            // The adapter gets a subList view of list rather than a copy.
            final MEmojiAdapter faceAdapter = new MEmojiAdapter(context, itemDatas);
            view.setNumColumns(7);
            view.setHorizontalSpacing(5);
            if (h != 0) {
                // Uses the stored keyboard height minus 440 px, divided by 4: h = 700 gives 65.
                // With no stored height, the spacing is 20.
                view.setVerticalSpacing((h - 340 - 30 - 30 - 40) / 4);
            } else {
                view.setVerticalSpacing(20);
            }
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 30, 5, 30);
            // 设置背景，但是显示看不见，特殊处理
            view.setBackgroundResource(android.R.color.transparent);
            view.setSelector(android.R.color.transparent);
            view.setVerticalScrollBarEnabled(false);
            view.setGravity(Gravity.CENTER);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.setMargins(0, 10, 0, 10);
            view.setLayoutParams(params);
            view.setAdapter(faceAdapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressWarnings("WrongConstant")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 创建一个spannablestring对象
                    final SpannableString ss = new SpannableString(
                            view.getTag().toString());
                    // The adapter's item id doubles as the drawable resource id; bounds of 45 by
                    // 45 px size the image inside the text.
                    Drawable d = getResources().getDrawable((int) faceAdapter.getItemId(position));
                    if (d != null) {
                        d.setBounds(0, 0, 45, 45);
                    }
                    // 用imagespan对象替换你刚才输入的文本
                    ImageSpan span = new ImageSpan(d,
                            ImageSpan.ALIGN_BOTTOM);

                    // 把这个图片以你设置的格式替换我们刚才的文字
                    ss.setSpan(span, 0, view.getTag().toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 显示
                    inputText.getText().insert(inputText.getSelectionStart(), ss);
                }
            });
            allPageViews[i] = view;

            RadioButton radioButton = new RadioButton(context);
            radioButton.setBackgroundResource(R.drawable.selector_bg_tip);

            RadioGroup.LayoutParams params3 = new RadioGroup.LayoutParams(8, 8);
            params3.leftMargin = 10;

            // Each page adds one 8 by 8 px dot with a 10 px left gap; page 0's dot starts checked
            // to match the pager's first page.
            mFaceTabs.addView(radioButton, params3);

            if (i == 0) {
                radioButton.setChecked(true);
            }
            pointViews[i] = radioButton;
        }

        EmojiFragmenAdapter emojiFragmenAdapter = new EmojiFragmenAdapter(allPageViews);
        pager.setAdapter(emojiFragmenAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the dot at the selected page index; pointViews holds one entry per page
                // built above.
                pointViews[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // onTextChanged drives the swap: any text shows send and hides the record button, and an
        // empty field does the reverse.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    send.setVisibility(VISIBLE);
                    inputRecord.setVisibility(GONE);
                } else {
                    send.setVisibility(GONE);
                    inputRecord.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    public String getEditText() {
        // Returns the raw text, where inserted emojis appear as their tag strings.
        return inputText.getEditableText().toString();
    }

    private void bindId(View root) {
        // initData and initEmoji use inputText, send, inputRecord, pager and mFaceTabs, so these
        // ids must be present in layout_input_bar.
        inputPic = (ImageView) root.findViewById(R.id.input_pic);
        inputFace = (ImageView) root.findViewById(R.id.input_face);
        inputRecord = (ImageView) root.findViewById(R.id.input_record);
        send = (TextView) root.findViewById(R.id.send);
        inputText = (EditText) root.findViewById(R.id.input_text);
        inputVoice = (TextView) root.findViewById(R.id.input_voice);
        layoutEmoji = (FrameLayout) root.findViewById(R.id.layout_emoji);
        linearLayout = (LinearLayout) root.findViewById(R.id.layout_face_voice);
        inputKeyBoard = (ImageView) root.findViewById(R.id.input_keyboard);
        emojiView = (LinearLayout) root.findViewById(R.id.gv_foot_faces);
        layoutPicture = (LinearLayout) root.findViewById(R.id.ll_picture);
        camera = (ImageView) root.findViewById(R.id.iv_camera);
        chosePicture = (ImageView) root.findViewById(R.id.iv_chose_pic);
        pager = (ViewPager) root.findViewById(R.id.emoji_face);
        mFaceTabs = (LinearLayout) root.findViewById(R.id.frag_point);
        file = (ImageView) root.findViewById(R.id.iv_file);
    }


}
