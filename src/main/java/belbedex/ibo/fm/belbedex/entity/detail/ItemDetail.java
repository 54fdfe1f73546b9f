/*
 * Holds one listed entry: title, description, user, read flag and a click target. setTime and
 * setClickTypeIndex also derive cached values, timeText and clickOpenType, so those getters follow
 * only changes made through these setters.
 */
package belbedex.ibo.fm.belbedex.entity.detail;

import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.enums.IBoClickOpenType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemDetail {
	private int sequence;
	private String title;
	private long time;
	private String timeText;
	private String description;
	private UserInfo user;
	private boolean read = false;
	private int clickTypeIndex;
	private IBoClickOpenType clickOpenType = null;
	private String clickId;
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTime(long time) {
		this.time = time;
		try {
			Date timeDate = null;
			// Values below 10,000,000,000 are read as seconds and scaled to milliseconds, and
			// larger ones as milliseconds, so 1500000000 becomes 1500000000000. Any exception is
			// swallowed and leaves timeText unchanged.
			if (time < 10000000000l) {
				timeDate = new Date(time * 1000);
			}else {
				timeDate = new Date(time);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			timeText = sdf.format(timeDate);
		} catch (Exception e) {
		}
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	public int getSequence() {
		return sequence;
	}
	public void setClickTypeIndex(int clickTypeIndex) {
		this.clickTypeIndex = clickTypeIndex;
		try {
			// The index follows declaration order, so 2 gives IBoClickOpenType_OpenItem. A
			// negative or too large index throws and is caught, which leaves clickOpenType null
			// while clickTypeIndex keeps the raw value.
			clickOpenType = IBoClickOpenType.values()[clickTypeIndex];
		} catch (Exception e) {
			clickOpenType = null;
		}
	}
	public void setClickId(String clickId) {
		this.clickId = clickId;
	}
	public void setRead(boolean read) {
		this.read = read;
	}
	public String getTitle() {
		return title;
	}
	public boolean isRead() {
		return read;
	}
	public long getTime() {
		return time;
	}
	public String getTimeText() {
		return timeText;
	}
	public String getDescription() {
		return description;
	}
	public UserInfo getUser() {
		return user;
	}
	public int getClickTypeIndex() {
		return clickTypeIndex;
	}
	public IBoClickOpenType getClickOpenType() {
		return clickOpenType;
	}
	public String getClickId() {
		return clickId;
	}
}
