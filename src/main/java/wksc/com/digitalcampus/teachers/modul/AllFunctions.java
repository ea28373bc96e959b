/*
 * Defines a fixed catalogue of home-screen function entries as FunctionsInfo objects. Each one has
 * a class name, color string, drawable and label. A static initializer builds them once at class
 * load and fills two public static lists: list gets seven entries and addlist gets five. Both
 * lists are mutable and shared across the whole process, so any change made elsewhere is seen by
 * every reader.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;

/**
 * Desc 首页功能列
 *
 */
public class AllFunctions {
    /**
     * Ends with a dot, so appending a clazz value such as "ScheduleActivity" yields a fully
     * qualified name in that package.
     */
    public static final String BASE_PACKAGE_NAME = "wksc.com.digitalcampus.teachers.activity.";
    /**
     * Filled in the order FOUR, ONE, TEN, SEVEN, THREE, TWO, EIGHT rather than by creation order.
     */
    public static ArrayList<FunctionsInfo> list = new ArrayList<FunctionsInfo>();
    /**
     * Contains EIGHT, NINE, ELEVEN, TWELVE and SIXTEEN, in that order.
     */
    public static ArrayList<FunctionsInfo> addlist = new ArrayList<FunctionsInfo>();

    static {
        FunctionsInfo ONE = new FunctionsInfo();
        ONE.clazz = "ClassPostActivity";
        ONE.color = "#FE8843";
        ONE.img = R.drawable.flat_trends;
        ONE.name = "班级动态";

        //教学日程
        FunctionsInfo TWO = new FunctionsInfo();
        TWO.clazz = "ScheduleActivity";
        TWO.color = "#c7c518";
        TWO.img = R.drawable.flat_course;
        TWO.name = "日程";
        //这是视频监控
        FunctionsInfo THREE = new FunctionsInfo();
        THREE.clazz = "MonitorGridActivity";
        THREE.color = "#0fc4d9";
        THREE.img = R.drawable.flat_monitor;
        THREE.name = "视频监控";

        FunctionsInfo FOUR = new FunctionsInfo();
        FOUR.clazz = "SystemMsgNewActivity";
        FOUR.color = "#42C943";
        FOUR.img = R.drawable.flat_chat;
        FOUR.name = "系统消息";

        FunctionsInfo FIVE = new FunctionsInfo();
        FIVE.clazz = "TrainStudyActivity";
        FIVE.color = "#0FC4D9";
        FIVE.img = R.drawable.flat_train;
        FIVE.name = "培训学习";
        //云盘
        FunctionsInfo SIX = new FunctionsInfo();
        SIX.clazz = "CloudDiskMainActivity";
        SIX.color = "#8F99F8";
        SIX.img = R.drawable.flat_cloud;
        SIX.name = "云盘";

        //通知
        FunctionsInfo SEVEN = new FunctionsInfo();
        SEVEN.clazz = "AnnouncementListActivity";
        SEVEN.color = "#8F99F8";
        SEVEN.img = R.drawable.flat_horn;
        SEVEN.name = "通知";


        FunctionsInfo EIGHT = new FunctionsInfo();
        EIGHT.clazz = "InOutRecordActivity";
        EIGHT.color = "#ff637d";
        EIGHT.img = R.drawable.flat_gate;
        EIGHT.name = "出入校";

        FunctionsInfo NINE = new FunctionsInfo();
        NINE.clazz = "CulturalCorridorActivity";
        NINE.color = "#1EC28F";
        NINE.img = R.drawable.flat_school;
        NINE.name = "文化长廊";
        // NINE, ELEVEN and TWELVE are the only entries given isCanDelete = true here.
        NINE.isCanDelete = true;

        //个人动态
        FunctionsInfo TEN = new FunctionsInfo();
        TEN.clazz = "PersonalPostActivity";
        TEN.color = "#4795ff";
        TEN.img = R.drawable.flat_dynamic;
        TEN.name = "个人动态";

        //题库
        FunctionsInfo ELEVEN = new FunctionsInfo();
        // ELEVEN and TWELVE have no class name, so any code that appends clazz to the package name
        // must handle null for them.
        ELEVEN.clazz = null;
        ELEVEN.color = "#FE8843";
        ELEVEN.img = R.drawable.flat_exams;
        ELEVEN.name = "题库";
        ELEVEN.isCanDelete = true;

        //网络教研
        FunctionsInfo TWELVE = new FunctionsInfo();
        TWELVE.clazz = null;
        TWELVE.color = "#42C943";
        TWELVE.img = R.drawable.flat_network;
        TWELVE.name = "网络教研";
        TWELVE.isCanDelete = true;

        FunctionsInfo SIZTEEN = new FunctionsInfo();
        SIZTEEN.clazz = "NetActionActivity";
        SIZTEEN.color = "#4795ff";
        SIZTEEN.img = R.drawable.flat_education;
        SIZTEEN.name = "网络研修";


        FunctionsInfo SIXTEEN = new FunctionsInfo();
        SIXTEEN.clazz = "InvestgationActivity";
        SIXTEEN.color = "#8f99f8";
        SIXTEEN.img = R.drawable.flat_teachnews;
        SIXTEEN.name = "问卷调查";

        // The order of these add calls sets list positions, so reordering them changes index-based
        // lookups.
        list.add(FOUR);
        list.add(ONE);
        list.add(TEN);
        list.add(SEVEN);
        list.add(THREE);
        list.add(TWO);
        list.add(EIGHT);

        // EIGHT is the same object already placed in list, so a change to it through either list
        // shows in both.
        addlist.add(EIGHT);
        addlist.add(NINE);
        addlist.add(ELEVEN);
        addlist.add(TWELVE);
        addlist.add(SIXTEEN);


    }
}
