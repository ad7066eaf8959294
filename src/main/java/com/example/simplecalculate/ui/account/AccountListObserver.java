/*
 * Observes a list of AccountAmount and pushes it into a ReportAdapter whose data lives in an
 * AccountFragment's reportData; kind selects one of two modes. In kind 0, five long totals are
 * reset and each entry's amount is added to one of them, chosen by the index StatusMapper gives
 * the entry's parsed type. In every other kind, the list becomes reportData.entries, and a saved
 * scroll position is restored once while the fragment's ready flag is set. Both modes refresh the
 * adapter and show emptyView only when the adapter holds exactly one item.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bill.list.ReportAdapter;
import com.example.simplecalculate.data.AccountAmount;
import app.util.ButtonStateHelper;
import app.logging.Logger2;
import app.util.StatusMapper;
import app.ui.adapter.RecordModel;

import java.util.List;

/*
  列表数据变更观察者
 */
public final class AccountListObserver implements androidx.lifecycle.Observer {
    public final ReportAdapter adapter;
    public final TextView emptyView;
    /**
     * 0 selects the totals mode; any other value selects the entry-list mode.
     */
    public final int kind;
    public final AccountFragment viewModel;

    public AccountListObserver(AccountFragment target, ReportAdapter adapter, TextView emptyView, int kind) {
        this.kind = kind;
        this.viewModel = target;
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    @Override
    public void onChanged(Object input) {
        // Unchecked cast; the observed LiveData must emit a List of AccountAmount.
        List<AccountAmount> source = (List<AccountAmount>)input;
        switch (kind) {
            case 0:
                // ====== 汇总数据变更：先清零再按类型写入 ======
                AccountFragment fragment = this.viewModel;
                RecordModel record = fragment.reportData;
                // The totals are zeroed on every emission, so repeated emissions recompute them
                // instead of adding to older sums.
                record.createdAt = 0L;
                record.updatedAt = 0L;
                record.startTime = 0L;
                record.endTime = 0L;
                record.duration = 0L;

                for(AccountAmount entry : source){

                    // entry.name must parse as an integer, or parseInt throws
                    // NumberFormatException and the callback fails. A type of 0 means the name has
                    // no known type.
                    int status = ButtonStateHelper.typeOf(Integer.parseInt(entry.name));
                    if(status == 0) {
                        // The unknown name is logged and the entry adds nothing to any total.
                        Logger2.logger.log("出现异常该账单类型不存在 无法解析:%s", new Object[]{entry.name});
                        continue;
                    }

                    // Index ranges map to fields: 7–12 to createdAt, 13–20 to updatedAt, 21–28 to
                    // startTime, 29–33 to endTime, and 34 to duration. Other indexes are ignored.
                    // Values are summed, so indexes 8 (amount 50) and 11 (amount 30) give createdAt 80.
                    switch (StatusMapper.indexOf(status)){
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            fragment.reportData.createdAt += entry.amount;
                            break;
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            fragment.reportData.updatedAt += entry.amount;
                            break;
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                            fragment.reportData.startTime += entry.amount;
                            break;
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                            fragment.reportData.endTime += entry.amount;
                            break;
                        case 34:
                            fragment.reportData.duration += entry.amount;
                            break;
                        default:
                            break;
                    }

                }

                // ====== 提交数据到列表 ======
                RecordModel total = fragment.reportData;
                // The adapter is given the same reportData object the totals were summed into.
                this.adapter.report = total;
                this.adapter.notifyDataSetChanged();

                // Only an item count of exactly 1 shows emptyView; any other count, including 0,
                // hides it.
                int visibility = adapter.getItemCount() == 1 ? View.VISIBLE : View.GONE;
                emptyView.setVisibility(visibility);
                break;
            default:
                // ====== 提交数据到列表 ======
                this.viewModel.reportData.entries = source;
                this.adapter.notifyDataSetChanged();

                int level = adapter.getItemCount() == 1 ? View.VISIBLE : View.GONE;
                emptyView.setVisibility(level);

                // secondValue is the position and firstValue the offset. A negative position or a
                // missing layout manager skips the restore.
                if (this.viewModel.recyclerView.getLayoutManager() != null && this.viewModel.secondValue >= 0) {
                    if (this.viewModel.ready) {
                        ((LinearLayoutManager) this.viewModel.recyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(this.viewModel.secondValue, this.viewModel.firstValue);
                        this.viewModel.ready = false; // 只恢复一次
                    }
                }

        }
    }
}
