/*
 * Shows the answers to one question for grading: a horizontal strip of students above either a
 * pager or a plain answer text. onCreate reads the task, class, question, check status and hook
 * values from the intent and picks the visible answer view from choiceType. initView then wires
 * both adapters to a shared student list, and loadData fetches that list. Selecting a student in
 * the strip moves the pager and updates the text. Swiping the pager selects and scrolls to the
 * matching student, so both stay at the same position.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.CorrectPagerAdapter;
import wksc.com.digitalcampus.teachers.adapter.CorrectStudentAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CorrectModel;
import wksc.com.digitalcampus.teachers.modul.CorrectStudentModel;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.retrofit.WkscDialogCallback;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.SpaceItemDecoration;

public class CorrectActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView recycler;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;

    @Bind(R.id.tv_answer)
    TextView tv_answer;


    /**
     * Empty until loadData succeeds. Both adapters and the listeners read from it, and success
     * replaces it with the server's list.
     */
    ArrayList<CorrectStudentModel> correctStudentModels = new ArrayList<>();
    CorrectStudentAdapter correctStudentAdapter;

   CorrectPagerAdapter correctPagerAdapter;

    private String taskId,classId,questionId,checkStatus,hook;
    private int choiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        classId = intent.getStringExtra("classId");
        questionId = intent.getStringExtra("questionId");
        checkStatus = intent.getStringExtra("checkStatus");
        hook = intent.getStringExtra("hook");
        // Defaults to -1 when the extra is absent. Only 1 (show tv_answer) and 0 (show the pager)
        // change visibility; any other value leaves the layout's own settings.
        choiceType = intent.getIntExtra("choiceType",-1);
        if (choiceType==1)
        {
            viewPager.setVisibility(View.INVISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
        }
        else if (choiceType==0)
        {
            viewPager.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.INVISIBLE);
        }
        initView();
        loadData();
    }

    private void initView()
    {
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeaderBar.setTitle("批改");
        titleHeaderBar.setRightText("题目");
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(12);
        recycler.addItemDecoration(spaceItemDecoration);
        correctStudentAdapter = new CorrectStudentAdapter(me);
        // Position 0 is marked selected before any data arrives, matching the pager's first item.
        correctStudentAdapter.setCurrentPosition(0);
        correctStudentAdapter.setList(correctStudentModels);
        recycler.setAdapter(correctStudentAdapter);
        correctStudentAdapter.setItemSelectListener(new CorrectStudentAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                viewPager.setCurrentItem(position);
                // Reads the field at click time, so it uses the list loaded by loadData, not the
                // empty one present when the listener was created.
                tv_answer.setText(correctStudentModels.get(position).getAnswer());
            }
        });
        // The pager adapter gets checkStatus and starts from the empty list; setList in loadData
        // refreshes it.
        correctPagerAdapter = new CorrectPagerAdapter(correctStudentModels,me,checkStatus);
        viewPager.setAdapter(correctPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with swipes: the new pager position is marked selected
                // and scrolled into view.
                correctStudentAdapter.select(position);
                recycler.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void loadData()
    {
        // Four of the intent values go into the parameter map; questionId is passed to
        // taskQuestionAnswer separately.
        HashMap<String,String> params = new HashMap<>();
        params.put("taskId",taskId);
        params.put("classId",classId);
        params.put("checkStatus",checkStatus);
        params.put("hook",hook);

        Call<BaseModel<CorrectModel>> call = RetrofitClient.getApiInterface(me).taskQuestionAnswer(questionId,params);
        call.enqueue(new WkscDialogCallback<CorrectModel>(call,this,true,"")
        {
            @Override
            protected void success(CorrectModel response) {
                // A null correct list leaves the current list and views unchanged.
                if(response.getCorrectList()!=null)
                {
                    correctStudentModels = (ArrayList<CorrectStudentModel>) response.getCorrectList();
                    correctStudentAdapter.setList(correctStudentModels);
                    correctPagerAdapter.setList(correctStudentModels);
                    // Guards get(0) so an empty result does not throw; tv_answer then keeps its
                    // previous text.
                    if (!correctStudentModels.isEmpty())
                        tv_answer.setText(correctStudentModels.get(0).getAnswer());
                }
            }

            @Override
            protected void fail(String res) {
                // Failures are only reported through showErrorHint; the student list stays as it
                // was.
                showErrorHint(res);
            }
        });

    }
}
