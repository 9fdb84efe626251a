/*
 * Stand-in for the maker's game-helper servers (tab 2 of the app): the game's server list, and the game-helper
 * functions' own paths. Answers are computed from the request and the state this server holds.
 */
package standin;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class HelperRoutes implements StandInServer.RouteSet {
    /** The servers of game 2: code, name, net type code and name, and whether it is a test server. */
    static final Object[][] SERVERS = {
            {101, "紫气东来", 1, "电信", false},
            {102, "天下无双", 1, "电信", false},
            {201, "龙腾四海", 2, "网通", false},
            {901, "测试一区", 9, "测试", true},
    };

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/game/serverlist":
                return serverList(form.containsKey("gameId") ? form.get("gameId") : form.get("game_id"),
                        Boolean.parseBoolean(form.get("showTest")));
            default:
                return null;
        }
    }

    /** The servers of a game the server knows; test servers only when asked for. */
    private static MockResponse serverList(String gameId, boolean showTest) {
        if (gameId == null || gameId.isEmpty()) {
            return json("{\"status\":\"ClientError\",\"message\":\"缺少游戏编号\"}");
        }
        if (!"2".equals(gameId)) {
            return json("{\"status\":\"DataNotFound\",\"message\":\"没有该游戏的区服\"}");
        }
        StringBuilder data = new StringBuilder();
        for (Object[] server : SERVERS) {
            if (showTest || !(Boolean) server[4]) {
                data.append(data.length() == 0 ? "" : ",").append("{\"code\":").append(server[0])
                        .append(",\"serverName\":").append(quote((String) server[1])).append(",\"netTypeCode\":")
                        .append(server[2]).append(",\"netTypeName\":").append(quote((String) server[3])).append('}');
            }
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }
}
