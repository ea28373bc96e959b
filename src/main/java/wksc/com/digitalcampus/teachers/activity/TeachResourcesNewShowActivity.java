/*
 * Shows a paged list of teaching resources and lets the user narrow it by resource type, price or
 * recommendation, gradation, grade and subject, and by sort order. Each choice in the four
 * drop-down popups only writes fields such as filter, gradeId, priceyes or order. setInitalState
 * then resets page to 1, and getData asks the server again, with setParam folding those fields
 * into one semicolon-separated filter string. getData either replaces list (refresh or new filter)
 * or appends to it (scrolling to the end), and page grows by one after each page that arrives with
 * a list. Tapping a row opens a player or a detail screen, chosen by the item's suffix, audit
 * flags and type code.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourceNewShowAdapter;
import wksc.com.digitalcampus.teachers.adapter.ResourceTypeAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.ResourceConditionModel;
import wksc.com.digitalcampus.teachers.modul.ResourceCourseModel;
import wksc.com.digitalcampus.teachers.modul.ResourceGradaModel;
import wksc.com.digitalcampus.teachers.modul.ResourceGradationModel;
import wksc.com.digitalcampus.teachers.modul.ResourceGradeModel;
import wksc.com.digitalcampus.teachers.modul.ResourceType;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.ImgTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagAdapter;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;
import wksc.com.digitalcampus.teachers.widget.threeUninView.ThreeUniView;

public class TeachResourcesNewShowActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.rlv_action)
    RecyclerView rlvAction;
    @Bind(R.id.srl_action)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.ll_fliter)
    View llFilter;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.itv_allAction)
    ImgTextView itvAllAction;
    @Bind(R.id.itv_sort_type)
    ImgTextView itv_sort_type;
    @Bind(R.id.itv_filter)
    ImgTextView itvFilter;

    @Bind(R.id.view_divider)
    View viewDivider;
    @Bind(R.id.itv_grad_section)
    ImgTextView itv_grad_section;
    @Bind(R.id.show_gradation)
    TextView show_gradation;

    private Bundle bd;
    private DisplayMetrics dm;
    private LayoutInflater inflater;
    private BasePopupWindow typePopWindow;
    private BasePopupWindow gradationPop;
    private BasePopupWindow filterPop;
    private BasePopupWindow sortTypePopupwindow; //排序规则
    ResourceTypeAdapter popAdapter;
    private TagAdapter popFilterAdapter;
    private TagFlowLayout tagFlowPeriod;
    private TagAdapter popPeriodAdapter;
    private TagFlowLayout tagFlowGradle;
    private TagAdapter popGradleAdapter;
    private TagFlowLayout tagFlowSubject;
    private TagAdapter popSubjectPopAdapter;
    private TagFlowLayout tagFlow_filters;
    private ThreeUniView threeUniView;
    /**
     * Holds only the types kept by getAllTypes; resourceTypeList below receives a copy of them and
     * is the list the type popup actually shows.
     */
    ArrayList<ResourceType> typeList = new ArrayList<>();
    ArrayList<ResourceType> resourceTypeList = new ArrayList<>();

    /**
     * The same list object is handed to the adapter in initView, so getData changes what the
     * RecyclerView shows by editing this list and then notifying the adapter.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();

    private ArrayList<ResourceConditionModel> reSourceConditionList = new ArrayList<>();
    private ArrayList<ResourceGradationModel> gradationList = new ArrayList<>();
    /**
     * gradaList and gradeModel are filled together in getGradationData, so the period at index i
     * in gradaList always goes with the grade list at gradeModel.get(i).
     */
    private List<ResourceGradaModel> gradaList = new ArrayList<>();

    private List<ResourceGradeModel> gradeList = new ArrayList<>();
    //存放三级grade
    private List<List<ResourceGradeModel>> gradeModel = new ArrayList<>();

    ResourceNewShowAdapter adapter;
    /**
     * Next page to request; reset to 1 whenever the list is reloaded from the top, and increased
     * only after a page arrives with a list.
     */
    int page = 1;
    int size = 20;
    private int flag = 0;
    private String keywords = "";//搜索关键字
    private String filtrate = "";
    private String sortType = "";

    private String userId;
    private boolean isCanShare;//是否具备分享条件

    private String typeId = "";
    /**
     * Prefix of the filter parameter: initView makes it "userId=<id>", and the type popup rewrites
     * it to "userId=<id>;typeCode=<code>".
     */
    private String filter = "";
    /**
     * Sort clause sent as the order parameter; the sort popup sets it, and an empty string is sent
     * for the default order.
     */
    private String order = "";

    /**
     * Selection ids from the gradation popup; an empty string is still sent, for example as
     * ";gradeId=" in setParam.
     */
    private String gradeId = "";
    private String gradationId = "";
    private String courseCode = "";
    /**
     * Set by the condition tags, where at most one of these four fields is non-empty at a time
     * ("true" for the price pair, "1" for the recommend pair).
     */
    private String priceno = "";//免费
    private String priceyes = "";//付费
    private String expertRecommend = "";//专家推优
    private String systemRecommend = "";//系统推优

    private String typeCode = "";

    private LoadOpenFile loadOpenFile;

    /**
     * ButterKnife.bind must run before initView, which reads the bound views, and initListener
     * runs after it so its refresh listener is the one left on swipeContainer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_resources);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView(){
        // If the preference is missing, userId is "" and the filter starts as "userId=".
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        filter += "userId=" + userId;

        headerTitle.setTitle("教学资源");
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        inflater = LayoutInflater.from(this);
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The status view works as a spacer of the system status bar's height; it is shown only on
        // API 21 and above.
        int statusBarHeight2 = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight2;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        //RecyclerView使用固定的布局大小
        rlvAction.setHasFixedSize(true);
        LinearLayoutManager rvManager = new LinearLayoutManager(me);
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAction.setLayoutManager(rvManager);
        //给列表添加分割线
        rlvAction.addItemDecoration(new DividerItemDecoration(me,
                1));

        // setCanLoadMore(true) lets the first scroll to the end request page 2; getData turns it
        // off once totalCount is reached.
        adapter = new ResourceNewShowAdapter(this);
        adapter.setList(list);
        rlvAction.setAdapter(adapter);
        adapter.setShowNotify(false);
        adapter.setCanLoadMore(true);

        loadOpenFile = new LoadOpenFile(this);
        // The positions 0 to 4 of these five conditions are what the tag click handler below
        // switches on, and their codes are what filter_over joins into filtrate.
        reSourceConditionList.add(new ResourceConditionModel("全部",""));
        reSourceConditionList.add(new ResourceConditionModel("免费","1"));
        reSourceConditionList.add(new ResourceConditionModel("付费","2"));
        reSourceConditionList.add(new ResourceConditionModel("系统推优","3"));
        reSourceConditionList.add(new ResourceConditionModel("专家推优","4"));

        // The canLoadMore check keeps scrolling from sending further requests once getData has
        // marked the list as complete.
        rlvAction.addOnScrollListener(new RecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                if (adapter.isCanLoadMore()) {
                    getData(false);
                }
            }

        });

        // initListener later installs its own listener on the same layout, replacing this one, so
        // a pull gesture ends up in dorefresh.
        swipeContainer.setOnRefreshListener(this);

        //初始化分类选择器
        initTypePopWindow();

        // The adapter is created here but attached only in showFilterPop, so getView first runs
        // after tagFlow_filters has been assigned there.
        popFilterAdapter = new TagAdapter<ResourceConditionModel>(reSourceConditionList) {

            @Override
            public View getView(FlowLayout parent, int position, ResourceConditionModel o) {
                View view = inflater.inflate(R.layout.pop_resource_filter,
                        tagFlow_filters, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                textView.setText(reSourceConditionList.get(position).name);

                if (reSourceConditionList.get(position).isCheck) {
                    iv.setVisibility(View.VISIBLE);
                }else{
                    iv.setVisibility(View.GONE);
                }

                // The click listener is set again every time a tag view is built, with the same
                // behaviour each time.
                tagFlow_filters.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {

                        // Every condition is unchecked before the tapped one is toggled, so the
                        // tapped tag always ends up as the single checked condition.
                        ResourceConditionModel item = reSourceConditionList.get(position);
                        for (int i = 0; i < reSourceConditionList.size(); i++) {
                            reSourceConditionList.get(i).isCheck = false;
                        }
                        item.isCheck = !item.isCheck;
                        // Example: tapping position 2 sets priceyes to "true" and clears the other
                        // three, so setParam later adds
                        // ";priceno=;priceyes=true;is_system_recommend=;is_expert_recommend=". The
                        // list itself reloads only when filter_over is pressed.
                        if(position == 0){
                            priceno = "";
                            priceyes = "";
                            systemRecommend = "";
                            expertRecommend = "";
                        }else if(position == 1){
                            priceno = "true";
                            priceyes = "";
                            systemRecommend = "";
                            expertRecommend = "";
                        }else if(position == 2){
                            priceyes = "true";
                            priceno = "";
                            systemRecommend = "";
                            expertRecommend = "";
                        }else if(position == 3){
                            systemRecommend = "1";
                            expertRecommend = "";
                            priceyes = "";
                            priceno = "";
                        }else if(position == 4){
                            expertRecommend = "1";
                            systemRecommend = "";
                            priceyes = "";
                            priceno = "";
                        }
                        // Redraws the tags so the check icons match the isCheck flags just
                        // changed.
                        tagFlow_filters.onChanged();

                        return true;
                    }
                });
                return view;
            }
        };

        //拉取网络数据
        getData(true);
        //拉取学段等信息
        getGradationData();

        rlvAction.addOnItemTouchListener(new OnRecyclerItemClickListener(rlvAction) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                // The adapter shows list directly, so the holder's adapter position indexes list.
                MobileResourceInfoModel item = list.get(vh.getAdapterPosition());
                //包含视频后缀名 点击视频调用播放器页面
                if (checkEndsWithInStringArray(item.getSuffix(), getResources().getStringArray(R.array.fileEndingVideo))) {
                    // Items whose school or district audit equals 1 open
                    // TeachResourcesPlayerActivity with resId as well; other videos open
                    // PlayerActivity with only the playlist URL built from the file id.
                    if(item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1){
                        String url= "http://cloud.school.example/gateway/zuul/filesystem/file/m3u8/"+item.getFileId()+"/playlist.m3u8";
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", url);
                        bundle.putString("resId", item.getId());
                        startActivity(TeachResourcesPlayerActivity.class, bundle);
                    }else{
                        String url= "http://cloud.school.example/gateway/zuul/filesystem/file/m3u8/"+item.getFileId()+"/playlist.m3u8";
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", url);
                        startActivity(PlayerActivity.class, bundle);
                    }
                } else {//打开文件

                    // isCanShare follows the same audit rule as the video branch and is passed on
                    // to the package and file detail screens.
                    if(item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1){
                        isCanShare = true;
                    }else{
                        isCanShare = false;
                    }

                    // The type code picks the detail screen: "5" and "7" get only the id, "0" and
                    // "8" get resId and isCanShare, and every other code opens the file detail
                    // screen.
                    if (item.getTypeCode().equals("5")) { //试题
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());

                        startActivity(ResourceQuestionDetailActivity.class, bundle);
                    } else if (item.getTypeCode().equals("7")) { //作业
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());

                        startActivity(ResourceWorkDetailActivity.class, bundle);
                    } else if (item.getTypeCode().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("resId", item.getId());
                        bundle.putBoolean("isCanShare", isCanShare);

                        startActivity(ResourcePackageDetailActivity.class, bundle);
                    } else if (item.getTypeCode().equals("8")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("resId", item.getId());
                        bundle.putBoolean("isCanShare", isCanShare);

                        startActivity(ResourceTeachPackageDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        bundle.putString("fileId", item.getFileId());
                        bundle.putBoolean("isCanShare", isCanShare);

                        // The title is joined to the suffix with no separator added here.
                        bundle.putString("title", item.getTitle() + item.getSuffix());

                        startActivity(ResourceFileDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /**
     * Asks the file system service for the transcoding state of imgId; url is used only when the
     * answer is "1". Any other body, and a failed call, leave the screen unchanged.
     */
    public void ConvertResult(String imgId,String url){

        Call<String> actionList = RetrofitClient.getFileSystemInerFace(this).
                ConvertResult(imgId);
        // The call is registered with RequestManager before it is enqueued.
        RequestManager.addCall(actionList);
        actionList.enqueue(new ResponseCallBack<String>(actionList, me, true,
                "正在查询视频转码结果") {
            @Override
            public void onSuccess(Response<String> response) {

                if (response != null) {
                    if (response.body().equals("-1")) {//视频正在转码
                        ToastUtil.showShortMessage(me, "视频正在转码");
                    } else if (response.body().equals("1")) {//转码成功
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", url);
                        startActivity(PlayerActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * 展示学段、年级、学科筛选
     */
    private void showGradationPop() {

        // The popup and all its listeners are built on the first call only; later calls just show
        // the existing window with its current selections.
        if(gradationPop == null){
            View view = inflater.inflate(R.layout.pop_resource_gradation,null);
            tagFlowPeriod = (TagFlowLayout)view.findViewById(R.id.tagFlow_period);
            tagFlowGradle = (TagFlowLayout)view.findViewById(R.id.tagFlow_gradle);
            tagFlowSubject = (TagFlowLayout)view.findViewById(R.id.tagFlow_subject);

            TextView filterClear = (TextView)view.findViewById(R.id.filter_clear);
            TextView filterOver = (TextView)view.findViewById(R.id.filter_over);

            tagFlowPeriod.setAdapter(new TagAdapter<ResourceGradaModel>(gradaList){

                @Override
                public View getView(FlowLayout parent, int position, ResourceGradaModel o) {
                    View view = inflater.inflate(R.layout.pop_resource_filter,
                            tagFlowPeriod, false);
                    TextView tv = (TextView)view.findViewById(R.id.tv_name);
                    ImageView iv = (ImageView)view.findViewById(R.id.iv);

                    tv.setText(o.getGradationName());
                    if (o.isCheck()) {
                        iv.setVisibility(View.VISIBLE);
                    }else{
                        iv.setVisibility(View.GONE);
                    }
                    return view;
                }
            });
            tagFlowPeriod.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    // The tapped period's id becomes gradationId, and then it becomes the single
                    // checked period, as with the condition tags.
                    gradationId = gradaList.get(position).getId();

                    ResourceGradaModel model = gradaList.get(position);
                    for (int i = 0; i < gradaList.size(); i++) {
                        gradaList.get(i).setCheck(false);
                    }

                    model.setCheck(!model.isCheck());

                    // gradeModel.get(position) is valid because gradeModel runs parallel to
                    // gradaList. Example: gradations A (no grades), B and C give gradaList [B, C]
                    // and gradeModel [grades of B, grades of C], so tapping position 1 shows C's
                    // grades.
                    if(gradeModel != null && gradeModel.size()>0){
                        //三级年级集合
                        final List<ResourceGradeModel> item = gradeModel.get(position);

                        if(gradeModel != null && gradeModel.size()>0 && item != null && item.size()>0){

                            // A new grade adapter is set on each period tap, and item is final so
                            // the grade click listener below keeps the list it was built for.
                            tagFlowGradle.setAdapter(new TagAdapter<ResourceGradeModel>(item){

                                @Override
                                public View getView(FlowLayout parent, int position, ResourceGradeModel o) {
                                    View view = inflater.inflate(R.layout.pop_resource_filter,
                                            tagFlowGradle, false);
                                    TextView tv = (TextView)view.findViewById(R.id.tv_name);
                                    ImageView iv = (ImageView)view.findViewById(R.id.iv);

                                    tv.setText(o.getGradeName());
                                    if (o.isCheck()) {
                                        iv.setVisibility(View.VISIBLE);
                                    }else{
                                        iv.setVisibility(View.GONE);
                                    }
                                    return view;
                                }
                            });

                            tagFlowGradle.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {

                                    // Choosing a grade sets gradeId and starts getCourse, which
                                    // replaces the subject tags when its response arrives.
                                    gradeId = item.get(position).getId();

                                    for (int i = 0; i < item.size(); i++) {
                                        item.get(i).setCheck(false);
                                    }

                                    item.get(position).setCheck(!item.get(position).isCheck());

                                    //拉取对应学科
                                    getCourse(gradeId);
                                    tagFlowGradle.onChanged();
                                    return true;
                                }
                            });
                        }
                    }
                    tagFlowPeriod.onChanged();
                    return true;
                }
            });

            tagFlowSubject.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    if(courseList != null && courseList.size() > 0){
                        // courseList is the list getCourse last filled for the chosen grade, so
                        // position indexes the subject tags currently shown.
                        courseCode = courseList.get(position).getCode();
                    }

                    ResourceCourseModel model = courseList.get(position);
                    for (int i = 0; i < courseList.size(); i++) {
                        courseList.get(i).setCheck(false);
                    }

                    model.setCheck(!model.isCheck());
                    tagFlowSubject.onChanged();

                    return true;
                }
            });

            //重置
            filterClear.setOnClickListener(new View.OnClickListener() {
                // Clearing only resets the ids and check marks; the resource list is not reloaded
                // until the confirm button is pressed.
                @Override
                public void onClick(View v) {
                    gradationId = "";
                    gradeId = "";
                    courseCode = "";

                    // position ends as the index of the checked period, or 0 if none is checked;
                    // only that period's grades are unchecked. Example: period 1 checked means
                    // gradeModel.get(1) is cleared.
                    int position = 0;
                    //reset大类下面的数据是否选中
                    for (int i = 0; i < gradaList.size(); i++) {
                        ResourceGradaModel itemGrada = gradaList.get(i);
                        if(itemGrada.isCheck()){
                            position = i;
                        }
                        itemGrada.setCheck(false);
                    }

                    //reset年级数据是否选中
                    for (int i = 0; position < gradeModel.size() && i < gradeModel.get(position).size(); i++) {
                        ResourceGradeModel itemGrade = gradeModel.get(position).get(i);
                        itemGrade.setCheck(false);
                    }

                    //reset科目数据是否选中
                    for (int i = 0; i < courseList.size(); i++) {
                        ResourceCourseModel itemCourse = courseList.get(i);
                        itemCourse.setCheck(false);
                    }
                    tagFlowPeriod.onChanged();
                    tagFlowGradle.onChanged();
                    tagFlowSubject.onChanged();
                }
            });

            //确定筛选条件
            filterOver.setOnClickListener(new View.OnClickListener() {
                // Confirming reloads page 1 with the current gradationId, gradeId and courseCode.
                @Override
                public void onClick(View v) {
                    setInitalState();
                    if(gradationPop != null && gradationPop.isShowing()){
                        gradationPop.dismiss();
                    }
                }
            });
            // The popup spans the full screen width and wraps its height.
            gradationPop = new BasePopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            createPopupwindow(gradationPop);
        }
        showPopupwindow(gradationPop);
    }

    private void getAllTypes() {
        // Loads the resource types for the type popup; initTypePopWindow calls it only after
        // popAdapter exists, because onSuccess uses popAdapter.
        Call<BaseModel<List<ResourceType>>> actionList = RetrofitClient.getApiInterface(me).getResourceTypes(userId);
        actionList.enqueue(new ResponseCallBack<BaseModel<List<ResourceType>>>(actionList,
                me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<List<ResourceType>>> response) {

                if (response != null && response.body() != null && response.body().data != null) {
                    //需要先清空，防止出现重复数据
                    if (typeList.size() > 0) {
                        typeList.clear();
                    }

                    typeList.clear();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        // Only types with codes "0", "5", "7" and "8" are kept; "5" and "7" are
                        // renamed and all are unchecked. Example: codes 1, 5 and 8 from the server
                        // leave 5 (renamed) and 8.
                        if (response.body().data.get(i).getCode().equals("0") ||
                                response.body().data.get(i).getCode().equals("5") ||
                                response.body().data.get(i).getCode().equals("7") ||
                                response.body().data.get(i).getCode().equals("8")) {
                            if (response.body().data.get(i).getCode().equals("5")) {
                                response.body().data.get(i).setName("试题");
                            }
                            if (response.body().data.get(i).getCode().equals("7")) {
                                response.body().data.get(i).setName("作业");
                            }
                            response.body().data.get(i).setCheck(false);
                            typeList.add(response.body().data.get(i));
                        }
                    }

                    // resourceTypeList backs popAdapter, so the type list is redrawn after it is
                    // filled, with the first entry as the adapter's pick.
                    resourceTypeList.addAll(typeList);
                    if (!resourceTypeList.isEmpty()) {
                        popAdapter.setSelectItem(0);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });

    }

    /**
     * 拉取学段等信息
     */
    private void getGradationData(){
        // Fetches the gradations with their grades; the argument "1" is passed as it stands.
        Call<BaseListDataModel<ResourceGradationModel>> call = RetrofitClient.getApiInterface(me)
                .findGradation("1");
        call.enqueue(new ResponseCallBack<BaseListDataModel<ResourceGradationModel>>(call,me,true,""){

            @Override
            public void onSuccess(Response<BaseListDataModel<ResourceGradationModel>> response) {
                if(response!=null && response.body()!=null && response.body().data!=null){
                    if(gradationList.size()>0){
                        gradationList.clear();
                    }
                    gradationList.addAll(response.body().data);


                    // Only gradations whose getBaseGrades list is non-empty become periods, and
                    // each adds its period and its grade list at the same time, so both lists
                    // always have the same length.
                    for (int i = 0; i < gradationList.size(); i++) {
                        List<ResourceGradeModel> item = gradationList.get(i).getBaseGrades();

                        if(item !=null && item.size() > 0){
                            // The period entry copies only id and name from the gradation; its
                            // check flag is left as the model's default.
                            ResourceGradaModel model = new ResourceGradaModel();

                            model.setId(gradationList.get(i).getId());
                            model.setGradationName(gradationList.get(i).getGradationName());

                            gradaList.add(model);
                            gradeModel.add(item);
                        }
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Shared by getCourse, the subject adapter and the subject click and reset handlers; it is
     * emptied and refilled for each chosen grade.
     */
    private List<ResourceCourseModel> courseList = new ArrayList<>();
    /**
     * 获取学科信息
     * @param id 年级id
     */
    private void getCourse(String id){
        // Runs only from the grade click inside the gradation popup, so tagFlowSubject has already
        // been assigned when onSuccess sets its adapter.
        Call<BaseListDataModel<ResourceCourseModel>> call = RetrofitClient.getApiInterface(me)
                .getResourceCourse("1",id);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ResourceCourseModel>>(call,me,false,""){
            @Override
            public void onSuccess(Response<BaseListDataModel<ResourceCourseModel>> response) {
                if(response!=null && response.body()!=null && response.body().data!=null){
                    if(courseList != null && courseList.size()>0){
                        courseList.clear();
                    }
                    courseList.addAll(response.body().data);

                    tagFlowSubject.setAdapter(new TagAdapter<ResourceCourseModel>(courseList){

                        @Override
                        public View getView(FlowLayout parent, int position, ResourceCourseModel o) {
                            View view = inflater.inflate(R.layout.pop_resource_filter,
                                    tagFlowSubject, false);
                            TextView tv = (TextView)view.findViewById(R.id.tv_name);
                            ImageView iv = (ImageView)view.findViewById(R.id.iv);

                            tv.setText(o.getCnName());
                            if (o.isCheck()) {
                                iv.setVisibility(View.VISIBLE);
                            }else{
                                iv.setVisibility(View.GONE);
                            }
                            return view;
                        }
                    });
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * 检查是否含有视频后缀名称
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        // Returns true at the first ending that matches, and false for an empty array. Example:
        // "lesson.mp4" checked against {"avi", "mp4"} is true on the second entry.
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    private void playVideo(String url){
        // Opens PlayVideoActivity with the path under the "video_path" extra.
        Intent intent = new Intent(me, PlayVideoActivity.class);
        intent.putExtra("video_path", url);
        startActivity(intent);
    }

    /**
     * 监听动作
     */
    private void initListener() {
        // The four header buttons all go to onClick, which opens the matching popup.
        itvAllAction.setOnClickListener(this);
        itv_sort_type.setOnClickListener(this);
        itvFilter.setOnClickListener(this);
        itv_grad_section.setOnClickListener(this);
        // Replaces the listener set in initView, so a pull calls dorefresh.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dorefresh();
            }
        });
    }

    /**
     * 查询教学资源列表
     */
    private void getData(final boolean isUpdate) {

        // The parameters are built when the call is made, so the request uses the current page and
        // filter fields.
        Call<BaseModel<SimplePageModel>> actionList = RetrofitClient.getApiInterface(this).queryResources(setParam());
        actionList.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(actionList, this, true, "") {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // Only a body with code "0" is read as a page of results; other codes only notify
                // the adapter and leave list as it is.
                if (response != null && response.body() != null && "0".equals(response.body().code)) {
                    if (response.body().data != null && response.body().data.list != null) {

                        // isUpdate true means a reload from page 1: the list is replaced and the
                        // view jumps to the top.
                        if(isUpdate){
                            //需要判断清除并更新
                            if (list != null && list.size() > 0) {
                                list.clear();
                            }

                            // The cast goes through Object, so the compiler accepts it whatever
                            // element type data.list is declared with.
                            list.addAll((List<MobileResourceInfoModel>) (Object) response.body().data.list);
                            adapter.setIsRefresh(true);
                            adapter.notifyDataSetChanged();
                            rlvAction.scrollToPosition(0);
                        }else{
                            // initSize marks where the new rows start. Example: 20 rows plus 20
                            // new ones gives an insert of 20 items at position 20.
                            int initSize = list.size();
                            List<MobileResourceInfoModel> itemList = (List<MobileResourceInfoModel>) (Object) response.body().data.list;
                            list.addAll(itemList);

                            adapter.setIsRefresh(false);
                            adapter.notifyItemRangeInserted(initSize, itemList.size());
                            adapter.notifyItemRangeChanged(initSize, list.size());
                        }

                        // Example: totalCount 45 with size 20 gives 20, 40 and then 45 rows; after
                        // the third page 45 <= 45, and further load-more requests stop.
                        if (response.body().data.totalCount <= list.size()) {
                            adapter.setCanLoadMore(false);
                        }
                        // page advances only after a page that had a list, so a failed request
                        // asks for the same page again.
                        page++;
                    } else if (response.body().data != null && response.body().data.list == null) {
                        if(list.size() > 0){
                            list.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.setIsRefresh(false);
                    adapter.notifyDataSetChanged();
                }

                // Every load-more response sets the adapter's status to STATUE_NOT_MORE.
                if(!isUpdate){
                    adapter.setStatus(ResourceNewShowAdapter.STATUE_NOT_MORE);
                }
                //刷新动作结束
                stopRefresh();

                // Called on every successful response so the empty label and the list swap to
                // match the new size of list.
                showNoData();
            }

            @Override
            public void onField() {
                //刷新动作结束
                stopRefresh();

                // On failure the empty label appears only when nothing is loaded, so rows already
                // shown stay visible.
                if(list.size() == 0){
                    showNoData();
                }
            }
        });

    }

    /**
     * 提取公共参数
     */
    private HashMap<String, String> setParam() {
        // Example: filter "userId=u1;typeCode=7", gradationId "g1" and priceyes "true" give the
        // filter
        // "userId=u1;typeCode=7;gradeId=;gradationId=g1;courseCode=;priceno=;priceyes=true;is_system_recommend=;is_expert_recommend=".
        // Every key is sent even when its value is empty.
        HashMap<String, String> param = new HashMap<>();

        param.put("page", String.valueOf(page));
        param.put("size", String.valueOf(size));

        StringBuffer sbFilter = new StringBuffer(filter);
        sbFilter.append(";gradeId=" + gradeId);
        sbFilter.append(";gradationId=" + gradationId);
        sbFilter.append(";courseCode=" + courseCode);
        sbFilter.append(";priceno=" + priceno);
        sbFilter.append(";priceyes=" + priceyes);
        sbFilter.append(";is_system_recommend=" + systemRecommend);
        sbFilter.append(";is_expert_recommend=" + expertRecommend);

        param.put("filter", sbFilter.toString());

        // An empty order is sent as it is for the default sort.
        param.put("order", order);

        return param;
    }

    /**
     * 刷新处理
     */
    private void dorefresh() {
        // page and canLoadMore are reset before getData(true) so the response replaces the list
        // from the first page. getData's callbacks also call stopRefresh when the response
        // arrives.
        startRefresh();
        page = 1;
        adapter.setCanLoadMore(true);
        getData(true);
        //刷新动作结束
        stopRefresh();
    }

    /**
     * start refesh动作
     */
    private void startRefresh() {
        if (swipeContainer != null) {
            // The change is posted to the layout's message queue. Disabling the layout keeps a
            // second pull from starting while the spinner shows.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    /**
     * 刷新动作结束
     */
    final void stopRefresh() {
        // Turns the spinner off and re-enables pulling; the getData callbacks call it on success
        // and on failure.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itv_allAction:
                showPopupwindow(typePopWindow);
                break;
            case R.id.itv_filter:
                showFilterPop();
                break;
            case R.id.itv_sort_type:
                showSortTypePopupwindow();
                break;
            case R.id.itv_grad_section:
                showGradationPop();
                break;
            // filter_clear and filter_over reach this method only from the filter popup, which
            // registers this activity for them; the gradation popup's buttons have their own
            // listeners.
            case R.id.filter_clear:
                // Clearing resets the four condition fields and check marks, but the list reloads
                // only on filter_over.
                priceno = "";
                priceyes = "";
                systemRecommend = "";
                expertRecommend = "";

                for (int i = 0; i < reSourceConditionList.size(); i++) {
                    reSourceConditionList.get(i).isCheck = false;
                }
                tagFlow_filters.onChanged();
                break;
            case R.id.filter_over:
                // The selected tag positions are joined into filtrate by their codes, with the
                // trailing comma removed. Example: positions 1 and 3 give "1,3".
                Set<Integer> set = tagFlow_filters.getSelectedList();
                Iterator<Integer> iterator = set.iterator();
                StringBuilder sb = new StringBuilder();
                while (iterator.hasNext()) {
                    sb.append(reSourceConditionList.get(iterator.next()).code).append(",");
                }

                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }

                filtrate = sb.toString();

                // Reloads page 1 using the condition fields set by the tag clicks.
                setInitalState();

                filterPop.dismiss();
                break;

        }
    }

    /**
     * Shared by every popup confirm: it starts again from page 1, re-enables load-more and
     * replaces the list with the new results.
     */
    private void setInitalState() {
        page = 1;
        adapter.setCanLoadMore(true);

        adapter.notifyDataSetChanged();
        getData(true);
    }

    private void showFilterPop() {
        // Built on the first call and reused afterwards, so tag checks persist between openings.
        if (filterPop == null) {
            View view = inflater.inflate(R.layout.pop_resource_condition_select, null);
            tagFlow_filters = (TagFlowLayout) view.findViewById(R.id.tagFlow_filters);

            TextView filterClear = (TextView) view.findViewById(R.id.filter_clear);
            TextView filterOver = (TextView) view.findViewById(R.id.filter_over);

            // Attaches the adapter made in initView; its tag clicks set the price and recommend
            // fields.
            tagFlow_filters.setAdapter(popFilterAdapter);

            filterClear.setOnClickListener(TeachResourcesNewShowActivity.this);
            filterOver.setOnClickListener(TeachResourcesNewShowActivity.this);

            filterPop = new BasePopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            createPopupwindow(filterPop);
        }
        showPopupwindow(filterPop);
    }

    /**
     * 创建其他排序的PopupWindow
     */
    private void showSortTypePopupwindow() {
        // Built once; a choice applies at once, with no confirm button.
        if (sortTypePopupwindow == null) {
            View view = inflater.inflate(R.layout.pop_resource_sort_type, null);
            RadioGroup radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    // Each radio button sets order to one field with "=desc". Any other id leaves
                    // order unchanged, but the label still updates and the list still reloads.
                    switch (checkedId) {
                        case R.id.sort_default:
                            order = "";
                            break;
                        case R.id.sort_download:
                            order = "downloadCount=desc";
                            break;
                        case R.id.sort_create_time:
                            order = "createTime=desc";
                            break;
                        case R.id.sort_score:
                            order = "commentScore=desc";
                            break;
                        default:
                            break;
                    }
                    // The sort button's label shows the text of the chosen radio button.
                    itv_sort_type.setText(radioButton.getText().toString());
                    sortTypePopupwindow.dismiss();

                    setInitalState();
                }
            });

            sortTypePopupwindow = new BasePopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            createPopupwindow(sortTypePopupwindow);
        }
        showPopupwindow(sortTypePopupwindow);
    }

    /**
     * 配置popupwindow
     * 设置获得焦点、点击区域之外可以取消popupwindow、背景、动画和输入法模式
     */
    private void createPopupwindow(BasePopupWindow popWindow) {
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set so the outside-touch setting can dismiss the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.anim.popup_anim_in);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // init runs after all the window settings above have been applied.
        popWindow.init();
    }

    private void showPopupwindow(BasePopupWindow popWindow) {
        // A popup that is already showing is not shown again. Otherwise the area below llFilter is
        // dimmed with translucent black and the popup drops down from llFilter with no offset.
        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.setDarkStyle(-1);//-1代表使用默认的
            popWindow.setDarkColor(Color.parseColor("#a0000000"));
            //resetDarkPosition一定要在setDarkStyle调用后才可使用
            popWindow.resetDarkPosition();
            popWindow.darkBelow(llFilter);
            popWindow.showAsDropDown(llFilter, 0,0);
        }
    }
    /**
     * 窗口的初始化
     */
    private void initTypePopWindow() {

        // Called once from initView; it builds the type list popup and then requests the types
        // that fill it.
        if (typePopWindow == null) {
            View view = inflater.inflate(R.layout.three_uni_view, null);
            ListView recycleView = (ListView) view.findViewById(R.id.third);
            popAdapter = new ResourceTypeAdapter(this);
            recycleView.setAdapter(popAdapter);
            // popAdapter holds resourceTypeList itself, which getAllTypes fills when its response
            // arrives.
            popAdapter.setList(resourceTypeList);

            recycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (resourceTypeList != null && resourceTypeList.size() >= position) {
                        ResourceType item = resourceTypeList.get(position);
                        // Tapping the type that is already checked changes nothing, but the list
                        // still reloads and the popup closes.
                        if (!item.isCheck()) {
                            popAdapter.setSelectItem(position);

                            typeCode = item.getCode();
                            //重新设置查询条件
                            if (position == 0) {
                                // Position 0 sends an empty typeCode. Example: choosing code "7"
                                // at position 2 gives filter "userId=u1;typeCode=7".
                                filter = "userId=" + userId + ";typeCode=";
                            } else {
                                filter = "userId=" + userId + ";typeCode=" + typeCode;
                            }

                            itvAllAction.setText(item.getName());
                        }

                    }
                    setInitalState();

                    typePopWindow.dismiss();
                }
            });

            typePopWindow = new BasePopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            createPopupwindow(typePopWindow);

            // Called after popAdapter is created, because the response handler calls
            // popAdapter.setSelectItem.
            getAllTypes();

        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Resets to page 1 like dorefresh, and leaves ending the spinner to getData's callbacks.
        startRefresh();
        adapter.setCanLoadMore(true);
        page = 1;
        getData(true);
    }

    /**
     * 没有数据展示
     */
    final void showNoData() {
        // The empty label and the list are never visible together: an empty list shows only the
        // label, and a non-empty list shows only the swipe layout.
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);
        }
    }
}
