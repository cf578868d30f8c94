package welnoto.com.bis.di.loginmod;

/**
 * Module sub-components di Login Activity
 *
 * intern test
 */
public final class LoginActivityModule {

    /**
     * Builds a new LoginInternTest on each call; the factory below refuses a null result.
     */
    public final LoginInternTest provideLoginInternTest(){
        return new LoginInternTest();
    }
}
