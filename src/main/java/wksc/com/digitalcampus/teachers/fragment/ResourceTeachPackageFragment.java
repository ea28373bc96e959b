/*
 * Shows one lesson-preparation package: a header with title, download and collect counts, author
 * and avatar, then six sections of items. newInstance stores the package model and a share flag as
 * arguments; onCreateView binds the views and runs initView, which reads them back, fills the
 * header and takes the six item lists from the model's prepare data, then initRecyclerView gives
 * each non-empty list an adapter and a click action or shows its empty label. The share and
 * download buttons route through onClick into showPopWindow, which builds either a share menu
 * whose dynamic option calls addResShare or a list of every item whose rows call downloadResource.
 * basePopWindow tracks the last popup shown so the popup buttons can dismiss it.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity;
import wksc.com.digitalcampus.teachers.activity.FriendsListActivity;
import wksc.com.digitalcampus.teachers.activity.PlayerActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcePackagePreviewActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceQuestionDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceWorkDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcesManageActivity;
import wksc.com.digitalcampus.teachers.adapter.ResourcesTeachPackageAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.ResourcePackageModel;
import wksc.com.digitalcampus.teachers.modul.ResourceTeachPackageModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;

/**
 * 备课包
 */

public class ResourceTeachPackageFragment extends BaseFragment {
    /**
     * Filled by the ViewBinder during onCreateView and nulled on unbind; each rv list has a
     * matching tv label that initRecyclerView shows instead when that section has no items.
     */
    @Bind(R.id.rv_design)
    RecyclerView rvDesign;
    @Bind(R.id.rv_case)
    RecyclerView rvCase;
    @Bind(R.id.rv_course)
    RecyclerView rvCourse;
    @Bind(R.id.rv_materia)
    RecyclerView rvMateria;
    @Bind(R.id.rv_question)
    RecyclerView rvQuestion;
    @Bind(R.id.rv_exam)
    RecyclerView rvExam;
    /**
     * In this class it is only read as the view passed to darkBelow when a popup opens.
     */
    @Bind(R.id.tv)
    TextView textView;
    @Bind(R.id.tv_download)
    TextView download;
    @Bind(R.id.tv_download_count)
    TextView downloadCount;
    @Bind(R.id.tv_collect_count)
    TextView collectCount;
    @Bind(R.id.tv_author_name)
    TextView authorName;
    @Bind(R.id.civ_head)
    CircleImageView head;
    @Bind(R.id.tv_share)
    TextView share;
    @Bind(R.id.tv_title)
    TextView title;
    /**
     * Reference for popup placement: its screen position and height fix where a popup's bottom
     * edge lands.
     */
    @Bind(R.id.ll_layout)
    LinearLayout layout;
    @Bind(R.id.view_line)
    View line;
    @Bind(R.id.tv_design)
    TextView tvDesign;
    @Bind(R.id.tv_case)
    TextView tvCase;
    @Bind(R.id.tv_course)
    TextView tvCourse;
    @Bind(R.id.tv_materia)
    TextView tvMateria;
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_exam)
    TextView tvExam;
    /**
     * The host activity, cast in onAttach; it supplies the bundle-taking startActivity, the Glide
     * context and the context for network calls.
     */
    private BaseActivity context;
    /**
     * Created in initView and used only by downloadResource.
     */
    private LoadOpenFile loadOpenFile;
    private BasePopupWindow sharePopWindow;
    private BasePopupWindow downloadPopWindow;
    /**
     * The popup most recently passed through showPopWindow; the buttons inside every popup dismiss
     * through this field rather than through the reference the popup was built with.
     */
    private BasePopupWindow basePopWindow;
    /**
     * Each adapter is created only when its list has items, so these stay null for empty sections.
     */
    private ResourcesTeachPackageAdapter designAdapter;
    private ResourcesTeachPackageAdapter caseAdapter;
    private ResourcesTeachPackageAdapter courseAdapter;
    private ResourcesTeachPackageAdapter materiaAdapter;
    private ResourcesTeachPackageAdapter questionAdapter;
    private ResourcesTeachPackageAdapter examAdapter;

    /**
     * Package read from the arguments; its id identifies the package when sharing and in the
     * download record call.
     */
    private MobileResourceInfoModel data;
    /**
     * Package id handed to every section adapter.
     */
    private String id;

    private ResourceTeachPackageModel teachModel;
    /**
     * These start out empty and are replaced by the model's lists in initView; the model may hand
     * back null, which is why every later use checks for null first.
     */
    private ArrayList<ResourcePackageModel> designList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> caseList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> courseList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> materiaList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> questionList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> examList = new ArrayList<>();
    /**
     * Set only by the design section's click handler.
     */
    private int currentPosition = 0;
    /**
     * Current user id from preferences, "" when none is stored; sent as creatorId in addResShare.
     */
    private String userId;
    private List<Integer> positionList = new ArrayList<>();
    /**
     * Read from the arguments; decides whether the share button is visible.
     */
    private boolean isCanShare;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity extends BaseActivity, so
        // this fragment can only be attached to such activities.
        this.context = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_resource_package_teach, null);
        // Binding must come before initView, which reads the bound views straight away.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The keys "data" and "isCanShare" must match those read back in initView; the framework keeps
     * arguments when it recreates the fragment.
     */
    public static ResourceTeachPackageFragment newInstance(MobileResourceInfoModel data, boolean isCanShare) {
        ResourceTeachPackageFragment fragment = new ResourceTeachPackageFragment();
        Bundle bd = new Bundle();
        bd.putParcelable("data", data);
        bd.putBoolean("isCanShare", isCanShare);
        fragment.setArguments(bd);
        return fragment;
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bd = getArguments();
        if (bd != null) {
            data = bd.getParcelable("data");
            // isCanShare and the six lists are read only when the package is present; otherwise
            // the share flag stays false and the lists stay the empty defaults.
            if (data != null) {
                id = data.getId();
                isCanShare = bd.getBoolean("isCanShare");
                teachModel = data.getResourcePrepare();
                designList = teachModel.getDesigList();
                caseList = teachModel.getCaseList();
                courseList = teachModel.getCoursewareList();
                materiaList = teachModel.getMaterialList();
                questionList = teachModel.getPaperQuestionList();
                examList = teachModel.getPaperExamList();
            }
            // Share is hidden unless the caller passed true to newInstance.
            if (isCanShare)
                share.setVisibility(View.VISIBLE);
            else share.setVisibility(View.GONE);
            title.setText(data.getTitle());
            downloadCount.setText(String.valueOf(data.getDownloadCount()));
            collectCount.setText(String.valueOf(data.getCollectCount()));
            authorName.setText(String.valueOf(data.getCreatorName()));
            // The avatar is fetched as a server thumbnail keyed by the creator's avatar value; the
            // default avatar shows while loading and if the load fails.
            Glide.with(context).load("http://files.school.example/gateway/zuul/filesystem/file/thumbnail/" + data.getCreateAvatar())
                    .placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .into(head);
        }
        // Runs whether or not arguments were present, so every section ends up either with an
        // adapter or with its empty label shown.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // All six sections follow one pattern: a non-null, non-empty list gets its own adapter, a
        // vertical LinearLayoutManager and a click handler; otherwise the RecyclerView is removed
        // from layout and its empty label is shown.
        if (designList != null && designList.size() > 0) {
            designAdapter = new ResourcesTeachPackageAdapter(context, id);
            designAdapter.setList(designList);
            rvDesign.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvDesign.setAdapter(designAdapter);
            designAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    currentPosition = position;
                    // The position comes from the adapter that was given this same list, so it
                    // indexes the item the user tapped.
                    ResourcePackageModel item = designList.get(position);
                    // Items with group code "1" are streamed: the player gets an HLS playlist URL
                    // built from the item's file id; any other code opens the preview screen
                    // instead.
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = "http://files.school.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        // The display name joins title and suffix directly, e.g. "Unit 1" and
                        // ".pptx" give "Unit 1.pptx".
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }
                }
            });
        } else {
            rvDesign.setVisibility(View.GONE);
            tvDesign.setVisibility(View.VISIBLE);
        }
        // Same handling as the design section, except that the tapped position is not recorded.
        if (caseList != null && caseList.size() > 0) {
            caseAdapter = new ResourcesTeachPackageAdapter(context, id);
            caseAdapter.setList(caseList);
            rvCase.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCase.setAdapter(caseAdapter);
            caseAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = caseList.get(position);
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = "http://files.school.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }
                }
            });
        } else {
            rvCase.setVisibility(View.GONE);
            tvCase.setVisibility(View.VISIBLE);
        }
        if (courseList != null && courseList.size() > 0) {
            courseAdapter = new ResourcesTeachPackageAdapter(context, id);
            courseAdapter.setList(courseList);
            rvCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCourse.setAdapter(courseAdapter);
            courseAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = courseList.get(position);
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = "http://files.school.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }
                }
            });
        } else {
            rvCourse.setVisibility(View.GONE);
            tvCourse.setVisibility(View.VISIBLE);
        }
        if (materiaList != null && materiaList.size() > 0) {
            materiaAdapter = new ResourcesTeachPackageAdapter(context, id);
            materiaAdapter.setList(materiaList);
            rvMateria.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMateria.setAdapter(materiaAdapter);
            materiaAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = materiaList.get(position);
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = "http://files.school.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }
                }
            });
        } else {
            rvMateria.setVisibility(View.GONE);
            tvMateria.setVisibility(View.VISIBLE);
        }
        // Question and exam items open detail screens by the item's own id rather than its file
        // id, and have no video branch.
        if (questionList != null && questionList.size() > 0) {
            questionAdapter = new ResourcesTeachPackageAdapter(context, id);
            questionAdapter.setList(questionList);
            rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvQuestion.setAdapter(questionAdapter);
            questionAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = questionList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    startActivity(getActivity(), ResourceQuestionDetailActivity.class, bundle);
                }
            });
        } else {
            rvQuestion.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.VISIBLE);
        }
        if (examList != null && examList.size() > 0) {
            examAdapter = new ResourcesTeachPackageAdapter(context, id);
            examAdapter.setList(examList);
            rvExam.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvExam.setAdapter(examAdapter);
            examAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = examList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    startActivity(getActivity(), ResourceWorkDetailActivity.class, bundle);
                }
            });
        } else {
            rvExam.setVisibility(View.GONE);
            tvExam.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.tv_share, R.id.tv_download})
    void onClick(View view) {
        // The layout id passed is what tells showPopWindow which content to build.
        switch (view.getId()) {
            case R.id.tv_share:
                showPopWindow(sharePopWindow, R.layout.pop_resources_share);
                break;
            case R.id.tv_download:
                showPopWindow(downloadPopWindow, R.layout.pop_resources_package_download);
                break;
        }
    }

    private void showPopWindow(BasePopupWindow popupWindow, int layoutId) {
        // Content is inflated anew on every call; if layoutId matches neither branch, view stays
        // null.
        View view = null;
        if (layoutId == R.layout.pop_resources_share) {
            view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            TextView cloud, dynamic, friends, cancel;
            cloud = (TextView) view.findViewById(R.id.tv_cloud);
            dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
            friends = (TextView) view.findViewById(R.id.tv_friends);
            cancel = (TextView) view.findViewById(R.id.tv_cancel);
            // Every menu option ends by dismissing through basePopWindow, which showPopWindow sets
            // before the user can tap anything.
            cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cloud disk and friends screens receive the package id as "resId" and
                    // carry out the share themselves.
                    bundle.putString("resId", data.getId());
                    context.startActivity(CloudDiskMainActivity.class, bundle);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing to dynamic is recorded directly as share type 2; the cloud-disk
                    // arguments are empty and are not sent for this type.
                    addResShare(2, data.getId(), "", "");
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resId", data.getId());
                    context.startActivity(FriendsListActivity.class, bundle);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
        } else if (layoutId == R.layout.pop_resources_package_download) {
            view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            ImageView close = (ImageView) view.findViewById(R.id.iv_close);
            ListView listView = (ListView) view.findViewById(R.id.lv);
            // Rows are the six lists concatenated in section order, skipping null ones; e.g. 2
            // design items, a null case list and 3 course items give 5 rows, rows 0-1 from design
            // and 2-4 from course.
            List<ResourcePackageModel> popList = new ArrayList<>();
            List<Integer> positionList = new ArrayList<>();
            // 各分类列表可能为空（null），跳过
            if (designList != null) popList.addAll(designList);
            if (caseList != null) popList.addAll(caseList);
            if (courseList != null) popList.addAll(courseList);
            if (materiaList != null) popList.addAll(materiaList);
            if (questionList != null) popList.addAll(questionList);
            if (examList != null) popList.addAll(examList);
            PopAdapter popAdapter = new PopAdapter(getActivity(), popList);
            listView.setAdapter(popAdapter);
            TextView download = (TextView) view.findViewById(R.id.btn_download);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            // This button opens the resource manager screen; single files are downloaded by
            // tapping their rows in the list.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ResourcesManageActivity.class);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
        }

        // A popup is built and configured only when the passed reference is null, wrapping the
        // content view inflated above.
        if (popupWindow == null) {
            popupWindow = new BasePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // An empty background drawable lets an outside-touchable PopupWindow be dismissed by
            // touches outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.popup_anim_in);

            // These modes let the popup take soft-keyboard input and be resized when the keyboard
            // appears.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.init();
        }

        // An already visible popup is not shown again; update below still runs.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.setDarkStyle(-1);
            popupWindow.setDarkColor(Color.parseColor("#33000000"));
            popupWindow.resetDarkPosition();
            popupWindow.darkBelow(textView);
            int[] location = new int[2];
            layout.getLocationOnScreen(location);
            // measure(0, 0) passes unspecified size specs, so the content reports its natural
            // height before it has been laid out.
            popupWindow.getContentView().measure(0, 0);
            int popHeight = popupWindow.getContentView().getMeasuredHeight();
            int targetHeight = layout.getHeight();
            // The y offset puts the popup's bottom on layout's bottom: with layout at y = 200,
            // 1600 tall, and a popup 500 tall, y = 1600 - 500 + 200 = 1300, so the popup spans
            // 1300 to 1800.
            popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, location[0], targetHeight - popHeight + location[1]);
            popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        }
        popupWindow.update();
        // Stored after showing so the handlers set up above dismiss this exact popup.
        basePopWindow = popupWindow;
    }

    /**
     * 增加资源分享记录
     *
     * @param shareType 分享类型，2-动态
     * @param resId     资源id
     * @param wpDocId   云盘文档id（shareType 为 1 时提交）
     * @param wpAccount 云盘账号（shareType 为 1 时提交）
     */
    private void addResShare(int shareType, String resId, String wpDocId, String wpAccount) {
        // All parameters are sent as strings; creatorId is the stored user id.
        HashMap<String, String> params = new HashMap<>();
        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);
        // The cloud-disk document id and account are added only for share type 1.
        if (shareType == 1) {
            params.put("wpDocId", wpDocId);
            params.put("wpAccount", wpAccount);
        }
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // On success the server's message is shown as a short toast; nothing extra is done
                // on failure here.
                if (response != null && response.body() != null) {
                    ToastUtil.showShortMessage(ResourceTeachPackageFragment.this.context, response.body().message);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Backs the download list: one row per item showing title plus suffix; tapping a row starts
     * that item's download.
     */
    class PopAdapter extends BaseAdapter {
        private Context context;
        private List<ResourcePackageModel> data;
        /**
         * One holder field is reused across getView calls; it only needs to hold the row being
         * bound at that moment.
         */
        private ViewHolder holder;

        public PopAdapter(Context context, List<ResourcePackageModel> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and keep their holder as the view tag; recycled rows
            // fetch it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_package_download, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(data.get(position).getTitle() + data.get(position).getSuffix());
            // The listener is replaced on every bind, so a recycled row always downloads the item
            // now shown at this position.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same title-plus-suffix string is passed on as the file name.
                    downloadResource(data.get(position).getFileId(), data.get(position).getTitle() + data.get(position).getSuffix());
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView textView;

            public ViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Records the operation for the whole package first and starts the file download only after a
     * response body comes back; data here is the outer package, not the adapter's list.
     */
    private void downloadResource(final String fileId, final String fileName) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(data.getId(), 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    // The file id is appended to the server's download path and handed, with
                    // fileName, to loadOpenFile.
                    ResourceTeachPackageFragment.this.loadOpenFile.load("http://files.school.example/gateway/zuul/filesystem/file/download/" + fileId, fileName);
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
