/*
 * RecordModel subtype that ReportAdapter's mode 0 casts report to; adds no members.
 */
package app.bill.list;

import app.ui.adapter.RecordModel;

public final class ReportData extends RecordModel {
}
