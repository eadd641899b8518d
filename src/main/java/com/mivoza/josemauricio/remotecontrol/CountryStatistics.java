/*
 * Keeps a per-country, per-remote usage counter in the database. updateCountryCount takes the
 * device locale's display country, strips characters that paths forbid, and runs a transaction at
 * statistic/first/<country>/<remoteId> that moves the stored number up or down by one. The number
 * it writes is also kept in this object's count field.
 */
package com.mivoza.josemauricio.remotecontrol;

import com.google.firebase.database.DatabaseError;

import android.content.Context;
import android.content.res.Configuration;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

class CountryStatistics {
  /**
   * Last value this object wrote through a transaction; a new object holds 0 until one has run.
   */
  private long count;

  static long getCount(CountryStatistics countryStatistics) {
    return countryStatistics.count;
  }

  static void setCount(CountryStatistics countryStatistics, long count) {
    countryStatistics.count = count;
  }

  /** The display country as a path key: database paths must not contain '.', '#', '$', '[' or ']'. */
  static String countryKey(String country) {
    return country.replaceAll("[.#$\\[\\]]", "");
  }

  void updateCountryCount(Context context, long remoteId, final boolean increment) {
    Configuration configuration = context.getResources().getConfiguration();
    String country = countryKey(configuration.locale.getDisplayCountry());
    RemoteManager.getDatabase().child("statistic/first/" + country + "/" + remoteId).runTransaction(new Transaction.Handler() {
      @Override
      public Transaction.Result doTransaction(MutableData data) {
        Long value = data.getValue(Long.class);
        if (value == null) {
          // Only a new entry is created on increment
          if (increment) {
            CountryStatistics.setCount(CountryStatistics.this, 1L);
            value = Long.valueOf(CountryStatistics.getCount(CountryStatistics.this));
            data.setValue(value);
          }
        } else {
          // An existing value moves by one either way, e.g. 5 becomes 6 on increment or 4 on
          // decrement; 0 on decrement becomes -1.
          long counts;
          long oldCount = value;
          if (increment) {
            counts = oldCount + 1L;
          } else {
            counts = oldCount - 1L;
          }
          CountryStatistics.setCount(CountryStatistics.this, counts);
          value = Long.valueOf(CountryStatistics.getCount(CountryStatistics.this));
          data.setValue(value);
        }
        // A missing node on decrement reaches here with no value set, so nothing is written;
        // doTransaction can run more than once, leaving count at the last attempt's value.
        return Transaction.success(data);
      }

      // Errors and uncommitted results are ignored.
      @Override
      public void onComplete(DatabaseError dataError, boolean committed, DataSnapshot dataSnapshot) {}
    });
  }
}
