/*
 * Shows a per-user list of functions that can still be added and lets the user pick several. The
 * picks go out in one AddFunctionEvent when the title bar's right button is tapped. The list is
 * read from preferences as JSON under "addfunctions" plus the user id, or taken from
 * AllFunctions.addlist when nothing usable is saved. Tapping a row toggles its isAdded flag and
 * its membership in seletectList. Confirming posts the selection, drops the selected names from
 * remainList, saves remainList back under the same key and closes the screen.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.AddFunctionsAdapter;
import wksc.com.digitalcampus.teachers.event.AddFunctionEvent;
import wksc.com.digitalcampus.teachers.modul.AllFunctions;
import wksc.com.digitalcampus.teachers.modul.FunctionsInfo;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

public class AddFunctionsActivity extends BaseActivity {
    @Bind(R.id.clv_add_functions)
    RecyclerView clvAddFunctions;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    /**
     * Backs the adapter, so a row's layout position indexes straight into this list.
     */
    private ArrayList<FunctionsInfo> list = new ArrayList<>();
    /**
     * Picks in tap order. These are the same objects as in list, so remove(item) finds the tapped
     * one.
     */
    private ArrayList<FunctionsInfo> seletectList = new ArrayList<>();
    /**
     * Starts as a copy of list's items. Picked names are taken out before it is saved as the next
     * visit's list.
     */
    private ArrayList<FunctionsInfo> remainList = new ArrayList<>();
    private AddFunctionsAdapter adapter;
    private IConfig config;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_functions);
        ButterKnife.bind(this);
        titleHeadBar.setTitle("全部");
        config = CustomApplication.getApplication().getPreferenceConfig();
        // The user id is part of the preference key, so each user keeps a separate remaining list.
        userId = config.getString("userid","");
        List<FunctionsInfo> addList = getSaveRemainList();
        // A null or empty saved list falls back to the full catalogue. This includes a saved empty
        // list, which happens once every function has been added.
        if (addList!=null&&addList.size()>0){
            list.addAll(addList);
        }else {
            list.addAll(AllFunctions.addlist);
        }
        // Clears every flag so the screen opens with nothing selected, even for items carried over
        // from AllFunctions.addlist or earlier saves.
        for (FunctionsInfo info : list) {
            info.isAdded = false;
        }
        adapter = new AddFunctionsAdapter(this);
        adapter.setList(list);
        // The snapshot is taken before any taps, so remainList holds every shown function until
        // the confirm handler filters it.
        remainList.addAll(list);
        clvAddFunctions.setHasFixedSize(true);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        clvAddFunctions.setLayoutManager(linearManager);
        clvAddFunctions.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        clvAddFunctions.setAdapter(adapter);
        titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before filtering. Receivers get the selection, and only
                // afterwards is the saved list trimmed.
                EventBus.getDefault().post(new AddFunctionEvent(seletectList));
                //发送事件之后，从剩余列表中除去已选择的功能
                for (int j = 0; j <seletectList.size() ; j++) {
                    for (int i = 0; i <remainList.size() ; i++) {
                        // Items are matched by name, not identity, when removing them from the
                        // remaining list.
                        if (seletectList.get(j).name.equals(remainList.get(i).name)){
                            remainList.remove(remainList.get(i));
                        }
                    }
                }
                //把剩余的功能保存到本地
                saveRemainList(remainList);
                finish();
            }
        });
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clvAddFunctions.addOnItemTouchListener(new OnRecyclerItemClickListener(clvAddFunctions) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
               // The layout position matches list's index because the adapter was given list in
               // onCreate.
               int position = vh.getLayoutPosition();
                FunctionsInfo item = list.get(position);
                // A row that is not yet added joins the selection; one already added leaves it.
                // The flag is then flipped to match.
                if (!item.isAdded){
                    seletectList.add(item);
                }else {
                    seletectList.remove(item);
                }
                item.isAdded = !item.isAdded;
                // Only the tapped row is redrawn so it can reflect its new isAdded state.
                adapter.notifyItemChanged(position);
                // With at least one pick, the right button reads "完成". When the last pick is
                // undone, its text view is hidden so nothing empty can be confirmed.
                if (seletectList.size()>0){
                    titleHeadBar.setRightText("完成");
                }else {
                    titleHeadBar.getRightTextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        DataUtils.clearList(seletectList);
    }

    private void saveRemainList(ArrayList<FunctionsInfo> list){
        // A null list writes nothing. Otherwise the JSON replaces whatever was stored for this
        // user.
        if (list!=null){
            String jsonStr = GsonUtil.objectToJson(list);
            config.setString("addfunctions"+userId,jsonStr);
        }
    }

    private ArrayList<FunctionsInfo> getSaveRemainList(){
         // A missing key reads as an empty string. The result may come back null, which onCreate
         // checks for before using it.
         String saveJson = config.getString("addfunctions"+userId,"");
        return (ArrayList<FunctionsInfo>) GsonUtil.jsonToList(saveJson,FunctionsInfo.class);
    }

}
