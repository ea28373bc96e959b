package wksc.com.digitalcampus.teachers.monitor;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    /**
     * 设置与此控制器关联的媒体播放器。
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /**
     * 设置控制器的锚点视图。
     */
    void setAnchorView(View view);

    /**
     * 启用或禁用控制器。
     *
     * @param enabled True to enable controller, false to disable
     */
    void setEnabled(boolean enabled);

    /**
     * 控制器是否正在显示？
     *
     * @return True if controller is showing, false otherwise
     */
    boolean isShowing();

    /**
     * 显示控制器。
     */
    void show();

    /**
     * 显示控制器，可指定超时时间。
     */
    void show(int timeout);

    /**
     * 隐藏控制器。
     */
    void hide();

    /**
     * 显示控制器一次，给外部控件附加MediaController。
     */
    void showOnce(View view);
}
