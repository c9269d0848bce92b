/*
 * Receives the position and file of a tapped list row.
 */
package com.renveto.fbdownloader.interfaces;

import java.io.File;

public interface FileListClickInterface {
    void getPosition(int pos, File file);
}
