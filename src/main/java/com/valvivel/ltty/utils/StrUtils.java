/*
 * String helpers: they split lists of names, rewrite image and API addresses so they point at the
 * server that RetrofitModel currently reports, format second counts as clock text and read the
 * app's version name. getTrueHttp and toServerUrl share the private origin and pathOf parsers,
 * which split an address at the first slash after its scheme.
 */
package com.valvivel.ltty.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valvivel.ltty.config.Config;
import com.valvivel.ltty.modle.net.RetrofitModel;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具：拆分、图片地址补全、时长、版本号
 */
public class StrUtils {

    /**
     * 按分隔符拆分，空串或null返回null，如 ("a.jpg,b.jpg", ",") 得到 ["a.jpg","b.jpg"]
     */
    public static String[] getObject(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Pattern.quote makes the separator literal, so "|" or "." split on that character instead
        // of acting as regex; String.split drops trailing empty pieces.
        return str.split(Pattern.quote(separator));
    }

    /**
     * 补全图片地址：相对路径接在 base 之后，base 的协议、主机和端口换成当前服务器的（RetrofitModel.getBaseUrl()）；
     * 完整地址经 toServerUrl
     */
    public static String getTrueHttp(String path, String base) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Absolute addresses keep their own path and can only have their host replaced, through
        // toServerUrl.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return toServerUrl(path);
        }
        String prefix = origin(RetrofitModel.getBaseUrl()) + pathOf(base);
        // These checks join prefix and path with exactly one slash, so /img with /x.jpg and /img
        // with x.jpg both give /img/x.jpg.
        if (prefix.endsWith("/") && path.startsWith("/")) {
            return prefix + path.substring(1);
        }
        if (!prefix.endsWith("/") && !path.startsWith("/")) {
            return prefix + "/" + path;
        }
        return prefix + path;
    }

    /**
     * 应用服务器上的地址（路径在 Config.BASE_URL 的路径下，如 /yys-api/...，或主机写成 IP 的）换到当前服务器，其他地址原样返回
     */
    public static String toServerUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        String path = pathOf(url);
        // The host is swapped in two cases: the path lies under the path of Config.BASE_URL, or
        // the host is four dot-separated numbers with an optional port. Any query or fragment
        // stays with the path.
        if (path.startsWith(pathOf(Config.BASE_URL)) || origin(url).matches("https?://\\d+\\.\\d+\\.\\d+\\.\\d+(:\\d+)?")) {
            return origin(RetrofitModel.getBaseUrl()) + path;
        }
        return url;
    }

    // "http://host:port/a/b" -> "http://host:port"
    private static String origin(String url) {
        // With no scheme the search starts at index 0; if no slash follows the host, the whole
        // string is the origin.
        int start = url.indexOf("://");
        int slash = url.indexOf('/', start < 0 ? 0 : start + 3);
        return slash < 0 ? url : url.substring(0, slash);
    }

    // "http://host:port/a/b" -> "/a/b"
    private static String pathOf(String url) {
        // Gives an empty path when no slash follows the host.
        int start = url.indexOf("://");
        int slash = url.indexOf('/', start < 0 ? 0 : start + 3);
        return slash < 0 ? "" : url.substring(slash);
    }

    /**
     * 秒数转成 mm:ss，满一小时为 HH:mm:ss
     */
    public static String secToTime(int time) {
        // Zero and negative counts both show 00:00.
        if (time <= 0) {
            return "00:00";
        }
        // Example: 3725 s gives hour 1, minute 2, second 5, shown as 01:02:05; 125 s gives 02:05.
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /**
     * 当前应用的版本名，取不到时用 Config.VERSION
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName falls back to Config.VERSION, the same as a missing
            // package.
            return name == null ? Config.VERSION : name;
        } catch (PackageManager.NameNotFoundException e) {
            return Config.VERSION;
        }
    }
}
