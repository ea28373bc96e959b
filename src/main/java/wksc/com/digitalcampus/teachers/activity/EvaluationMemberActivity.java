/*
 * Shows a member list handed over by the caller. onCreate reads a parcelable list under the extra
 * key member, then displays it in a vertical RecyclerView through EvaluateMemberAdapter. The title
 * comes from a string resource, and the header's left button closes the screen.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.EvaluateMemberAdapter;
import wksc.com.digitalcampus.teachers.modul.NetWorkEvaluationModel;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class EvaluationMemberActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.rlv_menber)
    RecyclerView rlvMember;
    private ArrayList<NetWorkEvaluationModel.ActivityMembersBean> memberList;
    private EvaluateMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperative_menber);
        ButterKnife.bind(this);
        titleBar.setTitle(getResources().getString(R.string.menbers));
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle bd = getIntent().getExtras();
        // With no extras at all, memberList stays null, and that null is what setList receives.
        if (bd != null) {
            memberList = bd.getParcelableArrayList("member");
        }
        // Declares that the RecyclerView's own size does not depend on its items, letting it skip
        // a full relayout when the contents change.
        rlvMember.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMember.setLayoutManager(manager);
        adapter = new EvaluateMemberAdapter(me);
        rlvMember.setAdapter(adapter);
        // The list is handed over only after the adapter is attached to the RecyclerView.
        adapter.setList(memberList);
    }
}
