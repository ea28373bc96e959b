/*
 * Shows files and folders as rows of an icon and a name, for picking a file. getView reuses a
 * row's tagged holder or inflates a new row, then writes the FileInfo's name and picks the icon.
 * Directories get a fixed folder icon; other entries get one from setImageByType, which tests the
 * name's ending against several string-array resources in turn through checkEndsWithInStringArray.
 * FileInfo holds a path, a name and a FILE or DIRECTORY type, and isPPTFile checks the last
 * extension against the static suffix list.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.adapter.BaseListAdapter;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;

public class FileChooseAdapter extends BaseListAdapter<FileChooseAdapter.FileInfo> {
    /**
     * Shared by every FileInfo through isPPTFile. Each entry starts with a dot because isPPTFile
     * compares the substring that begins at the last dot.
     */
    private static ArrayList<String> PPT_SUFFIX = new ArrayList<>();

    static {
        PPT_SUFFIX.add(".txt");
        PPT_SUFFIX.add(".m4a");
        PPT_SUFFIX.add(".mp3");
        PPT_SUFFIX.add(".jpg");
        PPT_SUFFIX.add(".png");
        PPT_SUFFIX.add(".doc");
        PPT_SUFFIX.add(".docx");
        PPT_SUFFIX.add(".ppt");
        PPT_SUFFIX.add(".pptx");
    }

    public FileChooseAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view with no tag is treated like a missing view and a fresh row is inflated,
        // so the holder is never cast from a null tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_file_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        FileInfo info = mList.get(position);
        holder.tvFileName.setText(info.fileName);
        // Both branches set the same gray text color; they differ only in how the icon is chosen.
        if (mList.get(position).isDirectory()) {
            holder.imgFileIcon.setImageResource(R.drawable.img_file);
            holder.tvFileName.setTextColor(Color.GRAY);
        } else {
            holder.tvFileName.setTextColor(Color.GRAY);
            setImageByType(holder.imgFileIcon, info.fileName);
        }
        return convertView;
    }

    /**
     * Case-sensitive suffix test that stops at the first matching ending. It returns false for an
     * empty array.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        boolean found = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * 根据扩展名设置显示的图标
     */
    private void setImageByType(ImageView image, String name) {

        // The arrays are tried in this fixed order and the first match decides. A name whose
        // ending appears in several arrays gets the icon of the earliest one. Every array is read
        // again from resources on each call.
        if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingImage))) {
            image.setImageResource(R.drawable.img_file_picture);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingWebText))) {
            image.setImageResource(R.drawable.img_file_txt);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingAudio))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingVideo))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingText))) {
            image.setImageResource(R.drawable.img_file_txt);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingPdf))) {
            image.setImageResource(R.drawable.img_file_pdf);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingWord))) {
            image.setImageResource(R.drawable.img_file_doc);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingExcel))) {
            image.setImageResource(R.drawable.img_file_xls);
        } else if (checkEndsWithInStringArray(name, mContext.getResources()
                .getStringArray(R.array.fileEndingPPT))) {
            image.setImageResource(R.drawable.img_file_unknown);
        } else {
            image.setImageResource(R.drawable.img_file_unknown);
        }
    }

    static class ViewHolder {
        @Bind(R.id.img_file_icon)
        ImageView imgFileIcon;
        @Bind(R.id.tv_file_name)
        TextView tvFileName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row model; the directory flag passed to the constructor is stored as a FileType and read
     * back by isDirectory.
     */
    public static class FileInfo {
        private String filePath;
        private String fileName;
        private FileType fileType;

        public FileInfo(String filePath, String fileName, boolean isDirectory) {
            this.filePath = filePath;
            this.fileName = fileName;
            this.fileType = isDirectory ? FileType.DIRECTORY : FileType.FILE;
        }

        public boolean isPPTFile() {
            boolean isPPT = false;
            // Example: "lesson.pptx" yields ".pptx", which is in the list, so a file returns true.
            // "notes" has no dot and returns false. "A.PPTX" yields ".PPTX", which misses because
            // contains is case-sensitive.
            if (fileName.lastIndexOf(".") >= 0) {
                String fileSuffix = fileName.substring(fileName.lastIndexOf("."));
                // Directories never count, even when the name ends in a listed suffix, such as a
                // folder named "slides.ppt".
                if (!isDirectory() && PPT_SUFFIX.contains(fileSuffix)) {
                    isPPT = true;
                }
            }
            return isPPT;
        }

        public boolean isDirectory() {
            return fileType == FileType.DIRECTORY;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public String toString() {
            return "FileInfo [fileType=" + fileType + ", fileName=" + fileName
                    + ", filePath=" + filePath + "]";
        }
    }


    enum FileType {
        FILE, DIRECTORY
    }
}
