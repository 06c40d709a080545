/*
 * Stand-in for the camera library's zoom helper (android.alliance.helper.e): the camera keeps it;
 * the app calls nothing on it.
 */
package android.alliance.helper;

public class e
{
}
