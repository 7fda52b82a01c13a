/*
 * Abstract base that gives subclasses a shared OSS asynchronous task handle.
 */
package unnamed;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public abstract class UploadTaskHolder {

    /** OSS异步任务 */
    protected OSSAsyncTask ossTask;

}
