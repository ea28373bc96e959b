/*
 * Runs a crop screen around a UCropView. onCreate binds the views, sets up the header bar and a
 * status-bar spacer, then reads the input and output URIs and the display options from the
 * launching Intent and starts loading the image. The view listener fades the crop view in when the
 * image loads, or closes the screen with an error result if loading fails. The header's right
 * action calls cropAndSaveImage. Its callback sets either RESULT_OK with the output URI, aspect
 * ratio and pixel size, or UCrop.RESULT_ERROR with the throwable, and then finishes.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MyUCropActivity extends BaseActivity {
    /**
     * Fallbacks used by processOptions when the Intent carries no format name or quality extra.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    @Bind(R.id.ucrop)
    UCropView mUCropView;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
    /**
     * Only the load events act; rotation and scale changes are ignored.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Animates the crop view's alpha to 1 over 300 ms once the image is ready.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A failed load ends the screen with an error result rather than leaving an empty crop
            // view.
            setResultError(e);
            finish();
        }

    };

    /**
     * Order matters: ButterKnife.bind fills headerTitle and status for initToolBar, and
     * initiateRootViews must set mGestureCropImageView and mOverlayView before setImageData,
     * because its processOptions call uses both.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucrop);
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        initToolBar();
        initiateRootViews();
        setImageData(intent);
    }

    private void initToolBar() {

        headerTitle.setTitle("裁剪图片");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        headerTitle.setRightText("确定");
        // The screen stays open after the tap; it finishes only from the crop callback.
        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });

        // Looks up the platform status_bar_height dimension; if the id is not found,
        // statusBarHeight stays -1, the same value as ViewGroup.LayoutParams.MATCH_PARENT.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the spacer view is sized to the status bar height; on older versions
        // it is GONE and takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
            layoutParams.height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }


    }

    private void initiateRootViews() {
        // Gets the inner image view and overlay from the UCropView; processOptions later sets
        // their options.
        mUCropView = (UCropView) findViewById(R.id.ucrop);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        // The listener is attached before setImageUri so that its load callbacks are received.
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    private void setImageData(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("wksc.com.digitalcampus.teachers.InputUri");
        Uri outputUri = intent.getParcelableExtra("wksc.com.digitalcampus.teachers.OutputUri");


        Uri uri = intent.getExtras().getParcelable("wksc.com.digitalcampus.teachers.InputUri");

        Uri uri1 = intent.getExtras().getParcelable("wksc.com.digitalcampus.teachers.OutputUri");
        // Options are applied before setImageUri, so the view is configured before the image is
        // requested.
        processOptions(intent);
        // Both URIs are required; if either extra is absent, the screen finishes with a
        // NullPointerException error result carrying the input-data-absent message.
        if (inputUri != null && outputUri != null) {
            try {
                // Any exception from starting the load becomes an error result, and the screen
                // closes.
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        } else {
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    private void processOptions(@NonNull Intent intent) {

        // Compress format and quality

        String compressFormatName = intent.getStringExtra("wksc.com.digitalcampus.teachers.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // A null or empty name keeps JPEG; a name that is not a CompressFormat constant makes
        // valueOf throw IllegalArgumentException out of onCreate.
        if (!TextUtils.isEmpty(compressFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }
        mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        // Quality defaults to 90 and is handed unchanged to cropAndSaveImage.
        mCompressQuality = intent.getIntExtra("wksc.com.digitalcampus.teachers.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        // Gestures

        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("wksc.com.digitalcampus.teachers.MaxBitmapSize", 0));
        // Absent extras give a max scale multiplier of 10 and a 500 ms wrap-to-crop-bounds
        // animation.
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("wksc.com.digitalcampus.teachers.MaxScaleMultiplier", 10.0F));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("wksc.com.digitalcampus.teachers.ImageToCropBoundsAnimDuration", 500));

        // Crop image view options

        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("wksc.com.digitalcampus.teachers.FreeStyleCrop", false));
        // Each overlay color and stroke width falls back to the ucrop default resource when its
        // extra is missing.
        mOverlayView.setDimmedColor(intent.getIntExtra("wksc.com.digitalcampus.teachers.DimmedLayerColor",
                getResources().
                        getColor(R.color.ucrop_color_default_dimmed)));
        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("wksc.com.digitalcampus.teachers.CircleDimmedLayer", false));
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("wksc.com.digitalcampus.teachers.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("wksc.com.digitalcampus.teachers.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("wksc.com.digitalcampus.teachers.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        mOverlayView.setShowCropGrid(intent.getBooleanExtra("wksc.com.digitalcampus.teachers.ShowCropGrid", true));
        // The grid defaults to 2 rows by 2 columns.
        mOverlayView.setCropGridRowCount(intent.getIntExtra("wksc.com.digitalcampus.teachers.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("wksc.com.digitalcampus.teachers.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(intent.getIntExtra("wksc.com.digitalcampus.teachers.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("wksc.com.digitalcampus.teachers.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options

        float aspectRatioX = intent.getFloatExtra("wksc.com.digitalcampus.teachers.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("wksc.com.digitalcampus.teachers.AspectRatioY", 0);

        int aspectRationSelectedByDefault = intent.getIntExtra("wksc.com.digitalcampus.teachers.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("wksc.com.digitalcampus.teachers.AspectRatioOptions");

        // Explicit X and Y win when both are positive; for example, 16 and 9 give 16/9 ≈ 1.78.
        // Otherwise the list entry at the default index is used if that index is below the list
        // size. Failing both, the target ratio is 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            // For an entry of 3 by 4, this gives 3/4 = 0.75.
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY());
        } else {
            mGestureCropImageView.setTargetAspectRatio(0.0F);
        }


        // Result bitmap max size options

        int maxSizeX = intent.getIntExtra("wksc.com.digitalcampus.teachers.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("wksc.com.digitalcampus.teachers.MaxSizeY", 0);

        // The limits are set only when both values are positive; a single positive value is
        // ignored.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }


    private void cropAndSaveImage() {

        // Format and quality come from processOptions; both callback paths set a result and then
        // finish.
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {

                // The reported aspect ratio is read back from the view at crop time.
                setResultUri(resultUri, mGestureCropImageView.getTargetAspectRatio(), imageWidth, imageHeight);
                finish();
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                setResultError(t);
                finish();
            }
        });
    }

    /**
     * The output URI is returned under the same key that carried it in, alongside CropAspectRatio,
     * ImageWidth and ImageHeight.
     */
    protected void setResultUri(Uri uri, float resultAspectRatio, int imageWidth, int imageHeight) {
        setResult(RESULT_OK, new Intent()
                .putExtra("wksc.com.digitalcampus.teachers.OutputUri", uri)
                .putExtra("wksc.com.digitalcampus.teachers.CropAspectRatio", resultAspectRatio)
                .putExtra("wksc.com.digitalcampus.teachers.ImageWidth", imageWidth)
                .putExtra("wksc.com.digitalcampus.teachers.ImageHeight", imageHeight)
        );
    }

    /**
     * Stores the throwable as a Serializable extra under the Error key; load, input and crop
     * failures all call this and then finish().
     */
    protected void setResultError(Throwable throwable) {
        // Callers must check result code UCrop.RESULT_ERROR separately from RESULT_OK and
        // RESULT_CANCELED to read the error extra.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra("wksc.com.digitalcampus.teachers.Error", throwable));
    }
}
