/*
 * Shows a dialog describing an available app update and, when the user confirms, hands the
 * download to LoadOpenFile. getInstance stores the update info in the fragment arguments and keeps
 * the activity in a field. onCreateView reads the info back and falls back to getActivity() when
 * no activity was given. It then fills the info text and wires both buttons.
 * changeUpdateButtonText only stores a field, so the text is applied when the view is built.
 */
package wksc.com.digitalcampus.teachers.fragment.dialogfragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ApkUpdateInfo;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;

/**
 * 版本更新对话框: shows the new version's file and size; the update button downloads and installs
 * it with LoadOpenFile.loadApk.
 */
public class SystemUpdateDialogFragment extends DialogFragment {
    private ApkUpdateInfo info;
    /**
     * The activity is kept in a field because an Activity cannot go in a Bundle. When the system
     * recreates the fragment through its empty constructor this field is null, and onCreateView
     * covers that case.
     */
    private Activity activity;
    private String updateButtonText;

    public static SystemUpdateDialogFragment getInstance(ApkUpdateInfo info, Activity activity) {
        SystemUpdateDialogFragment fragment = new SystemUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", info);
        fragment.setArguments(args);
        fragment.activity = activity;
        return fragment;
    }

    /** May be called before show(); the text is applied when the view is made. */
    public void changeUpdateButtonText(String text) {
        updateButtonText = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The info is read from the arguments on every view creation, so it survives a recreation
        // even though the activity field does not.
        info = getArguments().getParcelable("info");
        if (activity == null) {
            activity = getActivity();
        }
        // The info text below is the file name followed by the size in megabytes. For 5,242,880
        // bytes, the integer division by 1024 gives 5120, then 5120 / 1024.0F gives 5.0, formatted
        // as "5.00M". Because the first division is on a long, a file under 1024 bytes shows
        // "0.00M".
        View view = inflater.inflate(R.layout.dialog_system_update, container, false);
        ((TextView) view.findViewById(R.id.tv_info)).setText(info.getFileName() + "  "
                + new DecimalFormat("0.00").format(info.getFileSize() / 1024 / 1024.0F) + "M");
        Button btnUpdate = (Button) view.findViewById(R.id.btn_update);
        // Without a custom text the button keeps the label from the layout.
        if (updateButtonText != null) {
            btnUpdate.setText(updateButtonText);
        }
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. The download is given the stored activity rather
                // than this fragment.
                dismiss();
                new LoadOpenFile(activity, info.getFileSize()).loadApk(info.getApkUrl(), info.getFileName());
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
