package wksc.com.digitalcampus.teachers.modul;

/**
 * Login answer of the sign-in service: the access token and the token that renews it.
 */
public class Token {
    public String access_token;
    private String refresh_token;

    public String getRefresh_token() {
        return refresh_token;
    }
}
