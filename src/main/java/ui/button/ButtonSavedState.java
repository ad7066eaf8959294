/*
 * Parcelable saved state carrying a button's checked flag. It is written after the superclass
 * state and read back in that order by the Parcel constructor. CREATOR comes from
 * SavedStateCreator with code 3.
 */
package ui.button;

import savedstate.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ButtonSavedState extends AbsSavedState {
  public static final Parcelable.Creator<ButtonSavedState> CREATOR = new SavedStateCreator(3);
  public boolean checked;

  public ButtonSavedState(
      Parcel source, ClassLoader loader) {
    super(source, loader);
    if (loader == null) {
      final Object object = ButtonSavedState.class.getClassLoader();
    }
    // Read order mirrors writeToParcel: superclass state first, then one int where 1 means checked
    // and any other value means unchecked.
    this.checked = source.readInt() == 1;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.checked ? 1 : 0);
  }

  /**
   * The flag starts false here; the caller sets it before the state is written.
   */
  public ButtonSavedState(Parcelable superState) {
    super(superState);
  }
}
