/*
 * Syncs a two-page ViewPager with MainActivity when kind is 0 and with MainHomeActivity for any
 * other kind, casting the held activity to match. onPageSelected records the page on the activity,
 * may animate a panel open or closed, refreshes the input display and stores the page in
 * pendingState. onPageScrollStateChanged uses pendingState and lastState to spot a drag from page
 * 0 to page 1, and then rebuilds the activity's two text buffers from the current expression. The
 * reset relies on onPageSelected having run before the scroll state returns to 0.
 */
package com.example.simplecalculate.ui.activity;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.simplecalculate.ui.home.MainHomeActivity;

import app.layout.DeviceUiUtils;

import app.view.ActionHandler;

import androidx.viewpager.widget.ViewPager;

public final class PanelStateListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    /**
     * Cast in every callback to the activity type that kind selects, so a mismatched kind fails
     * with ClassCastException.
     */
    public final AppCompatActivity activity;
    /**
     * Copied from pendingState when a drag starts (state 1). The reset when scrolling settles therefore compares the page
     * before that moment with the page onPageSelected stored later.
     */
    public int lastState;
    /**
     * This is the last page onPageSelected received. It is written at the end of onPageSelected, after the activity has
     * been updated.
     */
    public int pendingState;

    public PanelStateListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void onDragStart(float offset, int position) {}

    private final void onDragEnd(float offset, int position) {}

    @Override
    public final void onPageScrolled(int position, float offset, int state) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 0: {
                // State 1 is ViewPager's dragging state, and the page in effect when the drag
                // began is kept. Example: resting on page 0, a drag sets lastState to 0,
                // onPageSelected(1) sets pendingState to 1, and the return to state 0 (idle)
                // passes the check below.
                if (state == 1) {
                    lastState = pendingState;
                }
                // A drag that started on page 0 and settled on page 1 resets both buffers.
                if (state == 0 && lastState == 0 && pendingState == 1) {
                    MainActivity mainActivity = (MainActivity) activity;
                    // The reset runs only when areAllNotEmpty accepts the expression view's text.
                    // Both buffers are then emptied over the full length of their StringBuilder
                    // targets and refilled at offset 0 with engine.expression.
                    if (DeviceUiUtils.areAllNotEmpty(mainActivity.expressionView.getText().toString())
                    ) {
                        mainActivity.expressionView.getText().toString();
                        ActionHandler expressionBuffer = mainActivity.expressionBuffer;
                        expressionBuffer.deleteRange(0, ((StringBuilder) expressionBuffer.target).length());

                        ActionHandler resultBuffer = mainActivity.resultBuffer;
                        resultBuffer.deleteRange(0, ((StringBuilder) resultBuffer.target).length());

                        mainActivity.expressionBuffer.insertChars(0, mainActivity.engine.expression);
                        mainActivity.resultBuffer.insertChars(0, mainActivity.engine.expression);
                    }
                }
                break;
            }
            default: {
                if (state == 1) {
                    lastState = pendingState;
                }
                // A drag that started on page 0 and settled on page 1 resets both buffers.
                if (state == 0 && lastState == 0 && pendingState == 1) {
                    MainHomeActivity mainActivity = (MainHomeActivity) activity;
                    // Unlike kind 0, this branch also requires formulaBuffer.length2() to be 0
                    // before it empties and refills inputBuffer and formulaBuffer with
                    // expressionHelper.expression.
                    if (DeviceUiUtils.areAllNotEmpty(mainActivity.calcDisplay.getText().toString())
                            && mainActivity.formulaBuffer.length2() == 0) {
                        mainActivity.calcDisplay.getText().toString();
                        ActionHandler inputBuffer = mainActivity.inputBuffer;
                        inputBuffer.deleteRange(0, ((StringBuilder) inputBuffer.target).length());

                        ActionHandler formulaBuffer = mainActivity.formulaBuffer;
                        formulaBuffer.deleteRange(0, ((StringBuilder) formulaBuffer.target).length());

                        mainActivity.inputBuffer.insertChars(0, mainActivity.expressionHelper.expression);
                        mainActivity.formulaBuffer.insertChars(0, mainActivity.expressionHelper.expression);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.activity;
                // The page is stored on the activity before resetInputView() reads it.
                mainActivity.pagerIndex = position;
                // With autoHeightMode at 0 or below no animation runs. Otherwise page 1 animates
                // from 0 up to getHistoryHeight() and any other page animates from that height
                // down to 0, over 300 ms, with each value going to a ViewHeightUpdateListener
                // built on historyContainer.
                if (mainActivity.autoHeightMode > 0) {
                    LinearLayout linearLayout = mainActivity.historyContainer;
                    int height = mainActivity.getHistoryHeight();

                    ValueAnimator animator;
                    if (position == 1) {
                        animator = ValueAnimator.ofInt(0, height);
                    } else {
                        animator = ValueAnimator.ofInt(height, 0);
                    }

                    animator.addUpdateListener(new ViewHeightUpdateListener(linearLayout, 0));
                    animator.setDuration(300L);
                    animator.start();
                }
                mainActivity.resetInputView();
                pendingState = position;
                break;
            }
            default: {
                MainHomeActivity mainActivity = (MainHomeActivity) this.activity;
                // The same flow for the home screen, which stores the page in keypadPage and
                // animates bottomPanel.
                mainActivity.keypadPage = position;
                // Same gate as kind 0 but on displayModeIndex. The height comes from
                // computeHeaderHeight(), and the ViewHeightUpdateListener is built with 1 instead
                // of 0.
                if (mainActivity.displayModeIndex > 0) {
                    LinearLayout linearLayout = mainActivity.bottomPanel;
                    int height = mainActivity.computeHeaderHeight();

                    ValueAnimator animator;
                    if (position == 1) {
                        animator = ValueAnimator.ofInt(0, height);
                    } else {
                        animator = ValueAnimator.ofInt(height, 0);
                    }

                    animator.addUpdateListener(new ViewHeightUpdateListener(linearLayout, 1));
                    animator.setDuration(300L);
                    animator.start();
                }
                mainActivity.resetDisplayStyle();
                pendingState = position;
                break;
            }
        }
    }
}
