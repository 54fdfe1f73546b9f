/*
 * Records one playback position of an item within a book: its page and index, elapsed play time
 * and a timestamp. setPlayTime and setTime also rebuild the cached display strings playTimeText
 * and dateText. Those strings therefore follow only changes made through these setters.
 */
package belbedex.ibo.fm.belbedex.entity.detail;

import belbedex.ibo.fm.belbedex.entity.Book;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlaybackRecord {
	private int playTime;
	private String playTimeText;
	private long time;
	private String dateText;
	private String itemId;
	private String itemName;
	/**
	 * autoPlay and hasMore are stored as ints. The boolean setters write 1 or 0, the int setters
	 * store any value, and any nonzero value reads as true.
	 */
	private int autoPlay;
	private int itemPage;
	private int itemIndex;
	private int hasMore;
	private Book book;

	/**
	 * Pads to two digits: zero or negative gives "00", 7 gives "07", and 123 stays "123".
	 */
	private String formatTwoDigits(int number) {
		if (number <= 0) {
			return "00";
		} else if (number < 10) {
			return "0" + number;
		} else {
			return "" + number;
		}
	}

	/**
	 * Splits playTime seconds into hours, minutes and seconds, and drops the hour part when it is
	 * zero. 3725 gives "01:02:05", 125 gives "02:05", and zero or negative gives "00:00".
	 */
	private void updatePlayTimeText() {
		int hour = 0;
		int minute = 0;
		int sec = 0;
		if (playTime > 0) {
			hour = playTime / 3600;
			minute = (playTime % 3600) / 60;
			sec = playTime % 60;
		}
		String hourText = formatTwoDigits(hour);
		if (hourText.equals("00")) {
			hourText = "";
		}else {
			hourText = hourText + ":";
		}
		String minuteText = formatTwoDigits(minute);
		String secText = formatTwoDigits(sec);
		playTimeText = hourText + minuteText + ":" + secText;
	}
	
	public String getPlayTimeText() {
		return playTimeText;
	}

	public void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}

	public void setTime(long time) {
		this.time = time;
		try {
			Date date = null;
			// Below 10,000,000,000 the value is treated as seconds and multiplied by 1000;
			// otherwise it is treated as milliseconds. Exceptions are swallowed and leave dateText
			// unchanged.
			if (time < 10000000000l) {
				date = new Date(time * 1000);
			} else {
				date = new Date(time);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateText = sdf.format(date);
		} catch (Exception e) {
		}
	}

	public void setBook(Book book) {
		this.book = book;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay ? 1 : 0;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemPage(int itemPage) {
		this.itemPage = itemPage;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore ? 1 : 0;
	}

	public String getItemName() {
		return itemName;
	}

	/**
	 * playTimeText is only rebuilt here, so it stays null until playTime is first set.
	 */
	public void setPlayTime(int playTime) {
		this.playTime = playTime;
		updatePlayTimeText();
	}

	public int getItemIndex() {
		return itemIndex;
	}

	/**
	 * Stores the raw int as given, so values other than 0 and 1 come back unchanged from
	 * getAutoPlay.
	 */
	public void setAutoPlay(int autoPlay) {
		this.autoPlay = autoPlay;
	}

	public int getItemPage() {
		return itemPage;
	}

	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	public int getPlayTime() {
		return playTime;
	}

	public long getTime() {
		return time;
	}

	public Book getBook() {
		return book;
	}

	public int getAutoPlay() {
		return autoPlay;
	}

	public boolean isAutoPlay() {
		return autoPlay != 0 ? true : false;
	}

	public int getHasMore() {
		return hasMore;
	}

	public boolean isHasMore() {
		return hasMore != 0 ? true : false;
	}
}
