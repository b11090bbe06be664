package com.brarolin.app.controller;

import com.brarolin.app.app.App;
import com.brarolin.app.stubs.SignInService;

/**
 * The signed-in user, through the sign-in service.
 */
public class AuthController {

    private static AuthController instance;

    public static synchronized AuthController getInstance() {
        if (instance == null) {
            instance = new AuthController();
        }
        return instance;
    }

    public SignInService.User signIn(String account) {
        return signInService().signIn(account);
    }

    public boolean isLoggedIn() {
        return signInService().getCurrentUser() != null;
    }

    public void logOut() {
        signInService().signOut();
    }

    /** Null when nobody is signed in. */
    public SignInService.User getUser() {
        return signInService().getCurrentUser();
    }

    public String getUID() {
        return getUser().getUid();
    }

    /** The name a referral link carries: the signed-in account. */
    public String referringName() {
        return getUser().getName();
    }

    private SignInService signInService() {
        return new SignInService(App.getInstance());
    }
}
