/*
 * Asks the server whether the user is already logged in to the network and drives a chain of
 * dialogs from the answer. getLoginAuto shows the success dialog with the last login time and IP
 * when the answer is true, and shows the open-network prompt otherwise. Pressing open in the
 * prompt calls netLogin with type 1. A zero result code dismisses the progress dialog and fetches
 * device info, whose reply shows the success dialog. isFirst gates the progress and failure
 * dialogs, and openingDialog is the state shared between showOpeningNetworkDialog and netLogin's
 * callbacks.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseCodeIntModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.NetInfoModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

public class NetAccessUtil {

    /**
     * Starts false; only when true do the progress dialog and the failure dialog appear.
     */
    boolean isFirst = false;

    Activity me;
    /**
     * Kept in a field so that netLogin's callbacks, which run later, can dismiss it.
     */
    private AlertDialog openingDialog;

    public NetAccessUtil(Activity activity){
        me = activity;
    }

    public void getLoginAuto(final String username, final String path){
       final Call<BaseModel<Boolean>> call = RetrofitClient.getApiInterface(me)
               .getLoginAuto(username);
        call.enqueue(new ResponseCallBack<BaseModel<Boolean>>(call,me
                ,false,""){
            @Override
            public void onSuccess(Response<BaseModel<Boolean>> response) {
                BaseModel<Boolean> baseModel;
                // A missing body or null data is handled like a false answer: the user is offered
                // the open-network prompt.
                if (response.body() != null && response.body().data != null){
                    baseModel = response.body();
                    if (baseModel.data == null ){
                        return;
                    }
                    if (baseModel.data){
                        showOpenNetworkSucessDialog(baseModel.lastLoginTime,baseModel.lastLoginIP);
                    }else {
                        showOpenNetworkDialog(username, path);
                    }
                }else {
                    showOpenNetworkDialog(username, path);
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * 打开流量
     */
    final void showOpenNetworkDialog(String username, String path){
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        View view= LayoutInflater.from(me).inflate(R.layout.dialog_open_network, null);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        TextView open = (TextView) view.findViewById(R.id.tv_open);
        builder.setCancelable(true);
        // The custom view is set on the window after show, replacing the dialog's own content.
        // setCancelable(false) here overrides the builder's true, so back and outside taps do not
        // close it; only the close and open views do.
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(view);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (isFirst){
                    showOpeningNetworkDialog();
                }
                // Type 1 means a successful login is followed by the device-info request and the
                // success dialog.
                netLogin(username,path,1);
            }
        });
    }
    /**
     * Each call replaces the dialog held in openingDialog; this one stays cancelable, so the user
     * can close it before netLogin answers.
     */
    private void showOpeningNetworkDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        View view= LayoutInflater.from(me).inflate(R.layout.dialog_opening_network, null);
        builder.setCancelable(true);
        openingDialog = builder.create();
        openingDialog.show();
        openingDialog.getWindow().setContentView(view);
    }
    /**
     * Shows time and ip exactly as given; close and confirm both just dismiss.
     */
    final void showOpenNetworkSucessDialog(String time,String ip){
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        View view= LayoutInflater.from(me).inflate(R.layout.dialog_network_login_success, null);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_last_login_time);
        TextView tvIp = (TextView) view.findViewById(R.id.tv_last_login_ip);
        tvTime.setText(time);
        tvIp.setText(ip);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Shown only from netLogin's failure callback, and only when isFirst is true.
     */
    private void showOpenNetworkFailDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        View view= LayoutInflater.from(me).inflate(R.layout.dialog_network_login_fail, null);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * queryString is passed to the server as the second argument. The device-info step runs only
     * for type 1.
     */
    public void netLogin(final String username, final String queryString, final int type){
        final Call<BaseCodeIntModel> call = RetrofitClient.getApiInterface(me)
                .netLogin(username, queryString);
        call.enqueue(new ResponseCallBack<BaseCodeIntModel>(call,me
        ,false,""){
            @Override
            public void onSuccess(Response<BaseCodeIntModel> response) {
                // A body with a non-zero code does nothing, so the opening dialog, if any, stays
                // up.
                if (response.body() != null){
                    if (response.body().code == 0){
                        if (openingDialog != null && openingDialog.isShowing()){
                            openingDialog.dismiss();
                        }
                        //更新账户信息
                        if (type == 1) {
                            obtainUserDEVInfoV();
                        }
                    }
                }
            }

            @Override
            public void onField() {
                // On failure the progress dialog is always closed, but the failure dialog appears
                // only when isFirst is true.
                if (openingDialog != null && openingDialog.isShowing()){
                    openingDialog.dismiss();
                }
                if (isFirst){
                    showOpenNetworkFailDialog();
                }
            }
        });
    }
    /**
     * When the reply carries data, the success dialog shows its last login time and IP; failures
     * and empty replies show nothing.
     */
    private void obtainUserDEVInfoV(){
        final Call<BaseModel<NetInfoModel>> call = RetrofitClient.getApiInterface(me)
                .obtainUserDEVInfoV();
        call.enqueue(new ResponseCallBack<BaseModel<NetInfoModel>>(call,me
        ,false,""){
            @Override
            public void onSuccess(Response<BaseModel<NetInfoModel>> response) {
                BaseModel<NetInfoModel> baseModel;
                if (response.body() != null && response.body().data != null) {
                    baseModel = response.body();
                    if (baseModel.data == null ){
                        return;
                    }
                    showOpenNetworkSucessDialog(baseModel.data.getLastLoginTime(),baseModel.data.getLastLoginIP());
                }
            }

            @Override
            public void onField() {
            }
        });
    }
}
