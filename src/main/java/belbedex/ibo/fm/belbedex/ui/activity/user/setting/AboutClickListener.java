/*
 * Handles taps on the about screen by comparing the clicked view by identity with the activity's
 * package-private views. Back closes the screen, mailText opens a prefilled mail draft, sinaText
 * opens a web page, and protestText calls showDisclaimer. A view that matches none of them has no
 * effect.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.mailText) {
            try {
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail, and
                // the subject and body extras prefill the draft.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:support@mail.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "期待与您的沟通");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "请留下您宝贵的意见。");
                activity.startActivity(emailIntent);
            } catch (android.content.ActivityNotFoundException notFoundEx) {
                // startActivity throws this when no installed app accepts the intent, so the user
                // gets a short toast instead of a crash.
                Toast.makeText(activity, "未安装邮件客户端", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } else if (v == activity.sinaText) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://weibo.cn/example");
                intent.setData(content_url);
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException notFoundEx) {
                Toast.makeText(activity, "未安装浏览器客户端", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } else if (v == activity.protestText) {
            activity.showDisclaimer();
        }
    }
}
