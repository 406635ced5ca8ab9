/*
 * Holds, in final fields, a form field name and either a file to upload or save, or a progress
 * callback to notify.
 */
package com.solmelio.gansu.common.net.http.request;

import com.solmelio.gansu.common.net.download.progress.listener.ProgressCallback;

import java.io.File;

public class RequestPart {
    public final String name;
    public final File file;
    public final ProgressCallback callback;

    public RequestPart(String name, File file, ProgressCallback callback) {
        this.name = name;
        this.file = file;
        this.callback = callback;
    }
}
