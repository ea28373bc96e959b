package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.CustomGallery;

public class GalleryAdapter extends BaseListAdapter<CustomGallery> {

	public GalleryAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reusing convertView avoids inflating and binding views again; the tag always holds the
		// holder stored when that row was first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.gallery_pic_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		String imgPath = mList.get(position).sdcardPath;
		ImageView imgQueue = holder.imgQueue;
		// An empty path shows the default background image.
		if (!StringUtils.isEmpty(imgPath)) {
			if (imgPath.indexOf("/") == -1) {// 是否是本地图片
				// A path without a slash must be a plain integer string here, or Integer.parseInt
				// throws NumberFormatException and getView fails.
				int res = Integer.parseInt(imgPath);
				String s = "drawable://" + res;
				Glide.with(mContext).load(R.drawable.btn_add).into(holder.imgQueue);
			} else {
				if (!StringUtils.isEmpty(mList.get(position).sdcardPath)) {// 是sd卡上的图片
					Glide.with(mContext).load("file://" + mList.get(position).sdcardPath)
							.centerCrop()
							.placeholder(R.drawable.image_no_01)
							.error(R.drawable.image_no_01)
							.crossFade().into(holder.imgQueue);
				} else {// 不是sd卡上的图片
					holder.imgQueue.setImageResource(R.drawable.bg_img);
				}
			}
		} else {
			// Clearing the request first stops an earlier load, started when this recycled row
			// showed another item, from later overwriting the background.
			Glide.clear(holder.imgQueue);
			holder.imgQueue.setImageResource(R.drawable.bg_img);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.imgQueue) ImageView imgQueue;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
