/*
 * Holds one saved favourite calculation, keyed by id: the raw and display expressions, the result,
 * a combined expression-result string, a numeric timestamp, a formatted date-time and a
 * description. It is Parcelable so records can travel in Intents or Bundles. writeToParcel and the
 * Parcel constructor must agree on field order, and Android uses the static CREATOR to rebuild
 * instances.
 */
package com.example.simplecalculate.ui.history.data;

import app.storage.TypedParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class FavoriteHistoryData implements Parcelable {

    private long id;
    private String expression, displayExpression, result, dateTime, describe, expressionResult;
    private long timestamp;

    /**
     * Android requires this public static field to be named CREATOR when it unparcels the class.
     */
    public static final Parcelable.Creator<FavoriteHistoryData> CREATOR = new TypedParcelCreator(12);

    public FavoriteHistoryData() {
    }

    public long getId() {
        return id;
    }

    public String getDisplayExpression() {
        return displayExpression;
    }

    public String getResult() {
        return result;
    }

    public String getExpressionResult() {
        return expressionResult;
    }


    public String getExpression() {
        return expression;
    }

    public String getDateTime() {
        return dateTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDescribe() {
        return describe;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setDisplayExpression(String displayExpression) {
        this.displayExpression = displayExpression;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setExpressionResult(String expressionResult) {
        this.expressionResult = expressionResult;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, expression, displayExpression, result, expressionResult,
        // timestamp, dateTime, describe. Adding or moving a field means changing the Parcel
        // constructor the same way, or every later value is read into the wrong field.
        dest.writeLong(id);
        dest.writeString(expression);
        dest.writeString(displayExpression);
        dest.writeString(result);
        dest.writeString(expressionResult);
        dest.writeLong(timestamp);
        dest.writeString(dateTime);
        dest.writeString(describe);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and readString gives null back
     * for any field written as null.
     */
    public FavoriteHistoryData(Parcel in) {
        this.id = in.readLong();
        this.expression = in.readString();
        this.displayExpression = in.readString();
        this.result = in.readString();
        this.expressionResult = in.readString();
        this.timestamp = in.readLong();
        this.dateTime = in.readString();
        this.describe = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FavoriteHistoryData that = (FavoriteHistoryData) obj;
        // expressionResult is left out of both equals and hashCode, so records that differ only
        // there compare equal and hash alike, which keeps the two methods consistent with each
        // other.
        return id == that.id && timestamp == that.timestamp &&
                Objects.equals(expression, that.expression) && Objects.equals(displayExpression, that.displayExpression) &&
                Objects.equals(result, that.result) && Objects.equals(dateTime, that.dateTime) && Objects.equals(describe, that.describe);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, expression, displayExpression, result, timestamp, dateTime, describe);
    }
}
