/*
 * Event that carries the edited fields of a recruit record (exam number, leader, name, payment,
 * remark, graduate, score, sex, phone) as public strings. The constructor fills all of them in one
 * call, in the order of its parameters.
 */
package wksc.com.digitalcampus.teachers.event;

public class RecruitModifyEvent
{
    public  String examiationNum;
    public  String leaderId;
    public  String name;
    public  String payment;
    public  String remark;
    public String graduate;
    /**
     * The constructor never sets position, so it stays 0 unless someone assigns it after
     * construction.
     */
    public  int position;
    public String score;
    public String sexId;
    public String phone;
    public String leaderName;
    public String leaderSrc;

    public RecruitModifyEvent(String examiationNum, String leaderId, String name, String payment, String remark, String graduate, String score, String sexId, String phone, String leaderName, String leaderSrc) {
        this.examiationNum = examiationNum;
        this.leaderId = leaderId;
        this.name = name;
        this.payment = payment;
        this.remark = remark;
        this.graduate=graduate;
        this.score=score;
        this.sexId=sexId;
        this.phone=phone;
        this.leaderName=leaderName;
        this.leaderSrc=leaderSrc;
    }
}
