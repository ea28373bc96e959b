package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.view.View;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TribeResultModel;
import wksc.com.digitalcampus.teachers.retrofit.BaseHttpRequestCallback;

/**
 * The allClassLists callback of GroupFragment: the school's group (tribeInfoLists) goes in
 * group_total, tapped through GroupFragment$5$1, and schoolLists fills the expandable list.
 */
class GroupFragment$5 extends BaseHttpRequestCallback<TribeResultModel> {
    final GroupFragment groupFragment;

    GroupFragment$5(GroupFragment groupFragment, Call<BaseModel<TribeResultModel>> call, Context context, boolean showDialog, String msg) {
        super(call, context, showDialog, msg);
        this.groupFragment = groupFragment;
    }

    @Override
    protected void onDataResponse(TribeResultModel data, boolean isFromCacheData) {
        // The views are null once the fragment's view is gone.
        if (data == null || groupFragment.groupTotal == null) {
            return;
        }
        groupFragment.schoolGroup = data.getTribeInfoLists();
        if (groupFragment.schoolGroup != null) {
            groupFragment.groupTotal.setText(groupFragment.schoolGroup.getGroupName());
            groupFragment.groupTotal.setOnClickListener(new GroupFragment$5$1(this));
        }
        groupFragment.tribeModels.clear();
        if (data.getSchoolLists() != null) {
            groupFragment.tribeModels.addAll(data.getSchoolLists());
        }
        groupFragment.adapter.setList(groupFragment.tribeModels);
        groupFragment.empty.setVisibility(groupFragment.tribeModels.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
