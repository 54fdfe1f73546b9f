/*
 * One timer option whose id, label and IboTimingType are fixed by the constructor; afterwards only
 * the selected flag changes, and it starts false.
 */
package belbedex.ibo.fm.belbedex.entity.detail;

import belbedex.ibo.fm.belbedex.enums.IboTimingType;

/**
 * 定时选项。
 */
public class TimingOption {
	private boolean selected;
	private String id;
	private String label;
	/**
	 * The constructor always overwrites this default, so passing null leaves timingType null.
	 */
	private IboTimingType timingType = IboTimingType.IboTimingType_Empty;
	
	public TimingOption(String id, String label, IboTimingType timingType) {
		this.id = id;
		this.label = label;
		this.timingType = timingType;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public String getId() {
		return id;
	}
	public String getLabel() {
		return label;
	}
	public IboTimingType getTimingType() {
		return timingType;
	}
}
