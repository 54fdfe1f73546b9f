package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.state.BookCallback;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;

import java.util.ArrayList;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater;

	public ArrayList messages;
	
	/**
	 * Created on the first inflated row and then shared by all rows.
	 */
	private MessageEnterClickListener clickListener;

	/**
	 * Package-visible so MessageEnterClickListener can read it; while null, enter taps do nothing.
	 */
	BookCallback listener;
	
	public MessageListAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setListener(BookCallback listener) {
		this.listener = listener;
	}
	
	public int getCount() {
		return (messages == null) ? 0 : messages.size();
	}
	
	public Object getItem(int i) {
		return null;
	}
	
	public long getItemId(int i) {
		return 0;
	}
	
	public View getView(int position, View view, ViewGroup parent) {
		MessageHolder holder;
		if (view == null) {
			holder = new MessageHolder();
			
			view = inflater.inflate(R.layout.cell_message, null);
			holder.titleText = (TextView)view.findViewById(R.id.messageCell_titleText);
			holder.timeText = (TextView)view.findViewById(R.id.messageCell_timeText);
			holder.messageText = (TextView)view.findViewById(R.id.messageCell_messageText);
			holder.senderIcon = (SimpleDraweeView)view.findViewById(R.id.messageCell_senderIconImage);
			holder.senderNameText = (TextView)view.findViewById(R.id.messageCell_senderNameText);
			holder.enterButton = (Button)view.findViewById(R.id.messageCell_enterButton);
			holder.markImage = (ImageView)view.findViewById(R.id.messageCell_markImage);

			if (this.clickListener == null) {
				this.clickListener = new MessageEnterClickListener(this);
			}
			
			// The listener is attached only once per inflated row; reused rows keep it.
			holder.enterButton.setOnClickListener(clickListener);
			view.setTag(holder);
		}
		else {
			holder = (MessageHolder)view.getTag();
		}
		
		if (messages != null && messages.size() > position) {
			ItemDetail item = (ItemDetail)messages.get(position);
			if (item != null) {
				// The tag is refreshed on every bind so a reused button reports the message now
				// shown in its row.
				holder.enterButton.setTag(item);
				holder.titleText.setText(item.getTitle());
				holder.timeText.setText(item.getTimeText());
				holder.messageText.setText(item.getDescription());

                // Clears the recycled icon so a previous sender's picture never lingers if loading
                // below fails.
                holder.senderIcon.setImageURI(null);
				// The mark shows only for messages that are not read.
				if (item.isRead()) {
					holder.markImage.setVisibility(View.GONE);
				} else {
					holder.markImage.setVisibility(View.VISIBLE);
				}
				// A null user or icon path throws here and is swallowed, leaving the icon cleared
				// and any remaining fields unset.
				try {
					holder.senderNameText.setText(item.getUser().getNickName());
					
					String iconUrl = item.getUser().getHeadPortrait();
					// A relative path such as "a/b.png" becomes the base URL followed by
					// "a/b.png"; absolute http or https URLs pass through unchanged.
					if (!iconUrl.startsWith("http://") && !iconUrl.startsWith("https://")) {
						iconUrl = ApiUrls.getUserIconBaseUrl() + iconUrl;
					}
					holder.senderIcon.setImageURI(Uri.parse(iconUrl));
				}
				catch (Exception e) {
					
				}
			}
		}

		return view;
	}
}
