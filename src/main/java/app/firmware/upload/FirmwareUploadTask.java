/*
 * Uploads a local firmware file to a connected camera as one multipart/form-data HTTP POST,
 * running on an AsyncTask background thread. doInBackground builds the request, streams the file
 * in chunks while publishing fractional progress, and maps the outcome to an integer code.
 * onPostExecute and onCancelled turn that code, or a cancellation, into a listener callback and
 * then null the listener so no later callback reaches it. The open connection is kept in a field
 * so that disconnect can release it.
 */
package app.firmware.upload;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.upgrade.FwUpgradeListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class FirmwareUploadTask extends AsyncTask<String, Double, Integer> {

    public final static CameraLogger logger = CameraLogger.getLogger(FirmwareUploadTask.class);

    public BaseCamera camera;
    public File firmwareFile;
    public FwUpgradeListener listener;
    /**
     * A fresh random UUID per task serves as the multipart delimiter, so it is unlikely to occur
     * inside the firmware bytes.
     */
    public String boundary;
    /**
     * Set in doInBackground and cleared by disconnect, so a non-null value means a connection may
     * still be open.
     */
    public HttpURLConnection connection;

    public FirmwareUploadTask(BaseCamera camera, String uri, FwUpgradeListener listener) {
        firmwareFile = new File(uri);
        this.listener = listener;
        boundary = UUID.randomUUID().toString();
        this.camera = camera;
    }

    @Override
    public void onCancelled() {
        logger.d("upload firmware to camera cancel");
        super.onCancelled();
        // Nulling the listener also stops onProgressUpdate from forwarding any progress published
        // after cancellation.
        if (listener != null) {
            listener.onUpgradeCancel();
            listener = null;
        }
    }

    @Override
    public Integer doInBackground(String... params) {
        // -14046 is the cancellation code used at every check here, which onPostExecute maps to
        // onUpgradeCancel.
        if (isCancelled()) return -14046;

        publishProgress(0.0d);

        try {
            FileInputStream fileInputStream = new FileInputStream(firmwareFile);

            // Host, port and path are joined with no separators added, so the camera's values must
            // already carry them.
            StringBuilder address = new StringBuilder().append(camera.getCameraHost()).append(camera.getPort()).append(camera.getFirmwareUploadPath());
            URL url = new URL(address.toString());

            Network ethernetNetwork = null;
            // For Wi-Fi cameras the request is bound to the first Wi-Fi network found; if there is
            // none, url.openConnection uses the default network.
            if (camera.getConnectType() == BaseCamera.ConnectType.WIFI) {
                ConnectivityManager connectivityManager = (ConnectivityManager) CameraModule.getApplication().getSystemService("connectivity");
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                        ethernetNetwork = network;
                        break;
                    }
                }
            }
            connection = ethernetNetwork != null ? (HttpURLConnection) ethernetNetwork.openConnection(url) : (HttpURLConnection) url.openConnection();

            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);

            StringBuilder endLine = new StringBuilder().append("--").append(boundary).append("--\r\n");
            int endLineLength = endLine.toString().getBytes("UTF-8").length;
            StringBuilder firstLine = new StringBuilder().append("--").append(boundary).append("\r\n");
            int firstLineLength = firstLine.toString().getBytes("UTF-8").length;
            StringBuilder lastLine = new StringBuilder().append("\r\n");
            int lastLineLength = lastLine.toString().getBytes("UTF-8").length;
            StringBuilder CRLF = new StringBuilder().append("\r\n");
            int CRLFLength = CRLF.toString().getBytes("UTF-8").length;
            StringBuilder title = new StringBuilder().append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(firmwareFile.getName()).append("\"\r\n");
            int titleLength = title.toString().getBytes("UTF-8").length;
            StringBuilder contentType = new StringBuilder().append("Content-Type:application/octet-stream \r\n");
            int contentTypeLength = contentType.toString().getBytes("UTF-8").length;

            // totalLength must equal exactly the bytes written below. With a 36-character UUID,
            // firstLine is 40 bytes, endLine 42, and lastLine and CRLF 2 each, plus the title,
            // content type and file size.
            long totalLength = firstLineLength + titleLength + contentTypeLength + lastLineLength + CRLFLength + endLineLength + firmwareFile.length();

            logger.i("totalLength: " + totalLength);
            // Fixed-length streaming sends Content-Length up front and writes the body without
            // buffering the whole file in memory.
            connection.setFixedLengthStreamingMode(totalLength);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Close");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            int timeout = 30000;
            int readTimeout = 60000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(readTimeout);
            connection.connect();

            DataOutputStream request = new DataOutputStream(connection.getOutputStream());

            request.writeBytes(firstLine.toString());//boundary
            request.writeBytes(title.toString());
            request.writeBytes(contentType.toString());
            request.writeBytes(CRLF.toString());

            // Each chunk is the smaller of available() and 256 KiB. For a 600 KiB file that gives
            // 256, 256 and 88 KiB. The loop ends when read returns 0 or -1.
            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 1024 * 256;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            long uploadby = 0;

            while (bytesRead > 0) {
                // Cancellation is checked before each chunk, so an upload can stop partway
                // through.
                if (isCancelled()) return -14046;

                request.write(buffer, 0, bytesRead);
                uploadby = uploadby + bytesRead;

                // Progress is the fraction of file bytes sent, from 0 to 1. After 256 KiB of a 1
                // MiB file it is 0.25.
                publishProgress(uploadby * 1.0d / firmwareFile.length());

                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            request.writeBytes(lastLine.toString());
            request.writeBytes(endLine.toString());

            publishProgress(1.0d);
            // Reading the response code finishes the request and waits for the camera's reply,
            // bounded by the 60-second read timeout.
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            logger.d("update firmware to camera, http url connection: response code: " + responseCode + ", response message: " + responseMessage);

            fileInputStream.close();
            request.flush();
            request.close();

            disconnect();

            // A cancellation that arrives after the camera has replied is still reported as a
            // cancel, even on HTTP 200.
            if (isCancelled()) return -14046;

            // Only 200 counts as success. 400, 500 and every other code differ only in the log
            // message and all return -14004.
            switch (responseCode) {
                case 200:
                    logger.d("camera upload firmware ok");
                    return 0;
                case 400:
                    logger.e("camera upload firmware http error 400");
                    break;
                case 500:
                    logger.e("camera upload firmware http error 500");
                    break;
                default:
                    logger.e("camera upload firmware http error other");
            }
            return -14004;

        } catch (IOException ex) {
            logger.e("camera upload firmware io exception");
            ex.printStackTrace();
            disconnect();
            return -14005;
        }
    }

    /**
     * Nulling the field makes repeated calls harmless, since a second call sees null and does
     * nothing.
     */
    public final void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public void onPostExecute(Integer integer) {
        logger.d("upload firmware to camera result: "+integer);
        if (listener != null) {
            // Code 0 reports success and -14046 reports a cancel. Every other code, both -14004
            // and -14005, goes to onUpgradeFail with the same fixed message.
            if (integer == 0) {
                listener.onUpgradeSuccess();
            } else if (integer == -14046) {
                listener.onUpgradeCancel();
            } else {
                listener.onUpgradeFail(integer, "Http Server Error");
            }
            listener = null;
        }
    }

    @Override
    public void onProgressUpdate(Double... values) {
        // Each publishProgress call here passes a single value, so only values[0] is read.
        logger.d("upload firmware to camera progress: "+values[0]);
        if (listener != null) {
            listener.onUpgradeProgress(values[0]);
        }
    }
}
