/*
 * Backs an ExpandableListView of cloud disk search results: each CloudDiskSearchMiodel is a group
 * row with icon, name, modified time and size, and its child row offers download and delete.
 * setList has to be called first; until then the list reports no groups. Download builds a gateway
 * URL from name, docid and account and hands it to LoadOpenFile, while delete sends account and
 * docid to the server and, on success, posts a CloudSearchEvent with the group position. The
 * static helpers setArrow, setFileIcon and downloadUrl are also used by CloudDiskShareAdapter.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CloudDiskSearchMiodel;
import wksc.com.digitalcampus.teachers.modul.CloudSearchEvent;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;

/**
 * Files found by a cloud disk search. The arrow of a file row opens its action row: download
 * opens the file, delete removes it on the server and posts a CloudSearchEvent for the row.
 */
public class CloudDiskSearchAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Account name sent with every download and delete.
     */
    private String userName;
    private ArrayList<CloudDiskSearchMiodel> mList;
    private LoadOpenFile loadOpenFile;

    public CloudDiskSearchAdapter(Activity context, String userName) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.userName = userName;
        loadOpenFile = new LoadOpenFile(context);
    }

    /**
     * Stores the caller's list by reference and does not notify the view, so the caller calls
     * notifyDataSetChanged after setting or changing it.
     */
    public void setList(ArrayList<CloudDiskSearchMiodel> list) {
        mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the size of the result's own list, so that list must be non-null;
        // getChildView ignores childPosition and draws the same action row for each child.
        return mList.get(groupPosition).list.size();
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
        // Group ids come from docid's hash, so they follow the document rather than its position;
        // docid must be non-null.
        return mList.get(groupPosition).docid.hashCode();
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
        CloudDiskSearchMiodel item = mList.get(groupPosition);
        // The check box of the shared group layout is always hidden in search results.
        convertView.findViewById(R.id.check_box).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.basename);
        ((TextView) convertView.findViewById(R.id.time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.modified / 1000)));
        ((TextView) convertView.findViewById(R.id.size)).setText(item.size / 1024 + "KB");
        setFileIcon(mContext, (ImageView) convertView.findViewById(R.id.img), item.basename);
        // parent is cast to ExpandableListView, so this adapter only works attached to one.
        setArrow((ImageView) convertView.findViewById(R.id.right_in), (ExpandableListView) parent, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cloud_child, null);
        }
        final CloudDiskSearchMiodel item = mList.get(groupPosition);
        // Share and more are hidden, leaving download and delete; both listeners are reset on each
        // bind so they act on this group's item.
        convertView.findViewById(R.id.share).setVisibility(View.GONE);
        convertView.findViewById(R.id.more).setVisibility(View.GONE);
        convertView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOpenFile.load(downloadUrl(item.basename, item.docid, userName), item.basename);
            }
        });
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion uses the group position captured at bind time; the list itself is not
                // changed here.
                delete(item.docid, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void delete(String docid, final int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("docid", docid);
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).deleteFile(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Only success posts the event; on failure nothing happens and the row stays in
                // the list.
                EventBus.getDefault().post(new CloudSearchEvent(position));
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * Each part is encoded with Uri.encode, so a name such as my file.pdf becomes my%20file.pdf
     * and reserved characters cannot break the query string.
     */
    static String downloadUrl(String name, String docid, String userName) {
        return "http://cloud.example/gateway/thirdParty/api/cloud/downloadFile?fileName=" + Uri.encode(name) + "&docid=" + Uri.encode(docid) + "&account=" + Uri.encode(userName);
    }

    /**
     * The arrow opens or closes the group, because the screens consume taps on the group row.
     */
    static void setArrow(ImageView arrow, final ExpandableListView listView, final int groupPosition, final boolean isExpanded) {
        // expandGroup and collapseGroup make the list redraw, which calls getGroupView again with
        // the new isExpanded and so renews both the icon and the captured flag in the listener.
        arrow.setImageResource(isExpanded ? R.drawable.ic_arrow_up_gray : R.drawable.ic_arrow_down_gray);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    listView.collapseGroup(groupPosition);
                } else {
                    listView.expandGroup(groupPosition);
                }
            }
        });
    }

    /**
     * Picks the file icon from the name's ending, as listed in the fileEnding arrays.
     */
    static void setFileIcon(Activity context, ImageView image, String name) {
        // arrays and icons are parallel: index i of one pairs with index i of the other, so both
        // keep the same length and order. Audio endings share the video icon, and web text shares
        // the text icon.
        int[] arrays = {R.array.fileEndingImage, R.array.fileEndingVideo, R.array.fileEndingAudio, R.array.fileEndingPdf,
                R.array.fileEndingWord, R.array.fileEndingExcel, R.array.fileEndingText, R.array.fileEndingWebText};
        int[] icons = {R.drawable.img_file_picture, R.drawable.img_file_video, R.drawable.img_file_video, R.drawable.img_file_pdf,
                R.drawable.img_file_doc, R.drawable.img_file_xls, R.drawable.img_file_txt, R.drawable.img_file_txt};
        // The unknown icon is set first, so a null name or one with no listed ending keeps it.
        image.setImageResource(R.drawable.img_file_unknown);
        for (int i = 0; i < arrays.length; i++) {
            // Arrays are checked in order and the first match wins, so an ending listed under both
            // image and video gets the picture icon; endsWith is case sensitive, so PHOTO.JPG
            // matches only an upper-case entry.
            for (String end : context.getResources().getStringArray(arrays[i])) {
                if (name != null && name.endsWith(end)) {
                    image.setImageResource(icons[i]);
                    return;
                }
            }
        }
    }
}
