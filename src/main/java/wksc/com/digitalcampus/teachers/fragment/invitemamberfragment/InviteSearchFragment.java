package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import wksc.com.digitalcampus.teachers.base.BaseFragment;

/**
 * Page 4 (查询) of InviteNewMemberActivity. The search itself runs in the activity, whose search
 * field fills its own result list over the pages, so this page holds nothing.
 */
public class InviteSearchFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(getContext());
    }
}
