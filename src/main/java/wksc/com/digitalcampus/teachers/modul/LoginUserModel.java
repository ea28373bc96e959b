package wksc.com.digitalcampus.teachers.modul;

/**
 * Settings of the signed-in user; serverUrl is the server the user signed in to.
 */
public class LoginUserModel {
    public String serverUrl;

    private static LoginUserModel loginUserModel = new LoginUserModel();

    public static LoginUserModel getLoginUserModel() {
        return loginUserModel;
    }
}
