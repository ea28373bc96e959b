/*
 * Lists gradations with their grades as rows of tags and opens a resource list filtered by the
 * grade the user taps. onCreateView reads the user id, then starts one gradation request. Its
 * callback inflates a row per gradation and adds rows that have grades to linearLayout, with one
 * tag per enabled grade. Tapping a tag builds a user-and-grade filter and a path text and passes
 * both to TeachResourceShowActivity. It also records that row's flow layout in cureent, so a later
 * tap in a different row resets the earlier one.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.TeachResourceShowActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.ResourceGradationModel;
import wksc.com.digitalcampus.teachers.modul.ResourceGradeModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagAdapter;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;

public class ResourceAllPeriodFragment extends BaseFragment {

    @Bind(R.id.ll_content)
    LinearLayout linearLayout;

    /**
     * Cast from the attaching context in onAttach. It is used to inflate rows and tags, create the
     * request and start the result activity.
     */
    private Activity context;
    private String userId;
    private List<ResourceGradationModel> list = new ArrayList<>();
    /**
     * The flow layout tapped most recently, shared by every row's listener. A tap in a different
     * row calls reset on it before replacing it.
     */
    private TagFlowLayout cureent;
    private String filter;
    private String way;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_resource_all_period, null);
        ButterKnife.bind(this, view);
        initView();
        // Runs after initView so userId is already set when any tag listener builds its filter.
        getGradationData();
        return view;
    }


    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }

    /**
     *         加载梯度数据
     */
    private void getGradationData() {
        Call<BaseListDataModel<ResourceGradationModel>> call = RetrofitClient.getApiInterface(context).findGradation("1");
        call.enqueue(new ResponseCallBack<BaseListDataModel<ResourceGradationModel>>(call, context, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseListDataModel<ResourceGradationModel>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    // The list is cleared first so indexes match this response; tag listeners look
                    // up gradation names by these indexes through finalI.
                    if (list.size() > 0) {
                        list.clear();
                    }
                    list.addAll(response.body().data);
                    for (int i = 0; i < list.size(); i++) {
                        //该学段下的年级列表
                        final List<ResourceGradeModel> item = list.get(i).getBaseGrades();
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_resource_all_period, null);
                        TextView gradationName = (TextView) view.findViewById(R.id.tv_gradation_name);
                        final TagFlowLayout tagFlow = (TagFlowLayout) view.findViewById(R.id.tagFlow);
                        //与显示的标签一一对应的年级
                        final List<ResourceGradeModel> shownGrades = new ArrayList<>();

                        String name = list.get(i).getGradationName();
                        gradationName.setText(name);
                        if (item != null && item.size() > 0) {
                            //设置list的值
                            List<String> tagList = new ArrayList<>();
                            for (ResourceGradeModel tag : item) {
                                // Only grades whose status string equals this literal become tags;
                                // the literal is compared from the status side, so a null status
                                // would throw.
                                if (tag.getStatusStr().equals("启用")) {
                                    tagList.add(tag.getGradeName());
                                    shownGrades.add(tag);
                                }
                            }  tagFlow.setAdapter(new TagAdapter<String>(tagList) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        // The tag is inflated with tagFlow as parent for its
                                        // layout params but not attached, leaving the adapter to
                                        // add it.
                                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.resource_all_type_tag, tagFlow, false);
                                        tv.setText(s);
                                        return tv;
                                    }
                                });
                                // A row is added only when its gradation has at least one grade. A
                                // gradation whose grades are all disabled still gets a row with no
                                // tags, while one with a null or empty grade list is inflated but
                                // never shown.
                                linearLayout.addView(view);
                        }
                        // The loop index is copied into a final local because the anonymous
                        // listener can capture only effectively final variables.
                        final int finalI = i;
                        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // The previous row is reset only when it is a different flow
                                // layout; taps within the same row leave it as it is.
                                if (cureent != null) {
                                    if (tagFlow != cureent) {
                                        cureent.reset();
                                    }
                                }
                                // Example: user u1 and grade id 7 give "userId=u1;gradeId=7". The
                                // path text joins a fixed prefix, the gradation name and the grade
                                // name with arrows.
                                filter = "userId=" + userId + ";gradeId=" + shownGrades.get(position).getId();
                                way = "在全部学段->" + list.get(finalI).getGradationName() + "->" + shownGrades.get(position).getGradeName() + "找到以下资源";
                                Bundle bundle = new Bundle();
                                bundle.putString("filter", filter);
                                bundle.putString("way", way);
                                startActivity(context, TeachResourceShowActivity.class, bundle);
                                // This row is recorded as current only after the activity is
                                // started, so the next tap compares against it.
                                cureent = tagFlow;
                                return true;
                            }
                        });
                    }
                }
            }
        });
    }
}
