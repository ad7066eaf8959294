/*
 * Feeds voice input into MainHomeActivity. A recognised string is passed to both appendDigit and
 * appendInput. A spoken number is formatted by roundToScale with 11 and appended to the formula,
 * with a leading plus when the formula already holds text that does not end in an operator.
 */
package com.example.simplecalculate.ui.home;

import app.storage.ExpressionCalc;
import app.history.ResultCallback;
import app.voice.SpeechListener;
import app.layout.StringUtils;

public final class MainHomeCallback implements SpeechListener, ResultCallback {
    public final MainHomeActivity activity;

    public MainHomeCallback(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String voiceResult) {
        MainHomeActivity activity = this.activity;
        activity.appendDigit(voiceResult, voiceResult);
        activity.appendInput(voiceResult);
    }

    @Override
    public void onNumberSpoken(double number) {
        String addition;
        MainHomeActivity activity = this.activity;
        // If the formula is empty, the number starts the expression with no sign. Otherwise a plus
        // goes in front unless the formula ends with an operator; for example, after "12" a spoken
        // 3 is appended with a plus, but after "12+" it is appended without one.
        if (StringUtils.isEmpty(new String[]{((StringBuilder) activity.formulaBuffer.target).toString()})) {
            addition = activity.expressionHelper.roundToScale(11, String.valueOf(number));
        } else if (StringUtils.isEmpty(new String[]{((StringBuilder) activity.formulaBuffer.target).toString()}) || !ExpressionCalc.endsWithOperator(((StringBuilder) activity.formulaBuffer.target).toString())) {
            addition = "+" + activity.expressionHelper.roundToScale(11, String.valueOf(number));
        } else {
            addition = activity.expressionHelper.roundToScale(11, String.valueOf(number));
        }
        activity.appendDigit(addition, addition);
    }
}
