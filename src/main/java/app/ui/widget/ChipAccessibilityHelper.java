/*
 * Presents a Chip to accessibility services as up to two virtual views. collectVirtualViews always
 * reports id 0 and adds id 1 only when three conditions hold. populateNode fills the node for each
 * id and gives id 1 a label, bounds, a click action and the chip's enabled state.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import app.nodeinfo.NodeAction;
import app.nodeinfo.NodeInfo;
import app.touch.VirtualViewHelper;

/**
 * Chip AccessibilityHelper
 */
public final class ChipAccessibilityHelper extends VirtualViewHelper {

    public final Chip chip;

    /**
     * The methods read the owner argument as chip; the second argument goes only to
     * VirtualViewHelper.
     */
    public ChipAccessibilityHelper(Chip owner, Chip chip) {
        super(chip);
        this.chip = owner;
    }

    @Override
    public final void collectVirtualViews(ArrayList<Integer> list) {
        list.add(0);
        Rect r = Chip.w;

        Chip chip = this.chip;

        // Id 1 needs chip.c() to return true, chip.e to be non-null with closeIconVisible set, and
        // chip.h to be non-null.
        if (chip.c()) {
            ChipBackgroundDrawable chipDrawable = chip.e;
            if (chipDrawable != null && chipDrawable.closeIconVisible) {
                View.OnClickListener onClickListener = chip.h;
                if (onClickListener != null) {
                    list.add(1);
                }
            }
        }
    }

    @Override
    public final void populateNode(int i, NodeInfo accessibilityNodeInfo) {
        AccessibilityNodeInfo nodeInfo = accessibilityNodeInfo.info;

        if (i == 1) {
            Chip chip = this.chip;
            CharSequence contentDescription = chip.getCloseIconContentDescription();
            // Without a close-icon description, the label comes from a string resource formatted
            // with the chip text, or with an empty string when the text is empty, and is then
            // trimmed.
            if (contentDescription != null) {
                nodeInfo.setContentDescription(contentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                nodeInfo.setContentDescription(context.getString(2132017740, !TextUtils.isEmpty(text) ? text : "").trim());
            }
            nodeInfo.setBoundsInParent(Chip.a(chip));
            accessibilityNodeInfo.addAction(NodeAction.CLICK);
            nodeInfo.setEnabled(chip.isEnabled());
            return;
        }

        // Every id other than 1 gets an empty description and the bounds Chip.w.
        nodeInfo.setContentDescription("");
        nodeInfo.setBoundsInParent(Chip.w);
    }
}
