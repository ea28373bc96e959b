/*
 * Loads url into imageView through Glide bound to context, showing the same default image while
 * loading and on failure, with a cross-fade when the image arrives.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import wksc.com.digitalcampus.teachers.R;

/**
 * Glide加载图片
 */
public class GlideLoadImg {

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .crossFade()
                .into(imageView);
    }
}
