/*
 * Turns a scanner status JSON string into the first problem found, as a Chinese message, or an
 * empty string when nothing is wrong or the input cannot be read. Input containing the text "ssd"
 * is parsed as the P350 status shape and checked for battery, temperature and SSD space. Any other
 * input uses the SD-card shape, which adds checks for card presence, status and write protection.
 * Checks run in a fixed order, so only the earliest failing one is reported.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralvotix.core.db.entity.doi.DTO_FaroScannerState;
import com.ralvotix.core.db.entity.doi.DTO_FaroScannerStateP350;

public class ScannerStateChecker {

    // 检查Faro设备状态
    public static String checkState(String result) {
        try {
            if (null == result || result.isEmpty()) {
                return "";
            }
            // This is a plain substring test on the raw text, so "ssd" anywhere in it, as a key or
            // a value, selects this branch.
            if (result.contains("ssd")) {
                // 解析Json数据
                DTO_FaroScannerStateP350 state = new Gson().fromJson(result, DTO_FaroScannerStateP350.class);
                if (state != null) {
                    if (state.getBattery() != null) {
                        // 电池余电量低于10%
                        if (state.getBattery().getChargeLevel() < 10) {
                            return "电池没电";
                        }
                        if (!"OK".equals(state.getBattery().getStatus())) {
                            return "电池状态异常";
                        }
                    }
                    // 温度异常
                    if (state.getTemperature() != null) {
                        if (!"OK".equals(state.getTemperature().getStatus())) {
                            return "扫描仪温度异常";
                        }
                    }

                    // 存储余量小于2GB   Bytes = GB * 1024 * 1024 * 1024
                    if (state.getSsd() != null) {
                        // The long literal keeps the product from overflowing int:
                        // 2L*1024*1024*1024 is 2147483648 bytes, whereas int arithmetic would wrap
                        // to -2147483648.
                        if (state.getSsd().getFreeSpace() < 2L * 1024 * 1024 * 1024) {
                            return "SSD储存剩余不足2GB";
                        }
                    }
                    return "";
                }
            } else {
                // 解析Json数据
                DTO_FaroScannerState state = new Gson().fromJson(result, DTO_FaroScannerState.class);
                if (state == null) {
                    return "";
                }

                if (state.getBattery() != null) {
                    // 电池余电量低于10%
                    if (state.getBattery().getChargeLevel() < 10) {
                        return "电池没电";
                    }
                    if (!"OK".equals(state.getBattery().getStatus())) {
                        return "电池状态异常";
                    }
                }

                // 温度异常
                if (state.getTemperature() != null) {
                    if (!"OK".equals(state.getTemperature().getStatus())) {
                        return "扫描仪温度异常";
                    }
                }

                // 未插SD卡
                if (state.getSdCard() == null) {
                    // Unlike the SSD branch, a missing storage object is itself a failure here.
                    return "未插SD卡";
                }

                if (!"OK".equals(state.getSdCard().getStatus())) {
                    return "SD卡状态异常";
                }

                // 写保护状态
                if (state.getSdCard().isWriteProtected()) {
                    return "SD卡开启了写保护";
                }

                // 存储余量小于2GB   Bytes = GB * 1024 * 1024 * 1024
                if (state.getSdCard().getFreeSpace() < 2L * 1024 * 1024 * 1024) {
                    return "SD卡剩余不足2GB";
                }
                return "";
            }
        } catch (Exception e) {
            // Malformed JSON makes Gson throw, and the result is then empty, the same as for a
            // healthy scanner.
            e.printStackTrace();
            return "";
        }

        // Reached only when the P350 branch parses to null.
        return "";
    }
}
