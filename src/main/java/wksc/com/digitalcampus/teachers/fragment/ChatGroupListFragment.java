/*
 * Shows group chats in a list inside a fragment. onCreateView inflates and binds the layout, sets
 * a row click handler and calls getAllGroups, which starts a new thread. A Handler turns message
 * codes into either a list refresh or a failure toast, on the thread that created the fragment.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.MsgInfoActivity;
import wksc.com.digitalcampus.teachers.adapter.SimpleAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;

public class ChatGroupListFragment extends BaseFragment {
    @Bind(R.id.lv_groups)
    ListView lvGroups;

    private List<String> grouplist;
    private SimpleAdapter simpleAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chat_group, null);
        ButterKnife.bind(this, view);
        lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入群聊
                getActivity().finish();
                // The host activity is finished first. The chat screen is then started for a
                // result, with request code 0, for whichever row was tapped.
                Intent intent = new Intent(getActivity(), MsgInfoActivity.class);
                startActivityForResult(intent, 0);
            }

        });
        getAllGroups();
        return view;
    }

    private void getAllGroups() {
        new Thread() {
            @Override public void run() {
            }
        }.start();
    }

    /**
     * Message 0 refreshes the list, message 1 shows a long failure toast, and any other code is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    refresh();
                }
                break;
                case 1: {
                    Toast.makeText(getContext(), R.string.Failed_to_get_group_chat_information
                            , Toast.LENGTH_LONG).show();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * The adapter is set on the list again before it is notified, so the list shows the adapter's
     * current data.
     */
    private void refresh() {
        lvGroups.setAdapter(simpleAdapter);
        simpleAdapter.notifyDataSetChanged();
    }
}
