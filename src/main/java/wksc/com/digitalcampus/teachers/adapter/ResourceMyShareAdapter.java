/*
 * Shows the teacher's own shared resources as a RecyclerView list, each row with a type icon,
 * title, creation time, share target and, for friend shares, a collapsible list of recipients.
 * updateAdapter switches rows between a normal mode and an edit mode with checkboxes. Check
 * changes are tallied in the static selectCount so the SelectAllListener can be told when the last
 * row becomes checked or the first one stops being checked. Tapping a row opens a player for video
 * suffixes, or a detail screen chosen by type code. Open, check and mode changes each end in
 * notifyDataSetChanged, which rebinds every row.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWChannel;
import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.PlayerActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcePackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceQuestionDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceTeachPackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceWorkDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourcesPlayerActivity;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;

/**
 * 我分享的资源适配器
 */
public class ResourceMyShareAdapter extends RecyclerView.Adapter<ResourceMyShareAdapter.ViewHolder> {

    private BaseActivity context;
    private List<MobileResourceInfoModel> data;
    private LayoutInflater inflater;
    private LoadOpenFile loadOpenFile;
    /**
     * Only 1 hides the checkboxes; any other value, such as 2 from updateAdapter, shows them on
     * every row.
     */
    private int flag = 1;//listView的状态标志2表示编辑，1表示正常
    /**
     * Static, so the count is shared by every instance of this adapter. A new adapter resets it
     * to 0, and selectAll sets it to the list size or to 0.
     */
    public static int selectCount = 0;
    private int mark = 0;
    private SelectAllListener selectAllListener;
    /**
     * Recomputed from the tapped item's audit flags just before a non-video detail screen is
     * opened, so it holds the last clicked row's value rather than any per-row state.
     */
    private boolean isCanShare;  //是否能分享 默认为否
    private boolean isOpen;  //是否打开列表 默认为否

