/*
 * Mutable holder for one bill row: name, amount in cents, type and status codes, label, subtitle,
 * detail and memo.
 */
package app.bill.list;

public final class BillItem {
    public String name;      // 账单名称
    public long amountCents;   // 金额（分）
    public String typeCode;  // 账单类型编码
    public String subtitle;
    public String detail;
    public String label;
    public int statusCode;  // 账单状态
    public String memo;      // 账单备注
}
