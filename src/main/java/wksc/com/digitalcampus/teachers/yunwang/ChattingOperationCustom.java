/*
 * Takes over message clicks on the chat page. A message with sub type 1 opens
 * TribeImagePagerActivity on a one-image list built from the message content, and the click is
 * reported as handled. Every other message goes to the default handling, and that result is
 * returned.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;

import org.json.JSONObject;

import wksc.com.digitalcampus.teachers.activity.TribeImagePagerActivity;
import wksc.com.digitalcampus.teachers.modul.ImageItem;

public class ChattingOperationCustom extends IMChattingPageOperateion {

	public ChattingOperationCustom(Pointcut pointcut) {
		super(pointcut);
	}
	
	/**
	 * Custom message type identifiers. Only READ_STATUS is visible outside this class.
	 */
	public class CustomMessageType {
        private static final String CARD = "CallingCard";
        private static final String GREETING = "Greeting";
        private static final String IMAGE = "PrivateImage";
        public static final String READ_STATUS = "PrivateImageRecvRead";
    }

	/**
	 * 重载onMessageClick，通过获取sub type值来判断该message类型，并做相应处理。
	 */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage yWMessage) {
    	boolean isProcessed=true;

    	// Sub type 1 is treated as an image. Its content string serves as both name and path, so
    	// the content is expected to be the image location.
    	if(yWMessage.getSubType()==1){//图片消息，跳转到大图
    		Bundle bd = new Bundle();
    		ArrayList<ImageItem> mlaDate = new ArrayList<>();
    		ImageItem img = new ImageItem();
    		img.name = yWMessage.getContent();
    		img.path = yWMessage.getContent();
    		mlaDate.add(img);
    		// A single image at position 0, with deletion switched off through isCanDel.
    		bd.putParcelableArrayList("img_page_urls", mlaDate);
    		bd.putInt("img_position", 0);
    		bd.putBoolean("isCanDel", false);
    		Intent intent = new Intent(fragment.getContext(), TribeImagePagerActivity.class);
    		intent.putExtras(bd);
    		fragment.getActivity().startActivity(intent);

    		// A body that is not JSON, or that lacks customizeMessageType, throws here. The
    		// exception is caught and ignored, so the click still counts as handled.
    		try {
    			String contentString = yWMessage.getMessageBody().getContent();
    			JSONObject contentJson = new JSONObject(contentString);

    			contentJson.getString("customizeMessageType");

    		} catch (Exception e) {
    		}
    	}else{
    		isProcessed= super.onMessageClick(fragment, yWMessage);
    	}

        return isProcessed;
    }
}
