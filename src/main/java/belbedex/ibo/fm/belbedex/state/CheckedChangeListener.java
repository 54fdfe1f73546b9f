/*
 * Callback shaped like Android's check-change listener, receiving the button and its new state.
 */
package belbedex.ibo.fm.belbedex.state;

import android.widget.CompoundButton;

public interface CheckedChangeListener {

	void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
