/*
 * A mutable row with public fields. copyOf copies field by field, and since every field is a
 * primitive or an immutable String, the copy shares no mutable state with its source.
 */
package app.bmi;

/**
 * One row of the BmiData table of bmi_database.db: a user's height (cm), weight (kg), the BMI taken
 * from them and its category label.
 */
public class BmiRecord {
    public long id;
    public String userName;
    public long timestamp;
    public String datetime;
    public double height;
    public double weight;
    public double bmi;
    public String status;

    /**
     * A copy of the row, so the copy can be kept while the original goes on changing.
     */
    public static BmiRecord copyOf(BmiRecord source) {
        // A null source throws NullPointerException here.
        BmiRecord copy = new BmiRecord();
        copy.id = source.id;
        copy.userName = source.userName;
        copy.timestamp = source.timestamp;
        copy.datetime = source.datetime;
        copy.height = source.height;
        copy.weight = source.weight;
        copy.bmi = source.bmi;
        copy.status = source.status;
        return copy;
    }
}
