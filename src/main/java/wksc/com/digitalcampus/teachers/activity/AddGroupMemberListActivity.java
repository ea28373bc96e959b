/*
 * Shows the members passed in under "selectList" as a plain list titled "群成员". It reuses the
 * activity_at_child layout and hides that layout's selection operation bar, so nothing can be
 * picked here. The back button just closes it.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.GroupMemberListAdapter;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddGroupMemberListActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.lv_child)
    ListView lvChild;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.select_operation)
    View selectOperation;
    private ArrayList<MyGroupMember> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_child);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The shared layout carries a selection bar that this list does not use, so it is hidden.
        selectOperation.setVisibility(View.GONE);
        headerTitle.setTitle("群成员");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GroupMemberListAdapter adapter = new GroupMemberListAdapter(me);
        Bundle bd = getIntent().getExtras();
        // With no extras the list stays the empty one created with the field, and the screen shows
        // no rows.
        if (bd !=null){
            list = bd.getParcelableArrayList("selectList");
        }
        // The adapter receives whichever list was resolved above before it is attached to the
        // ListView.
        adapter.setList(list);
        lvChild.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataUtils.clearList(list);
    }
}
