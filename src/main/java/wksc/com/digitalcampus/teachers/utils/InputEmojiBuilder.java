/*
 * Keeps an emoji panel and the soft keyboard from both showing under an EditText, and switches
 * between them without making the content above jump. Callers build it with with(activity), then
 * setEmotionView, setContentView, bindToEditText, bindToEmojiIcon and build; the listeners and
 * hideSoftInput read mEmotionLayout, mContentView and mEditText, so all three setters must run
 * before build or any touch. On each switch the content view is pinned to its current pixel height
 * with weight 0, and later given weight 1 again once the keyboard or panel has settled. The
 * keyboard height measured by MeasureKeybordHeightUtil is saved in config under
 * "soft_input_height" and reused as the panel height.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dev.commonlib.config.IConfig;

import wksc.com.digitalcampus.teachers.CustomApplication;

public class InputEmojiBuilder {

    /**
     * App preference store, shared across instances, that holds the last measured keyboard height.
     */
    private IConfig config;
    private MeasureKeybordHeightUtil measureUtil;

    private View mEmotionLayout;
    private EditText mEditText;
    private View mContentView;
    private Activity mActivity;
    private InputMethodManager mInputManager;//软键盘管理类

    private InputEmojiBuilder() {
    }

    /**
     * Static factory that sets up the measuring helper, the input manager and the config; the
     * views are still null until the setters run.
     */
    public static InputEmojiBuilder with(Activity activity) {
        InputEmojiBuilder emotionInputDetector = new InputEmojiBuilder();
        emotionInputDetector.measureUtil = new MeasureKeybordHeightUtil(activity);
        emotionInputDetector.mActivity = activity;
        emotionInputDetector.mInputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //获取APP的配置配置文件
        CustomApplication application =  (CustomApplication)activity.getApplication();
        emotionInputDetector.config = application.getPreferenceConfig();
        return emotionInputDetector;
    }

    public InputEmojiBuilder bindToEditText(EditText etContent) {
        mEditText = etContent;
        mEditText.requestFocus();
        // The touch listener only acts when the panel is visible, and then swaps it for the
        // keyboard.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                //在点击了输入框之后，隐藏掉表情面板
                if (action == MotionEvent.ACTION_UP
                        && mEmotionLayout.isShown()) {
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    hideEmotionLayout(true);//显示软件盘
                    //软件盘显示后，释放内容高度
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unlockContentHeightDelayed();
                        }
                    }, 200L);
                }
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and raising the keyboard.
                return false;
            }
        });
        return this;
    }

    public InputEmojiBuilder bindToEmojiIcon(ImageView emojiIcon) {
        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果表情面板已经显示了，则直接将表情面板隐藏后，显示出软键盘，更加的好用。
                if (mEmotionLayout.isShown()) {
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    hideEmotionLayout(true);//显示软件盘
                    unlockContentHeightDelayed();//软件盘显示后，释放内容高度

                } else {
                    // If the keyboard is up, the content is locked so it does not grow into the
                    // space the keyboard leaves; if neither is shown, nothing resizes and no lock
                    // is needed.
                    if (isSoftInputShown()) {//同上
                        lockContentHeight();
                        showEmotionLayout();
                        unlockContentHeightDelayed();
                    } else {
                        showEmotionLayout();
                    }
                }


            }
        });
        return this;
    }

    private void showEmotionLayout() {
        // A default of 0 means no keyboard height has been recorded yet; in that case the panel
        // keeps the height from its own layout params.
        int softInputHeight = config.getInt("soft_input_height",0);
        if (softInputHeight == 0) {
            softInputHeight = mEmotionLayout.getLayoutParams().height;
        }
        //隐藏软件盘
        hideSoftInput();
        //设置表情面板的显示高度
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        //显示表情面板
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private boolean isSoftInputShown() {
        // Any nonzero measured height counts as the keyboard being visible.
        return measureUtil.getSupportSoftInputHeight() != 0;
    }


    /**
     * 释放冻结的内容高度
     */
    private void unlockContentHeightDelayed() {
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
        // Measured at once, not in the delayed runnable; a positive value overwrites the stored
        // height so the next panel opens at the keyboard's size.
        int softInputHeight = measureUtil.getSupportSoftInputHeight();
        //记录软键盘的高度
        if (softInputHeight > 0) {
            config.setInt("soft_input_height",softInputHeight);
        }
    }

    /**
     * 隐藏表情面板
     *
     * @param showSoftInput 是否显示软件盘
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        // Does nothing when the panel is already hidden, so the keyboard is not requested in that
        // case either.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 显示软件盘
     */
    private void showSoftInput() {
        mEditText.requestFocus();
        // The show request is posted so it runs after the focus request has been handled.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private void lockContentHeight() {
        // The casts require the content view to sit in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // With weight 0 the LinearLayout uses this fixed pixel height instead of handing the view
        // the leftover space.
        params.height = mContentView.getHeight();//获取当前内容的Height,否则占用整个屏幕区域
        params.weight = 0.0F;
    }

    /**
     * 设置表情内容布局
     */
    public InputEmojiBuilder setEmotionView(View emojiLayoutView) {
        mEmotionLayout = emojiLayoutView;
        return this;
    }

    /**
     * 设置内容布局View,即，除了表情布局或者软键盘布局以外的布局，
     * 用于固定bar的高度，防止跳闪，事件分发布局不需要传入
     */
    public InputEmojiBuilder setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * 创建对象
     */
    public InputEmojiBuilder build() {
        //设置软件盘的模式,SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        //从而方便我们计算软件的高度
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //隐藏软件盘
        hideSoftInput();
        return this;
    }

    private void hideSoftInput() {
        // Needs mEditText for its window token, so bindToEditText must come before build.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 是否拦截返回按钮事件：如果显示了表情面板，则隐藏表情面板，同时拦截返回事件。
     *
     */
    public boolean interceptBackPress() {
        // Returns true only when the panel was visible; it is hidden without bringing the keyboard
        // back.
        boolean flag = false;
        if (mEmotionLayout.isShown()) {
            flag = true;
            hideEmotionLayout(false);
        }
        return flag;
    }


}
