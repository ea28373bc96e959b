/*
 * Shows the add screen with a search field and a person list under a title bar whose right button
 * is hidden. Only the layout, the view binding and the header are set up.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.widget.NestedListView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * @des 添加个人
 */
public class AddFriendActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.layout_add)
    LinearLayout layoutAdd;
    @Bind(R.id.listview_person)
    NestedListView listviewPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        headerTitle.setTitle("添加");
        headerTitle.hideRightButton();
    }
}
