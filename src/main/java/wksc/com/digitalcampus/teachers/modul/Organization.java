/*
 * One node of the school organisation tree. Each child is itself an Organization, so the whole
 * tree is walked by recursing through getChildren.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

/**
 * A unit of the school organisation tree.
 */
public class Organization {
    private String id;
    private String orgName;
    private ArrayList<Organization> children;

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public ArrayList<Organization> getChildren() {
        return children;
    }
}
