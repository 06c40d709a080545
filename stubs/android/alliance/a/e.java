/*
 * Stand-in for the camera library's picture callback (android.alliance.a.e): the camera tells it
 * when the picture is written.
 */
package android.alliance.a;

import java.io.File;

public interface e
{
    void a(File picture);
}
