/*
 * Stand-in for the camera library's error kinds (android.alliance.exceptions.AllianceExceptionType).
 */
package android.alliance.exceptions;

public enum AllianceExceptionType
{
    CAMERA_NOT_STARTED_EXCEPTION
}
