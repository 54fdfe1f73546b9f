/*
 * A mutable description of one settings row: label, enabled flag, icon URL, a Class stored as
 * type, and an IboSettingType. Nothing is validated, and each field stays null or false until its
 * setter runs.
 */
package belbedex.ibo.fm.belbedex.entity.detail;

import belbedex.ibo.fm.belbedex.enums.IboSettingType;

public class SettingItem {
	private String label;
	private boolean enabled;
	private String iconUrl;
	private Class type;
	private IboSettingType settingType;
	
	public void setLabel(String label) {
		this.label = label;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setType(Class type) {
		this.type = type;
	}
	public void setSettingType(IboSettingType settingType) {
		this.settingType = settingType;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getLabel() {
		return label;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public Class getType() {
		return type;
	}
	public IboSettingType getSettingType() {
		return settingType;
	}
}
