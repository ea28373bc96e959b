/*
 * Shows a popup holding two lists of resource types that the user can pick from. The constructor
 * inflates the layout, binds one adapter to each list, reads the stored user id and starts an
 * asynchronous request whose callback fills the left list with top-level types. It also builds the
 * popup once. A click on an unchecked row stores that row's inner code and name and then notifies
 * the registered OnConditionSelect. That listener must be set before the first such click, because
 * the field is used without a null check. showPopupwindow drops the popup down from the filter
 * view passed to the constructor.
 */
package wksc.com.digitalcampus.teachers.widget.threeUninView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.ResourceType;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;

public class TwoUniView implements AdapterView.OnItemClickListener {

	/**
	 * Gets every type returned by the request, top-level and child alike, in server order.
	 */
	private ArrayList<ResourceType> resourceTypeList = new ArrayList<ResourceType>();
	/**
	 * Only the types with an empty parent id; clicks on the left list index into this list by
	 * position.
	 */
	private ArrayList<ResourceType> firstData = new ArrayList<ResourceType>();
	/**
	 * Backs the right-hand adapter; clicks on the right list index into this list by position.
	 */
	private ArrayList<ResourceType> scendData = new ArrayList<ResourceType>();

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The inner code and name of the most recently picked row; both stay empty until a pick
	 * happens.
	 */
	private String innerCode = "";
	private String name = "";
	private View view;
	private View llFilter;
	ListView firstView;// 左边的表格
	ListView secendVeiw;// 右边的表格

	private TwoUniAdapter firstAdapter;
	private TwoUniAdapter secendAdapter;

	private IConfig config;
	private String userId;
	private BasePopupWindow filterPop;

	/**
	 * The context is cast to Activity for the adapters, so it must be one. The popup is full
	 * screen width and half the screen height; for example, 1080x1920 pixels gives a 1080x960
	 * popup.
	 */
	public TwoUniView(Context context, View llfilter, DisplayMetrics dm) {
		mContext = context;
		llFilter = llfilter;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.three_uni_view, null);
		firstView = (ListView) view.findViewById(R.id.first);
		firstView.setVisibility(View.VISIBLE);
		secendVeiw = (ListView) view.findViewById(R.id.secend);
		secendVeiw.setVisibility(View.VISIBLE);
		firstAdapter = new TwoUniAdapter((Activity) mContext,1);
		firstAdapter.setList(firstData);
		secendAdapter = new TwoUniAdapter((Activity) mContext,2);
		secendAdapter.setList(scendData);
		firstView.setAdapter(firstAdapter);
		secendVeiw.setAdapter(secendAdapter);
		config = CustomApplication.getApplication().getPreferenceConfig();
		userId = config.getString("userid", "");
		// The request is asynchronous, so both lists are still empty when the constructor returns
		// and fill in only on a successful callback.
		gettyps();
		firstView.setOnItemClickListener(this);
		secendVeiw.setOnItemClickListener(this);
		// A new instance has no popup yet, so it is built and configured exactly once here.
		if (filterPop == null) {
			filterPop = new BasePopupWindow(view,dm.widthPixels, dm.heightPixels/2, true);
			createPopupwindow();
		}
	}

	private void gettyps() {
	
		Call<BaseListDataModel<ResourceType>> result=RetrofitClient.getApiInterface(mContext).getResourceTypeList(userId);
		
		result.enqueue(new ResponseCallBack<BaseListDataModel<ResourceType>>(result, mContext, true, "") {
			@Override
			public void onSuccess(Response<BaseListDataModel<ResourceType>> response) {
				// Only a non-empty result changes any state; an empty list leaves the lists as
				// they were.
				if(response!=null&&response.body().data.size()>0){
					for (ResourceType key : response.body().data) {
						// The check flag is cleared on every item first, so a fresh load starts
						// with nothing selected.
						key.setCheck(false);
						if (StringUtils.isEmpty(key.getParentId())) {
							firstData.add(key);
						}
						resourceTypeList.add(key);
					}
					// 设置默认内容
					firstAdapter.setSelectItem(0);
				}
			}

			@Override
			public void onField() {
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The same listener serves both lists, so the id of the clicked list decides which backing
		// list the position refers to.
		switch (parent.getId()) {
		case R.id.first:// 左边的表格
			ResourceType resourceType = firstData.get(position);
			
			// A row whose check flag is already set is ignored. Otherwise its code and name are
			// stored before the listener fires.
			if(!resourceType.isCheck()){
				innerCode = resourceType.getInnerCode();
				name = resourceType.getName();
				firstAdapter.setSelectItem(position);
				onConditionSelect.conditionSelect();
			}
			break;
		case R.id.secend:// 右边的表格
			ResourceType resourceType1 = scendData.get(position);
			
			if(!resourceType1.isCheck()){
				innerCode = resourceType1.getInnerCode();
				name = resourceType1.getName();
				secendAdapter.setSelectItem(position);
				onConditionSelect.conditionSelect();
			}
			break;
		}
	}
	
	private OnConditionSelect onConditionSelect;
	
	/**
	 * The callback carries no arguments; it only signals that a new pick was made.
	 */
	public interface OnConditionSelect{
		void conditionSelect();
	}
	
	public void setOnConditionSelect(OnConditionSelect onConditionSelect) {
		this.onConditionSelect = onConditionSelect;
	}
	
	
	/**
	 * Focusable plus outside-touchable, together with a non-null background drawable, lets a tap
	 * outside the popup dismiss it. init() runs after all the settings.
	 */
	private void createPopupwindow() {
		filterPop.setFocusable(true);
		filterPop.setOutsideTouchable(true);
		filterPop.setBackgroundDrawable(new BitmapDrawable());
		filterPop.setAnimationStyle(R.anim.popup_anim_in);
		filterPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		filterPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		filterPop.init();
	}
	
	/**
	 * Does nothing if the popup is already up. Otherwise it darkens the area below the filter view
	 * and then anchors the popup to that view with zero offsets.
	 */
	public void showPopupwindow() {
		if (filterPop != null && !filterPop.isShowing()) {
			filterPop.setDarkStyle(-1);
			filterPop.setDarkColor(Color.parseColor("#a0000000"));
			filterPop.resetDarkPosition();
			filterPop.darkBelow(llFilter);
			filterPop.showAsDropDown(llFilter, 0, 0);
		}
	}
}
