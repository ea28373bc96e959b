package wksc.com.digitalcampus.teachers.modul.myGroup;

/**
 * A person chosen to invite to a group: id, name and photo; key "1" marks a colleague, "2" a
 * member of one of my groups.
 */
public class InvitePersonInfo {
    private String key;
    private String personId;
    private String personName;
    private String personPhone;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }
}
