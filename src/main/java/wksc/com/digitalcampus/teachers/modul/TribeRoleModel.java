package wksc.com.digitalcampus.teachers.modul;

/**
 * A member of a group: user id, nick name and photo id; invite marks the ones chosen.
 */
public class TribeRoleModel {
    private String uid;
    private String nick;
    private String potosId;
    private boolean invite;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPotosId() {
        return potosId;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }
}
