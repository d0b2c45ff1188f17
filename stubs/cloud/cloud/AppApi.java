/* Part of the cloud stand-in (see CloudServer): app-level answers (ServerUrl MobileAPP). */
package cloud;

class AppApi {

    private final Cloud cloud;

    AppApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        // WCloudUpgradeInfo of the latest release published (Cloud.publishAppRelease); null while
        // none is, which the app reads as no upgrade
        server.route("user", "GET", "/api/v1/mobile_app", ex -> cloud.appRelease);
        // WCloudDevicePanelInfo of the product's latest RN panel; null while none is published
        server.route("user", "GET", "/api/v1/rn", ex -> {
            ex.user();
            return cloud.panels.get(ex.query.get("product_key"));
        });
    }
}
