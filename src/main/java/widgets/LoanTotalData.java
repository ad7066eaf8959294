/*
 * Parcelable holder of one calculation's totals, read back through TypedParcelCreator kind 7.
 */
package widgets;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.TypedParcelCreator;

/**
 * The totals of one loan calculation, handed from LoanFragment to LoanDetailFragment: the method
 * code (0–5), the first (or only) monthly payment, the total repayment, the yearly rate in percent,
 * the term in years, the total interest and the loan amount in units of 10,000 yuan.
 */
public class LoanTotalData implements Parcelable {
    public int loanType;
    public double loanAmount;
    public double loanRate;
    public double firstPayment;
    public int years;
    public double totalInterest;
    public double totalPayment;

    /**
     * The kind-7 reader must read an int, three doubles, an int and two doubles, in this order.
     * That order follows the field declarations, not the order listed in the class comment.
     */
    public static final Creator<LoanTotalData> CREATOR = new TypedParcelCreator(7);

    @Override
    public int describeContents() {
        return 0;
    }

    // Same order as TypedParcelCreator kind 7 reads.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // loanType and years are ints and the other five values are doubles, so the parcel payload
        // is 2×4 + 5×8 = 48 bytes.
        dest.writeInt(loanType);
        dest.writeDouble(loanAmount);
        dest.writeDouble(loanRate);
        dest.writeDouble(firstPayment);
        dest.writeInt(years);
        dest.writeDouble(totalInterest);
        dest.writeDouble(totalPayment);
    }
}
