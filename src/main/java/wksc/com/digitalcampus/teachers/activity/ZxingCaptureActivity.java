/*
 * Reads a barcode either from the live camera preview or from an image picked from the gallery,
 * and returns the decoded text to the caller. The preview is set up only when the device reports a
 * camera. Preview frames are requested one at a time, and each miss requests the next frame. Both
 * paths go through decode, which uses MultiFormatReader with the TRY_HARDER hint, and then through
 * finishWith, which sets RESULT_OK and closes the screen.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 扫一扫：有相机时取预览帧用 zxing 识别，也可以从相册选一张二维码图片识别。识别到的文字以
 * RESULT_OK 和 extra "ScanResult" 返回给调用方。
 */
public class ZxingCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code for the gallery pick; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_PICK = 1;
    /**
     * Shared, unmodifiable hints; TRY_HARDER spends more time searching each image.
     */
    private static final Map<DecodeHintType, Object> HINTS = Collections.<DecodeHintType, Object>singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    /**
     * Held only between surfaceCreated and surfaceDestroyed; it stays null if opening fails.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("扫一扫");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText("相册");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        });
        TextView hint = (TextView) findViewById(R.id.tv_hint);
        // Both checks must pass; otherwise the surface callback is never added, the camera is
        // never opened, and the gallery is the only way to scan.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) && Camera.getNumberOfCameras() > 0) {
            hint.setText("将二维码放入框内，即可自动扫描");
            ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
        } else {
            hint.setText("没有可用的相机，请点右上角从相册选择二维码图片");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only where the camera supports it; other devices keep their
            // default focus mode.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot delivery sends only the next frame, so frames do not pile up while one is
            // being decoded.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            showMessage("打开相机失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The crop rectangle covers the whole frame, from 0,0 to the preview width and height,
        // with no horizontal flip.
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (text != null) {
            finishWith(text);
        } else {
            // The next frame is requested only after a miss; after a hit, no more frames are
            // delivered.
            cam.setOneShotPreviewCallback(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing uri returns silently.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            // 读不到图片时按未识别处理
        }
        String text = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel: a 400x300 image needs 120,000 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            text = decode(new RGBLuminanceSource(width, height, pixels));
        }
        // An image that cannot be read and an image with no code both show the same message.
        if (text != null) {
            finishWith(text);
        } else {
            showMessage("未发现二维码");
        }
    }

    private String decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void finishWith(String text) {
        setResult(RESULT_OK, new Intent().putExtra(Constants.PARAM_SCAN_RESULT, text));
        finish();
    }
}
