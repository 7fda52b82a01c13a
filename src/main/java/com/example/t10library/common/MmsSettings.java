/*
 * A single shared settings object kept in a Properties map under the keys IP, Language, LdIP and
 * PosStaticTime. load either reads an existing file or writes defaults to a new one, and records
 * the path. Setters mark the settings changed, and save rewrites that path only when something
 * changed. save needs an earlier load, because it writes to the path load stored.
 */
package com.example.t10library.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class MmsSettings {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MmsSettings ourInstance = new MmsSettings();
    public String _languagestr = "zh";
    private boolean _changed = false;
    private String _path;
    private Properties _properties = new Properties();


    private MmsSettings() {
    }

    public static MmsSettings getInstance() {
        return ourInstance;
    }


    /**
     * Default values; both host values come from system properties, each with a fallback.
     */
    private void initial() {
        setLanguage(_languagestr);
        setIp(System.getProperty("t10.host", "192.168.0.110"));
        setPosStaticTime(300);
        setLadybugIp(System.getProperty("ladybug.host", "192.168.0.197"));
    }

    public final String getIp(){return _properties.getProperty("IP");}
    public final String getLanguage(){return _properties.getProperty("Language");}
    public final String getLadybugIp(){return _properties.getProperty("LdIP");}
    /**
     * Returns -1 when the key is missing or empty; a non-numeric value throws
     * NumberFormatException.
     */
    public final int getPosStaticTime() {
        String value = _properties.getProperty("PosStaticTime");
        if (value != null && !value.isEmpty())
            return Integer.parseInt(value);
        return - 1;
    }


    public boolean load(String path) throws IOException {
        File file = new File(path);
        _path = path;

        // On first run the defaults are written at once and false is returned. _changed stays
        // true, so a later save writes the file again.
        if (!file.exists()) {
            initial();
            file.createNewFile();
            FileOutputStream fs = new FileOutputStream(file);
            _properties.store(fs, "Copy Right @ Northwind");
            fs.close();
            return false;
        }

        BufferedInputStream bis = new BufferedInputStream(
                new FileInputStream(file));
        // Merges into the current map without clearing it and leaves _changed untouched.
        _properties.load(bis);
        _path = path;

        bis.close();
        return true;
    }

    public void save() throws IOException {
        if (_changed == false)
            return;
        FileOutputStream fs = new FileOutputStream(_path);
        _properties.store(fs, "Copy Right @ Northwind");
        fs.close();
    }

    public void setIp(String v) {
        _properties.setProperty("IP", v);
        _changed = true;
    }

    public void setLanguage(String v) {
        _properties.setProperty("Language", v);
        _changed = true;
    }

    public void setLadybugIp(String v){
        _properties.setProperty("LdIP", v);
        _changed = true;
    }

    public void setPosStaticTime(int v) {
        _properties.setProperty("PosStaticTime", v + "");
        _changed = true;
    }

}
