/*
 * Callback that receives the configuration of a tapped keyboard button.
 */
package app.ui.builder;

import com.veldevio.pythoncal.run.model.InfoModel;

public interface ButtonClickListener {
    void onButtonClick(InfoModel.ButtonConfig button);
}
