/*
 * Interprets the backend's reply to the manual-upload record request and turns it into success or
 * failure on the owning HandUploadCompletedCallback's callback, always passing that owner's paras.
 * VHOME replies count as success only when ret is 200 to 299 and the data code is "00"; other
 * product types need code "1".
 */
package unnamed;

import com.release.okhelper.callBack.BeanCallBack;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.dto.DTO_UploadFile;

import okhttp3.Call;

/**
 * 手动上传 HTTP 响应回调，结果通过所属完成回调中的 HandUploadCallback 通知。
 */
class HandUploadResponseCallback extends BeanCallBack<DTO_UploadFile> {
    /**
     * Source of callback and paras, set once when HandUploadCompletedCallback.onSuccess starts the
     * request.
     */
    final HandUploadCompletedCallback owner;

    HandUploadResponseCallback(HandUploadCompletedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(DTO_UploadFile value, int id) {
        // Any exception thrown while reading the reply, such as from a null value or null data, is
        // caught. It is reported as a failure carrying the exception message, so a malformed reply
        // still ends in a failure callback.
        try {
            if ("VHOME".equals(WeleCore.productType)) {
                handleVhomeResponse(value);
            } else {
                handleDefaultResponse(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.callback.onHandUploadFailure(owner.paras, "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 Message: " + e.getMessage());
        }
    }

    /**
     * 处理 VHOME 产品类型的响应。
     */
    private void handleVhomeResponse(DTO_UploadFile value) {
        // Example: ret 200 with code "00" succeeds. Ret 200 with code "01" gets one fixed message,
        // and ret 500 gets a second message that differs only by a trailing 2, so the two cases
        // can be told apart.
        if (value.getRet() >= 200 && value.getRet() < 300 &&
                "00".equals(value.getData().getCode())) {
            owner.callback.onHandUploadSuccess(owner.paras);
        } else if (value.getRet() >= 200 && value.getRet() < 300 &&
                !"00".equals(value.getData().getCode())) {
            owner.callback.onHandUploadFailure(owner.paras, "\u540e\u53f0\u8bb0\u5f55\u5199\u5931\u8d25");
        } else {
            owner.callback.onHandUploadFailure(owner.paras, "\u540e\u53f0\u8bb0\u5f55\u5199\u5931\u8d252");
        }
    }

    /**
     * 处理默认产品类型的响应。
     */
    private void handleDefaultResponse(DTO_UploadFile value) {
        // Example: ret 201 with code "1" succeeds. Ret 201 with code "0" fails with the code
        // appended to the reason, and ret 404 fails with a fixed reason that has no code.
        if (value.getRet() >= 200 && value.getRet() < 300 &&
                "1".equals(value.getData().getCode())) {
            owner.callback.onHandUploadSuccess(owner.paras);
        } else if (value.getRet() >= 200 && value.getRet() < 300) {
            if (value.getRet() >= 200 && value.getRet() < 300 &&
                    !"1".equals(value.getData().getCode())) {
                String reason = "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 code : " +
                        value.getData().getCode();
                owner.callback.onHandUploadFailure(owner.paras, reason);
            }
        } else {
            owner.callback.onHandUploadFailure(owner.paras, "\u540e\u53f0\u8bb0\u5f55\u5199\u5931\u8d25");
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Transport errors from the HTTP layer end here with a fixed message. The exception itself
        // is not included in the reason.
        owner.callback.onHandUploadFailure(owner.paras, "\u540e\u53f0\u8bb0\u5f55\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
    }
}
