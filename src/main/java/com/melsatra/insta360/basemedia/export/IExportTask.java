/*
 * A task exposes its event id and the listener that receives its outcome; ExportState and
 * ExportResult describe how the task ended.
 */
package com.melsatra.insta360.basemedia.export;

import com.melsatra.arvbmg.exporter.ExportError;

public interface IExportTask {

    IExportListener getExportListener();

    int getEventId();

    /**
     * The state an export ends in: 0 error, 1 cancel, 2 complete; on error, the engine's error.
     */
    class ExportState {
        /**
         * Nothing here checks that the value is 0, 1 or 2.
         */
        public int state;
        public ExportError exportError;
        public int errorCode;
        public String errorMessage;

        /**
         * Stores all four values as given; the fields stay public, so callers can change them
         * after construction.
         */
        public ExportState(int state, ExportError exportError, int errorCode, String errorMessage) {
            this.state = state;
            this.exportError = exportError;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /** How an export ended: 0, or the error's code and message. */
    class ExportResult {
        private final int errorCode;
        private final String errorMessage;

        /**
         * Both fields are final, so the getters always return the values passed here.
         */
        public ExportResult(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
