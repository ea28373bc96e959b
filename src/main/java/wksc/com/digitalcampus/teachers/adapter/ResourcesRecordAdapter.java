/*
 * Lists browsed-resource records, groups them by day, and can let the user pick records. A row
 * shows its day header only when it is the first record of that day, along with the time of day,
 * the title and an icon chosen by type code. flag switches between browse mode, where the checkbox
 * is hidden, and select mode, where tapping the checkbox toggles the item's check state.
 * selectCount tracks how many items are checked, so the SelectAllListener can be told when the
 * selection becomes complete or stops being complete.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class ResourcesRecordAdapter extends FooterAdapter<MobileResourceInfoModel> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Number of checked items. Checkbox clicks and selectAll keep it in step, and it is compared
     * with mList.size() to detect a full selection.
     */
    public int selectCount = 0;
    /**
     * A value of 1 hides the checkboxes and any other value shows them. Changed through
     * updateAdapter.
     */
    private int flag = 1;

    public ResourcesRecordAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void updateAdapter(int flag) {
        this.flag = flag;
        // Rebinds every visible row so checkbox visibility follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public boolean useFooter() {
        // Asks FooterAdapter for a footer row, unlike the two package adapters.
        return true;
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_record, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        if (mList != null && mList.size() > 0) {
            final MobileResourceInfoModel item = mList.get(position);
            if (flag == 1) {
                ((ViewHolder) holder).select.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).select.setVisibility(View.VISIBLE);
            }
            // Both branches set the icon because holders are recycled between items.
            if (item != null && item.isCheck()) {
                ((ViewHolder) holder).select.setImageResource(R.drawable.ic_checked);
            } else {
                ((ViewHolder) holder).select.setImageResource(R.drawable.ic_choice_normal);
            }
            // browseTime must be at least 11 characters long. The first 11 form the day key shown
            // in the header, and the rest is displayed as the time.
            String date = item.getBrowseTime().substring(0, 11);
            int pos = getFirstPosition(date);
            // Only the first row of each day shows the header. A day with three records shows it
            // on the first of the three and hides it on the other two.
            if (pos == position) {
                ((ViewHolder) holder).date.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).date.setText(item.getBrowseTime().substring(0, 11));
            } else {
                ((ViewHolder) holder).date.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).name.setText(item.getTitle());
            ((ViewHolder) holder).time.setText(item.getBrowseTime().substring(11));

//          资源类型：0、资源包  5、问卷  7、电子作业  8、教学包

            String typeCode=item.getTypeCode();
            // typeCode must not be null, because a string switch on null throws
            // NullPointerException. Codes not listed fall to the default branch.
            switch (typeCode) {
                case "0":
                    Glide.with(context).
                            load(R.drawable.resource_package).
                            error(R.drawable.img_file_unknown).
                            into(((ViewHolder) holder).file);
                    break;
                case "5":
                    Glide.with(context).
                            load(R.drawable.resource_question).
                            error(R.drawable.img_file_unknown).
                            into(((ViewHolder) holder).file);
                    break;
                case "7":
                    Glide.with(context).
                            load(R.drawable.resource_ele_homework).
                            error(R.drawable.img_file_unknown).
                            into(((ViewHolder) holder).file);
                    break;
                case "8":
                    // A type 8 item with no cover uses the bundled teaching-package drawable.
                    // Otherwise its cover id is loaded from the thumbnail endpoint with source=1.
                    if (StringUtils.isEmpty(item.getPrepareCover())) {
                        Glide.with(context).
                                load(R.drawable.teach_package).
                                error(R.drawable.img_file_unknown).
                                into(((ViewHolder) holder).file);
                    } else {
                        Glide.with(context).
                                load("http://cloud.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getPrepareCover() + "?" + "source=1").
                                error(R.drawable.img_file_unknown).
                                into(((ViewHolder) holder).file);
                    }
                    break;
                default:
                    Glide.with(context).
                            load("http://cloud.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId() + "?" + "source=1").
                            error(R.drawable.img_file_unknown).
                            into(((ViewHolder) holder).file);
                    break;
            }
            ((ViewHolder) holder).select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counts are compared before they change. With 3 items, checking the third
                    // while selectCount is 2 reports setSelectAll(true, true) and leaves
                    // selectCount at 3. Unchecking one from there, with selectCount at 3, reports
                    // setSelectAll(true, false) and drops it to 2.
                    if (item.isCheck()) {
                        item.setCheck(false);
                        if (selectCount == mList.size()) {
                            // selectAllListener must be set before such a click, because it is
                            // called without a null check.
                            selectAllListener.setSelectAll(true, false);
                        }
                        selectCount--;
                    } else {
                        item.setCheck(true);
                        if (selectCount == mList.size() - 1) {
                            selectAllListener.setSelectAll(true, true);
                        }
                        selectCount++;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_tv_date)
        TextView date;
        @Bind(R.id.item_iv_select)
        ImageView select;
        @Bind(R.id.item_iv_file)
        ImageView file;
        @Bind(R.id.item_tv_name)
        TextView name;
        @Bind(R.id.item_tv_time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Checks or unchecks every item and sets selectCount to match, without calling the
     * SelectAllListener.
     */
    public void selectAll(boolean checked) {
        for (MobileResourceInfoModel item : mList) {
            item.setCheck(checked);
        }
        if (checked) {
            selectCount = mList.size();
        } else {
            selectCount = 0;
        }
        notifyDataSetChanged();
    }

    private SelectAllListener selectAllListener;

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    public interface SelectAllListener {
        /**
         * Both calls in this adapter pass isSelectAll as true. flag is true when every item has
         * just become checked and false when a full selection has just been broken.
         */
        void setSelectAll(boolean isSelectAll, boolean flag);
    }

    // first position whose browse date matches; the date header is shown only there
    private int getFirstPosition(String date) {
        int position = -1;
        // When called from onBindContentItemView, the loop returns at or before the bound
        // position, because the bound item matches its own date. The scan is linear on every bind.
        for (int i = 0; i < getItemCount(); i++) {
            String browseDate = mList.get(i).getBrowseTime().substring(0, 11);
            if (browseDate.equals(date)) {
                return i;
            }
        }
        return position;
    }


}
