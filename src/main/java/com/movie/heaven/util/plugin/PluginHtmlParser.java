package com.movie.heaven.util.plugin;

import android.util.Xml;

import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.plugin_cms.PluginCmsSearchBeen;
import com.movie.heaven.been.plugin_cms.PluginCmsSearchVideoBeen;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.db.PluginRepository;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the pages of CMS plugins (type 1: the MX kind, whose feed is the CMS XML
 * {@code <rss><list><video>...</video></list></rss>}). Other plugin types give null, as does a
 * page that does not parse.
 */
public class PluginHtmlParser {

    /**
     * One page of a search answer (ac=list): the list's page, pagecount (total) and recordcount
     * (sum), and each video's last, id, name, type, dt and note. A page that does not parse gives no
     * videos.
     */
    public static PluginCmsSearchBeen parse(int pluginType, String pluginName, String pluginKey, String html) {
        List<PluginCmsSearchVideoBeen> videos = new ArrayList<>();
        // page, pagecount and recordcount, in that order. Each stays 0 when the list tag or the
        // attribute is missing.
        int[] list = new int[3];
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(html));
            Map<String, String> video = null;
            // An exception ends the loop, but videos closed before it and counts already read are
            // still returned.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // A video is added only at its end tag, so one cut off by the end of the page is
                // dropped.
                if (event == XmlPullParser.END_TAG && "video".equals(parser.getName()) && video != null) {
                    videos.add(new PluginCmsSearchVideoBeen(pluginName, pluginKey, pluginType, video.get("last"),
                            video.get("id"), video.get("name"), video.get("type"), video.get("dt"), video.get("note")));
                    video = null;
                } else if (event != XmlPullParser.START_TAG) {
                    continue;
                } else if ("list".equals(parser.getName())) {
                    String[] names = {"page", "pagecount", "recordcount"};
                    for (int i = 0; i < names.length; i++) {
                        String value = parser.getAttributeValue(null, names[i]);
                        // trim lets " 3" parse. A non-number throws NumberFormatException and ends
                        // the parse like bad XML.
                        list[i] = StringUtil.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
                    }
                } else if ("video".equals(parser.getName())) {
                    video = new HashMap<>();
                } else if (video != null && parser.getDepth() == 4) {
                    // nextText stops on the end tag, so the loop goes on after it. A repeated tag
                    // keeps its last value.
                    video.put(parser.getName(), parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For <list page="2" pagecount="5" recordcount="98"> this gives page 2, total 5 and sum
        // 98.
        return new PluginCmsSearchBeen(list[0], list[1], list[2], videos);
    }

    /**
     * The first video of a videolist page: name, pic, des (tags removed) and its info lines.
     */
    public static PluginJsVideoBeen parseVideo(int pluginType, String html) {
        // Only type 1 pages are read. Any other type gives null.
        Map<String, String> video = pluginType == 1 ? readVideo(html, null) : null;
        if (video == null) {
            return null;
        }
        PluginJsVideoBeen been = new PluginJsVideoBeen();
        been.setVideoTitle(video.get("name"));
        been.setImgUrl(video.get("pic"));
        // Tags are removed, so "<p>Plot</p>" becomes "Plot". A missing des gives an empty info.
        been.setInfo(StringUtil.isEmpty(video.get("des")) ? "" : video.get("des").replaceAll("<[^>]*>", "").trim());
        List<String> data = new ArrayList<>();
        // Lines appear in this order, and an empty field's line is left out. year 2020 gives
        // "年份：2020".
        String[][] lines = {{"director", "导演："}, {"actor", "主演："}, {"type", "类型："}, {"area", "地区："},
                {"lang", "语言："}, {"year", "年份："}, {"note", "状态："}};
        for (String[] line : lines) {
            if (!StringUtil.isEmpty(video.get(line[0]))) {
                data.add(line[1] + video.get(line[0]));
            }
        }
        been.setData(data);
        return been;
    }

    /**
     * One group per {@code <dd flag>} of the first video whose flag the plugin names, in page
     * order: titled by the flag's name, its items the "title$url" parts split on #, each carrying
     * the flag's split and header; the group's type follows the flag's kind (cloud 2, down 1, any
     * other play 0).
     */
    public static List<PlayerGroupBeen> parsePlayerGroups(int pluginType, String pluginKey, String html) {
        List<String[]> dds = new ArrayList<>();
        // readVideo fills dds with the first video's {flag, text} pairs.
        if (pluginType != 1 || readVideo(html, dds) == null) {
            return null;
        }
        // The flags, splits and headers come from the stored MX engine of this key.
        PluginMxBean plugin = PluginRepository.getPlugin(pluginKey);
        List<PlayerGroupBeen> groups = new ArrayList<>();
        for (String[] dd : dds) {
            // A dd whose flag no engine flag names makes no group. The first matching flag wins
            // (break).
            for (PluginMxBean.FlagsBean flag : plugin.getFlags()) {
                if (!dd[0].equals(flag.getKey())) {
                    continue;
                }
                List<PlayerItemBean> items = new ArrayList<>();
                // "EP1$u1#EP2$u2" gives two items. Empty parts, such as between "##", are skipped.
                for (String part : dd[1].split("#")) {
                    if (StringUtil.isBlank(part)) {
                        continue;
                    }
                    int i = part.indexOf('$');
                    // Without a '$', indexOf is -1, so the title is empty and the whole part is
                    // the url.
                    PlayerItemBean item = new PlayerItemBean(part.substring(0, Math.max(i, 0)).trim(), part.substring(i + 1).trim());
                    item.setSplit(flag.getSplit());
                    item.setHeader(flag.getHeader());
                    items.add(item);
                }
                PlayerGroupBeen group = new PlayerGroupBeen();
                group.setGroupTitle(flag.getName());
                group.setType("cloud".equals(flag.getType()) ? 2 : "down".equals(flag.getType()) ? 1 : 0);
                group.setList(items);
                groups.add(group);
                break;
            }
        }
        return groups;
    }

    /**
     * The child elements of the first {@code <video>} by tag name; its {@code <dd>} go to dds as
     * {flag, text} when dds is given. Null when there is no video or the page does not parse.
     */
    private static Map<String, String> readVideo(String xml, List<String[]> dds) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Map<String, String> video = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "video".equals(parser.getName()) && video != null) {
                    // Returns at the first video's end, so later videos are never read.
                    return video;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("video".equals(parser.getName())) {
                    video = new HashMap<>();
                } else if (video != null && "dd".equals(parser.getName())) {
                    // A dd without a flag gets "", which matches no key.
                    String flag = parser.getAttributeValue(null, "flag");
                    // Unlike the other fields, the dd text is kept untrimmed.
                    String text = parser.nextText();
                    if (dds != null) {
                        dds.add(new String[]{flag == null ? "" : flag, text});
                    }
                } else if (video != null && parser.getDepth() == 4 && !"dl".equals(parser.getName())) {
                    video.put(parser.getName(), parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no video closed or the page failed to parse.
        return null;
    }
}
