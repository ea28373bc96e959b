package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

public class SchoolRsult extends BaseModel {
    /**
     * Adds a list of SchoolModel under data to BaseModel.
     */
    public List<SchoolModel> data;
}
