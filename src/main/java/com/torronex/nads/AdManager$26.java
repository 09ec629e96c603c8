package com.torronex.nads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that opens the URL through an ACTION_VIEW intent.
 */
class AdManager$26 extends ClickableSpan {
    final Activity val$activity;
    final String val$url;
    final AdManager this$0;

    AdManager$26(AdManager this$0, String str, Activity activity) {
        this.this$0 = this$0;
        this.val$url = str;
        this.val$activity = activity;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.val$url));
        // Throws ActivityNotFoundException if no app handles the URL; nothing here catches it.
        this.val$activity.startActivity(intent);
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
