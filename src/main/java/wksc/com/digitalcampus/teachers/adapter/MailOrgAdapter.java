/*
 * Shows each Organization in mList as a single text row, with its name in the show_content colour.
 * Row views are reused through a holder stored as the view's tag.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.Organization;

public class MailOrgAdapter extends BaseListAdapter<Organization> {

	public MailOrgAdapter(Activity context) {
		super(context);
		CustomApplication.getApplication().getPreferenceConfig();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Organization organization=mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against parent without attaching keeps the layout parameters of the row
			// root while leaving the list to add the view itself.
			convertView = inflater.inflate(R.layout.item_org_title, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Organization organization1 = mList.get(position);
		holder.title.setText(organization1.getOrgName());
		// The colour is set on every bind, so a reused row gets it too.
		holder.title.setTextColor(mContext.getResources().getColor(R.color.show_content));
		return convertView;
	}


	static class ViewHolder {
		@Bind(R.id.title)
		TextView title;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
