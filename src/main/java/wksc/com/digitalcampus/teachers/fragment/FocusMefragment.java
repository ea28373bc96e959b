/*
 * Shows the signed-in user's focus list of users and lets a search box switch it to search
 * results. onCreate registers with EventBus and keeps the context; onCreateView binds the views
 * and calls initView, which wires the adapter and the text watcher and starts the first full load.
 * Non-blank text goes to lectUser and blank text to loadData; both refill the same list in place
 * and bump requestSeq, so only the newest reply is applied. A FocusUpdateEvent reloads the full
 * list, and onDestroy unregisters from EventBus.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.FocusFriendsAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.FocusUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataModel;
import wksc.com.digitalcampus.teachers.modul.User;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class FocusMefragment extends BaseFragment {


    @Bind(R.id.lmlv_teacher)
    ListView lmlvTeacher;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.clear_edit_text)
    ClearEditText editText;
    private LayoutInflater inflater;
    private String userId;
    private DisplayMetrics dm;
    FocusFriendsAdapter adapter;
    private IConfig config;
    public  Context  me;
    private Bundle bd;
    /**
     * Backing list handed to the adapter; both response handlers clear and refill this same
     * instance rather than replacing it.
     */
    ArrayList<User> list = new ArrayList<>();
    private String filter = "";
    /**
     * Counter shared by loadData and lectUser: each request takes the next value, and its reply is
     * applied only if no newer request has started since.
     */
    private int requestSeq;

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // me is the context later passed to RetrofitClient and to each ResponseCallBack.
        me = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootview = (ViewGroup)inflater.inflate(R.layout.fragment_focus_list, null);
        // Views must be bound before initView, which sets the adapter and the listener on
        // lmlvTeacher and the watcher on editText.
        ButterKnife.bind(this, rootview);
        initView();
        return rootview;
    }

    private void initView() {
      adapter = new FocusFriendsAdapter(getActivity(),1);
      inflater = LayoutInflater.from(getActivity());
      // userId is read once here and reused by every later load and search.
      userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
      getActivity().getIntent().getExtras();
       lmlvTeacher.setOnItemClickListener(itemListener);
       lmlvTeacher.setAdapter(adapter);
        adapter.setList(list);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local filter shadows the field, so the field keeps its initial value and
                // onEvent reloads with that value, not with the typed text.
                String filter = s.toString();
                // Each text change fires one request: text such as "li" runs the search, while
                // text that StringUtils.isBlank rejects falls back to the full focus list.
                if (!StringUtils.isBlank(filter)) {
                   lectUser(filter,false);
                } else {
                    loadData(filter, true);
                }
            }
        });
       // First full load when the view is built; show is true here and in onEvent, while searches
       // pass false.
       loadData(filter,true);
    }

    /**
     * Requests the whole focus list for userId and, on a current reply, replaces list with
     * data.list and puts the adapter in non-search mode; show is passed to ResponseCallBack
     * unchanged.
     */
    private void loadData(String filter,Boolean show){
        HashMap<String,String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("account",filter);
        Call<BaseModel<DataModel<User>>> call = RetrofitClient.getApiInterface(me).getFocusList(userId);
        // Example: a search takes seq 4, then clearing the box starts this load with seq 5; when
        // the search reply arrives, 4 != 5 and it is dropped, so results cannot land out of order.
        final int seq = ++requestSeq;
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<User>>>(call,me,show,"") {

                         @Override
                         public void onSuccess(Response<BaseModel<DataModel<User>>> response) {
                             // A stale reply, or one without data, leaves the current list
                             // untouched.
                             if (seq == requestSeq && response.body().data != null) {
                                 list.clear();
                                 adapter.setIsSearch(false);
                                 list.addAll(response.body().data.list);
                                 adapter.notifyDataSetChanged();
                                 // lmlvTeacher is checked because the reply may arrive after
                                 // unbind has nulled the view fields; the empty view is attached
                                 // only when a result comes back empty.
                                 if (list.size() == 0 && lmlvTeacher != null){
                                     lmlvTeacher.setEmptyView(empty);
                                 }
                             }
                         }

                         @Override
                         public void onField() {

                         }

                     }
        );
    }

    /**
     * Searches users by filter through lectUser(userId, filter); the reply's data is itself the
     * user list, and the adapter is switched to search mode. Unlike loadData, it also checks the
     * response and the body for null.
     */
    private  void lectUser(String filter,Boolean show){
        HashMap<String,String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("account",filter);
        Call<BaseListDataModel<User>> call = RetrofitClient.getApiInterface(me).lectUser(userId,filter);
        final int seq = ++requestSeq;

        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<User>>(call,me,show,"") {

                         @Override
                         public void onSuccess(Response<BaseListDataModel<User>> response) {
                             if (seq == requestSeq && response != null && response.body() !=null && response.body().data != null) {
                                 list.clear();
                                 adapter.setIsSearch(true);
                                 list.addAll(response.body().data);
                                 adapter.notifyDataSetChanged();
                                 if (list.size() == 0 && lmlvTeacher != null){
                                     lmlvTeacher.setEmptyView(empty);
                                 }
                             }
                         }

                         @Override
                         public void onField() {

                         }

                     }
        );
    }
    @Subscribe
    public void onEvent(FocusUpdateEvent event) {
        // Any FocusUpdateEvent replaces whatever search is shown with a fresh full load, and by
        // bumping requestSeq it drops replies still pending.
        loadData(filter, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events still arrive after the view is destroyed, as
        // long as the fragment itself is alive.
        EventBus.getDefault().unregister(this);
    }
}
