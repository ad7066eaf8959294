/*
 * Fills an already inflated form row for an array field: it sets the label and optional hint, then
 * shows the default value in the input if that value reads as a JSON array. The outer brackets are
 * dropped, so only the elements are edited. The input can take focus with the caret at its end,
 * gets a delete-style button handler, and does not open the system soft keyboard on focus.
 */
package app.ui.builder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.model.StyleConfig;
import com.veldevio.pythoncal.run.view.EditTextWithButton;
import com.google.gson.JsonParser;

import java.util.HashMap;

public final class ArrayElementBuilder implements ViewFactory {
    @Override
    public View createView(Context context, View item, Object data, HashMap<String, StyleConfig> styleMap) {
        InfoModel.FormItem formItem = (InfoModel.FormItem) data;
        TextView labelView = item.findViewById(R.id.label);
        EditTextWithButton inputView = item.findViewById(R.id.parent);


        // 1. UI设置
        labelView.setText(formItem.text);
        if (!TextUtils.isEmpty(formItem.hint)) {
            inputView.setHint(formItem.hint);
        }

        // 2. 解析JSON数组后设置内容
        String jsonArray = String.valueOf(formItem.defaultValue).replaceAll("(\\d+)\\.0\\b", "$1");
        boolean isValidJson = isValidJsonArray(jsonArray);

        if (isValidJson) {

            // 去掉两边的方括号
            String content = jsonArray.substring(1, jsonArray.length() - 1);
            inputView.setText(content);
        } else {
            Log.e("UiLayoutBuilder", "gui json missing array 'defaultValue' field");

        }

        // 4. 聚焦处理
        if (formItem.focus) {
            inputView.requestFocus();
            if (inputView.getText() != null) {
                // Puts the caret after the last character.
                inputView.setSelection(inputView.getText().length());
            }
        }

        // 5. 按钮事件
        inputView.setOnButtonActionListener(new SimpleButtonActions());

        // 软键盘处理
        inputView.setDisableSoftInputOnFocus(true);

        // The input view is returned, not the row view passed in as item.
        return inputView;
    }

    /**
     * 判断一个字符串是否是合法的JSON数组（或数组对象）
     * @param jsonString 要判断的JSON字符串
     * @return 是否是合法的JSON数组或数组对象
     */
    public static boolean isValidJsonArray(String jsonString) {
        if (jsonString == null) {
            return false;
        }

        try {

            // 验证是否是数组（或数组对象）
           return JsonParser.parseString(jsonString).isJsonArray();

        } catch (Exception e) {

            return false;
        }
    }
}
