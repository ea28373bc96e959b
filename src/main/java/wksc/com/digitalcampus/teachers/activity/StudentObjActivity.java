/*
 * Shows a fixed list of four answer options under a title bar whose back button closes the screen.
 * onCreate binds the views, builds the option strings, then creates the adapter over them.
 * initData must run before initView because the adapter keeps the list it is given.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class StudentObjActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.tv_sub_one)
    TextView tv_sub_one;
    @Bind(R.id.tv_obj_one)
    TextView tv_obj_one;
    @Bind(R.id.lv_topic)
    ListView lv_topic;
    private StuObjAdapter adapter;
    private List<String> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_obj);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        data = new ArrayList<>();
        // Hard-coded sample options, each text followed by a note in parentheses.
        data.add("A.博识的人们觉得它单调.(学识丰富)");
        data.add("B.如包藏火焰的大雾,旋转而且升腾,弥漫太空.(充满,布满)");
        data.add("C.他也就目光灼灼的嘴唇通红的坐在雪地里.(形容火热)");
        data.add("D.在凛冽的天宇下.(形容寒冷)");
    }

    private void initView() {
        titleHeaderBar.setTitle("学生客观题");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row inflates item_stu_sub_topic, whose item_tv text view shows one option.
        adapter = new StuObjAdapter(data, this, R.layout.item_stu_sub_topic);
        lv_topic.setAdapter(adapter);
    }


    /**
     * Adapter over a list of strings, giving one row per entry with no selection or click
     * handling.
     */
    class StuObjAdapter extends BaseAdapter {
        private List<String> data;
        private Context mContext;
        private int resource;

        public StuObjAdapter(List<String> data, Context mContext, int resource) {
            this.data = data;
            this.mContext = mContext;
            this.resource = resource;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0, so the list cannot tell rows apart by ID.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopicViewHolder holder = null;
            // A recycled row already carries its holder in the tag, so only new rows are inflated
            // and searched for the text view.
            if (convertView == null) {
                // Inflating with attachToRoot false lets the list add the row itself while keeping
                // the parent's layout params.
                convertView = LayoutInflater.from(mContext).inflate(resource, parent, false);
                holder = new TopicViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TopicViewHolder) convertView.getTag();
            }
            holder.textView.setText(data.get(position));
            return convertView;
        }

        /**
         * Caches the row's text view so getView skips findViewById when a row is reused.
         */
        class TopicViewHolder {
            TextView textView;

            public TopicViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.item_tv);

            }
        }

    }


}
