/*
 * Backs an ExpandableListView over one level of the shared document library: each Document is a
 * group row, drawn as a folder when size is negative and as a file with icon, size and arrow
 * otherwise. A file's child row offers only download, which builds the URL with
 * CloudDiskSearchAdapter.downloadUrl and passes it to LoadOpenFile. Icon choice and the arrow
 * toggle also come from CloudDiskSearchAdapter, and setList has to be called before the list is
 * shown.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.Document;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;

/**
 * One level of the shared document library. A negative size marks a folder. The arrow of a file
 * row opens its action row, whose download opens the file.
 */
public class CloudDiskShareAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    private String userName;
    private ArrayList<Document> mList;
    private LoadOpenFile loadOpenFile;

    public CloudDiskShareAdapter(Activity context, String userName) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.userName = userName;
        loadOpenFile = new LoadOpenFile(context);
    }

    public void setList(ArrayList<Document> list) {
        mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Document item = mList.get(groupPosition);
        // Folders report zero children so they never expand; a file whose list is null also
        // reports zero, e.g. size 0 with a null list gives no action row.
        return item.size < 0 || item.list == null ? 0 : item.list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids follow the position here, unlike the search adapter's docid hash.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cloud_group, null);
        }
        Document item = mList.get(groupPosition);
        convertView.findViewById(R.id.check_box).setVisibility(View.GONE);
        // The time field is hidden as well as the check box, so this list shows no modified time.
        convertView.findViewById(R.id.time).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.docname);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.right_in);
        TextView size = (TextView) convertView.findViewById(R.id.size);
        // Both branches set the icon, the size text and the arrow's visibility, so a recycled row
        // that switches between folder and file keeps nothing from its previous use.
        if (item.size < 0) {
            img.setImageResource(R.drawable.img_file);
            size.setText("");
            arrow.setVisibility(View.GONE);
        } else {
            CloudDiskSearchAdapter.setFileIcon(mContext, img, item.docname);
            size.setText(item.size / 1024 + "KB");
            arrow.setVisibility(View.VISIBLE);
            // The arrow is only wired for files, so only file rows can open their action row.
            CloudDiskSearchAdapter.setArrow(arrow, (ExpandableListView) parent, groupPosition, isExpanded);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cloud_child, null);
        }
        final Document item = mList.get(groupPosition);
        // Share, delete and more are hidden, leaving download as the only action.
        convertView.findViewById(R.id.share).setVisibility(View.GONE);
        convertView.findViewById(R.id.delete).setVisibility(View.GONE);
        convertView.findViewById(R.id.more).setVisibility(View.GONE);
        convertView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured from the group at bind time, so the download uses that group's
                // docname and docid.
                loadOpenFile.load(CloudDiskSearchAdapter.downloadUrl(item.docname, item.docid, userName), item.docname);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
