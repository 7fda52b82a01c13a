/*
 * Puts uploads on a background thread. Each call wraps its arguments in an UploadRunnable and
 * passes it to ThreadPoolManager, so both methods return before any upload work runs. A second
 * construction throws, so the Holder instance stays the only one.
 */
package unnamed

import com.ralvotix.core.db.entity.dto.HandUploadParas
import com.ralvotix.core.db.entity.dto.OssTokenRequest
import com.ralvotix.core.db.entity.po.ScanRecord
import com.ralvotix.core.upload.UploadTask
import com.ralvotix.core.upload.hand.HandUploadCallback
import com.ralvotix.core.upload.speed.SpeedUploadCallback

class OssUploadManager {

    //产生单例的变量
    companion object {
        private var initialized = false
        @JvmStatic
        fun getInstance(): OssUploadManager {
            return Holder.instance
        }
    }

    init {
        if (!initialized) {
            //防止恶意程序破坏单例模式
            initialized = true
        } else {
            throw Throwable("SingleTon is being attacked.")
        }
    }

    //定义一个静态内部类，来创建单例对象
    private object Holder {
        //常见单例的方法
        val instance = OssUploadManager()
    }

    /**
     * Scan uploads take a nullable task and callback and use the ScanRecord form of
     * UploadRunnable.
     */
    fun uploadSpeed(ossToken: OssTokenRequest.OssData, scanRecord: ScanRecord, speedUploadParas: UploadTask?, speedUploadCallback: SpeedUploadCallback?) {
        //核心业务 开始上传数据.
        ThreadPoolManager.getInstance().execute(UploadRunnable(ossToken, scanRecord, speedUploadParas, speedUploadCallback))
    }

    fun uploadHand(ossToken: OssTokenRequest.OssData, handUploadParas: HandUploadParas, handUploadCallback: HandUploadCallback) {
        ThreadPoolManager.getInstance().execute(UploadRunnable(ossToken, handUploadParas, handUploadCallback))
    }

}
