/* Part of the cloud stand-in (see CloudServer): the weather service the app asks for the weather now
 * (CommonService.getWeatherInfo, heweather's s6 "now" API). The app's https address is reached as plain
 * http through RetrofitUrlManager's global domain (LoggedInApp.startCloud); the answer is heweather's own
 * shape, not the cloud's code/msg/data. */
package cloud;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class WeatherApi {

    /** An answer sent as it is, without the cloud's code/msg/data frame. */
    static final class Answer {
        final Object body;

        Answer(Object body) {
            this.body = body;
        }
    }

    /** How far (degrees) a place's weather reaches. */
    private static final double REACH = 0.5;

    private final Cloud cloud;

    WeatherApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("weather", "GET", "/s6/weather/now", this::now);
    }

    /** location "lon,lat": the weather of the nearest place set (Cloud.setWeather) within REACH. */
    private Object now(Exchange ex) {
        Map<String, Object> bean = new LinkedHashMap<>();
        String[] lonLat = String.valueOf(ex.query.get("location")).split(",");
        Map<String, Object> nearest = null;
        if (lonLat.length == 2) {
            double lon = Double.parseDouble(lonLat[0]);
            double lat = Double.parseDouble(lonLat[1]);
            double best = REACH;
            for (Map<String, Object> place : cloud.weather) {
                Map<?, ?> basic = (Map<?, ?>) place.get("basic");
                double d = Math.hypot(lon - Double.parseDouble((String) basic.get("lon")),
                        lat - Double.parseDouble((String) basic.get("lat")));
                if (d <= best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        if (nearest == null) {
            bean.put("status", "unknown location");
        } else {
            bean.putAll(nearest);
            bean.put("status", "ok");
        }
        return new Answer(Collections.singletonMap("HeWeather6", Collections.singletonList(bean)));
    }
}
