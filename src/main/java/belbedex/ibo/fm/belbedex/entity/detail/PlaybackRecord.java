package belbedex.ibo.fm.belbedex.entity.detail;

import belbedex.ibo.fm.belbedex.entity.Book;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlaybackRecord {
	private int seconds;
	private String durationText;
	private long time;
	private String dateText;
	private String title;
	private String author;
	/**
	 * played and downloaded are stored as ints. The boolean setters write 1 or 0, the int setters
	 * store any value, and any nonzero value reads as true.
	 */
	private int played;
	private int position;
	private int count;
	private int downloaded;
	private Book book;

	/**
	 * Pads to two digits. Zero and negative numbers both give "00", and 100 or more prints
	 * unpadded.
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
	 * 3725 seconds gives "01:02:05" and 125 gives "02:05", since a zero hour part is dropped. Zero
	 * or negative seconds give "00:00".
	 */
	private void updateDurationText() {
		int hour = 0;
		int minute = 0;
		int sec = 0;
		if (seconds > 0) {
			hour = seconds / 3600;
			minute = (seconds % 3600) / 60;
			sec = seconds % 60;
		}
		String hourText = formatTwoDigits(hour);
		if (hourText.equals("00")) {
			hourText = "";
		}else {
			hourText = hourText + ":";
		}
		String minuteText = formatTwoDigits(minute);
		String secText = formatTwoDigits(sec);
		durationText = hourText + minuteText + ":" + secText;
	}
	
	public String getDurationText() {
		return durationText;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTime(long time) {
		this.time = time;
		try {
			Date date = null;
			// Same rule as elsewhere: below 10,000,000,000 the value is seconds, otherwise
			// milliseconds.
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

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPlayed(boolean played) {
		this.played = played ? 1 : 0;
	}

	public String getTitle() {
		return title;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded ? 1 : 0;
	}

	public String getAuthor() {
		return author;
	}

	/**
	 * durationText is only rebuilt here, so it stays null until seconds is first set.
	 */
	public void setSeconds(int seconds) {
		this.seconds = seconds;
		updateDurationText();
	}

	public int getCount() {
		return count;
	}

	public void setPlayed(int played) {
		this.played = played;
	}

	public int getPosition() {
		return position;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public int getSeconds() {
		return seconds;
	}

	public long getTime() {
		return time;
	}

	public Book getBook() {
		return book;
	}

	public int getPlayed() {
		return played;
	}

	public boolean isPlayed() {
		return played != 0 ? true : false;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public boolean isDownloaded() {
		return downloaded != 0 ? true : false;
	}
}
