/*
 * Holds the image selection settings and the current selection in one lazily created singleton, so
 * every screen that calls getInstance reads and writes the same values; settings keep their values
 * until set again, and clear empties only the selection.
 */
package wksc.com.digitalcampus.teachers.utils;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.ImageItem;

/**
 * 图片选择的设置和已选图片，全应用共用一个实例
 */
public class ImagePicker {
    private static ImagePicker mInstance;

    /** 是否显示拍照 */
    private boolean showCamera = true;
    /** 是否多选 */
    private boolean multiMode = true;
    /** 最多可选张数 */
    private int selectLimit = 9;
    /** 是否上传原图 */
    private boolean useOriginalImg = false;
    /** 是否裁剪（单选时有效） */
    private boolean crop = false;
    /** 已选图片 */
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();

    private ImagePicker() {
    }

    /**
     * synchronized makes the first creation happen once even when several threads call at the same
     * moment; later calls just return the stored instance.
     */
    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isUseOriginalImg() {
        return useOriginalImg;
    }

    public void setUseOriginalImg(boolean useOriginalImg) {
        this.useOriginalImg = useOriginalImg;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes the shared
     * selection that getSelectImageCount reports.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /**
     * 清除本次选择留下的状态（已选图片），设置保留
     */
    public void clear() {
        clearSelectedImages();
    }
}
