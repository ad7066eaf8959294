/*
 * Click handler for a CategoryFragment: mode 0 navigates back, and any other mode opens a small
 * settings dialog anchored at the clicked view. The dialog is inflated, given three action buttons
 * and shown. It is then sized and positioned from the clicked view's screen location, and flipped
 * above that view when it would run off the bottom. Any exception on this path is printed and
 * swallowed.
 */
package app.ui.observer;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.dialog.DialogButtonClickListener;
import app.dialog.holder.TypedHolder;
import app.layout.ViewUtils;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.store.view.CategoryFragment;

import app.alert.AlertDialog2;
import app.alert.DialogController;

public final class CategoryDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final CategoryFragment fragment;

    public CategoryDialogClickListener(CategoryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                this.fragment.backFragmentNearest();
                break;
            }
            default: {
                CategoryFragment fragment = this.fragment;
                try {
                    View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_for_setting_lite, null, false);
                    TypedHolder builder = new TypedHolder(fragment.requireContext(), R.style.AlertDialogStyle);
                    ((DialogController) builder.payload).view = dialogView; 
                    AlertDialog2 f2 = builder.createDialog();
                    Button area_left_top = (Button) dialogView.findViewById(R.id.material_clock_face);
                    Button area_left_middle = (Button) dialogView.findViewById(R.id.material_clock_level);
                    Button area_left_bottom = (Button) dialogView.findViewById(R.id.dialogApiKey);
                    Button area_right_top = (Button) dialogView.findViewById(R.id.EmailButton);
                    Button area_right_bottom = (Button) dialogView.findViewById(R.id.buttonFive);

                    // Only the three left buttons are used; the two right ones are hidden.
                    area_right_top.setVisibility(View.GONE);
                    area_right_bottom.setVisibility(View.GONE);

                    area_left_top.setOnClickListener(new DialogButtonClickListener(f2, 1));

                    area_left_middle.setOnClickListener(new DialogButtonClickListener(f2, 2));

                    area_left_bottom.setOnClickListener(new DialogButtonClickListener(f2, 3));
                    // The window is adjusted only after show; because the catch only prints, an
                    // exception after this point leaves the dialog showing but not resized or
                    // repositioned.
                    f2.show();
                    Window window = f2.getWindow();

                    if (ViewUtils.isTablet(fragment.requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        window.setBackgroundDrawableResource(R.drawable.purple_dialog_layer);
                    }

                    int scrWidth = fragment.requireActivity().getResources().getDisplayMetrics().widthPixels;

                    // Width is half the screen width capped at 320 dp, and height wraps content
                    // (-2); e.g. a 1080 px screen at density 3 gives min(540, 960) = 540 px.
                    window.setLayout(Math.min(scrWidth / 2, ViewUtils.dpToPx(fragment.requireContext(), 320.0F)), -2);
                    // START|TOP gravity makes params.x and params.y offsets from the top-left
                    // corner.
                    window.setGravity(Gravity.START | Gravity.TOP);

                    WindowManager.LayoutParams params = window.getAttributes();
                    int[] rl = new int[2];
                    view.getLocationOnScreen(rl);
                    int left = rl[0];
                    int top = rl[1];

                    params.x = left;
                    params.y = top;

                    DisplayMetrics displayMetrics = fragment.requireContext().getResources().getDisplayMetrics();
                    // The decor view is measured with unconstrained specs to get the dialog's
                    // natural height before it is placed.
                    window.getDecorView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int dialogHeight = window.getDecorView().getMeasuredHeight();

                    // If the dialog would pass the screen bottom, it is moved to end at the view's
                    // top; e.g. top 1800, height 400 and screen 2000 give 2200 > 2000, so y
                    // becomes 1400.
                    if (params.y + dialogHeight > displayMetrics.heightPixels) {
                        params.y = top - dialogHeight;
                    }

                    window.setAttributes(params);
                    f2.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
