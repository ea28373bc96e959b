/*
 * Groups TribeModel lists under the names schoolLists, orgLists, classList, personalGroupss, otgr
 * and adminGroup, plus one TribeModel in tribeInfoLists, each behind a getter and setter. Getters
 * return the stored reference itself, so a caller that changes a returned list changes this
 * result. Each field is null until set.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

public class TribeResultModel {
    private List<TribeModel> schoolLists;
    private List<TribeModel> orgLists;
    /**
     * Despite the plural name, this holds one TribeModel, not a list.
     */
    private TribeModel tribeInfoLists;
    private List<TribeModel> classList;
    private List<TribeModel> personalGroupss;
    private List<TribeModel> otgr;
    private List<TribeModel> adminGroup;

    public List<TribeModel> getSchoolLists() {
        return schoolLists;
    }

    public void setSchoolLists(List<TribeModel> schoolLists) {
        this.schoolLists = schoolLists;
    }

    public List<TribeModel> getOrgLists() {
        return orgLists;
    }

    public void setOrgLists(List<TribeModel> orgLists) {
        this.orgLists = orgLists;
    }

    public TribeModel getTribeInfoLists() {
        return tribeInfoLists;
    }

    public void setTribeInfoLists(TribeModel tribeInfoLists) {
        this.tribeInfoLists = tribeInfoLists;
    }

    public List<TribeModel> getClassList() {
        return classList;
    }

    public void setClassList(List<TribeModel> classList) {
        this.classList = classList;
    }

    public List<TribeModel> getPersonalGroupss() {
        return personalGroupss;
    }

    public void setPersonalGroupss(List<TribeModel> personalGroupss) {
        this.personalGroupss = personalGroupss;
    }

    public List<TribeModel> getOtgr() {
        return otgr;
    }

    public void setOtgr(List<TribeModel> otgr) {
        this.otgr = otgr;
    }

    public List<TribeModel> getAdminGroup() {
        return adminGroup;
    }

    public void setAdminGroup(List<TribeModel> adminGroup) {
        this.adminGroup = adminGroup;
    }
}
