/*
 * Stores one ledger row as public fields, built either empty or from every field except uid and
 * colorIndex.
 */
package com.example.simplecalculate.data;

/**
 * One ledger entry, a row of the Room table DataAccount. money is in cents; typeTag true is an
 * expense, false an income.
 */
public class AccountRecord {
    public int uid;
    public String accountName;
    public long timestamp;
    public String stringTime;
    public boolean typeTag;
    public String typeDetail;
    public String typeDescribe;
    public long money;
    public String unit;
    public int color;
    public String remark;
    public int colorIndex;

    /**
     * The empty constructor lets a row be filled in field by field.
     */
    public AccountRecord() {
    }

    /**
     * uid and colorIndex keep their default of 0 here, and money is stored as given, in cents,
     * with no sign or range check.
     */
    public AccountRecord(String accountName, long timestamp, String stringTime, boolean typeTag, String typeDetail,
                         String typeDescribe, long money, String unit, int color, String remark) {
        this.accountName = accountName;
        this.timestamp = timestamp;
        this.stringTime = stringTime;
        this.typeTag = typeTag;
        this.typeDetail = typeDetail;
        this.typeDescribe = typeDescribe;
        this.money = money;
        this.unit = unit;
        this.color = color;
        this.remark = remark;
    }
}
