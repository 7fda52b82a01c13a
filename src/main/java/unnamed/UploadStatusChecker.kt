package unnamed

/**
 * 上传状态检查器
 */
object UploadStatusChecker {

    /**
     * 检查状态是否为 Copied 或 UploadFailed
     */
    fun isTerminalStatus(status: String): Boolean {
        // The match is exact and case-sensitive. Every other status counts as non-terminal.
        return status == "Copied" || status == "UploadFailed"
    }
}
