/*
 * Popup shown below an anchor view that lists user names in a plain list. setUsers fills the
 * adapter from the users list in the same order, so a clicked row position indexes straight into
 * users. The popup is focusable and touchable outside, so it closes on a choice or on an outside
 * touch.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.event.OnUserSelectEvent;
import wksc.com.digitalcampus.teachers.modul.NetComment;

/**
 * List of the users online. Choosing one posts an OnUserSelectEvent with that user and closes the
 * list.
 */
public class OnlineSelectPopupWindow extends PopupWindow {

    private final Activity activity;
    private final ListView listView;
    /**
     * Holds the rows' source beans, and position indexes both this list and the adapter.
     */
    private List<NetComment.UsersBean> users = new ArrayList<NetComment.UsersBean>();

    public OnlineSelectPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        listView = new ListView(activity);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new OnUserSelectEvent(users.get(position)));
                dismiss();
            }
        });
        setContentView(listView);
        // The width is half the screen, for example 540 px on a 1080 px wide display.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the list dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setUsers(List<NetComment.UsersBean> users) {
        // The list is kept by reference and the names are read only here, so call setUsers again
        // after changing it.
        this.users = users;
        List<String> names = new ArrayList<String>();
        for (NetComment.UsersBean user : users) {
            names.add(user.getName());
        }
        // A new adapter is built on each call, which replaces the previous rows.
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
