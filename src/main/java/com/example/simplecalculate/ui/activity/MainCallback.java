/*
 * Feeds results and spoken numbers into MainActivity's input. Results are appended and read aloud.
 * Spoken numbers are rounded with scale 11 and joined to existing input with a plus sign, unless
 * the input already ends with an operator.
 */
package com.example.simplecalculate.ui.activity;

import app.history.ResultCallback;
import app.view.ActionHandler;
import app.layout.StringUtils;
import app.storage.ExpressionCalc;
import app.voice.SpeechListener;

public final class MainCallback implements ResultCallback, SpeechListener {
    public final MainActivity activity;

    public MainCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(String formulaToAppend) {
        // The same string is passed for both arguments and also spoken. onNumberSpoken appends
        // without speaking.
        activity.appendInput(formulaToAppend,formulaToAppend);
        activity.speakInput(formulaToAppend);
    }

    @Override
    public void onNumberSpoken(double num2) {
        ActionHandler inputState = activity.resultBuffer;
        String content = ((StringBuilder) inputState.target).toString();
        ExpressionCalc engine = activity.engine;
        String formulaToAppend;
        // Empty input gets the bare number. Non-empty input that does not end in an operator gets
        // a leading +: input 12 and a spoken 3 append + followed by the rounded 3. Input ending in
        // an operator gets the bare number.
        if (StringUtils.isAllEmpty(content)) {
            // 首位数字前面不加符号
            formulaToAppend = engine.roundToScale(11, String.valueOf(num2));
        } else if (StringUtils.isAllEmpty(content) || !ExpressionCalc.endsWithOperator(content)) {
            // 尾号前面加符号+
            formulaToAppend = "+" + engine.roundToScale(11, String.valueOf(num2));
        } else {
            // 已以运算符结尾，直接追加
            formulaToAppend = engine.roundToScale(11, String.valueOf(num2));
        }
        activity.appendInput(formulaToAppend,formulaToAppend);

    }
}
