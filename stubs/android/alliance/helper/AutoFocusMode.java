/*
 * Stand-in for the camera library's autofocus modes (android.alliance.helper.AutoFocusMode).
 */
package android.alliance.helper;

public enum AutoFocusMode
{
    AUTO,
    OFF
}
