/*
 * Uploads a file as a chain of 1 MiB multipart requests, one after another: each successful
 * response sends the next piece, and the final response's result (or null on any failure) goes to
 * the OnReturn listener. Every piece carries the total chunk count, its own index, a per-upload
 * session id and the user id read from the preference config. onReturn must be set, for example
 * through the two-argument uploadFile, before the last response or a failure arrives.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;

import com.dev.commonlib.config.IConfig;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

public class ChunkUpLoadUtil {
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private Activity mActivity;
    public OnReturn onReturn;
    /**
     * 1024 * 1024 = 1,048,576 bytes per piece; piece n starts at byte offset n times this.
     */
    private int blockLength = 1*1024 * 1024;//切块长度
    private int chunk = 0;//当前上传块id
    private int chuncks = 0;//一共多少块
    private IConfig config;


    public ChunkUpLoadUtil(Activity activity) {
        mActivity = activity;
        config = ((CustomApplication) mActivity.getApplication()).getPreferenceConfig();
    }


    public interface OnReturn {
        void onReturn(UploadModel.ResultBean model);
    }

    /**
     * 上传文件回调数据
     */
    private UploadModel.ResultBean noteModel;

    public void uploadFile(final File file) {
        chunk = 0;
        chuncks = 0;
        // Ceiling division: a 2,621,440-byte file gives 2 full pieces plus a remainder, so 3
        // chunks.
        if (file.length() % blockLength == 0)
            chuncks = (int) file.length() / blockLength;//一共有多少块
        else
            chuncks = (int) file.length() / blockLength + 1;
        String sessionJson = UUID.randomUUID() + "";
        // A new random UUID per call ties every piece of this upload to one session on the server.
        uplade(chuncks, chunk, file, UUID.randomUUID() + "");
    }

    /**
     * 单次上传文件
     */
    public void uplade(final int chuncks, final int chunk, final File file, final String session) {
        //生成切块文件流
        byte[] mBlock = FileUtil.getBlock(blockLength * chunk, file, blockLength);//请求到的拆分文件流
        //设置请求体
        RequestBody photo = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), mBlock);
        // Fixed boundary AaB03x; fields are the piece bytes under the file's own name, session,
        // user id, total chunks and zero-based chunk index.
        MultipartBody body = new MultipartBody.Builder("AaB03x") //
                .setType(MultipartBody.FORM)//
                .addFormDataPart("file", file.getName(), photo)//
                .addFormDataPart("sessionId", session)//
                .addFormDataPart("userId", config.getString("userid",""))//
                .addFormDataPart("chunks", chuncks + "")//
                .addFormDataPart("chunk", chunk + "")//
                .build();
        Call<UploadModel> call = RetrofitClient.getFileSystemInerFace(mActivity).chunkUpLoad(body);
        call.enqueue(new ResponseCallBack<UploadModel>(mActivity, false, "正在上传") {

            @Override
            public void onSuccess(Response<UploadModel> response) {
                //是否传完所有块
                int chuckindex = chunk;
                chuckindex++;
                // Indexes run from 0 to chuncks-1; with 3 chunks, success on 0 and 1 sends the
                // next piece, and success on 2 ends the chain.
                if (chuckindex < chuncks) {//当前块没有上传玩--未完成
                    uplade(chuncks, chuckindex, file, session);//继续上传
                } else {//上传完成
                    if (null != response) {
                        // Only the last piece's response result is delivered to the listener.
                        noteModel = response.body().getResult();
                        onReturn.onReturn(noteModel);
                    }
                }
            }

            @Override
            public void onField() {
                // A failed piece stops the chain, so no later pieces are sent, and null is
                // reported.
                noteModel = null;
                onReturn.onReturn(noteModel);
            }
        });
    }

    public void uploadFile(OnReturn returnModel, File file) {
        this.onReturn = returnModel;
        uploadFile(file);
    }

    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

}
