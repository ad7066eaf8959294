/*
 * Parcelable schedule row whose CREATOR is the shared TypedParcelCreator chosen by kind 6.
 */
package widgets;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.TypedParcelCreator;

/**
 * One row of the loan repayment schedule built by LoanFragment and shown by LoanAdapter: the month
 * (from 0), that month's payment, its principal and interest shares, and the balance left after it.
 */
public class LatLngRecord implements Parcelable {
    public int month;
    public double payment;
    public double principal;
    public double interest;
    public double balance;

    /**
     * Reading is delegated to the creator, so this write order and the kind-6 reader must change
     * together. A mismatch shifts every value after it.
     */
    public static final Creator<LatLngRecord> CREATOR = new TypedParcelCreator(6);

    @Override
    public int describeContents() {
        return 0;
    }

    // Same order as TypedParcelCreator kind 6 reads.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int, then four doubles.
        dest.writeInt(month);
        dest.writeDouble(payment);
        dest.writeDouble(principal);
        dest.writeDouble(interest);
        dest.writeDouble(balance);
    }
}
