/*
 * Resolves the base address of each backend service (user, scene, message, websocket, policy page)
 * for a given settings object. A static initializer fills five maps, one per service, keyed by a
 * "type.location" string built by key(). Each public getter rebuilds that key from the settings'
 * serviceType and serviceLocation and reads the matching map. Every registered key uses
 * ServiceType.Field, so a settings object with any other service type finds no entry. The maps are
 * written only during class initialization and only read afterwards; a missing entry throws
 * IllegalArgumentException, except in the policy getter, which returns null.
 */
package com.lanmenex.smartlife.sdk.utils;

import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WCloudSystemUtils {
    /**
     * Joins the two enum constant names with a dot; key() always formats it with Locale.US so the
     * result does not depend on the device locale.
     */
    private final static String URL_KEY_TEMPLATE = "%s.%s";

    /**
     * Each map goes from a key() string to a base address and is filled once in the static block;
     * a second put with the same key would silently replace the earlier value.
     */
    private final static Map<String, String> __userServiceBaseUrl = new HashMap<>();
    private final static Map<String, String> __sceneServiceBaseUrl = new HashMap<>();
    private final static Map<String, String> __messageServiceBaseUrl = new HashMap<>();
    /**
     * Values here carry no trailing slash, unlike the user, scene and message maps, whose values
     * all end in a slash.
     */
    private final static Map<String, String> _websocketBaseUrl = new HashMap<>();
    /**
     * Holds only six locations (CN, CN_TEST, CN_DEV, US, INDIA, EU); its values end in a path
     * segment rather than a slash.
     */
    private final static Map<String, String> _policyAndAgreementH5BaseUrl = new HashMap<>();

    /**
     * Builds the lookup key from enum constant names, e.g. ServiceType.Field with
     * ServiceLocation.CN gives "Field.CN". Registration and lookup both go through here, so
     * renaming an enum constant keeps them consistent; a null argument throws NullPointerException
     * from name().
     */
    private static String key(WCloudSystemSettings.ServiceType serviceType, WCloudSystemSettings.ServiceLocation serviceLocation) {
        return String.format(Locale.US, URL_KEY_TEMPLATE, serviceType.name(), serviceLocation.name());
    }

    static {

        //  用户中心服务
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN),
                "https://api.main.example/"
        );
        // US and INDIA are registered with the same international base address, and the same
        // pairing repeats in every other map.
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.US),
                "https://api.intl.example/"
        );
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.INDIA),
                "https://api.intl.example/"
        );
        // Test and development locations use plain http rather than https.
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_TEST),
                "http://api-test.main.example/"
        );
        // The development location points at a fixed host and port instead of a domain name.
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_DEV),
                "http://203.0.113.10:5555/"
        );
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EU),
                "https://api-eu.intl.example/"
        );
        
        // In the user, scene and message maps, AIRMATE_TEST and EUPA_TEST reuse the CN_TEST
        // address, and AIRMATE and EUPA reuse the CN address, rather than having hosts of their
        // own.
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.AIRMATE_TEST),
                "http://api-test.main.example/"
        );
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.AIRMATE),
                "https://api.main.example/"
        );
        
         __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EUPA_TEST),
                "http://api-test.main.example/"
        );
        __userServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EUPA),
                "https://api.main.example/"
        );

        //  场景联动服务
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN),
                "https://scene.main.example/"
        );
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.US),
                "https://scene.intl.example/"
        );
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.INDIA),
                "https://scene.intl.example/"
        );
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_TEST),
                "http://scene-test.main.example/"
        );
        // Scene and user services share the same development host and port, while the message
        // service uses the same host on a different port.
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_DEV),
                "http://203.0.113.10:5555/"
        );
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EU),
                "https://scene-eu.intl.example/"
        );
        
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.AIRMATE_TEST),
                "http://scene-test.main.example/"
        );
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.AIRMATE),
                "https://scene.main.example/"
        );
        
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EUPA_TEST),
                "http://scene-test.main.example/"
        );
        __sceneServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EUPA),
                "https://scene.main.example/"
        );

        //  消息中心服务
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN),
                "https://msg.main.example/"
        );
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.US),
                "https://msg.intl.example/"
        );
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.INDIA),
                "https://msg.intl.example/"
        );
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_TEST),
                "http://msg-test.main.example/"
        );
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_DEV),
                "http://203.0.113.10:5560/"
        );
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EU),
                "https://msg-eu.intl.example/"
        );
        
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.AIRMATE_TEST),
                "http://msg-test.main.example/"
        );
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.AIRMATE),
                "https://msg.main.example/"
        );
        
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EUPA_TEST),
                "http://msg-test.main.example/"
        );
        __messageServiceBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EUPA),
                "https://msg.main.example/"
        );

        //  WebSocket服务
        _websocketBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN),
                "https://ws.main.example"
        );
        _websocketBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_TEST),
                "http://ws-test.main.example"
        );
        _websocketBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_DEV),
                "http://203.0.113.10:5561"
        );
        _websocketBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.US),
                "https://ws.intl.example"
        );
        _websocketBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.INDIA),
                "https://ws.intl.example"
        );
        _websocketBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EU),
                "https://ws-eu.intl.example"
        );
        
         // EUPA_TEST is the only one of the four AIRMATE and EUPA locations with a websocket
         // entry, so the map holds seven locations in total.
         _websocketBaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EUPA_TEST),
                "http://msg-test.main.example"
        );

        //  政策及协议H5服务
        _policyAndAgreementH5BaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN),
                "https://policy.main.example/app"
        );
        _policyAndAgreementH5BaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_TEST),
                "https://policy-test.main.example/app"
        );
        _policyAndAgreementH5BaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.CN_DEV),
                "https://policy-dev.main.example/app"
        );
        _policyAndAgreementH5BaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.US),
                "https://policy-us.intl.example/app"
        );
        // INDIA shares the US policy page address, just as it shares the US addresses in the other
        // maps.
        _policyAndAgreementH5BaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.INDIA),
                "https://policy-us.intl.example/app"
        );
        _policyAndAgreementH5BaseUrl.put(
                key(WCloudSystemSettings.ServiceType.Field, WCloudSystemSettings.ServiceLocation.EU),
                "https://policy-eu.intl.example/app"

        );
    }

    /**
     * Looks up the user service address for the settings' type and location, e.g. Field with CN
     * yields the CN entry registered above. A null settings object throws NullPointerException on
     * the field read. An unregistered pair, including any type other than Field, throws
     * IllegalArgumentException.
     */
    public static String userServiceBaseUrl(WCloudSystemSettings settings) {
        final String url =
                __userServiceBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url != null) {
            return url;
        }
        throw new IllegalArgumentException("No specified base service URL found!");
    }

    /**
     * Unlike the other getters, this one reports a missing entry by returning null, so callers
     * must check the result. Only six locations are registered, so AIRMATE, AIRMATE_TEST, EUPA and
     * EUPA_TEST all yield null here.
     */
    public static String policyServiceBaseUrl(WCloudSystemSettings settings) {
        final String url =
                _policyAndAgreementH5BaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url != null) {
            return url;
        }
        // no policy H5 configured for this location
        return null;
    }

    /**
     * Uses the same lookup pattern as userServiceBaseUrl against the scene map. Both maps register
     * the same ten Field locations, so the two getters fail for exactly the same inputs.
     */
    public static String sceneServiceBaseUrl(WCloudSystemSettings settings) {
        final String url =
                __sceneServiceBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url != null) {
            return url;
        }
        throw new IllegalArgumentException("No specified base service URL found!");
    }

    /**
     * Reads the message map, which covers the same ten locations as the user and scene maps.
     */
    public static String messageServiceBaseUrl(WCloudSystemSettings settings) {
        final String url =
                __messageServiceBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url != null) {
            return url;
        }
        throw new IllegalArgumentException("No specified base service URL found!");
    }

    /**
     * Throws IllegalArgumentException for AIRMATE, AIRMATE_TEST and EUPA, which have no websocket
     * entry even though the user, scene and message getters resolve them. The returned value has
     * no trailing slash.
     */
    public static String websocketServiceBaseUrl(WCloudSystemSettings settings) {
        final String url =
                _websocketBaseUrl.get(key(settings.serviceType, settings.serviceLocation));
        if (url != null) {
            return url;
        }
        throw new IllegalArgumentException("No specified base service URL found!");
    }
}
