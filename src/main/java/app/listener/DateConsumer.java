/*
 * Single-method callback that hands a chosen Date to its implementer.
 */
package app.listener;

import java.util.Date;

public interface DateConsumer {

    void onDateSelected(Date date);
}
