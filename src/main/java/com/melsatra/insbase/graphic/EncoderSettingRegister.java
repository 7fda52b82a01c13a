/*
 * Picks an encoder operating rate for a width and height, using a per-chip table, per-vendor
 * fallback lists and the outcomes that callers report. getBestOperatingRate first asks
 * getFromDatabase, which finds the Platform.getSocSerial() entry in the table for
 * Platform.getSocVendor(). A reported rate then overrides that value until it has failed three
 * times, after which a fallback list gives the next lower rate. rememberOperatingRate records
 * those outcomes for each exact width-height pair.
 */
package com.melsatra.insbase.graphic;

import android.util.Pair;

import com.melsatra.insbase.arlog.Log;
import com.melsatra.insbase.autils.Platform;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

class EncoderSettingRegister {

  private final HashMap<Pair<Integer, Integer>, State> mRecords = new HashMap<>();

  private final ReentrantLock mLock = new ReentrantLock();

  /**
   * rememberOperatingRate and getBestOperatingRate do not take mLock, so mRecords is guarded only
   * where callers wrap them in lock() and unlock(); getCandidateOperatingRate synchronizes on this
   * object's monitor instead.
   */
  public void lock() {
    mLock.lock();
  }

  public void unlock() {
    mLock.unlock();
  }

  static EncoderSettingRegister sInstance;

  static synchronized EncoderSettingRegister instance() {
    if (sInstance == null) {
      sInstance = new EncoderSettingRegister();
    }
    return sInstance;
  }

  /**
   * Keyed by vendor code; only code 1 is filled, so getFromDatabase returns 0 for any other
   * vendor.
   */
  private static final HashMap<Integer, Item[]> kDatabase = new HashMap<>();

  static {
    {
      final int INVALID = -1;
      final Item[] dataItems = {
          new Item(new String[]{
              "SM8350",
          }, new Data(3840, 1920, 200), new Data(1920, 1080, 300)),
          new Item(new String[]{
              "SM8250",
          }, new Data(3840, 1920, 200), new Data(1920, 1080, 300)),
          new Item(new String[]{
              "SM8150",
              "SM8150P",
          }, new Data(3840, 1920, 100), new Data(1920, 1080, 300)),
          new Item(new String[]{
              "SDM845",
          }, new Data(3840, 1920, 100), new Data(1920, 1080, 300)),
          new Item(new String[]{
              "SM7125",
          }, new Data(3840, 1920, INVALID), new Data(1920, 1080, 100)),
          new Item(new String[]{
              "SM7150",
              "SDMMAGPIE",
          }, new Data(3840, 1920, INVALID), new Data(1920, 1080, 100)),
          new Item(new String[]{
              "SDM710",
              "SDM712",
          }, new Data(3840, 1920, INVALID), new Data(1920, 1080, 100)),
          new Item(new String[]{
              "SM6350",

              "SM6115",
              "SM6125",

              "SM6150",

              "SDM632",

              "SDM670",
              "SDM630",
              "SDM636",
              "SDM660",

              "SDA660",

              "MSM8956",
              "MSM8976",
              "MSM8952",
              "MSM8953",
          }, new Data(3840, 1920, INVALID), new Data(1920, 1080, 100)),
      };
      // vendor 1: Qualcomm
      kDatabase.put(1, dataItems);
    }
  }

  /**
   * Each list is in descending order, so the first hit in findMaxValueLessThan is the largest
   * value below its bound; a list holding only -1 yields -1 for any positive bound.
   */
  private static final int[] qualcomm1920x1080Level = {300, 200, 100};
  private static final int[] qualcomm3840x1920Level = {200, 100};

  private static final int[] mtk1920x1080Level = {100};
  private static final int[] mtk3840x1920Level = {-1};

  private static final int[] hisilicon1920x1080Level = {200, 100};
  private static final int[] hisilicon3840x1920Level = {100};

  private static final int[] exynos1920x1080Level = {300, 200, 100};
  private static final int[] exynos3840x1920Level = {200, 100};

  /**
   * Returns 0 when the vendor or serial has no entry, or when every entry is smaller in area than
   * the request. With 3840x1920 at 200 and 1920x1080 at 300, a 1280x720 request takes both larger
   * entries in turn and ends at 300, while 2560x1440 only fits the first entry and gets 200; on an
   * INVALID row, 1280x720 keeps the first entry's -1.
   */
  private static int getFromDatabase(int width, int height) {
    final Item[] dataItems = kDatabase.get(Platform.getSocVendor());
    if (dataItems == null) {
      return 0;
    }
    String serial = Platform.getSocSerial();
    Data[] dataList = null;
    for (Item item : dataItems) {
      for (String socModel : item.socModels) {
        if (socModel.equals(serial)) {
          dataList = item.dataList;
          break;
        }
      }
    }
    if (dataList == null) {
      return 0;
    }
    // the area of the entry taken so far; a larger entry is taken only if it is smaller than that
    int area = Integer.MAX_VALUE;
    int maxOperatingRate = 0;
    // An equal-area match, such as 1080x1920 against 1920x1080, sets area to the requested area,
    // so no larger entry can displace it later.
    for (Data data : dataList) {
      if (data.width == width && data.height == height) {
        maxOperatingRate = data.maxOperatingRate;
        break;
      }
      // same area as the requested size
      if (data.width * data.height == width * height) {
        maxOperatingRate = data.maxOperatingRate;
        area = width * height;
      } else {
        if (data.width * data.height > width * height) {
          // accept -1
          if (maxOperatingRate != -1 && data.width * data.height < area) {
            maxOperatingRate = data.maxOperatingRate;
            area = data.width * data.height;
          }
        }
      }
    }
    return maxOperatingRate;

  }

