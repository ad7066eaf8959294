/*
 * Single-method callback that passes a changed Date to its implementer.
 */
package app.listener;

import java.util.Date;

/**
 * @Desc 日期选择监听
 */
public interface DateSelectListener {

    void onDateChanged(Date date);
}
