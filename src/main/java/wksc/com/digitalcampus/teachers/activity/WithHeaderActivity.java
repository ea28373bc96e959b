/*
 * Demo screen that fills a vertical RecyclerView with placeholder strings, adding to them on
 * scroll and replacing them on a swipe-to-refresh. The list field is handed to TestAdapter once,
 * and it is changed in place by loadData and onRefresh. Each change is followed by
 * notifyDataSetChanged. Both paths wait 2 seconds through recyclerView.postDelayed before changing
 * the data, so every change runs on the UI thread.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.TestAdapter;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class WithHeaderActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;
    TestAdapter adapter;
    /**
     * Shared with the adapter through setList. Because the adapter is given this list itself, it
     * must only be changed in place, never reassigned.
     */
    ArrayList<String> list=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grideview_main);
        ButterKnife.bind(this);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        LinearLayoutManager linearManager=new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        StaggeredGridLayoutManager StaggerManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // Only the linear, vertical manager is attached to the RecyclerView.
        recyclerView.setLayoutManager(linearManager);
        adapter =new TestAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setCanLoadMore(true);

        /*为RecycleView添加点击事件监听，单击和长按效果*/
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Toast.makeText(WithHeaderActivity.this , "你点击了--"+vh.getAdapterPosition(),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }

        });
        /*监听滚动*/
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Loads more only while the adapter's canLoadMore flag is set. loadData clears
                // that flag once the list grows past 78 items.
                if(adapter.isCanLoadMore())
                    loadData();
            }
        });

        /*刷新*/
        swipeContainer.setOnRefreshListener(this);
        /*延时加载*/
        adapter.setShowNotify(false);
        loadData();
    }

    /**
     * After a 2-second delay, appends 10 items. Once the size passes 78, further loading is turned
     * off. Starting empty, the sizes go 10, 20, … 80, so the eighth load stops it. After a
     * refresh, the sizes go 50, 60, 70, 80.
     */
    private void loadData(){
        //这是加载更多
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<10;i++){
                    list.add("this is number" + i + "\n" +i);
                }

                if(list.size() > 78){
                    adapter.setCanLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                adapter.setShowNotify(true);
            }
        },2000);
    }

    @Override
    public void onRefresh() {
        startRefresh();
        adapter.setCanLoadMore(true);
        list.clear();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
                for(int i=0;i<40;i++){
                    list.add("this is number" + i + "\n" +i*i);
                    adapter.notifyDataSetChanged();
                }
            }
        },2000);
    }
    private void startRefresh(){
        if(swipeContainer != null) {
            // setRefreshing is posted so it runs after the current pass of the UI thread.
            // Disabling the layout stops another pull from starting while a refresh is pending.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }
    private void stopRefresh(){
        // Called from the delayed runnable, which already runs on the UI thread, so this needs no
        // post. Re-enabling the layout allows the next pull-to-refresh.
        if(swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }
}
