/*
 * Compound view that pairs a title TextView with an image, both inflated from view_img_text into
 * this layout and set from the ImgTextView XML attributes. The two shorter constructors delegate
 * to the three-argument one, so attribute parsing runs on every creation path. After that, the
 * setters only change the text, its color or the image.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.DensityUtil;

public class ImgTextView extends RelativeLayout{

    private TextView tvTitle;
    private ImageView ivImg;

    public ImgTextView(Context context) {
        this(context, null);
    }

    public ImgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_img_text, this);
        tvTitle = (TextView) view.findViewById(R.id.title);
        ivImg = (ImageView) view.findViewById(R.id.img);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImgTextView);
        String title = ta.getString(R.styleable.ImgTextView_title);
        // getDimension returns pixels; when title_size is absent, the fallback 12 is used as it
        // stands.
        float titleSize = ta.getDimension(R.styleable.ImgTextView_title_size, 12);
        int titleColor = ta.getColor(R.styleable.ImgTextView_title_color, 0xFF000000);
        Drawable img = ta.getDrawable(R.styleable.ImgTextView_img);
        int imgDistance = ta.getDimensionPixelOffset(R.styleable.ImgTextView_img_distance, 0);
        ta.recycle();
        tvTitle.setTextColor(titleColor);


        // setTextSize below is given SP units, so the pixel value is first passed through
        // DensityUtil.px2sp.
        titleSize = DensityUtil.px2sp(context, titleSize);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        tvTitle.setText(title);
        ivImg.setImageDrawable(img);
        // img_distance becomes left padding on the image and is 0 by default.
        ivImg.setPadding(imgDistance,0,0,0);
    }

    public void setText(String text) {
        tvTitle.setText(text);
    }

    public void setText(int resId) {
        tvTitle.setText(getResources().getString(resId));
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through ContextCompat.
     */
    public void setTextColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        tvTitle.setTextColor(color);
    }

    public void setImg(int img) {
        ivImg.setImageResource(img);
    }

    public void setImg(Drawable img) {
        ivImg.setImageDrawable(img);
    }

}
