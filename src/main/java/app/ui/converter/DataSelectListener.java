/*
 * Records the wheel position picked in a DataSelectDialog on one of that dialog's two index
 * fields, chosen by the side fixed at construction.
 */
package app.ui.converter;

import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import com.contrarywind.listener.OnItemSelectedListener;

public final class DataSelectListener implements OnItemSelectedListener {
    public final int selectSide;
    public final DataSelectDialog dialog;

    public DataSelectListener(DataSelectDialog dialog, int selectSide) {
        this.selectSide = selectSide;
        this.dialog = dialog;
    }

    /**
     * Side 0 writes leftIndex; every other value, not only 1, writes rightIndex.
     */
    @Override
    public final void onItemSelected(int i) {
        switch (selectSide) {
            case 0:
                dialog.leftIndex = i;
                break;
            default:
                dialog.rightIndex = i;
                break;
        }
    }

}
