package app.util;

import android.text.TextUtils;

import app.media.sdk.core.model.lut.LutFilter;
import app.media.sdk.core.model.lut.ScaleParamsDefault;
import app.media.sample.Sample;
import app.media.sample.SampleSingleton;

import java.util.ArrayList;
import java.util.List;

public class FilterUtils {

    public static List<Sample> filters = new ArrayList<>();
    public static List<LutFilter> lutFilters = new ArrayList<>();

    /**
     * Takes names of the form name_strength, as buildFilterName writes them; an empty name or one
     * without exactly two parts falls back to the singleton default.
     */
    public static Sample parseFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return SampleSingleton.getInstance();
        }
        String[] split = str.split("_");
        if (split.length != 2) {
            return SampleSingleton.getInstance();
        }
        String str2 = split[0];
        // The first element of the list is returned only when the name part is "Original";
        // each element is cast, so a non-SampleSingleton entry throws ClassCastException.
        for (Sample sample : filters) {
            if ((SampleSingleton) sample == null) {
                throw null;
            } else if (TextUtils.equals("Original", str2)) {
                return sample;
            }
        }
        return SampleSingleton.getInstance();
    }

    /**
     * Builds "Original_<level>", for example "Original_0.7", the two parts parseFilter and
     * parseFilterStrength read back.
     */
    public static String buildFilterName(Sample sample, float level) {
        StringBuilder sb = new StringBuilder();
        if ((SampleSingleton) sample == null) {
            throw null;
        } else {
            sb.append("Original").append("_").append(level);
            return sb.toString();
        }
    }

    /**
     * "Beautify3" gives 3; "none", an empty value or an unparseable value gives 0.
     */
    public static int parseBeautifyLevel(String beautifyName) {
        int level = 0;
        if (!TextUtils.isEmpty(beautifyName) && !beautifyName.equals("none")) {
            try {
                level = Integer.valueOf(beautifyName.replaceFirst("Beautify", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return level;
    }

    /**
     * Inverse of parseBeautifyLevel: 0 is written as "none".
     */
    public static String formatBeautifyLevel(int beautifyLevel) {
        return beautifyLevel == 0 ? "none" : "Beautify" + beautifyLevel;
    }

    public static LutFilter findLutFilter(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return ScaleParamsDefault.getInstance();
        }
        // Only the name "LutOff" matches, and then the first list entry is returned; anything else
        // gives the default instance.
        for (LutFilter lutFilter : lutFilters) {
            if ((ScaleParamsDefault) lutFilter == null) {
                throw null;
            } else if (filterName.equals("LutOff")) {
                return lutFilter;
            }
        }
        return ScaleParamsDefault.getInstance();
    }

    /**
     * 0.7 is the fallback strength whenever the name is missing, has the wrong number of parts or
     * has a third part that isn't a float.
     */
    public static float parseFilterStrength(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return 0.7f;
        }
        String[] split = filterName.split("_");
        if (split.length != 2) {
            return 0.7f;
        }
        String str = split[1];
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.7f;
        }
    }
}
