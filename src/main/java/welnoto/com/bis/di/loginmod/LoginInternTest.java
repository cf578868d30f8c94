/*
 * Holds one action, sayLogin, which writes a fixed message through BISLog.
 */
package welnoto.com.bis.di.loginmod;

import welnoto.com.bis.util.BISLog;

/**
 * intern test
 */

public final class LoginInternTest {

    public final void sayLogin(){
        BISLog.INSTANCE.showLog("LOGIN INTERN TEST", "SAY HELLO LOGIN");
    }

}