  /**
   * Non-positive rates are ignored. A report above the recorded rate is logged and dropped, and a
   * recorded success is final. A failure at the recorded rate increments failCount, while a
   * failure at a lower rate replaces the rate and restarts failCount at 1. For example, three
   * failures at 300 leave failCount at 3.
   */
  public void rememberOperatingRate(int width, int height, int operatingRate, boolean success) {
    if (operatingRate <= 0) {
      return;
    }

    Pair<Integer, Integer> size = Pair.create(width, height);
    State state = mRecords.get(size);
    if (state == null) {
      mRecords.put(size, new State(operatingRate, success));
      return;
    }
    if (operatingRate > state.operatingRate) {
      Log.e("ins", "EncoderSettingRegister add operating rate unexpected: "
          + operatingRate + ", record: " + state.operatingRate);
      return;
    }
    if (state.success) {
      // once success, unmodified
      return;
    }
    if (success) {
      state.operatingRate = operatingRate;
      state.success = true;
      state.failCount = 0;
    } else {
      state.success = false;
      if (operatingRate == state.operatingRate) {
        state.failCount++;
      } else {
        state.operatingRate = operatingRate;
        state.failCount = 1;
      }
    }
  }

  /**
   * An area up to 1920*1080 (2,073,600) selects the smaller-size list, so 2560x1440 gets the
   * larger one; vendor codes other than 1, 2 and 4 share the default lists.
   */
  private static int[] getLevelList(int socVendor, int width, int height) {
    if (socVendor == 1) {
      if (width * height <= 1920 * 1080) {
        return qualcomm1920x1080Level;
      }
      return qualcomm3840x1920Level;
    } else if (socVendor == 2) {
      if (width * height <= 1920 * 1080) {
        return hisilicon1920x1080Level;
      }
      return hisilicon3840x1920Level;
    } else if (socVendor == 4) {
      if (width * height <= 1920 * 1080) {
        return exynos1920x1080Level;
      }
      return exynos3840x1920Level;
    } else { // default to be compatible with MTK
      if (width * height <= 1920 * 1080) {
        return mtk1920x1080Level;
      }
      return mtk3840x1920Level;
    }
  }

  private static int findMaxValueLessThan(int[] list, int less) {
    for (int item : list) {
      if (item < less) {
        return item;
      }
    }
    return 0;
  }

  /**
   * A database -1 beats any record, and a success has failCount 0, so it is kept. With no record
   * and a database 0, the bound is Integer.MAX_VALUE: vendor 1 with an unknown serial at 1920x1080
   * returns 300, and after three failures at 300 it returns 200.
   */
  public int getBestOperatingRate(int width, int height) {

    int maxOperatingRate = getFromDatabase(width, height);
    if (maxOperatingRate == -1) {
      // -1 means no operating rate should be set
      return -1;
    }

    Pair<Integer, Integer> size = Pair.create(width, height);
    State state = mRecords.get(size);
    if (state != null && state.failCount < 3) {
      // fewer than 3 failures, keep the recorded rate
      return state.operatingRate;
    }

    if (state == null && maxOperatingRate > 0) {
      // no record yet, use potential maxOperatingRate
      return maxOperatingRate;
    }

    int lessThan = state == null ? Integer.MAX_VALUE : state.operatingRate;

    // use other candidates
    return findMaxValueLessThan(getLevelList(Platform.getSocVendor(), width, height), lessThan);

  }

  public synchronized int getCandidateOperatingRate(int width, int height, int lessThan) {
    return findMaxValueLessThan(getLevelList(Platform.getSocVendor(), width, height), lessThan);
  }


  private static final class Item {
    String[] socModels;
    Data[] dataList;

    Item(String[] socModels, Data... dataList) {
      this.socModels = socModels;
      this.dataList = dataList;
    }
  }

  private static final class Data {
    int width;
    int height;
    int maxOperatingRate;

    Data(int width, int height, int maxOperatingRate) {
      this.width = width;
      this.height = height;
      this.maxOperatingRate = maxOperatingRate;
    }
  }

  /**
   * A failed first report starts failCount at 1 and a success leaves it at 0, matching how
   * rememberOperatingRate counts later reports.
   */
  public static final class State {
    int operatingRate;
    int failCount;
    boolean success;

    State(int operatingRate, boolean success) {
      this.operatingRate = operatingRate;
      this.success = success;
      if (!success) {
        failCount = 1;
      }
    }
  }

}
