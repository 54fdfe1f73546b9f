/*
 * Caches a message row's views: title, time, text, sender icon and name, enter button and unread
 * mark.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class MessageHolder {
	TextView titleText;
	TextView timeText;
	TextView messageText;
	
	SimpleDraweeView senderIcon;
	TextView senderNameText;
	
	Button enterButton;
	ImageView markImage;
}
