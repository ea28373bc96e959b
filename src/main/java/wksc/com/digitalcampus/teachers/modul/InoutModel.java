package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

/**
 * Gate records of a day: counts of all, in and out, and the records.
 */
public class InoutModel {
    public Integer sum_num;
    public Integer in_sum;
    public Integer out_sum;
    public List<EnterModel> enter_record_list;
}
