/*
 * Caches a download row's name, size and selection checkbox views for reuse.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.CheckBox;
import android.widget.TextView;

class DownloadItemHolder {
	TextView nameText;
	TextView sizeText;

	CheckBox checkBox;
}
