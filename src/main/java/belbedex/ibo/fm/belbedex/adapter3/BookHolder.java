/*
 * Caches the views of one book row; only SelectableBookAdapter fills checkBox, and setChecked does
 * nothing while it is null.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class BookHolder {
	// basic
	SimpleDraweeView iconImage;
	TextView nameText;
	TextView authorText;
	TextView episodesText;

	// for edit
	CheckBox checkBox;
	
	protected BookHolder(){
		
	}
	
	public void setChecked(boolean value) {
		if (checkBox != null) {
			checkBox.setChecked(value);
		}
	}
}
