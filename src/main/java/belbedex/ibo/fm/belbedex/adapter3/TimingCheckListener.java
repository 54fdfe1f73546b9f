/*
 * Links TimingAdapter rows to the adapter's optional checkedListener. It reads the adapter's
 * updatingChecked flag and writes its openPosition, so both fields are state shared with the
 * adapter.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.CompoundButton;

class TimingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TimingAdapter adapter;

	TimingCheckListener(TimingAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Changes made while updatingChecked is set are ignored, so programmatic check updates are
		// not forwarded.
		if (adapter.updatingChecked) {
			return;
		}
		// A user toggle resets openPosition to -1 before the callback runs.
		adapter.openPosition = -1;
		if (adapter.checkedListener != null) {
			adapter.checkedListener.onCheckedChanged(buttonView, isChecked);
		}
	}
}
