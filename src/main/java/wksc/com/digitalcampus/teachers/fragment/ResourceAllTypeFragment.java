/*
 * Shows every resource type for the current user as a row of tags and opens a resource listing
 * filtered to the tapped type. onCreateView binds the views, initView reads the user ID and
 * installs the tag click handler, then getAllTypes requests the types. The response fills two
 * parallel lists: list holds the type models and tagList holds their names in the same order, so a
 * tag position indexes straight into list. The click handler turns the chosen type into a filter
 * string and passes it on in a Bundle.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceTypeModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagAdapter;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;

public class ResourceAllTypeFragment extends BaseFragment {
    @Bind(R.id.tagFlow_type)
    TagFlowLayout tagFlow;
    /**
     * Names shown on the tags; after each load, index i here matches index i in list.
     */
    List<String> tagList = new ArrayList<>();
    List<MobileResourceTypeModel> list = new ArrayList<>();
    Activity context;
    private int page = 1;
    private int size = 5;
    private String userId, typeCode;
    private String filter, order, way;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or the cast throws; the stored reference is used for
        // requests, inflation and starting activities.
        this.context = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_resource_all_type, null);
        ButterKnife.bind(this, rootView);
        // initView must run before getAllTypes, because the request uses the userId that initView
        // reads from preferences.
        initView();
        getAllTypes();
        return rootView;
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        order = "createTime=asc";
        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Example: with userId "u1" and the tapped type's code "T2", filter becomes
                // "userId=u1;typeCode=T2".
                typeCode = list.get(position).getCode();
                filter = "userId=" + userId + ";typeCode=" + typeCode;
                // way carries a readable path text, built from the tapped type's name, for the
                // next screen to show.
                way = "在全部类型->" + list.get(position).getName() + "找到以下资源";
                Bundle bundle = new Bundle();
                bundle.putString("filter", filter);
                bundle.putString("way", way);
                startActivity(context, TeachResourceShowActivity.class, bundle);
                return true;
            }
        });

    }

    private void getAllTypes() {
        Call<BaseModel<List<MobileResourceTypeModel>>> call = RetrofitClient.getApiInterface(context).getAllTypes(userId);
        call.enqueue(new ResponseCallBack<BaseModel<List<MobileResourceTypeModel>>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<List<MobileResourceTypeModel>>> response) {
                if (response != null && response.body() != null) {
                    // Clearing both lists before refilling keeps a repeated response from
                    // appending duplicate tags.
                    list.clear();
                    list.addAll(response.body().data);
                    // tag texts follow the order of list so a tag position maps to its type
                    tagList.clear();
                    for (MobileResourceTypeModel model : list) {
                        tagList.add(model.getName());
                    }
                    // A new adapter is set on every load so the layout redraws all tags from
                    // tagList.
                    tagFlow.setAdapter(new TypeTagAdapter(ResourceAllTypeFragment.this, tagList));
                }
            }

            // On failure nothing is changed, so any tags already shown stay as they were.
            @Override
            public void onField() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tagList != null && tagList.size() > 0) {
            tagList.clear();
        }
    }

    /**
     * Inflates one TextView per tag name; it keeps the fragment so it can reach its context and
     * the tag layout.
     */
    static class TypeTagAdapter extends TagAdapter<String> {
        final ResourceAllTypeFragment fragment;

        TypeTagAdapter(ResourceAllTypeFragment fragment, List datas) {
            super(datas);
            this.fragment = fragment;
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // tagFlow is passed as parent only so the inflated view gets fitting layout params;
            // attachToRoot false leaves adding the view to the tag layout itself.
            TextView tv = (TextView) LayoutInflater.from(this.fragment.context).inflate(R.layout.resource_type_tag, this.fragment.tagFlow, false);
            tv.setText(s);
            return tv;
        }
    }
}
