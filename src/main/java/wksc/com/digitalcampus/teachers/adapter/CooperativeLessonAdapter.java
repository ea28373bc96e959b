/*
 * Shows a cooperative lesson as a list of steps, one row per CooperativeStep, each with the step
 * name and its month.day and year taken from cjsj. A step of type "0" gets a blue icon and a
 * visible button. The button opens CollaborativeActivity with the step, the participant list, tpId
 * and title. Each row holds a nested list that gets a fresh CooperativeContentAdapter over that
 * step's marks. The step's type also decides whether the nested note names are drawn black or
 * gray.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.DateUtil;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CollaborativeActivity;
import wksc.com.digitalcampus.teachers.modul.CooperativeParticipantInfo;
import wksc.com.digitalcampus.teachers.modul.CooperativeStep;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class CooperativeLessonAdapter extends FooterAdapter<CooperativeStep> {

    private Activity mContext;
    /**
     * Starts as an empty list and is replaced by setParticipantList; it is read only when a button
     * is tapped, so a later setter call still reaches the next screen.
     */
    private ArrayList<CooperativeParticipantInfo> participantList = new ArrayList<>();
    private String tpId;
    private String title;

    public CooperativeLessonAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cooperative_lessons, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getContentItemType(int position) {
        // All content rows share one layout, so a single view type 0 is returned for every
        // position.
        return 0;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder thisHolder = (ViewHolder) holder;
        final CooperativeStep step = mList.get(position);
        thisHolder.tvStep.setText(step.partName);
        // The same cjsj value is formatted twice, as MM.dd for the date view and as yyyy for the
        // year view.
        String date = DateUtil.getStringByFormat(step.cjsj, "MM.dd");
        String year = DateUtil.getStringByFormat(step.cjsj, "yyyy");

        thisHolder.tvDate.setText(date);
        thisHolder.tvYear.setText(year);

        final boolean cooperativeState;
        // The step name is reset to black on every bind so a recycled row shows it in one
        // consistent color.
        thisHolder.tvStep.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));

        // Only type "0" shows the button and the blue icon and passes true to the nested adapter,
        // which draws names black. Any other type hides the button, uses the gray icon and passes
        // false, which draws names gray.
        if (step.type.equals("0")) {
            cooperativeState = true;
            thisHolder.btnCooperative.setVisibility(View.VISIBLE);
            thisHolder.imgSport.setImageResource(R.drawable.img_sport_blue);
        } else {
            cooperativeState = false;
            thisHolder.btnCooperative.setVisibility(View.GONE);
            thisHolder.imgSport.setImageResource(R.drawable.img_sport_gray);
        }

        thisHolder.btnCooperative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are read at tap time with the captured position. Their keys,
                // including the spelling "menberList", must match what CollaborativeActivity
                // reads. tpId is sent as "typeId" and the step's id as "pdfId".
                Intent intent = new Intent(mContext, CollaborativeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("stepItem", mList.get(position));
                bundle.putParcelableArrayList("menberList", participantList);
                bundle.putString("typeId", tpId);
                bundle.putString("pdfId", mList.get(position).id);
                bundle.putString("title", title);

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        // A new nested adapter is built on every bind from this step's marks and state. A step
        // without marks clears the adapter so a recycled row does not keep the previous step's
        // notes.
        if (mList.get(position).marks != null) {
            LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            thisHolder.rlvStepContent.setLayoutManager(manager1);

            CooperativeContentAdapter adapter = new CooperativeContentAdapter(mContext, mList.get(position).marks, cooperativeState);
            // With nested scrolling off, the inner list scrolls together with the outer one
            // instead of handling flings itself.
            thisHolder.rlvStepContent.setNestedScrollingEnabled(false);
            thisHolder.rlvStepContent.setAdapter(adapter);
        } else {
            thisHolder.rlvStepContent.setAdapter(null);
        }
    }

    public void setParticipantList(ArrayList<CooperativeParticipantInfo> data) {
        this.participantList = data;
    }

    /**
     * Stored as tpId and sent to CollaborativeActivity under the "typeId" key.
     */
    public void setTpId(String businessId) {
        this.tpId = businessId;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_year)
        TextView tvYear;
        @Bind(R.id.line)
        View line;
        @Bind(R.id.btn_cooperative)
        Button btnCooperative;
        @Bind(R.id.tv_step)
        TextView tvStep;
        @Bind(R.id.rlv_stepContent)
        RecyclerView rlvStepContent;
        @Bind(R.id.img_sport)
        ImageView imgSport;

        public ViewHolder(View viewItem) {
            super(viewItem);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sent to CollaborativeActivity under the "title" key when a step's button is tapped.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
