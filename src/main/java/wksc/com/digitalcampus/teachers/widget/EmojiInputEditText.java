/*
 * Builds a chat-style input row: an EditText, a send button and a paged emoji picker inflated from
 * emoji_input_edittext. Every constructor runs init, which binds the child views first and only
 * then builds the picker, because initEmoji writes listeners and pages into those views. The
 * picker splits the emoji images into pages of 28, each shown as a 7-column GridView inside a
 * ViewPager. It keeps one RadioButton dot per page in pointViews so the page listener can check
 * the dot of the visible page. Tapping an emoji inserts its tag text, drawn as an image, at the
 * cursor of etContent.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.inputbar.BackIcon;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiFragmenAdapter;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiRuls;
import wksc.com.digitalcampus.teachers.widget.inputbar.MEmojiAdapter;

public class EmojiInputEditText extends LinearLayout {

    /**
     * Emojis per page; with the 7 columns set on each grid this makes 4 rows.
     */
    private static int ITEM_PAGE_COUNT = 28;
    private RadioButton[] pointViews;// 底部小圆点视图集合
    private Context context;

    public EditText etContent;
    public ImageView ivFace;
    public Button btnSend;
    public ViewPager vpEmoji;
    private RadioGroup fragPoint;
    public View layoutEmoji;
    /**
     * One GridView per emoji page, handed to EmojiFragmenAdapter as the ViewPager's pages.
     */
    private GridView[] allPageViews;

    public EmojiInputEditText(Context context) {
        super(context);
        init(context);
    }

    public EmojiInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent and attached with addView only after setup, so findView and
        // initEmoji work on the detached tree.
        View root = inflate(context, R.layout.emoji_input_edittext, null);
        findView(root);

        initEmoji();
        addView(root);

    }

    private void initEmoji() {
        SharedPreferences sp = context.getSharedPreferences("com.wksc.sharePreference", Context.MODE_PRIVATE);
        // Saved keyboard height used to stretch the grid's row spacing; it is 0 when nothing has
        // been stored, which selects the fixed spacing below.
        int h = sp.getInt("soft_input_height", 0);
        // 一共有多少页，向上取整，不一定凑得够28的整数倍
        int itemTotal = EmojiRuls.mImageIds.length;
        // Integer division plus one for any remainder: 100 images gives 100 / 28 = 3 full pages
        // plus 1 for the 16 left over, so 4 pages. Math.ceil changes nothing because its argument
        // is already an int.
        int pageCount = (int) Math.ceil(itemTotal / ITEM_PAGE_COUNT
                + (itemTotal % ITEM_PAGE_COUNT == 0 ? 0 : 1));

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        String[] describe = context.getResources()
                .getStringArray(R.array.qq_emoji_vals);

        // Pairs each description string with the image at the same index, so qq_emoji_vals and
        // EmojiRuls.mImageIds must match in length; the paging below takes sublists up to
        // mImageIds.length from this list.
        for (int i = 0; i < describe.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("describe", describe[i]);
            map.put("imageId", EmojiRuls.mImageIds[i]);
            list.add(map);
        }

        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Send is enabled only while the box holds at least one character, so clearing the
            // text disables it again.
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }
        });

        // 初始化28个要展示表情的gridview作为1个页的内容
        allPageViews = new GridView[pageCount];
        pointViews = new RadioButton[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int start = i * ITEM_PAGE_COUNT;
            // Cuts the last page at itemTotal: with 100 images, page 3 covers indexes 84 to 100,
            // which is 16 items.
            int end = (start + ITEM_PAGE_COUNT) > itemTotal ? itemTotal
                    : start + ITEM_PAGE_COUNT;
            // subList returns a view of list, not a copy, so each page's adapter shares the maps
            // built above.
            List<HashMap<String, Object>> itemDatas = list.subList(start, end);

            // 删除按钮对应的数据
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("describe", BackIcon.emojiStr);
            map.put("imageId", BackIcon.value);

            GridView view = new GridView(context);

            final MEmojiAdapter faceAdapter = new MEmojiAdapter(context, itemDatas);
            view.setNumColumns(7);
            view.setHorizontalSpacing(5);
            // Takes the stored height minus 440 px and divides it by 4; for example, h = 800 gives
            // (800 - 440) / 4 = 90.
            if (h != 0) {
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

                    // The adapter's item id is used as the drawable resource id of the tapped
                    // emoji, and the image is sized to 45 by 45 px inside the text.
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
                    etContent.getText().insert(etContent.getSelectionStart(), ss);

                }
            });
            allPageViews[i] = view;

            // Each page gets an 8 by 8 px dot with a 10 px left gap; the first dot starts checked
            // because the pager opens on page 0.
            RadioButton radioButton = new RadioButton(context);
            radioButton.setBackgroundResource(R.drawable.selector_bg_tip);

            RadioGroup.LayoutParams params3 = new RadioGroup.LayoutParams(8, 8);
            params3.leftMargin = 10;

            fragPoint.addView(radioButton, params3);

            if (i == 0) {
                radioButton.setChecked(true);
            }
            pointViews[i] = radioButton;
        }

        EmojiFragmenAdapter emojiFragmenAdapter = new EmojiFragmenAdapter(allPageViews);
        vpEmoji.setAdapter(emojiFragmenAdapter);
        vpEmoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the dot of the page just shown; the RadioGroup then unchecks the dot that
                // was checked before.
                pointViews[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public String getEditText() {
        // Returns plain text, where inserted emojis come back as their tag strings.
        return etContent.getEditableText().toString();
    }

    private void findView(View view) {
        // initEmoji uses etContent, btnSend, vpEmoji and fragPoint, so these ids must exist in
        // emoji_input_edittext.
        ivFace = (ImageView) view.findViewById(R.id.iv_foot_face);
        etContent = (EditText) view.findViewById(R.id.et_send_msg);
        btnSend = (Button) view.findViewById(R.id.btn_send_msg);
        vpEmoji = (ViewPager) view.findViewById(R.id.emoji_face);
        fragPoint = (RadioGroup) view.findViewById(R.id.frag_point);
        layoutEmoji = view.findViewById(R.id.layout_emoji);

    }

    public void setHintText(String text) {
        etContent.setHint(text);
    }
}
