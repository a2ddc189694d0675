/*
 * Finds the username and password for a playlist and masks them in URLs. parseCredentials takes
 * them straight from the fields for the XTREAM type and otherwise from the URL query string.
 * applyPlaceholders then swaps the found values for the {otv:u} and {otv:p} tokens, both in
 * "/user/pass/" path segments and, through replaceQueryParam, in query parameters.
 */
package app.iptv.model;

import app.util.RuntimeHelpers;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class UrlCredentialsParser {
    public static final UrlCredentialsParser INSTANCE = new UrlCredentialsParser();

    public static Credentials parseCredentials(String type, String url, String username, String password) {
        Intrinsics.checkNotNullParameter(type, "type");
        // For XTREAM the url is ignored, and both fields must be non-null and non-empty or the
        // result is null.
        if (type.equals("XTREAM")) {
            if (username == null) {
                return null;
            }
            if (username.length() == 0) {
                return null;
            }
            if (password == null) {
                return null;
            }
            if (password.length() == 0) {
                return null;
            }
            return new Credentials(username, password);
        }
        if (url == null) {
            return null;
        }
        // The query is the text between the first '?' and the next '#'; a URL with no '?' gives an
        // empty query and so null.
        String afterQuery = StringsKt.substringAfter(url, '?', "");
        String query = StringsKt.substringBefore(afterQuery, '#', afterQuery);

        if (query.length() == 0) {
            return null;
        }
        Iterator it = StringsKt.split(query, new char[]{'&'}, false, 0).iterator();
        ArrayList pairs = new ArrayList();
        while (it.hasNext()) {
            String param = (String) it.next();
            Pair pair = null;
            // A part with no '=' gives an empty key and is dropped, as is "=v". The value keeps
            // any later '=' signs, so "password=a=b" yields "a=b".
            String key = StringsKt.substringBefore(param, '=', "");
            if (key.length() != 0) {
                pair = new Pair(key, StringsKt.substringAfter(param, '=', param));
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        // When a key repeats, the last pair wins.
        Map params = MapsKt.toMap(pairs);

        String rawUser = (String) params.get("username");
        String user;
        if (rawUser != null) {
            Object decodedUser;
            try {
                // Decoding turns '+' into a space and %XX escapes into UTF-8 characters, so
                // "a%40b" becomes "a@b". A malformed escape such as "%zz" throws, and the raw text
                // is used.
                decodedUser = URLDecoder.decode(rawUser, "UTF-8");
            } catch (Throwable e) {
                decodedUser = ResultKt.createFailure(e);
            }
            // keep the raw value when decoding fails
            user = (String) (!(decodedUser instanceof Result.Failure) ? decodedUser : rawUser);
        } else {
            user = null;
        }

        String rawPassword = (String) params.get("password");
        String pass;
        if (rawPassword != null) {
            Object decodedPassword;
            try {
                decodedPassword = URLDecoder.decode(rawPassword, "UTF-8");
            } catch (Throwable e) {
                decodedPassword = ResultKt.createFailure(e);
            }
            pass = (String) (!(decodedPassword instanceof Result.Failure) ? decodedPassword : rawPassword);
        } else {
            pass = null;
        }

        // Both values must be present and non-empty after decoding, else the result is null.
        if (user != null && user.length() != 0 && pass != null && pass.length() != 0) {
            return new Credentials(user, pass);
        }
        return null;
    }

    public static String replaceQueryParam(String url, String param, String encoded, String placeholder) {
        try {
            // match both the raw and the URL-encoded value
            for (String candidate : (Set<String>) ArraysKt.toSet(new String[]{encoded, URLEncoder.encode(encoded, "UTF-8")})) {
                String quote = Pattern.quote(param);
                Intrinsics.checkNotNullExpressionValue(quote, "quote(...)");
                String quote2 = Pattern.quote(candidate);
                Intrinsics.checkNotNullExpressionValue(quote2, "quote(...)");
                // Matches param=value right after ? or &, and only when the value ends at &, # or
                // the end of the URL, so for the value "bob" the text "?username=bobby" is left
                // alone.
                Regex regex = new Regex(RuntimeHelpers.appendTwoStrings(new StringBuilder("([?&])").append(quote).append("="), quote2, "(?=&|#|$)"));
                // Group 1 puts the original ? or & back before the token. Example:
                // "?username=bob&x=1" becomes "?username={otv:u}&x=1".
                url = regex.replace(url, match -> ((MatchResult) match).getGroupValues().get(1) + param + "=" + placeholder);
            }
            return url;
        } catch (Throwable e) {
            // URLEncoder.encode declares a checked exception, which is passed on unchanged.
            throw rethrow(e);
        }
    }

    public static String applyPlaceholders(String str, Credentials credentials) {
        Intrinsics.checkNotNullParameter(str, "url");
        if (credentials == null) {
            return str;
        }
        String str2 = credentials.username;
        String str3 = credentials.password;
        // Path form: "/live/bob/pw/1.ts" becomes "/live/{otv:u}/{otv:p}/1.ts". Every literal,
        // case-sensitive occurrence is replaced.
        String replaced = StringsKt.replace(str, "/" + str2 + "/" + str3 + "/", "/{otv:u}/{otv:p}/", false);
        // Query rewriting runs only when a '?' remains, with username done first and then
        // password.
        return StringsKt.contains(replaced, '?', false) ? replaceQueryParam(replaceQueryParam(replaced, "username", str2, "{otv:u}"), "password", str3, "{otv:p}") : replaced;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so the original throwable leaves as it is; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
