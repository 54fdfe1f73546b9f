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
    // Positions past the end of records, and records without a book, are ignored.
    if ((this.activity.adapter.books != null) && (this.activity.adapter.books.size() > index))
    {
      PlaybackRecord record = (PlaybackRecord)this.activity.adapter.books.get(index);
      if ((record != null) && (record.getBook() != null))
      {
        Intent intent = new Intent(this.activity, BookInfoActivity.class);
        // openId is the book id and the record title joined by a colon; for example, id 42 and
        // title "Ch 3" give "42:Ch 3".
        intent.putExtra("openId", record.getBook().getId() + ":" + record.getTitle());
        intent.putExtra("upActivityTitle", "最近收听");
        intent.putExtra("initPlayTime", record.getSeconds());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(intent);
      }
    }
  }
}
