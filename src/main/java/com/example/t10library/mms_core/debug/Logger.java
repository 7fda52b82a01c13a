/*
 * Writes severity-tagged, timestamped text to a file through one shared instance. startLogger
 * opens a new file in a log folder and writes a header line; log appends entries to that stream,
 * and close ends it. All times are formatted for a fixed UTC+8 offset.
 */
package com.example.t10library.mms_core.debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Logger {
    public static Logger getInstance() {
        if (log == null)
            log = new Logger();
        return  log;
    }
    private Logger() {
    }

    public void close() {
        try {
            if (_output != null)
                _output.close();
            _file = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void log(String info, LogMessage.INFOLEVEL level) {
        // Entries are dropped silently until startLogger has opened a stream, or when opening it
        // failed.
        if (_output == null)
            return;
        String leveltxt = "I] ";
        switch (level) {
            case WARNING:
                leveltxt = "W] ";
                break;
            case ERROR:
                leveltxt = "E] ";
                break;
        }
        // Each entry is prefixed with the time and level tag, giving for example "[14:03:07.250 W]
        // " before the text; no line break is added.
        SimpleDateFormat tickfmt = new SimpleDateFormat("[HH:mm:ss.SSS ");
        tickfmt.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = new Date();
        String now = tickfmt.format(date);
        try {
            String s = now + leveltxt + info;
            _output.write(s.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startLogger(String path) {
        // A restart closes the previous stream first, so each start writes to a new file.
        if (_output != null) {
            try {
                _output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SimpleDateFormat tickfmt = new SimpleDateFormat("----------yyyy-MM-dd HH:mm:ss.SSS----------");
        tickfmt.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        dateformat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        // Files go into a log subfolder of path, created if absent; mkdir makes only that last
        // level.
        String filepath = path + "/log";
        File dir = new File(filepath);
        dir.getPath();
        if (!dir.exists()) {
            dir.getPath();
            dir.mkdir();
            if (dir.exists()) {
                dir.getAbsolutePath();
            }
        }
        Date date = new Date();
        String now = tickfmt.format(date);
        // The name embeds the start time to the second, as log_yyyy_MM_dd_HH_mm_ss.log.
        String filename = dir.getAbsolutePath() + "/log_" + dateformat.format(date) + ".log";
        try {
            _file = new File(filename);
            _file.createNewFile();
            _file.setWritable(true);
        } catch (IOException e) {
            e.printStackTrace();
            e.toString();
        }
        _file.getAbsolutePath();

        try {
            // FileOutputStream opens without append, so an existing file with the same name is
            // truncated; the header line is written first.
            _output = new FileOutputStream(_file);
            _output.write(now.getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            _output = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private FileOutputStream _output;
    private File _file;

    private static Logger log = null;
}
