/*
 * Opens the book detail screen for a tapped recent-listening record and resumes playback at the
 * saved play time.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;

class LatelyItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LatelyActivity activity;
  
  LatelyItemClickListener(LatelyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int index, long id)
  {
    // Ignores a tap whose index lies past the loaded list, and also ignores taps before any list
    // has loaded.
    if ((this.activity.adapter.books != null) && (this.activity.adapter.books.size() > index))
    {
      PlaybackRecord record = (PlaybackRecord)this.activity.adapter.books.get(index);
      // A record without a book has no id to open, so the tap is ignored.
      if ((record != null) && (record.getBook() != null))
      {
        Intent intent = new Intent(this.activity, BookInfoActivity.class);
        // openId is the book id and the record's item id joined by a colon; for example, book
        // "b4" and item "b4e3" give "b4:b4e3".
        intent.putExtra("openId", record.getBook().getId() + ":" + record.getItemId());
        intent.putExtra("upActivityTitle", "最近收听");
        intent.putExtra("initPlayTime", record.getPlayTime());
        // FLAG_ACTIVITY_SINGLE_TOP reuses the detail screen when it is already at the top of the
        // task, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(intent);
      }
    }
  }
}
