package com.movie.heaven.been;

/**
 * The saved login file user/user.txt: {"user":"...","pwd":"..."}, each value encoded by
 * DeviceUtil.encode.
 */
public class LoginFileJsonBeen {

    private String user;
    private String pwd;

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }

    @Override
    public String toString() {
        // Leaves out pwd, so logging the object never writes the password.
        return "LoginFileJsonBeen{user='" + user + "'}";
    }
}
