/*
 * A plain mutable pair of string key and value with no validation; both start null.
 */
package belbedex.ibo.fm.belbedex.entity.detail;

public class KeyValue {
	private String key;
	private String value;
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
