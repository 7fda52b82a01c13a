/*
 * Callback that receives the list of files once compression finishes.
 */
package com.dratavex.react.module;

import java.io.File;
import java.util.List;

interface FileCompressListener {
    void onCompressFinish(List<File> list);
}
