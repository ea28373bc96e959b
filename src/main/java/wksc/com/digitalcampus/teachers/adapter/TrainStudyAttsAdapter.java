/*
 * Lists Attachment names in item_att_file rows. A tap hands the attachment's url and name to one
 * LoadOpenFile, built from the activity and shared by every row.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.Attachment;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;

/**
 * Attachments of a class work, by name. A tap downloads and opens the attachment.
 */
public class TrainStudyAttsAdapter extends BaseListAdapter<Attachment> {

    private LoadOpenFile loadOpenFile;

    public TrainStudyAttsAdapter(Activity context) {
        super(context);
        // Built once here, so every row's click uses this one instance and the activity it was
        // given.
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_att_file, null);
        }
        final Attachment item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        // Set on each bind, so a reused row acts on the attachment it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOpenFile.load(item.url, item.name);
            }
        });
        return convertView;
    }
}
