/*
 * Stand-in for the camera library's error callback (android.alliance.exceptions.ExceptionListener):
 * the camera hands it what went wrong, with a message.
 */
package android.alliance.exceptions;

public interface ExceptionListener
{
    void onException(Exception e, String message);
}