    /**
     * Resets the static selectCount to 0 for the new list.
     */
    public ResourceMyShareAdapter(BaseActivity context, List<MobileResourceInfoModel> data) {
        this.context = context;
        this.data = data;
        selectCount = 0;
        inflater = LayoutInflater.from(context);
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row root in the XML are
        // not applied.
        View view = inflater.inflate(R.layout.item_my_shares, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // With a null or empty list nothing is bound; getItemCount returns 0 in that case, so this
        // branch is not normally skipped during binding.
        if (data != null && data.size() > 0) {
            final MobileResourceInfoModel item = data.get(position);
            if (flag == 1) {
                holder.select.setVisibility(View.GONE);
            } else {
                holder.select.setVisibility(View.VISIBLE);
            }

            if (item != null && item.isCheck()) {
                holder.select.setImageResource(R.drawable.ic_checked);
            } else {
                holder.select.setImageResource(R.drawable.ic_choice_normal);
            }

            // Share type 1 is the cloud drive and 2 is the activity feed. Any other value is
            // treated as sharing to friends, which is the only case that shows the recipient line.
            if (item.getShareType() == 1) {
                holder.type.setText("分享至网盘");
                holder.share.setVisibility(View.GONE);
            } else if (item.getShareType() == 2) {
                holder.type.setText("分享至动态");
                holder.share.setVisibility(View.GONE);
            } else {
                holder.type.setText("分享至好友");
                holder.share.setVisibility(View.VISIBLE);
                String shareText = "";
                StringBuffer sb = new StringBuffer("");
                // Joins recipient names with 、 and then drops the trailing one, e.g. [A, B] gives
                // A、B、 and then A、B. With no recipients, shareText stays empty and the share line
                // shows nothing.
                int length = item.getShareUsers().length;
                for (int i = 0; i < length; i++) {
                    sb.append(item.getShareUsers()[i] + "、");
                }
                if (length > 0) {
                    sb.deleteCharAt(sb.lastIndexOf("、"));
                }

                if (sb.toString().length() > 0) {
                    shareText = "已分享给：" + sb.toString();
                }
                // Expanded: text over 20 characters gets the three-character <收起 (collapse) tag
                // appended and coloured. Tapping the line collapses it and rebinds the list.
                if (item.isOpen()) {
                    if (shareText.length() > 20) {
                        SpannableStringBuilder sp = new SpannableStringBuilder(shareText + "<收起");
                        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.statusbar_bg)), sp.length() - 3,
                                sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.share.setText(sp);
                    } else {
                        holder.share.setText(shareText);
                    }
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setOpen(false);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Collapsed: text over 20 characters is cut to its first 15 characters plus
                    // 等N个好友> (and N friends). The coloured span covers that tail from 等 onward: 6
                    // characters for a one-digit N, such as 等5个好友>, and 7 for two digits. Tapping
                    // the line expands it.
                    if (shareText.length() > 20) {
                        SpannableStringBuilder sp = new SpannableStringBuilder(shareText.substring(0, 15) + "等" + length + "个好友>");
                        if (length >= 10)//未考虑到100个以上的情况
                        {
                            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.statusbar_bg)), sp.length() - 7,
                                    sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.statusbar_bg)), sp.length() - 6,
                                    sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        holder.share.setText(sp);
                    } else {
                        holder.share.setText(shareText);
                    }
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setOpen(true);
                            notifyDataSetChanged();
                        }
                    });
                }

            }

            holder.title.setText(item.getTitle());
            // Shows only the first 11 characters of the creation time, so getCreateTime must
            // return at least 11 characters or substring throws.
            holder.time.setText(item.getCreateTime().substring(0, 11));
            //0教学套件   8备课包  5试题 7作业
            switch (item.getTypeCode()) {
                case "0":
                    Glide.with(context).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(holder.file);
                    break;
                case "7":
                    Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(holder.file);
                    break;
                case "5":
                    Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(holder.file);
                    break;
                case "8":
                    if (!StringUtils.isEmpty(item.getPrepareCover())) {
                        Glide.with(context).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + item.getPrepareCover() + "?source=1").error(R.drawable.img_file_unknown).into(holder.file);
                    } else {
                        Glide.with(context).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(holder.file);
                    }
                    break;
                default:
                    Glide.with(context).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId() + "?source=1").error(R.drawable.img_file_unknown).into(holder.file);
                    break;
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The suffix is checked against the video endings array before the type
                        // code is looked at, so a video suffix opens a player whatever the type
                        // code is.
                        if (checkEndsWithInStringArray(item.getSuffix(),YWChannel.getResources().getStringArray(R.array
                                .fileEndingVideo))) {
                            Bundle bundle = new Bundle();
                            // A video audited by either the school or the district opens
                            // TeachResourcesPlayerActivity, which also gets resId; otherwise
                            // PlayerActivity gets only the same m3u8 playlist URL.
                            if (item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1)//已审核的视频
                            {
                                String url = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() +
                                        "/playlist.m3u8";
                                bundle.putString("videoUrl", url);
                                bundle.putString("resId", item.getId());
                                context.startActivity(TeachResourcesPlayerActivity.class, bundle);
                            } else {
                                String url = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() +
                                        "/playlist.m3u8";
                                bundle.putString("videoUrl", url);
                                context.startActivity(PlayerActivity.class, bundle);
                            }
                        } else {
                            // Sharing from a detail screen is allowed when either audit flag
                            // equals 1.
                            if (item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1) {
                                isCanShare = true;
                            } else {
                                isCanShare = false;
                            }
                            // Question (5) and homework (7) screens take the item id under id. The
                            // two package types (0, 8) take it under resId, along with isCanShare.
                            // Every other type opens the file detail with id, fileId, isCanShare
                            // and the title with its suffix appended.
                            if (item.getTypeCode().equals("5")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", item.getId());
                                context.startActivity(ResourceQuestionDetailActivity.class, bundle);
                            } else if (item.getTypeCode().equals("7")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", item.getId());
                                context.startActivity(ResourceWorkDetailActivity.class, bundle);
                            } else if (item.getTypeCode().equals("0")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("resId", item.getId());
                                bundle.putBoolean("isCanShare", isCanShare);
                                context.startActivity(ResourcePackageDetailActivity.class, bundle);
                            } else if (item.getTypeCode().equals("8")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("resId", item.getId());
                                bundle.putBoolean("isCanShare", isCanShare);
                                context.startActivity(ResourceTeachPackageDetailActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", item.getId());
                                bundle.putString("fileId", item.getFileId());
                                bundle.putBoolean("isCanShare", isCanShare);
                                bundle.putString("title", item.getTitle()+item.getSuffix());
                                context.startActivity(ResourceFileDetailActivity.class, bundle);
                            }
                        }
                }
            });

            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is compared before it changes. Unchecking while all data.size()
                    // items were checked reports (true, false), and checking when exactly one was
                    // left unchecked reports (true, true). For three items with two checked,
                    // checking the third sees 2 == 3 - 1, reports all selected and moves the count
                    // to 3. selectAllListener must be set before any checkbox is tapped.
                    if (item.isCheck()) {
                        item.setCheck(false);
                        if (selectCount == data.size()) {
                            selectAllListener.setSelectAll(true, false);
                        }

                        selectCount--;
                    } else {
                        item.setCheck(true);
                        if (selectCount == data.size() - 1) {
                            selectAllListener.setSelectAll(true, true);
                        }
                        selectCount++;

                    }
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * 判断字符串是否以数组中任一后缀结尾
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        // Checks every ending without stopping at the first match and returns false for an empty
        // array. The match is case-sensitive, so a suffix matches only an ending written in the
        // same case.
        boolean flag = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Switches between normal (1) and edit (2) display and rebinds every row so the checkboxes
     * appear or hide.
     */
    public void updateAdapter(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so onBindViewHolder is never asked for a position.
        return data != null && data.size() > 0 ? data.size() : 0;
    }


    /**
     * Its fields are filled by ResourceMyShareAdapter$ViewHolder$$ViewBinder when the constructor
     * calls ButterKnife.bind, so they are set once construction finishes.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_iv_select)
        ImageView select;
        @Bind(R.id.item_iv_file)
        ImageView file;
        @Bind(R.id.item_tv_type)
        TextView type;
        @Bind(R.id.item_tv_title)
        TextView title;
        @Bind(R.id.item_tv_time)
        TextView time;
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_share)
        TextView share;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every call in this adapter passes true as b. c is true when the last unchecked row has just
     * been checked, and false when one row is unchecked from a fully checked list.
     */
    public interface SelectAllListener {
        public void setSelectAll(boolean b, boolean c);
    }

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    // 全选操作
    public void selectAll(boolean b) {
        // Sets every item's check flag and the static count together, so later single taps compare
        // against the right total. The listener is not called from here.
        Iterator<MobileResourceInfoModel> iter = data.iterator();
        while (iter.hasNext()) {
            MobileResourceInfoModel item = iter.next();
            item.setCheck(b);
        }
        if (b) {
            selectCount = data.size();
        } else {
            selectCount = 0;
        }

        notifyDataSetChanged();

    }

}
