package com.movie.heaven.web;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pages built from the html templates in assets: {title} and {url} in the template take the given
 * values, html-escaped.
 */
public class HtmlLoader {

    public static String loadTemplate(Context context, String assetName, String title, String url) {
        String template;
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded only after all bytes are read, so a UTF-8 character split across two
            // 4096-byte reads stays whole.
            template = out.toString("UTF-8");
        } catch (IOException e) {
            // Rethrown unchecked, so callers have no IOException to handle.
            throw new IllegalStateException("asset " + assetName + " missing", e);
        }
        // Every occurrence is replaced literally. A title "A&B" goes in as "A&amp;B", and a null
        // value becomes "".
        return template.replace("{title}", TextUtils.htmlEncode(title == null ? "" : title))
                .replace("{url}", TextUtils.htmlEncode(url == null ? "" : url));
    }
}
