/*
 * Shows a vertical list of cooperative participants that arrive with the starting intent. onCreate
 * binds the views and wires the title bar's back button to close the screen. It then reads the
 * parcelable list from the extras and hands it to the adapter.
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
import wksc.com.digitalcampus.teachers.adapter.CooperativeMenberAdapter;
import wksc.com.digitalcampus.teachers.modul.CooperativeParticipantInfo;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CooperativeMenberActivity extends BaseActivity {

    @Bind(R.id.rlv_menber)
    RecyclerView rlvMenber;

    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;

    private CooperativeMenberAdapter adapter;

    /**
     * Starts empty, so the adapter gets an empty list when the activity is opened without any
     * extras.
     */
    private ArrayList<CooperativeParticipantInfo> menberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperative_menber);
        ButterKnife.bind(this);
        titleBar.setTitle(getResources().getString(R.string.menbers));
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bd = getIntent().getExtras();
        if (bd!=null)
        {
            menberList = bd.getParcelableArrayList("menberList");
        }
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        rlvMenber.setHasFixedSize(true);


        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMenber.setLayoutManager(manager);
        adapter = new CooperativeMenberAdapter(me);
        rlvMenber.setAdapter(adapter);
        // menberList is not changed after this point, so the screen shows only the members that
        // were present at launch.
        adapter.setList(menberList);
    }
}
