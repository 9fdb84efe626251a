/*
 * Stand-in for the maker's servers, the app's crash reports (stats/exception): it keeps each report it accepts, as the
 * maker's log store would, and refuses one without a trace or with a time that is no time.
 */
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class CrashRoutes implements StandInServer.RouteSet {
    /** The stack traces of the accepted reports, in the order they came. */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        if (!"/stats/exception".equals(url.encodedPath())) {
            return null;
        }
        String trace = form.get("exceptionInformation");
        String time = form.get("exceptionTime");
        if (trace == null || trace.isEmpty() || time == null || !time.matches("\\d{1,15}")
                || Long.parseLong(time) > System.currentTimeMillis()) {
            return StandInServer.Routes.json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        REPORTS.add(trace);
        return StandInServer.Routes.json("{\"status\":\"success\",\"message\":\"已记录\"}");
    }
}
