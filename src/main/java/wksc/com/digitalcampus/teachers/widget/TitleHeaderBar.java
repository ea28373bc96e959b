package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;

/**
 * Title bar of the screens: a back area on the left (ly_title_bar_left), the title in the middle
 * and a right area (ly_title_bar_right) holding either a text or an image. The image starts as the
 * add icon; setRightText shows the text in its place.
 */
public class TitleHeaderBar extends LinearLayout {

    private View status;
    private View leftLayout;
    private View centerLayout;
    private View rightLayout;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public TitleHeaderBar(Context context) {
        this(context, null);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_title_header_bar, this);
        status = findViewById(R.id.v_title_bar_status);
        leftLayout = findViewById(R.id.ly_title_bar_left);
        centerLayout = findViewById(R.id.ly_title_bar_center);
        rightLayout = findViewById(R.id.ly_title_bar_right);
        tvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        tvRight = (TextView) findViewById(R.id.tv_title_bar_right);
        ivRight = (ImageView) findViewById(R.id.iv_title_bar_right);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public View getCenterViewContainer() {
        return centerLayout;
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /**
     * The whole right area is the button, whether it shows the text or the image.
     */
    public void setRightOnClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightImageClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);
    }

    public void setRightImageResource(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
    }

    public void removeRightImage() {
        ivRight.setVisibility(GONE);
    }

    public void hideRightButton() {
        rightLayout.setVisibility(GONE);
    }

    public void hideLeftButton() {
        leftLayout.setVisibility(GONE);
    }

    /**
     * Puts a spacer of the system status bar's height above the bar, for screens drawn under a
     * transparent status bar (API 21 and up).
     */
    public void showStatus() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = getResources().getDimensionPixelSize(resourceId);
            status.setVisibility(VISIBLE);
        }
    }
}
