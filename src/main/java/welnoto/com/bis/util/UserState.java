/*
 * Declares five named constants for user and session status, one of them NONE.
 */
package welnoto.com.bis.util;

public enum UserState {
    UPDATE_APP,
    SESSION_INVALID,
    USER_INACTIVE,
    NONE,
    INVALID_CONFIG
}
