/*
 * Contract for turning a data item and a row view into a displayed View, with style settings keyed
 * by string.
 */
package app.ui.builder;

import android.content.Context;
import android.view.View;

import com.veldevio.pythoncal.run.model.StyleConfig;

import java.util.HashMap;

public interface ViewFactory {
  View createView(Context context, View view, Object val, HashMap<String, StyleConfig> params);
}
