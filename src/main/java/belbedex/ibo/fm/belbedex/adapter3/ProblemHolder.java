/*
 * Caches the title and content text views of one common-problems row.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.TextView;

public class ProblemHolder {
	TextView titleText;
	TextView contentText;
	
	protected ProblemHolder(){
		
	}
}
