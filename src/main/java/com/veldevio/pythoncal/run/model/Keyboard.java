/*
 * Names a keyboard layout by id, "default" unless set, and holds its buttons.
 */
package com.veldevio.pythoncal.run.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Keyboard {
    public String id = "default";
    public List<InfoModel.ButtonConfig> buttons = new ArrayList<>();
}
