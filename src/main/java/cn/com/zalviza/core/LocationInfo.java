/*
 * Keeps the latest location fix and hands it to FileCache at most once. push replaces whatever fix
 * was stored, and pumpData forwards the stored fix only if it has not been sent yet, marking it so
 * later pumps skip it. Both methods synchronize on the class, so pushes and pumps from different
 * threads do not interleave.
 */
package cn.com.zalviza.core;

import android.util.Log;

import java.util.LinkedList;

public class LocationInfo {
  private static final String TAG = "LocationInfo";
  /**
   * Static; holds only the most recently pushed fix.
   */
  private static final LinkedList<LocationInfo> list = new LinkedList<LocationInfo>();
  double latitude;
  double longitude;
  double accuracy;
  long timestamp;
  boolean updated;

  private LocationInfo(double latitude, double longitude, double accuracy, long timestamp) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    this.timestamp = timestamp;
    this.updated = false;
  }

  static synchronized void push(double latitude, double longitude, double accuracy, long timestamp) {
    LocationInfo info = new LocationInfo(latitude, longitude, accuracy, timestamp);
    list.clear();
    list.addLast(info);
  }

  static synchronized void pumpData() {
    if (!list.isEmpty()) {
      LocationInfo info = list.getLast();
      if (null != info && !info.updated) {
        Log.i(TAG, "Updating Location info");
        info.updated = true;
        FileCache.getInstance().pushLocationInfo(info);
      }
    }
  }
}
