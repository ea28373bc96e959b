/*
 * Groups three public lists (videos, ActivityDocument items and practice entries), each null until
 * assigned.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

public class TrainContent {
    //视频资料
    public List<TrainContentVedio> videoList;
    //其他资料
    public List<ActivityDocument> activityDocumentList;
    //测试信息
    public List<TrainContentPractice> practiceList;
}
