/*
 * Receives unit data for MoneyConvertFragment as a String in a message whose what is 1. Non-empty
 * data is cached together with its save time in the "unitData" preferences, the fragment's json
 * field is replaced, and tv_date is stamped with the current date.
 */
package app.ui.converter;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

import app.logging.Logger2;
import app.layout.DeviceUiUtils;

public final class UnitDataHandler implements Handler.Callback {
    public final MoneyConvertFragment fragment;

    public UnitDataHandler(MoneyConvertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        MoneyConvertFragment fragment = this.fragment;
        if (msg.what == 1) {
            String unitJson = (String) msg.obj;
            // Null or empty data is not cached, but it still replaces json below.
            if (unitJson != null && !"".equals(unitJson)) {
                // Caches the received unit data together with the time it was saved
                try {
                    SharedPreferences.Editor editor = fragment.requireActivity().getSharedPreferences("unitData", 0).edit();
                    editor.putString("unit", unitJson);
                    // The save time is stored in epoch milliseconds.
                    editor.putLong("Time", Calendar.getInstance().getTimeInMillis());
                    editor.apply();
                } catch (Exception e) {
                    Logger2.logger("MoneyConvert异常").log("saveData()");
                    e.printStackTrace();
                }
            }
            fragment.json = (String) msg.obj;
            try {
                // The label is a string resource followed by the current date; a failure here is
                // only printed, and json has already been updated.
                String str = fragment.getString(2132017486) + DeviceUiUtils.getCurrentDate();
                fragment.tv_date.setText(str);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }
}
