/*
 * Fills a recycled list row with one RecruitStudentInfo record: name, sex label, exam card,
 * graduation school, score, fee and phone. The BaseListAdapter base class supplies inflater and
 * mList. The ViewHolder kept as the row's tag binds its views through ButterKnife.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.RecruitStudentInfo;

public class RecruitStudentAdapter extends BaseListAdapter<RecruitStudentInfo> {

    public RecruitStudentAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created and tagged only for a fresh view; a recycled view reuses the holder
        // from its tag. Every text view is then overwritten, so no values carry over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recruit_student, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecruitStudentInfo info = mList.get(position);
        // Only sexId 2 shows the male label "(男)"; any other value, including 0, shows "(女)".
        if (info.sexId == 2) {
            holder.sex.setText("(男)");
        } else {
            holder.sex.setText("(女)");
        }
        holder.tvNameSex.setText(info.name);
        holder.tvExamCard.setText(info.examCard);
        holder.tvGraduationSchool.setText(info.graduationSchool);
        // Score and fee are concatenated onto their labels, so a score of 85 shows "分数:85".
        holder.tvScore.setText("分数:" + info.score);
        holder.tvPayFee.setText("缴费:" + info.payFee);
        holder.tvPhone.setText(info.phone);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        CircleImageView img;
        @Bind(R.id.tv_name_sex)
        TextView tvNameSex;
        @Bind(R.id.tv_exam_card)
        TextView tvExamCard;
        @Bind(R.id.tv_graduation_school)
        TextView tvGraduationSchool;
        @Bind(R.id.tv_score)
        TextView tvScore;
        @Bind(R.id.tv_pay_fee)
        TextView tvPayFee;
        @Bind(R.id.sex)
        TextView sex;
        @Bind(R.id.tv_phone)
        TextView tvPhone;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
