/*
 * Shows a teaching reflection for one record, either editable or read-only, and saves edits to the
 * server. onCreate reads the arguments and the user id before onCreateView calls initView.
 * initView uses isCanEdit to show either the edit box with a save button or a plain text view.
 * Pressing save sends the record id and text through the API's reversion call.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.NetUtil;

public class TeachRecordFragment extends BaseFragment {


    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.text)
    TextView textView;
    public Context me;
    private String param;
    private Bundle bd;
    /**
     * Bundle.getBoolean returns false when the key is absent, so the default is read-only.
     */
    private boolean isCanEdit;//是否支持编辑
    private IConfig config;
    private String userId;
    String reversionString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = getContext();
        // Arguments must be set before onCreate, or the getString call below fails on a null
        // bundle.
        bd = getArguments();
        param = bd.getString("param");
        isCanEdit = bd.getBoolean("isCanEdit");
        config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        // This replaces the empty initial value with the teaching argument, which is null if the
        // key is absent.
        reversionString = bd.getString("teaching");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_teach_reversion, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (isCanEdit) {
            save.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            editText.setText(reversionString);
            textView.setVisibility(View.GONE);
        } else {
            save.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // In read-only mode an empty reflection shows the placeholder "暂无反思".
            textView.setText(StringUtils.isEmpty(reversionString) ? "暂无反思" : reversionString);
        }

        // The listener is set in both modes, but the button is only visible when editing is
        // allowed.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reversionString = editText.getEditableText().toString();
                // Empty input shows a toast and sends nothing.
                if (StringUtils.isEmpty(reversionString)) {
                    ToastUtil.showShortMessage(me, "请输入反思内容");
                } else {
                    save(param, reversionString);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void save(String id, String reversion) {
        // The call is created before the connectivity check; when offline,
        // NetUtil.setNetworkMethod runs and the call is never enqueued.
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).reversion(id, reversion);
        if (!NetUtil.isConnected(getActivity())) {
            NetUtil.setNetworkMethod(getActivity());
            return;
        }
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Only a non-null response shows the saved toast, and onField does nothing on
                // failure.
                if (response != null) {
                    ToastUtil.showShortMessage(me, "保存成功");
                }
            }
        });
    }
}
