package com.ixririo.imagetextshow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/** Shows a picture-and-text story: its name and its html. */
public class ImageTextShowActivity extends Activity {
    static final String EXTRA_MEDIA = "mediaDTO";

    public static void start(Activity activity, MediaDTO media) {
        activity.startActivity(new Intent(activity, ImageTextShowActivity.class).putExtra(EXTRA_MEDIA, media));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The story arrives as a Serializable extra under EXTRA_MEDIA, so it has to be opened
        // through start() to receive one.
        MediaDTO media = (MediaDTO) getIntent().getSerializableExtra(EXTRA_MEDIA);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        WebView web = new WebView(this);
        root.addView(title);
        root.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The layout is set before this check, so a missing story only flashes an empty screen
        // while the activity finishes.
        if (media == null) {
            finish();
            return;
        }
        title.setText(media.getName());
        // A null html loads as an empty page instead of failing.
        web.loadDataWithBaseURL(null, media.getHtml() == null ? "" : media.getHtml(), "text/html", "UTF-8", null);
    }
}
