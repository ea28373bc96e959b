package wksc.com.digitalcampus.teachers.widget.popup;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Popup window that dims the screen behind it while it shows. After init() a dark layer of the
 * dark color covers the window, from the bottom of the darkBelow view down, or all of it after
 * resetDarkPosition(). The dark style is an animation for the layer, -1 for none.
 */
public class BasePopupWindow extends PopupWindow {

    private View darkView;
    private int darkStyle = -1;
    private int darkColor = 0x80000000;
    private View darkAnchor;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void init() {
        darkView = new View(getContentView().getContext());
    }

    public void setDarkStyle(int darkStyle) {
        this.darkStyle = darkStyle;
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    public void resetDarkPosition() {
        darkAnchor = null;
    }

    public void darkBelow(View anchor) {
        darkAnchor = anchor;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        removeDark();
    }

    private void showDark(View view) {
        if (darkView == null) {
            return;
        }
        removeDark();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (darkAnchor != null) {
            int[] location = new int[2];
            darkAnchor.getLocationInWindow(location);
            params.topMargin = location[1] + darkAnchor.getHeight();
        }
        darkView.setBackgroundColor(darkColor);
        ((ViewGroup) view.getRootView()).addView(darkView, params);
        if (darkStyle != -1) {
            darkView.startAnimation(AnimationUtils.loadAnimation(darkView.getContext(), darkStyle));
        }
    }

    private void removeDark() {
        if (darkView != null && darkView.getParent() != null) {
            ((ViewGroup) darkView.getParent()).removeView(darkView);
        }
    }
}
